/*
 * Holds a uin and a stKey as a JCE struct under tags 0 and 1; writeTo writes both, and readFrom
 * requires both, in the same order. A static Key template, created on the first decode and shared
 * by all instances, tells the stream which struct type to decode at tag 1.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSTeamListReq extends JceStruct implements Cloneable {
    /**
     * Type template for tag 1, built lazily and shared across instances.
     */
    static Key cache_stKey;
    public Key stKey;
    public String uin;

    public final String className() {
        return "mapqqinfoprotocol.CSTeamListReq";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.mapqqinfoprotocol.CSTeamListReq";
    }

    public CSTeamListReq() {
        this.uin = "";
        this.stKey = null;
    }

    /**
     * Defaults are set first and then overwritten by the two arguments as given.
     */
    public CSTeamListReq(String uin, Key stKey) {
        this.uin = "";
        this.stKey = null;
        this.uin = uin;
        this.stKey = stKey;
    }

    public final String getUin() {
        return this.uin;
    }

    public final void setUin(String uin) {
        this.uin = uin;
    }

    public final Key getStKey() {
        return this.stKey;
    }

    public final void setStKey(Key stKey) {
        this.stKey = stKey;
    }

    /**
     * Two requests are equal only when uin and stKey both match under JceUtil.equals; a null
     * argument gives false.
     */
    public final boolean equals(Object o) {
        boolean z = false;
        if (o != null) {
            CSTeamListReq t = (CSTeamListReq) o;
            if (JceUtil.equals(this.uin, t.uin) && JceUtil.equals(this.stKey, t.stKey)) {
                z = true;
            }
        }
        return z;
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public final void writeTo(JceOutputStream _os) {
        _os.write(this.uin, 0);
        _os.write(this.stKey, 1);
    }

    /**
     * Both tags are required, so a stream without tag 0 or tag 1 makes the read throw.
     */
    public final void readFrom(JceInputStream _is) {
        this.uin = _is.readString(0, true);
        if (cache_stKey == null) {
            cache_stKey = new Key();
        }
        this.stKey = (Key) _is.read(cache_stKey, 1, true);
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.uin, "uin");
        _ds.display(this.stKey, "stKey");
    }

    /**
     * A separator follows uin but not stKey, the last field.
     */
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.uin, true);
        _ds.displaySimple(this.stKey, false);
    }
}
