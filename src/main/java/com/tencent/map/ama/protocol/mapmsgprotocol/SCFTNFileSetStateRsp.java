/*
 * Carries an error number and an error message as a reply object and moves them through the Jce
 * tagged stream. writeTo puts iErrNo at tag 0 and strErrMsg at tag 1. readFrom reads the same tags
 * back, with both marked required, so the two methods share one numbering. equals compares both
 * fields with JceUtil, and the two display methods write them to a StringBuilder at an indent
 * level.
 */
package com.tencent.map.ama.protocol.mapmsgprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCFTNFileSetStateRsp extends JceStruct implements Cloneable {
    public int iErrNo;
    public String strErrMsg;

    public final String className() {
        return "mapmsgprotocol.SCFTNFileSetStateRsp";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.mapmsgprotocol.SCFTNFileSetStateRsp";
    }

    public SCFTNFileSetStateRsp() {
        this.iErrNo = 0;
        this.strErrMsg = "";
    }

    /**
     * Starts from the defaults and then takes the arguments unchanged; a null strErrMsg is stored
     * as given.
     */
    public SCFTNFileSetStateRsp(int iErrNo, String strErrMsg) {
        this.iErrNo = 0;
        this.strErrMsg = "";
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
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

    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        SCFTNFileSetStateRsp rsp = (SCFTNFileSetStateRsp) obj;
        if (JceUtil.equals(this.iErrNo, rsp.iErrNo) && JceUtil.equals(this.strErrMsg, rsp.strErrMsg)) {
            return true;
        }
        return false;
    }

    /**
     * Prints a stack trace on each call and always returns 0, so every instance gets the same
     * hash.
     */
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

    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iErrNo, 0);
        jceOutputStream.write(this.strErrMsg, 1);
    }

    /**
     * Tags 0 and 1 are both required here, matching the unconditional writes in writeTo.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.iErrNo = jceInputStream.read(this.iErrNo, 0, true);
        this.strErrMsg = jceInputStream.readString(1, true);
    }

    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iErrNo, "iErrNo");
        jceDisplayer.display(this.strErrMsg, "strErrMsg");
    }

    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.iErrNo, true);
        // Only the final field passes false, closing the compact form after the message.
        jceDisplayer.displaySimple(this.strErrMsg, false);
    }
}
