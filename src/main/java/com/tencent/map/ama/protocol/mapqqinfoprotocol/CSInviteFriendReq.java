/*
 * Holds the values of one request as a JCE struct and converts them to and from the tagged binary
 * format. writeTo emits the fields under tags 0 to 10 in declaration order, and readFrom reads
 * them back under the same tags, so the tag numbers in both methods must stay paired. Tags 0 to 6
 * are required on read, while tags 7 to 10 are optional and are left out on write when null. Two
 * static templates, created by readFrom on first use and shared by every instance, tell the stream
 * which types to decode at tags 1 and 8.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSInviteFriendReq extends JceStruct implements Cloneable {
    /**
     * Type template for tag 1, built on the first readFrom and then reused by every instance of
     * this class.
     */
    static Key cache_stKey;
    /**
     * Type template for tag 8; a one-byte array is enough to select the byte-array overload of
     * read.
     */
    static byte[] cache_vBufQASig;
    public byte bFriendType;
    public byte bMyAllowFlag;
    public byte bMyFriendGroupID;
    public byte bReqType;
    public String sCaptcha;
    public String sCaptchaKey;
    public String sMsg;
    public Key stKey;
    public String uiToUin;
    public String uin;
    public byte[] vBufQASig;

    /**
     * Returns the name without the com.tencent.map.ama.protocol prefix, while fullClassName below
     * returns it with the prefix.
     */
    public final String className() {
        return "mapqqinfoprotocol.CSInviteFriendReq";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.mapqqinfoprotocol.CSInviteFriendReq";
    }

    /**
     * The defaults make an empty request, with empty strings, zero bytes, and null stKey and
     * vBufQASig; with these defaults writeTo emits tags 7, 9 and 10 as empty strings and omits tag
     * 8.
     */
    public CSInviteFriendReq() {
        this.uin = "";
        this.stKey = null;
        this.uiToUin = "";
        this.bFriendType = (byte) 0;
        this.bMyAllowFlag = (byte) 0;
        this.bMyFriendGroupID = (byte) 0;
        this.bReqType = (byte) 0;
        this.sMsg = "";
        this.vBufQASig = null;
        this.sCaptcha = "";
        this.sCaptchaKey = "";
    }

    /**
     * Fields are first set to the no-arg defaults and then overwritten, so every argument, null
     * included, is stored as given; for example, passing sMsg as null makes writeTo leave out tag
     * 7.
     */
    public CSInviteFriendReq(String uin, Key stKey, String uiToUin, byte bFriendType, byte bMyAllowFlag, byte bMyFriendGroupID, byte bReqType, String sMsg, byte[] vBufQASig, String sCaptcha, String sCaptchaKey) {
        this.uin = "";
        this.stKey = null;
        this.uiToUin = "";
        this.bFriendType = (byte) 0;
        this.bMyAllowFlag = (byte) 0;
        this.bMyFriendGroupID = (byte) 0;
        this.bReqType = (byte) 0;
        this.sMsg = "";
        this.vBufQASig = null;
        this.sCaptcha = "";
        this.sCaptchaKey = "";
        this.uin = uin;
        this.stKey = stKey;
        this.uiToUin = uiToUin;
        this.bFriendType = bFriendType;
        this.bMyAllowFlag = bMyAllowFlag;
        this.bMyFriendGroupID = bMyFriendGroupID;
        this.bReqType = bReqType;
        this.sMsg = sMsg;
        this.vBufQASig = vBufQASig;
        this.sCaptcha = sCaptcha;
        this.sCaptchaKey = sCaptchaKey;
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

    public final byte getBFriendType() {
        return this.bFriendType;
    }

    public final void setBFriendType(byte bFriendType) {
        this.bFriendType = bFriendType;
    }

    public final byte getBMyAllowFlag() {
        return this.bMyAllowFlag;
    }

    public final void setBMyAllowFlag(byte bMyAllowFlag) {
        this.bMyAllowFlag = bMyAllowFlag;
    }

    public final byte getBMyFriendGroupID() {
        return this.bMyFriendGroupID;
    }

    public final void setBMyFriendGroupID(byte bMyFriendGroupID) {
        this.bMyFriendGroupID = bMyFriendGroupID;
    }

    public final byte getBReqType() {
        return this.bReqType;
    }

    public final void setBReqType(byte bReqType) {
        this.bReqType = bReqType;
    }

    public final String getSMsg() {
        return this.sMsg;
    }

    public final void setSMsg(String sMsg) {
        this.sMsg = sMsg;
    }

    public final byte[] getVBufQASig() {
        return this.vBufQASig;
    }

    public final void setVBufQASig(byte[] vBufQASig) {
        this.vBufQASig = vBufQASig;
    }

    public final String getSCaptcha() {
        return this.sCaptcha;
    }

    public final void setSCaptcha(String sCaptcha) {
        this.sCaptcha = sCaptcha;
    }

    public final String getSCaptchaKey() {
        return this.sCaptchaKey;
    }

    public final void setSCaptchaKey(String sCaptchaKey) {
        this.sCaptchaKey = sCaptchaKey;
    }

    /**
     * Two requests are equal only when all eleven fields match under JceUtil.equals; a null
     * argument gives false.
     */
    public final boolean equals(Object o) {
        boolean z = false;
        if (o != null) {
            CSInviteFriendReq t = (CSInviteFriendReq) o;
            if (JceUtil.equals(this.uin, t.uin) && JceUtil.equals(this.stKey, t.stKey) && JceUtil.equals(this.uiToUin, t.uiToUin) && JceUtil.equals(this.bFriendType, t.bFriendType) && JceUtil.equals(this.bMyAllowFlag, t.bMyAllowFlag) && JceUtil.equals(this.bMyFriendGroupID, t.bMyFriendGroupID) && JceUtil.equals(this.bReqType, t.bReqType) && JceUtil.equals(this.sMsg, t.sMsg) && JceUtil.equals(this.vBufQASig, t.vBufQASig) && JceUtil.equals(this.sCaptcha, t.sCaptcha) && JceUtil.equals(this.sCaptchaKey, t.sCaptchaKey)) {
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
     * Tags 0 to 6 are written every time, and tags 7 to 10 only when non-null, which matches the
     * false required flags that readFrom uses for those four tags.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.uin, 0);
        _os.write(this.stKey, 1);
        _os.write(this.uiToUin, 2);
        _os.write(this.bFriendType, 3);
        _os.write(this.bMyAllowFlag, 4);
        _os.write(this.bMyFriendGroupID, 5);
        _os.write(this.bReqType, 6);
        // A null optional field is left off the stream entirely rather than written as an empty
        // value.
        if (this.sMsg != null) {
            _os.write(this.sMsg, 7);
        }
        if (this.vBufQASig != null) {
            _os.write(this.vBufQASig, 8);
        }
        if (this.sCaptcha != null) {
            _os.write(this.sCaptcha, 9);
        }
        if (this.sCaptchaKey != null) {
            _os.write(this.sCaptchaKey, 10);
        }
    }

    /**
     * Reads fields in ascending tag order, the same order writeTo emits them; the true flag on
     * tags 0 to 6 makes the read throw when any of them is missing instead of keeping a default.
     */
    public final void readFrom(JceInputStream _is) {
        this.uin = _is.readString(0, true);
        // The template is created only once, on the first decode of this class, and is shared by
        // all later reads.
        if (cache_stKey == null) {
            cache_stKey = new Key();
        }
        this.stKey = (Key) _is.read(cache_stKey, 1, true);
        this.uiToUin = _is.readString(2, true);
        // The current value is passed to choose the byte overload of read; because the tag is
        // required, it is never returned as a fallback.
        this.bFriendType = _is.read(this.bFriendType, 3, true);
        this.bMyAllowFlag = _is.read(this.bMyAllowFlag, 4, true);
        this.bMyFriendGroupID = _is.read(this.bMyFriendGroupID, 5, true);
        this.bReqType = _is.read(this.bReqType, 6, true);
        this.sMsg = _is.readString(7, false);
        // The one-element zero array is seeded only to mark the expected type as byte[] for tag 8.
        if (cache_vBufQASig == null) {
            cache_vBufQASig = new byte[1];
            cache_vBufQASig[0] = (byte) 0;
        }
        this.vBufQASig = (byte[]) _is.read(cache_vBufQASig, 8, false);
        this.sCaptcha = _is.readString(9, false);
        this.sCaptchaKey = _is.readString(10, false);
    }

    /**
     * Writes each field labelled with its field name, indented by _level, in the same order as the
     * tags.
     */
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.uin, "uin");
        _ds.display(this.stKey, "stKey");
        _ds.display(this.uiToUin, "uiToUin");
        _ds.display(this.bFriendType, "bFriendType");
        _ds.display(this.bMyAllowFlag, "bMyAllowFlag");
        _ds.display(this.bMyFriendGroupID, "bMyFriendGroupID");
        _ds.display(this.bReqType, "bReqType");
        _ds.display(this.sMsg, "sMsg");
        _ds.display(this.vBufQASig, "vBufQASig");
        _ds.display(this.sCaptcha, "sCaptcha");
        _ds.display(this.sCaptchaKey, "sCaptchaKey");
    }

    /**
     * Renders the fields in tag order without names; the boolean is the separator flag, true after
     * every field but the last, so no separator follows sCaptchaKey.
     */
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.uin, true);
        _ds.displaySimple(this.stKey, true);
        _ds.displaySimple(this.uiToUin, true);
        _ds.displaySimple(this.bFriendType, true);
        _ds.displaySimple(this.bMyAllowFlag, true);
        _ds.displaySimple(this.bMyFriendGroupID, true);
        _ds.displaySimple(this.bReqType, true);
        _ds.displaySimple(this.sMsg, true);
        _ds.displaySimple(this.vBufQASig, true);
        _ds.displaySimple(this.sCaptcha, true);
        _ds.displaySimple(this.sCaptchaKey, false);
    }
}
