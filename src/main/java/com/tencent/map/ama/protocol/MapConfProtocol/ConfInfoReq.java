/*
 * Describes one configuration entry with fields sName, iVersion and iDataFlag, encoded with JCE at
 * tags 0, 1 and 2. writeTo always writes all three. readFrom requires tags 0 and 1 but accepts a
 * stream without tag 2. CSConfCheckReq holds a list of these and uses a default instance as its
 * element prototype when reading.
 */
package com.tencent.map.ama.protocol.MapConfProtocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 某个配置的请求信息
 */
public final class ConfInfoReq extends JceStruct implements Cloneable {

    public final String className() {
        return "MapConfProtocol.ConfInfoReq";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.MapConfProtocol.ConfInfoReq";
    }

    /**
     * Defaults to an empty string rather than null.
     */
    public String sName = "";

    public int iVersion = 0;

    public int iDataFlag = 0;

    public ConfInfoReq() {
    }

    public ConfInfoReq(String sName, int iVersion, int iDataFlag) {
        this.sName = sName;
        this.iVersion = iVersion;
        this.iDataFlag = iDataFlag;
    }

    public final String getSName() {
        return sName;
    }

    public final void setSName(String sName) {
        this.sName = sName;
    }

    public final int getIVersion() {
        return iVersion;
    }

    public final void setIVersion(int iVersion) {
        this.iVersion = iVersion;
    }

    public final int getIDataFlag() {
        return iDataFlag;
    }

    public final void setIDataFlag(int iDataFlag) {
        this.iDataFlag = iDataFlag;
    }

    /**
     * Compares name, version and flag field by field through JceUtil, so two entries with the same
     * sName but different iVersion are unequal.
     */
    public final boolean equals(Object o) {
        if (o == null)
            return false;
        ConfInfoReq other = (ConfInfoReq) o;
        return (JceUtil.equals(this.sName, other.sName)
                && JceUtil.equals(this.iVersion, other.iVersion) && JceUtil
                .equals(this.iDataFlag, other.iDataFlag));
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * The tag order 0, 1, 2 must stay in step with readFrom below.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(sName, 0);
        _os.write(iVersion, 1);
        _os.write(iDataFlag, 2);
    }

    public final void readFrom(JceInputStream _is) {
        // Required, so a missing tag 0 makes the read fail.
        sName = _is.readString(0, true);
        iVersion = _is.read(iVersion, 1, true);
        // Optional: if tag 2 is absent, the read returns the value passed in, so iDataFlag keeps
        // what it held, which is 0 on a fresh instance.
        iDataFlag = _is.read(iDataFlag, 2, false);
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sName, "sName");
        _ds.display(iVersion, "iVersion");
        _ds.display(iDataFlag, "iDataFlag");
    }

    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Passes true after every field but iDataFlag, the last.
        _ds.displaySimple(sName, true);
        _ds.displaySimple(iVersion, true);
        _ds.displaySimple(iDataFlag, false);
    }

}
