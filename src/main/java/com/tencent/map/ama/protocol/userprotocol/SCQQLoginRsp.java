/*
 * A login response message that converts between these ten public fields and the tag-numbered JCE
 * binary format, mirroring the request type in this package. writeTo emits tags 0 to 9 in
 * declaration order and readFrom reads them back, so the two must keep the same tag-to-field
 * pairing. Tags 0 (iErrNo) and 6 (strKSID) are always written and are required on read; the others
 * are optional. Four static prototypes, shared by all instances and created on first use, tell the
 * decoder which type to build for the array tags and the nested UserInfo tag.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCQQLoginRsp extends JceStruct implements Cloneable {
    /**
     * Class-wide decode prototypes for tags 8, 7, 9 and 3. readFrom creates each one the first
     * time it is null and reuses it afterwards. Only their types guide decoding, and their
     * contents never reach the result.
     */
    static UserInfo cache_userinfo;
    static byte[] cache_vA8Key;
    static byte[] cache_vVKey;
    static byte[] cache_vVerifyPic;
    public int iErrNo = 0;
    public String strErrMsg = "";
    public String sSession_id = "";
    public byte[] vVerifyPic = null;
    public String strVerifyId = "";
    public String strDesc = "";
    public String strKSID = "";
    public byte[] vA8Key = null;
    public UserInfo userinfo = null;
    public byte[] vVKey = null;

    public SCQQLoginRsp() {
    }

    /**
     * Stores every argument by reference. Arrays and the UserInfo object stay shared with the
     * caller.
     */
    public SCQQLoginRsp(int iErrNo, String strErrMsg, String sSession_id, byte[] vVerifyPic, String strVerifyId, String strDesc, String strKSID, byte[] vA8Key, UserInfo userinfo, byte[] vVKey) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.sSession_id = sSession_id;
        this.vVerifyPic = vVerifyPic;
        this.strVerifyId = strVerifyId;
        this.strDesc = strDesc;
        this.strKSID = strKSID;
        this.vA8Key = vA8Key;
        this.userinfo = userinfo;
        this.vVKey = vVKey;
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.userprotocol.SCQQLoginRsp";
    }

    public final String className() {
        return "userprotocol.SCQQLoginRsp";
    }

    public final int getIErrNo() {
        return this.iErrNo;
    }

    public final void setIErrNo(int iErrNo) {
        this.iErrNo = iErrNo;
    }

    public final String getStrErrMsg() {
        return this.strErrMsg;
    }

    public final void setStrErrMsg(String strErrMsg) {
        this.strErrMsg = strErrMsg;
    }

    public final String getSSession_id() {
        return this.sSession_id;
    }

    public final void setSSession_id(String sSession_id) {
        this.sSession_id = sSession_id;
    }

    public final byte[] getVVerifyPic() {
        return this.vVerifyPic;
    }

    public final void setVVerifyPic(byte[] vVerifyPic) {
        this.vVerifyPic = vVerifyPic;
    }

    public final String getStrVerifyId() {
        return this.strVerifyId;
    }

    public final void setStrVerifyId(String strVerifyId) {
        this.strVerifyId = strVerifyId;
    }

    public final String getStrDesc() {
        return this.strDesc;
    }

    public final void setStrDesc(String strDesc) {
        this.strDesc = strDesc;
    }

    public final String getStrKSID() {
        return this.strKSID;
    }

    public final void setStrKSID(String strKSID) {
        this.strKSID = strKSID;
    }

    public final byte[] getVA8Key() {
        return this.vA8Key;
    }

    public final void setVA8Key(byte[] vA8Key) {
        this.vA8Key = vA8Key;
    }

    public final UserInfo getUserinfo() {
        return this.userinfo;
    }

    public final void setUserinfo(UserInfo userInfo) {
        this.userinfo = userInfo;
    }

    public final byte[] getVVKey() {
        return this.vVKey;
    }

    public final void setVVKey(byte[] vVKey) {
        this.vVKey = vVKey;
    }

    /**
     * Compares the fields in tag order with JceUtil.equals and returns false at the first
     * mismatch; userinfo goes through the object overload. A null argument gives false before the
     * cast.
     */
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        SCQQLoginRsp sCQQLoginRsp = (SCQQLoginRsp) o;
        if (!JceUtil.equals(this.iErrNo, sCQQLoginRsp.iErrNo) || !JceUtil.equals(this.strErrMsg, sCQQLoginRsp.strErrMsg) || !JceUtil.equals(this.sSession_id, sCQQLoginRsp.sSession_id) || !JceUtil.equals(this.vVerifyPic, sCQQLoginRsp.vVerifyPic) || !JceUtil.equals(this.strVerifyId, sCQQLoginRsp.strVerifyId) || !JceUtil.equals(this.strDesc, sCQQLoginRsp.strDesc) || !JceUtil.equals(this.strKSID, sCQQLoginRsp.strKSID) || !JceUtil.equals(this.vA8Key, sCQQLoginRsp.vA8Key) || !JceUtil.equals(this.userinfo, sCQQLoginRsp.userinfo) || !JceUtil.equals(this.vVKey, sCQQLoginRsp.vVKey)) {
            return false;
        }
        return true;
    }

    /**
     * Prints the stack trace of a locally thrown exception and returns 0 for every instance, which
     * is consistent with equals.
     */
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the three byte arrays and the same
     * UserInfo instance with the original.
     */
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * Optional fields are skipped when null, so a reader sees them as absent rather than empty.
     * iErrNo is a primitive and is always present.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iErrNo, 0);
        if (this.strErrMsg != null) {
            jceOutputStream.write(this.strErrMsg, 1);
        }
        if (this.sSession_id != null) {
            jceOutputStream.write(this.sSession_id, 2);
        }
        if (this.vVerifyPic != null) {
            jceOutputStream.write(this.vVerifyPic, 3);
        }
        if (this.strVerifyId != null) {
            jceOutputStream.write(this.strVerifyId, 4);
        }
        if (this.strDesc != null) {
            jceOutputStream.write(this.strDesc, 5);
        }
        // strKSID is written with no null check, unlike its neighbours, because readFrom requires
        // tag 6.
        jceOutputStream.write(this.strKSID, 6);
        if (this.vA8Key != null) {
            jceOutputStream.write(this.vA8Key, 7);
        }
        if (this.userinfo != null) {
            jceOutputStream.write(this.userinfo, 8);
        }
        if (this.vVKey != null) {
            jceOutputStream.write(this.vVKey, 9);
        }
    }

    /**
     * The current value of iErrNo is passed as its fallback. Because tag 0 is required, though, a
     * message without it fails rather than keeping 0.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.iErrNo = jceInputStream.read(this.iErrNo, 0, true);
        this.strErrMsg = jceInputStream.readString(1, false);
        this.sSession_id = jceInputStream.readString(2, false);
        if (cache_vVerifyPic == null) {
            cache_vVerifyPic = new byte[1];
            cache_vVerifyPic[0] = (byte) 0;
        }
        this.vVerifyPic = (byte[]) jceInputStream.read(cache_vVerifyPic, 3, false);
        this.strVerifyId = jceInputStream.readString(4, false);
        this.strDesc = jceInputStream.readString(5, false);
        this.strKSID = jceInputStream.readString(6, true);
        if (cache_vA8Key == null) {
            cache_vA8Key = new byte[1];
            cache_vA8Key[0] = (byte) 0;
        }
        this.vA8Key = (byte[]) jceInputStream.read(cache_vA8Key, 7, false);
        // A default UserInfo serves as the prototype, so tag 8 decodes into a UserInfo and the
        // cast on the next line holds.
        if (cache_userinfo == null) {
            cache_userinfo = new UserInfo();
        }
        this.userinfo = (UserInfo) jceInputStream.read(cache_userinfo, 8, false);
        if (cache_vVKey == null) {
            cache_vVKey = new byte[1];
            cache_vVKey[0] = (byte) 0;
        }
        this.vVKey = (byte[]) jceInputStream.read(cache_vVKey, 9, false);
    }

    public final void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.iErrNo, "iErrNo");
        jceDisplayer.display(this.strErrMsg, "strErrMsg");
        jceDisplayer.display(this.sSession_id, "sSession_id");
        jceDisplayer.display(this.vVerifyPic, "vVerifyPic");
        jceDisplayer.display(this.strVerifyId, "strVerifyId");
        jceDisplayer.display(this.strDesc, "strDesc");
        jceDisplayer.display(this.strKSID, "strKSID");
        jceDisplayer.display(this.vA8Key, "vA8Key");
        jceDisplayer.display(this.userinfo, "userinfo");
        jceDisplayer.display(this.vVKey, "vVKey");
    }

    /**
     * Prints the values without labels in tag order. Only the final field passes false, so no
     * separator trails it.
     */
    public final void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.iErrNo, true);
        jceDisplayer.displaySimple(this.strErrMsg, true);
        jceDisplayer.displaySimple(this.sSession_id, true);
        jceDisplayer.displaySimple(this.vVerifyPic, true);
        jceDisplayer.displaySimple(this.strVerifyId, true);
        jceDisplayer.displaySimple(this.strDesc, true);
        jceDisplayer.displaySimple(this.strKSID, true);
        jceDisplayer.displaySimple(this.vA8Key, true);
        jceDisplayer.displaySimple(this.userinfo, true);
        jceDisplayer.displaySimple(this.vVKey, false);
    }
}
