/*
 * Carries a delete-correction response as an integer error number and an error message, encoded
 * under JCE tags 0 and 1. writeTo writes both tags unconditionally and readFrom reads both as
 * required. display, displaySimple and equals cover the same two fields.
 */
package com.tencent.map.plugin.worker.feedback.poicorrectionprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCDeletePersonalCorrectionRsp extends JceStruct implements Cloneable {
    public int nErrNo = 0;
    public String strErrMsg = "";

    public SCDeletePersonalCorrectionRsp() {}

    public SCDeletePersonalCorrectionRsp(int nErrNo, String strErrMsg) {
        this.nErrNo = nErrNo;
        this.strErrMsg = strErrMsg;
    }

    public String className() {
        return "poicorrectionprotocol.SCDeletePersonalCorrectionRsp";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.SCDeletePersonalCorrectionRsp";
    }

    public int getNErrNo() {
        return nErrNo;
    }

    public void setNErrNo(int nErrNo) {
        this.nErrNo = nErrNo;
    }

    public String getStrErrMsg() {
        return strErrMsg;
    }

    public void setStrErrMsg(String strErrMsg) {
        this.strErrMsg = strErrMsg;
    }

    /**
     * Compares both fields via JceUtil. Null gives false, and another class throws
     * ClassCastException at the cast.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        SCDeletePersonalCorrectionRsp rsp = (SCDeletePersonalCorrectionRsp) obj;
        return JceUtil.equals(nErrNo, rsp.nErrNo)
                && JceUtil.equals(strErrMsg, rsp.strErrMsg);
    }

    /**
     * Always prints a stack trace and returns 0, so every instance has the same hash.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Delegates to super.clone(). Null is returned only when CloneNotSupportedException occurs
     * with assertions disabled.
     */
    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    /**
     * strErrMsg is written without a null check, unlike the optional strings in the request
     * classes, and readFrom requires tag 1.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(nErrNo, 0);
        jceOutputStream.write(strErrMsg, 1);
    }

    public void readFrom(JceInputStream jceInputStream) {
        nErrNo = jceInputStream.read(nErrNo, 0, true);
        strErrMsg = jceInputStream.readString(1, true);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(nErrNo, "nErrNo");
        jceDisplayer.display(strErrMsg, "strErrMsg");
    }

    /**
     * The first value requests a separator and the last does not.
     */
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(nErrNo, true);
        jceDisplayer.displaySimple(strErrMsg, false);
    }
}
