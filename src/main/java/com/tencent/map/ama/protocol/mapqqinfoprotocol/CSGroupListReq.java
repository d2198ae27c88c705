/*
 * Wraps a group-list request as a Jce struct with two fields, a uin and a Key, encoded under tags
 * 0 and 1. writeTo and readFrom must keep the same tag order. readFrom lazily creates a static Key
 * prototype so the stream knows which struct type to decode into. display and displaySimple print
 * the two fields in tag order.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSGroupListReq extends JceStruct implements Cloneable {
    /**
     * The prototype is created on the first readFrom call and reused by every instance afterward.
     */
    static Key stKeyCache;
    public String uin = "";
    public Key stKey = null;

    public final String className() {
        return "mapqqinfoprotocol.CSGroupListReq";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.mapqqinfoprotocol.CSGroupListReq";
    }

    public CSGroupListReq() {
    }

    public CSGroupListReq(String uin, Key stKey) {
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

    @Override
    public final boolean equals(Object o) {
        // A null argument gives false; otherwise both uin and stKey must match under
        // JceUtil.equals.
        if (o == null) {
            return false;
        }
        CSGroupListReq t = (CSGroupListReq) o;
        return JceUtil.equals(this.uin, t.uin) && JceUtil.equals(this.stKey, t.stKey);
    }

    @Override
    public final int hashCode() {
        // Each call prints a stack trace and returns 0, regardless of the fields.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public final Object clone() {
        try {
            // The clone shares the stKey reference with the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
            return null;
        }
    }

    @Override
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.uin, 0);
        _os.write(this.stKey, 1);
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        // Both tags are required, so a stream missing tag 0 or tag 1 does not decode.
        this.uin = _is.readString(0, true);
        if (stKeyCache == null) {
            stKeyCache = new Key();
        }
        this.stKey = (Key) _is.read(stKeyCache, 1, true);
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.uin, "uin");
        _ds.display(this.stKey, "stKey");
    }

    @Override
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.uin, true);
        // stKey is the last field, so false leaves off the trailing separator.
        _ds.displaySimple(this.stKey, false);
    }
}
