/*
 * Encodes a uin, a stKey, a byte flag and a content string as a JCE struct under tags 0 to 3.
 * writeTo writes the four fields in tag order, and readFrom reads them back in the same order with
 * all four required, so both methods must change together. A static Key template, made on the
 * first decode and shared across instances, tells the stream which struct type to decode at tag 1.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSSetResumeReq extends JceStruct implements Cloneable {
    /**
     * Type template for tag 1, created lazily and shared by all instances of this class.
     */
    static Key cache_stKey;
    public byte bIsSet;
    public String sContent;
    public Key stKey;
    public String uin;

    public final String className() {
        return "mapqqinfoprotocol.CSSetResumeReq";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.mapqqinfoprotocol.CSSetResumeReq";
    }

    /**
     * The defaults are an empty uin and sContent, a null stKey and a bIsSet of zero.
     */
    public CSSetResumeReq() {
        this.uin = "";
        this.stKey = null;
        this.bIsSet = (byte) 0;
        this.sContent = "";
    }

    /**
     * Defaults are set first and then overwritten by every argument as given, nulls included.
     */
    public CSSetResumeReq(String uin, Key stKey, byte bIsSet, String sContent) {
        this.uin = "";
        this.stKey = null;
        this.bIsSet = (byte) 0;
        this.sContent = "";
        this.uin = uin;
        this.stKey = stKey;
        this.bIsSet = bIsSet;
        this.sContent = sContent;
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

    public final byte getBIsSet() {
        return this.bIsSet;
    }

    public final void setBIsSet(byte bIsSet) {
        this.bIsSet = bIsSet;
    }

    public final String getSContent() {
        return this.sContent;
    }

    public final void setSContent(String sContent) {
        this.sContent = sContent;
    }

    /**
     * Two requests are equal only when all four fields match under JceUtil.equals; a null argument
     * gives false.
     */
    public final boolean equals(Object o) {
        boolean z = false;
        if (o != null) {
            CSSetResumeReq t = (CSSetResumeReq) o;
            if (JceUtil.equals(this.uin, t.uin) && JceUtil.equals(this.stKey, t.stKey) && JceUtil.equals(this.bIsSet, t.bIsSet) && JceUtil.equals(this.sContent, t.sContent)) {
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

    /**
     * All four fields are written each time, including sContent at tag 3, which readFrom also
     * treats as required.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.uin, 0);
        _os.write(this.stKey, 1);
        _os.write(this.bIsSet, 2);
        _os.write(this.sContent, 3);
    }

    /**
     * With every required flag set, a stream missing any of tags 0 to 3 makes the read throw
     * rather than keep the defaults.
     */
    public final void readFrom(JceInputStream _is) {
        this.uin = _is.readString(0, true);
        if (cache_stKey == null) {
            cache_stKey = new Key();
        }
        this.stKey = (Key) _is.read(cache_stKey, 1, true);
        // The current bIsSet is passed only to select the byte overload of read.
        this.bIsSet = _is.read(this.bIsSet, 2, true);
        this.sContent = _is.readString(3, true);
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.uin, "uin");
        _ds.display(this.stKey, "stKey");
        _ds.display(this.bIsSet, "bIsSet");
        _ds.display(this.sContent, "sContent");
    }

    /**
     * The separator flag is false only after sContent, the final field.
     */
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.uin, true);
        _ds.displaySimple(this.stKey, true);
        _ds.displaySimple(this.bIsSet, true);
        _ds.displaySimple(this.sContent, false);
    }
}
