/*
 * Models a twelve-field reply made of an error number and message, space and size counts, an
 * upload host and port, two strings, a one-byte flag, a pack size and a byte array. It is
 * serialized with Jce tags 0 to 11. writeTo and readFrom walk the fields in the same tag order as
 * the full constructor's parameters, which differs from the alphabetical declaration order below.
 * Only tags 0 and 1 are required on read; the rest are optional. Of the reference fields,
 * strUploadIP, sUuid, sCheckKey and vSig are written only when non-null. display and displaySimple
 * print all twelve fields in tag order.
 */
package com.tencent.map.ama.protocol.mapmsgprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCFTNFileUploadRsp extends JceStruct implements Cloneable {
    /**
     * Shared by every instance: a one-element byte array created on the first readFrom and handed
     * to the generic read so that it decodes tag 11 as a byte array. It is only passed as that
     * template, and its single element is not copied into vSig.
     */
    static byte[] cache_vSig;
    /**
     * The declarations below are alphabetical, while the wire tags follow the constructor's
     * parameter order. For example, cFileExist is tag 9, llTotalSpace is tag 2 and vSig is tag 11.
     */
    public byte cFileExist;
    public long dwFileSize;
    public long dwPackSize;
    public int iErrNo;
    public long llTotalSpace;
    public long llUseSpace;
    public String sCheckKey;
    public String sUuid;
    public String strErrMsg;
    public String strUploadIP;
    public long uiUploadPort;
    public byte[] vSig;

    public final String className() {
        return "mapmsgprotocol.SCFTNFileUploadRsp";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.mapmsgprotocol.SCFTNFileUploadRsp";
    }

    public SCFTNFileUploadRsp() {
        this.iErrNo = 0;
        this.strErrMsg = "";
        this.llTotalSpace = 0;
        this.llUseSpace = 0;
        this.dwFileSize = 0;
        this.strUploadIP = "";
        this.uiUploadPort = 0;
        this.sUuid = "";
        this.sCheckKey = "";
        this.cFileExist = 0;
        this.dwPackSize = 0;
        // Unlike the string fields, vSig starts as null. writeTo therefore leaves tag 11 out until
        // a value is set or read.
        this.vSig = null;
    }

    /**
     * The parameter order matches the tag order 0 through 11. Every field is first reset to its
     * default and then replaced by its argument.
     */
    public SCFTNFileUploadRsp(int iErrNo, String strErrMsg, long llTotalSpace, long llUseSpace, long dwFileSize, String strUploadIP, long uiUploadPort, String sUuid, String sCheckKey, byte cFileExist, long dwPackSize, byte[] vSig) {
        this.iErrNo = 0;
        this.strErrMsg = "";
        this.llTotalSpace = 0;
        this.llUseSpace = 0;
        this.dwFileSize = 0;
        this.strUploadIP = "";
        this.uiUploadPort = 0;
        this.sUuid = "";
        this.sCheckKey = "";
        this.cFileExist = 0;
        this.dwPackSize = 0;
        this.vSig = null;
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.llTotalSpace = llTotalSpace;
        this.llUseSpace = llUseSpace;
        this.dwFileSize = dwFileSize;
        this.strUploadIP = strUploadIP;
        this.uiUploadPort = uiUploadPort;
        this.sUuid = sUuid;
        this.sCheckKey = sCheckKey;
        this.cFileExist = cFileExist;
        this.dwPackSize = dwPackSize;
        this.vSig = vSig;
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

    public final long getLlTotalSpace() {
        return this.llTotalSpace;
    }

    public final void setLlTotalSpace(long llTotalSpace) {
        this.llTotalSpace = llTotalSpace;
    }

    public final long getLlUseSpace() {
        return this.llUseSpace;
    }

    public final void setLlUseSpace(long llUseSpace) {
        this.llUseSpace = llUseSpace;
    }

    public final long getDwFileSize() {
        return this.dwFileSize;
    }

    public final void setDwFileSize(long dwFileSize) {
        this.dwFileSize = dwFileSize;
    }

    public final String getStrUploadIP() {
        return this.strUploadIP;
    }

    public final void setStrUploadIP(String strUploadIP) {
        this.strUploadIP = strUploadIP;
    }

    public final long getUiUploadPort() {
        return this.uiUploadPort;
    }

    public final void setUiUploadPort(long uiUploadPort) {
        this.uiUploadPort = uiUploadPort;
    }

    public final String getSUuid() {
        return this.sUuid;
    }

    public final void setSUuid(String sUuid) {
        this.sUuid = sUuid;
    }

    public final String getSCheckKey() {
        return this.sCheckKey;
    }

    public final void setSCheckKey(String sCheckKey) {
        this.sCheckKey = sCheckKey;
    }

    public final byte getCFileExist() {
        return this.cFileExist;
    }

    public final void setCFileExist(byte cFileExist) {
        this.cFileExist = cFileExist;
    }

    public final long getDwPackSize() {
        return this.dwPackSize;
    }

    public final void setDwPackSize(long dwPackSize) {
        this.dwPackSize = dwPackSize;
    }

    public final byte[] getVSig() {
        return this.vSig;
    }

    public final void setVSig(byte[] vSig) {
        this.vSig = vSig;
    }

    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        SCFTNFileUploadRsp rsp = (SCFTNFileUploadRsp) obj;
        // All twelve fields must match. The chain stops at the first field that differs, checking
        // them in tag order.
        if (JceUtil.equals(this.iErrNo, rsp.iErrNo) && JceUtil.equals(this.strErrMsg, rsp.strErrMsg) && JceUtil.equals(this.llTotalSpace, rsp.llTotalSpace) && JceUtil.equals(this.llUseSpace, rsp.llUseSpace) && JceUtil.equals(this.dwFileSize, rsp.dwFileSize) && JceUtil.equals(this.strUploadIP, rsp.strUploadIP) && JceUtil.equals(this.uiUploadPort, rsp.uiUploadPort) && JceUtil.equals(this.sUuid, rsp.sUuid) && JceUtil.equals(this.sCheckKey, rsp.sCheckKey) && JceUtil.equals(this.cFileExist, rsp.cFileExist) && JceUtil.equals(this.dwPackSize, rsp.dwPackSize) && JceUtil.equals(this.vSig, rsp.vSig)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            assert false;
            return null;
        }
    }

    /**
     * Tags 0 to 4, 6, 9 and 10 are always written. Tags 5, 7, 8 and 11 are written only for
     * non-null values, so a null field produces no entry for its tag.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iErrNo, 0);
        jceOutputStream.write(this.strErrMsg, 1);
        jceOutputStream.write(this.llTotalSpace, 2);
        jceOutputStream.write(this.llUseSpace, 3);
        jceOutputStream.write(this.dwFileSize, 4);
        // The null check lets a null upload host be sent by leaving tag 5 out rather than passing
        // null to the stream writer.
        if (this.strUploadIP != null) {
            jceOutputStream.write(this.strUploadIP, 5);
        }
        jceOutputStream.write(this.uiUploadPort, 6);
        if (this.sUuid != null) {
            jceOutputStream.write(this.sUuid, 7);
        }
        if (this.sCheckKey != null) {
            jceOutputStream.write(this.sCheckKey, 8);
        }
        jceOutputStream.write(this.cFileExist, 9);
        jceOutputStream.write(this.dwPackSize, 10);
        if (this.vSig != null) {
            jceOutputStream.write(this.vSig, 11);
        }
    }

    /**
     * Tags are read in the order 0 to 11, the same order writeTo uses. Only tags 0 and 1 are
     * required. Each optional numeric read receives the field's current value as its default, so
     * an absent tag leaves that value unchanged. For example, a stream without tag 6 keeps
     * whatever uiUploadPort already held.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.iErrNo = jceInputStream.read(this.iErrNo, 0, true);
        this.strErrMsg = jceInputStream.readString(1, true);
        this.llTotalSpace = jceInputStream.read(this.llTotalSpace, 2, false);
        this.llUseSpace = jceInputStream.read(this.llUseSpace, 3, false);
        this.dwFileSize = jceInputStream.read(this.dwFileSize, 4, false);
        this.strUploadIP = jceInputStream.readString(5, false);
        this.uiUploadPort = jceInputStream.read(this.uiUploadPort, 6, false);
        this.sUuid = jceInputStream.readString(7, false);
        this.sCheckKey = jceInputStream.readString(8, false);
        // The byte flag is read like the numeric fields, with its current value as the default for
        // tag 9.
        this.cFileExist = jceInputStream.read(this.cFileExist, 9, false);
        this.dwPackSize = jceInputStream.read(this.dwPackSize, 10, false);
        // The template is allocated lazily, once per class, on the first decode. Later reads by
        // any instance reuse the same array.
        if (cache_vSig == null) {
            cache_vSig = new byte[1];
            cache_vSig[0] = 0;
        }
        // The generic read returns Object, so the result is cast back to byte[]. The cast relies
        // on the byte-array template steering the decode of tag 11.
        this.vSig = (byte[]) jceInputStream.read(cache_vSig, 11, false);
    }

    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iErrNo, "iErrNo");
        jceDisplayer.display(this.strErrMsg, "strErrMsg");
        jceDisplayer.display(this.llTotalSpace, "llTotalSpace");
        jceDisplayer.display(this.llUseSpace, "llUseSpace");
        jceDisplayer.display(this.dwFileSize, "dwFileSize");
        jceDisplayer.display(this.strUploadIP, "strUploadIP");
        jceDisplayer.display(this.uiUploadPort, "uiUploadPort");
        jceDisplayer.display(this.sUuid, "sUuid");
        jceDisplayer.display(this.sCheckKey, "sCheckKey");
        jceDisplayer.display(this.cFileExist, "cFileExist");
        jceDisplayer.display(this.dwPackSize, "dwPackSize");
        jceDisplayer.display(this.vSig, "vSig");
    }

    /**
     * Each field passes true except vSig, whose false ends the compact one-line form.
     */
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.iErrNo, true);
        jceDisplayer.displaySimple(this.strErrMsg, true);
        jceDisplayer.displaySimple(this.llTotalSpace, true);
        jceDisplayer.displaySimple(this.llUseSpace, true);
        jceDisplayer.displaySimple(this.dwFileSize, true);
        jceDisplayer.displaySimple(this.strUploadIP, true);
        jceDisplayer.displaySimple(this.uiUploadPort, true);
        jceDisplayer.displaySimple(this.sUuid, true);
        jceDisplayer.displaySimple(this.sCheckKey, true);
        jceDisplayer.displaySimple(this.cFileExist, true);
        jceDisplayer.displaySimple(this.dwPackSize, true);
        jceDisplayer.displaySimple(this.vSig, false);
    }
}
