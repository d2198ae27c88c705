/*
 * Represents a six-field reply made of an error number and message, a download host string, a port
 * held in a long, a URL string and a string named strFileMD5. It moves through the Jce tagged
 * format with tags 0 to 5. writeTo and readFrom both follow the constructor's parameter order, so
 * a field's tag is its position in that list. Tags 0 and 1 are written unconditionally and read as
 * required. The remaining string tags are written only when non-null and are read as optional.
 * equals, display and displaySimple cover all six fields in the same order.
 */
package com.tencent.map.ama.protocol.mapmsgprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCFTNImageDownloadRsp extends JceStruct implements Cloneable {
    public int iErrNo;
    public String strErrMsg;
    public String strDownloadIP;
    public String strDownloadURL;
    public String strFileMD5;
    public long uiDownloadPort;

    public final String className() {
        return "mapmsgprotocol.SCFTNImageDownloadRsp";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.mapmsgprotocol.SCFTNImageDownloadRsp";
    }

    /**
     * Every string field defaults to an empty string rather than null, so a default-built instance
     * writes all six tags.
     */
    public SCFTNImageDownloadRsp() {
        this.iErrNo = 0;
        this.strErrMsg = "";
        this.strDownloadIP = "";
        this.uiDownloadPort = 0;
        this.strDownloadURL = "";
        this.strFileMD5 = "";
    }

    /**
     * The arguments replace the defaults one to one in tag order, including any null strings,
     * which then suppress their tags in writeTo.
     */
    public SCFTNImageDownloadRsp(int iErrNo, String strErrMsg, String strDownloadIP, long uiDownloadPort, String strDownloadURL, String strFileMD5) {
        this.iErrNo = 0;
        this.strErrMsg = "";
        this.strDownloadIP = "";
        this.uiDownloadPort = 0;
        this.strDownloadURL = "";
        this.strFileMD5 = "";
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.strDownloadIP = strDownloadIP;
        this.uiDownloadPort = uiDownloadPort;
        this.strDownloadURL = strDownloadURL;
        this.strFileMD5 = strFileMD5;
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

    public final String getStrDownloadIP() {
        return this.strDownloadIP;
    }

    public final void setStrDownloadIP(String strDownloadIP) {
        this.strDownloadIP = strDownloadIP;
    }

    public final long getUiDownloadPort() {
        return this.uiDownloadPort;
    }

    public final void setUiDownloadPort(long uiDownloadPort) {
        this.uiDownloadPort = uiDownloadPort;
    }

    public final String getStrDownloadURL() {
        return this.strDownloadURL;
    }

    public final void setStrDownloadURL(String strDownloadURL) {
        this.strDownloadURL = strDownloadURL;
    }

    public final String getStrFileMD5() {
        return this.strFileMD5;
    }

    public final void setStrFileMD5(String strFileMD5) {
        this.strFileMD5 = strFileMD5;
    }

    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        SCFTNImageDownloadRsp rsp = (SCFTNImageDownloadRsp) obj;
        // Fields are compared in tag order with JceUtil, and the first mismatch ends the check.
        if (JceUtil.equals(this.iErrNo, rsp.iErrNo) && JceUtil.equals(this.strErrMsg, rsp.strErrMsg) && JceUtil.equals(this.strDownloadIP, rsp.strDownloadIP) && JceUtil.equals(this.uiDownloadPort, rsp.uiDownloadPort) && JceUtil.equals(this.strDownloadURL, rsp.strDownloadURL) && JceUtil.equals(this.strFileMD5, rsp.strFileMD5)) {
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
     * Tags 0, 1 and 3 are always emitted. Tags 2, 4 and 5 depend on the null checks below, so a
     * reply can carry just an error and a port.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iErrNo, 0);
        jceOutputStream.write(this.strErrMsg, 1);
        if (this.strDownloadIP != null) {
            jceOutputStream.write(this.strDownloadIP, 2);
        }
        // The port is a long and is written even when it is zero.
        jceOutputStream.write(this.uiDownloadPort, 3);
        if (this.strDownloadURL != null) {
            jceOutputStream.write(this.strDownloadURL, 4);
        }
        if (this.strFileMD5 != null) {
            jceOutputStream.write(this.strFileMD5, 5);
        }
    }

    /**
     * Only the error number and message are mandatory on decode. Tags 2 to 5 are optional, so a
     * failure reply that carries only tags 0 and 1 still reads in.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.iErrNo = jceInputStream.read(this.iErrNo, 0, true);
        this.strErrMsg = jceInputStream.readString(1, true);
        this.strDownloadIP = jceInputStream.readString(2, false);
        // The current port is passed as the default, so when tag 3 is absent uiDownloadPort keeps
        // its existing value, which is 0 on a freshly built instance.
        this.uiDownloadPort = jceInputStream.read(this.uiDownloadPort, 3, false);
        this.strDownloadURL = jceInputStream.readString(4, false);
        this.strFileMD5 = jceInputStream.readString(5, false);
    }

    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iErrNo, "iErrNo");
        jceDisplayer.display(this.strErrMsg, "strErrMsg");
        jceDisplayer.display(this.strDownloadIP, "strDownloadIP");
        jceDisplayer.display(this.uiDownloadPort, "uiDownloadPort");
        jceDisplayer.display(this.strDownloadURL, "strDownloadURL");
        jceDisplayer.display(this.strFileMD5, "strFileMD5");
    }

    /**
     * The trailing false on strFileMD5 marks the last of the six fields in the compact output.
     */
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.iErrNo, true);
        jceDisplayer.displaySimple(this.strErrMsg, true);
        jceDisplayer.displaySimple(this.strDownloadIP, true);
        jceDisplayer.displaySimple(this.uiDownloadPort, true);
        jceDisplayer.displaySimple(this.strDownloadURL, true);
        jceDisplayer.displaySimple(this.strFileMD5, false);
    }
}
