/*
 * Packs a question request as a Jce struct: the sender uin, a Key, a target uin string and a
 * one-byte request type. writeTo writes them under tags 0 to 3, and readFrom reads them back from
 * the same tags in the same order, each one required. Only the Key needs a static prototype, which
 * is built on the first decode. The strings use readString, and the byte uses the byte overload
 * with the current value as a type hint.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSGetQuestionReq extends JceStruct implements Cloneable {
    /**
     * This prototype is shared by all instances and only tells the stream which struct type tag 1
     * holds.
     */
    static Key stKeyCache;
    public Key stKey = null;
    /**
     * The request type defaults to 0; this code gives its values no meaning beyond writing them
     * under tag 3.
     */
    public byte bReqType = 0;
    public String uiToUin = "";
    public String uin = "";

    public final String className() {
        return "mapqqinfoprotocol.CSGetQuestionReq";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.mapqqinfoprotocol.CSGetQuestionReq";
    }

    public CSGetQuestionReq() {
    }

    public CSGetQuestionReq(String uin, Key stKey, String uiToUin, byte bReqType) {
        this.uin = uin;
        this.stKey = stKey;
        this.uiToUin = uiToUin;
        this.bReqType = bReqType;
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

    public final String getUiToUin() {
        return this.uiToUin;
    }

    public final void setUiToUin(String uiToUin) {
        this.uiToUin = uiToUin;
    }

    public final byte getBReqType() {
        return this.bReqType;
    }

    public final void setBReqType(byte bReqType) {
        this.bReqType = bReqType;
    }

    @Override
    public final boolean equals(Object o) {
        // A null argument gives false; otherwise uin, stKey, uiToUin and bReqType are compared in
        // that order with JceUtil.equals.
        if (o == null) {
            return false;
        }
        CSGetQuestionReq t = (CSGetQuestionReq) o;
        return JceUtil.equals(this.uin, t.uin) && JceUtil.equals(this.stKey, t.stKey) && JceUtil.equals(this.uiToUin, t.uiToUin) && JceUtil.equals(this.bReqType, t.bReqType);
    }

    @Override
    public final int hashCode() {
        // Each call prints a stack trace and returns 0 for every instance.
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
            // The copy shares stKey with the original; the strings and the byte are copied as
            // values.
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
        _os.write(this.uiToUin, 2);
        // The byte goes under tag 3, and readFrom reads it back with the byte overload.
        _os.write(this.bReqType, 3);
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        this.uin = _is.readString(0, true);
        if (stKeyCache == null) {
            stKeyCache = new Key();
        }
        this.stKey = (Key) _is.read(stKeyCache, 1, true);
        // The target uin is required, so a stream without tag 2 fails to decode.
        this.uiToUin = _is.readString(2, true);
        // The current value only picks the byte overload; the decoded byte overwrites it.
        this.bReqType = _is.read(this.bReqType, 3, true);
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.uin, "uin");
        _ds.display(this.stKey, "stKey");
        _ds.display(this.uiToUin, "uiToUin");
        _ds.display(this.bReqType, "bReqType");
    }

    @Override
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.uin, true);
        _ds.displaySimple(this.stKey, true);
        _ds.displaySimple(this.uiToUin, true);
        // The final value gets false, so no separator trails it.
        _ds.displaySimple(this.bReqType, false);
    }
}
