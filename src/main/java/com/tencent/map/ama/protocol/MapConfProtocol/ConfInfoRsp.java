/*
 * Describes one configuration result with fields sName, iRet, iUpdated, iVersion, iZipped and the
 * raw bytes vConfData, at JCE tags 0 to 5. Only sName and iRet are required when reading; the
 * other four may be missing. writeTo leaves tag 5 out when vConfData is null, which readFrom
 * accepts because it reads that tag as optional. SCConfCheckRsp carries a list of these and builds
 * a default instance as its element prototype.
 */
package com.tencent.map.ama.protocol.MapConfProtocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 返回某个配置
 */
public final class ConfInfoRsp extends JceStruct implements Cloneable {

    /**
     * One-byte array shared by all instances and created on the first readFrom; it tells the
     * stream to decode tag 5 as a byte array.
     */
    static byte[] cache_vConfData;

    public final String className() {
        return "MapConfProtocol.ConfInfoRsp";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.MapConfProtocol.ConfInfoRsp";
    }

    public String sName = "";

    public int iRet = 0;

    public int iUpdated = 0;

    public int iVersion = 0;

    public int iZipped = 0;

    /**
     * Stays null until it is set or read. While it is null, writeTo sends nothing at tag 5.
     */
    public byte[] vConfData = null;

    public ConfInfoRsp() {
    }

    public ConfInfoRsp(String sName, int iRet, int iUpdated, int iVersion,
            int iZipped, byte[] vConfData) {
        this.sName = sName;
        this.iRet = iRet;
        this.iUpdated = iUpdated;
        this.iVersion = iVersion;
        this.iZipped = iZipped;
        this.vConfData = vConfData;
    }

    public final String getSName() {
        return sName;
    }

    public final void setSName(String sName) {
        this.sName = sName;
    }

    public final int getIRet() {
        return iRet;
    }

    public final void setIRet(int iRet) {
        this.iRet = iRet;
    }

    public final int getIUpdated() {
        return iUpdated;
    }

    public final void setIUpdated(int iUpdated) {
        this.iUpdated = iUpdated;
    }

    public final int getIVersion() {
        return iVersion;
    }

    public final void setIVersion(int iVersion) {
        this.iVersion = iVersion;
    }

    public final int getIZipped() {
        return iZipped;
    }

    public final void setIZipped(int iZipped) {
        this.iZipped = iZipped;
    }

    public final byte[] getVConfData() {
        return vConfData;
    }

    public final void setVConfData(byte[] vConfData) {
        this.vConfData = vConfData;
    }

    /**
     * All six fields must match for two instances to be equal, including the byte array.
     */
    public final boolean equals(Object o) {
        if (o == null)
            return false;
        ConfInfoRsp other = (ConfInfoRsp) o;
        return (JceUtil.equals(this.sName, other.sName)
                && JceUtil.equals(this.iRet, other.iRet)
                && JceUtil.equals(this.iUpdated, other.iUpdated)
                && JceUtil.equals(this.iVersion, other.iVersion)
                && JceUtil.equals(this.iZipped, other.iZipped) && JceUtil
                .equals(this.vConfData, other.vConfData));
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
     * Tags 0 to 4 are written every time, so a receiver that requires only tags 0 and 1 always
     * finds them.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(sName, 0);
        _os.write(iRet, 1);
        _os.write(iUpdated, 2);
        _os.write(iVersion, 3);
        _os.write(iZipped, 4);
        // Skipping a null array leaves tag 5 absent, which matches the optional read of tag 5 in
        // readFrom.
        if (null != vConfData) {
            _os.write(vConfData, 5);
        }
    }

    public final void readFrom(JceInputStream _is) {
        sName = _is.readString(0, true);
        // Tags 0 and 1 are required, so a stream lacking either one fails to decode.
        iRet = _is.read(iRet, 1, true);
        // Tags 2 to 4 are optional. When one is missing, the read returns the value passed in, so
        // the field keeps its current value, which is 0 on a fresh instance.
        iUpdated = _is.read(iUpdated, 2, false);
        iVersion = _is.read(iVersion, 3, false);
        iZipped = _is.read(iZipped, 4, false);
        if (cache_vConfData == null) {
            cache_vConfData = new byte[1];
            cache_vConfData[0] = 0;
        }
        // Also optional, so a result that carries no data bytes still decodes.
        vConfData = (byte[]) _is.read(cache_vConfData, 5, false);
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sName, "sName");
        _ds.display(iRet, "iRet");
        _ds.display(iUpdated, "iUpdated");
        _ds.display(iVersion, "iVersion");
        _ds.display(iZipped, "iZipped");
        _ds.display(vConfData, "vConfData");
    }

    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Passes true after every field except vConfData, the last, which gets false.
        _ds.displaySimple(sName, true);
        _ds.displaySimple(iRet, true);
        _ds.displaySimple(iUpdated, true);
        _ds.displaySimple(iVersion, true);
        _ds.displaySimple(iZipped, true);
        _ds.displaySimple(vConfData, false);
    }

}
