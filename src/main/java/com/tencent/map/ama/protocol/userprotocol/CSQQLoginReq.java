/*
 * A login request message that converts between these ten public fields and the tag-numbered JCE
 * binary format. writeTo emits the fields as tags 0 to 9 in declaration order, and readFrom reads
 * the same tags back into the same fields, so the tag numbers in both methods must stay paired.
 * The two static byte arrays act as type prototypes for decoding. They are shared by every
 * instance and created on the first readFrom. display and displaySimple render the same fields as
 * text for logging.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSQQLoginReq extends JceStruct implements Cloneable {
    /**
     * Class-wide one-byte placeholders handed to JceInputStream.read so it decodes tags 3 and 9 as
     * byte arrays. readFrom fills them once when they are null and reuses them afterwards.
     */
    static byte[] cache_vPwdMd5;
    static byte[] cache_vVkey;
    public String strQq = "";
    public int iMode = 0;
    /**
     * Starts at 10, and readFrom passes the current value as the fallback for optional tag 2, so
     * the value survives a message that omits that tag.
     */
    public int iKeyType = 10;
    public byte[] vPwdMd5 = null;
    public String strAppId = "";
    public String strPackageName = "";
    public String strVersion = "";
    public String strVerifyKey = "";
    public String strMD5 = "";
    public byte[] vVkey = null;

    public CSQQLoginReq() {
    }

    /**
     * Stores every argument by reference. The byte arrays stay shared with the caller.
     */
    public CSQQLoginReq(String strQq, int iMode, int iKeyType, byte[] vPwdMd5, String strAppId, String strPackageName, String strVersion, String strVerifyKey, String strMD5, byte[] vVkey) {
        this.strQq = strQq;
        this.iMode = iMode;
        this.iKeyType = iKeyType;
        this.vPwdMd5 = vPwdMd5;
        this.strAppId = strAppId;
        this.strPackageName = strPackageName;
        this.strVersion = strVersion;
        this.strVerifyKey = strVerifyKey;
        this.strMD5 = strMD5;
        this.vVkey = vVkey;
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.userprotocol.CSQQLoginReq";
    }

    public final String className() {
        return "userprotocol.CSQQLoginReq";
    }

    public final String getStrQq() {
        return this.strQq;
    }

    public final void setStrQq(String strQq) {
        this.strQq = strQq;
    }

    public final int getIMode() {
        return this.iMode;
    }

    public final void setIMode(int iMode) {
        this.iMode = iMode;
    }

    public final int getIKeyType() {
        return this.iKeyType;
    }

    public final void setIKeyType(int iKeyType) {
        this.iKeyType = iKeyType;
    }

    public final byte[] getVPwdMd5() {
        return this.vPwdMd5;
    }

    public final void setVPwdMd5(byte[] vPwdMd5) {
        this.vPwdMd5 = vPwdMd5;
    }

    public final String getStrAppId() {
        return this.strAppId;
    }

    public final void setStrAppId(String strAppId) {
        this.strAppId = strAppId;
    }

    public final String getStrPackageName() {
        return this.strPackageName;
    }

    public final void setStrPackageName(String strPackageName) {
        this.strPackageName = strPackageName;
    }

    public final String getStrVersion() {
        return this.strVersion;
    }

    public final void setStrVersion(String strVersion) {
        this.strVersion = strVersion;
    }

    public final String getStrVerifyKey() {
        return this.strVerifyKey;
    }

    public final void setStrVerifyKey(String strVerifyKey) {
        this.strVerifyKey = strVerifyKey;
    }

    public final String getStrMD5() {
        return this.strMD5;
    }

    public final void setStrMD5(String strMD5) {
        this.strMD5 = strMD5;
    }

    public final byte[] getVVkey() {
        return this.vVkey;
    }

    public final void setVVkey(byte[] vVkey) {
        this.vVkey = vVkey;
    }

    /**
     * Compares the fields one by one with JceUtil.equals in tag order and returns false at the
     * first difference; arrays go through JceUtil's array overload. A null argument gives false
     * before the cast.
     */
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        CSQQLoginReq cSQQLoginReq = (CSQQLoginReq) o;
        if (!JceUtil.equals(this.strQq, cSQQLoginReq.strQq) || !JceUtil.equals(this.iMode, cSQQLoginReq.iMode) || !JceUtil.equals(this.iKeyType, cSQQLoginReq.iKeyType) || !JceUtil.equals(this.vPwdMd5, cSQQLoginReq.vPwdMd5) || !JceUtil.equals(this.strAppId, cSQQLoginReq.strAppId) || !JceUtil.equals(this.strPackageName, cSQQLoginReq.strPackageName) || !JceUtil.equals(this.strVersion, cSQQLoginReq.strVersion) || !JceUtil.equals(this.strVerifyKey, cSQQLoginReq.strVerifyKey) || !JceUtil.equals(this.strMD5, cSQQLoginReq.strMD5) || !JceUtil.equals(this.vVkey, cSQQLoginReq.vVkey)) {
            return false;
        }
        return true;
    }

    /**
     * Throws and catches its own exception, prints the stack trace and returns 0 for every
     * instance. Equal objects therefore always get equal hashes.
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
     * Object.clone makes a shallow copy, so the clone shares both byte arrays with the original.
     * The catch branch is reached only if Cloneable is removed.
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
     * Tags 0 to 3 are written with no null check, while tags 4 to 9 are skipped when null. A
     * request built with empty strings still writes all of tags 4 to 8.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.strQq, 0);
        jceOutputStream.write(this.iMode, 1);
        jceOutputStream.write(this.iKeyType, 2);
        jceOutputStream.write(this.vPwdMd5, 3);
        if (this.strAppId != null) {
            jceOutputStream.write(this.strAppId, 4);
        }
        if (this.strPackageName != null) {
            jceOutputStream.write(this.strPackageName, 5);
        }
        if (this.strVersion != null) {
            jceOutputStream.write(this.strVersion, 6);
        }
        if (this.strVerifyKey != null) {
            jceOutputStream.write(this.strVerifyKey, 7);
        }
        if (this.strMD5 != null) {
            jceOutputStream.write(this.strMD5, 8);
        }
        if (this.vVkey != null) {
            jceOutputStream.write(this.vVkey, 9);
        }
    }

    public final void readFrom(JceInputStream jceInputStream) {
        // Tags 0, 1 and 3 are passed as required and tags 2 and 4 to 9 as optional, matching the
        // order writeTo uses.
        this.strQq = jceInputStream.readString(0, true);
        this.iMode = jceInputStream.read(this.iMode, 1, true);
        this.iKeyType = jceInputStream.read(this.iKeyType, 2, false);
        // Lazy init of the shared prototype. It holds only type information, and its single zero
        // byte is never copied into the result.
        if (cache_vPwdMd5 == null) {
            cache_vPwdMd5 = new byte[1];
            cache_vPwdMd5[0] = (byte) 0;
        }
        this.vPwdMd5 = (byte[]) jceInputStream.read(cache_vPwdMd5, 3, true);
        this.strAppId = jceInputStream.readString(4, false);
        this.strPackageName = jceInputStream.readString(5, false);
        this.strVersion = jceInputStream.readString(6, false);
        this.strVerifyKey = jceInputStream.readString(7, false);
        this.strMD5 = jceInputStream.readString(8, false);
        if (cache_vVkey == null) {
            cache_vVkey = new byte[1];
            cache_vVkey[0] = (byte) 0;
        }
        this.vVkey = (byte[]) jceInputStream.read(cache_vVkey, 9, false);
    }

    public final void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.strQq, "strQq");
        jceDisplayer.display(this.iMode, "iMode");
        jceDisplayer.display(this.iKeyType, "iKeyType");
        jceDisplayer.display(this.vPwdMd5, "vPwdMd5");
        jceDisplayer.display(this.strAppId, "strAppId");
        jceDisplayer.display(this.strPackageName, "strPackageName");
        jceDisplayer.display(this.strVersion, "strVersion");
        jceDisplayer.display(this.strVerifyKey, "strVerifyKey");
        jceDisplayer.display(this.strMD5, "strMD5");
        jceDisplayer.display(this.vVkey, "vVkey");
    }

    /**
     * Prints the values without labels. Only the last call passes false, so no separator follows
     * the final field.
     */
    public final void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.strQq, true);
        jceDisplayer.displaySimple(this.iMode, true);
        jceDisplayer.displaySimple(this.iKeyType, true);
        jceDisplayer.displaySimple(this.vPwdMd5, true);
        jceDisplayer.displaySimple(this.strAppId, true);
        jceDisplayer.displaySimple(this.strPackageName, true);
        jceDisplayer.displaySimple(this.strVersion, true);
        jceDisplayer.displaySimple(this.strVerifyKey, true);
        jceDisplayer.displaySimple(this.strMD5, true);
        jceDisplayer.displaySimple(this.vVkey, false);
    }
}
