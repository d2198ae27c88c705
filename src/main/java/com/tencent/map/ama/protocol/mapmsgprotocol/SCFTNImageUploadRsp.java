/*
 * Holds the reply to an image upload request as a JCE struct: an error number and message, an
 * upload address and port, a file path, a key string, a one-byte flag and a size. writeTo puts the
 * eight fields on the stream under tags 0 to 7, and readFrom takes them back under the same tags,
 * so both methods and any peer must keep that numbering. Tags 0 and 1 are read as required and the
 * rest as optional. display and displaySimple render the same fields as text, one labelled and one
 * compact.
 */
package com.tencent.map.ama.protocol.mapmsgprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

//回应

public final class SCFTNImageUploadRsp extends JceStruct implements Cloneable {

    /**
     * The numeric fields start at 0, and readFrom passes each one's current value as its fallback,
     * so a numeric tag absent from the stream leaves the field unchanged.
     */
    public int iErrNo = 0;
    public String strErrMsg = "";
    public String strUploadIP = "";
    public long uiUploadPort = 0;
    public String strFilePath = "";
    public String strUKey = "";
    public byte cFileExist = 0;
    public long uiPackSize = 0;

    public SCFTNImageUploadRsp() {
    }

    /**
     * Assigns every field as given, with no null or range checks; a null passed for strUploadIP,
     * strFilePath or strUKey is later skipped by writeTo.
     */
    public SCFTNImageUploadRsp(int iErrNo, String strErrMsg, String strUploadIP, long uiUploadPort, String strFilePath, String strUKey, byte cFileExist, long uiPackSize) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.strUploadIP = strUploadIP;
        this.uiUploadPort = uiUploadPort;
        this.strFilePath = strFilePath;
        this.strUKey = strUKey;
        this.cFileExist = cFileExist;
        this.uiPackSize = uiPackSize;
    }

    public final int getIErrNo() {
        return iErrNo;
    }

    public final void setIErrNo(int iErrNo) {
        this.iErrNo = iErrNo;
    }

    public final String getStrErrMsg() {
        return strErrMsg;
    }

    public final void setStrErrMsg(String strErrMsg) {
        this.strErrMsg = strErrMsg;
    }

    public final String getStrUploadIP() {
        return strUploadIP;
    }

    public final void setStrUploadIP(String strUploadIP) {
        this.strUploadIP = strUploadIP;
    }

    public final long getUiUploadPort() {
        return uiUploadPort;
    }

    public final void setUiUploadPort(long uiUploadPort) {
        this.uiUploadPort = uiUploadPort;
    }

    public final String getStrFilePath() {
        return strFilePath;
    }

    public final void setStrFilePath(String strFilePath) {
        this.strFilePath = strFilePath;
    }

    public final String getStrUKey() {
        return strUKey;
    }

    public final void setStrUKey(String strUKey) {
        this.strUKey = strUKey;
    }

    public final byte getCFileExist() {
        return cFileExist;
    }

    public final void setCFileExist(byte cFileExist) {
        this.cFileExist = cFileExist;
    }

    public final long getUiPackSize() {
        return uiPackSize;
    }

    public final void setUiPackSize(long uiPackSize) {
        this.uiPackSize = uiPackSize;
    }

    /**
     * Compares all eight fields in declaration order through JceUtil.equals and stops at the first
     * mismatch; a null argument gives false.
     */
    public final boolean equals(Object o) {
        if (o == null)
            return false;

        SCFTNImageUploadRsp t = (SCFTNImageUploadRsp) o;
        return (JceUtil.equals(this.iErrNo, t.iErrNo))

                && (JceUtil.equals(this.strErrMsg, t.strErrMsg))

                && (JceUtil.equals(this.strUploadIP, t.strUploadIP))

                && (JceUtil.equals(this.uiUploadPort, t.uiUploadPort))

                && (JceUtil.equals(this.strFilePath, t.strFilePath))

                && (JceUtil.equals(this.strUKey, t.strUKey))

                && (JceUtil.equals(this.cFileExist, t.cFileExist))

                && (JceUtil.equals(this.uiPackSize, t.uiPackSize))

        ;
    }

    /**
     * Every call prints a stack trace and returns 0, so all instances share one hash code.
     */
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone makes a shallow copy; every field here is a primitive or a String, so the copy
     * shares no mutable state. The class implements Cloneable, so the catch branch is not reached.
     */
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * Writes tags 0 to 7 in field order. For example, with strUploadIP null and the rest set, the
     * stream gets tags 0, 1, 3, 4, 5, 6 and 7, and tag 2 is left out.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(iErrNo, 0);

        _os.write(strErrMsg, 1);

        // Of the strings, only tags 2, 4 and 5 are null-checked; tag 1 is written as it stands,
        // and readFrom treats tag 1 as required.
        if (null != strUploadIP) {
            _os.write(strUploadIP, 2);
        }
        _os.write(uiUploadPort, 3);

        if (null != strFilePath) {
            _os.write(strFilePath, 4);
        }
        if (null != strUKey) {
            _os.write(strUKey, 5);
        }
        _os.write(cFileExist, 6);

        _os.write(uiPackSize, 7);

    }

    /**
     * Reads in the same tag order writeTo writes; the true flag makes tags 0 and 1 mandatory, and
     * the other six are optional.
     */
    public final void readFrom(JceInputStream _is) {
        this.iErrNo = _is.read(this.iErrNo, 0, true);

        this.strErrMsg = _is.readString(1, true);

        this.strUploadIP = _is.readString(2, false);

        this.uiUploadPort = _is.read(this.uiUploadPort, 3, false);

        this.strFilePath = _is.readString(4, false);

        this.strUKey = _is.readString(5, false);

        this.cFileExist = _is.read(this.cFileExist, 6, false);

        this.uiPackSize = _is.read(this.uiPackSize, 7, false);

    }

    /**
     * Appends each field with its name at the given indent level, in field order.
     */
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iErrNo, "iErrNo");
        _ds.display(this.strErrMsg, "strErrMsg");
        _ds.display(this.strUploadIP, "strUploadIP");
        _ds.display(this.uiUploadPort, "uiUploadPort");
        _ds.display(this.strFilePath, "strFilePath");
        _ds.display(this.strUKey, "strUKey");
        _ds.display(this.cFileExist, "cFileExist");
        _ds.display(this.uiPackSize, "uiPackSize");
    }

    /**
     * Appends the same fields without names; only the last call passes false.
     */
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iErrNo, true);
        _ds.displaySimple(this.strErrMsg, true);
        _ds.displaySimple(this.strUploadIP, true);
        _ds.displaySimple(this.uiUploadPort, true);
        _ds.displaySimple(this.strFilePath, true);
        _ds.displaySimple(this.strUKey, true);
        _ds.displaySimple(this.cFileExist, true);
        _ds.displaySimple(this.uiPackSize, false);
    }

    /**
     * Returns the name with only the last package segment; fullClassName gives the fully qualified
     * one.
     */
    public final String className() {
        return "mapmsgprotocol.SCFTNImageUploadRsp";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.mapmsgprotocol.SCFTNImageUploadRsp";
    }
}
