/*
 * Response message with an error number and an error text, encoded in the Jce tagged format. The
 * error number at tag 0 is always written and required on read, while the text at tag 1 is written
 * only when non-null and may be absent on read.
 */
package com.tencent.map.ama.protocol.sendtocar;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCSendInfoToCarRsp extends JceStruct implements Cloneable {
    public int iErrorNo = 0;
    public String strErrMsg = "";

    public final String className() {
        return "sendtocar.SCSendInfoToCarRsp";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.sendtocar.SCSendInfoToCarRsp";
    }

    public SCSendInfoToCarRsp() {
    }

    public SCSendInfoToCarRsp(int iErrorNo, String strErrMsg) {
        this.iErrorNo = iErrorNo;
        this.strErrMsg = strErrMsg;
    }

    public final int getIErrorNo() {
        return this.iErrorNo;
    }

    public final void setIErrorNo(int iErrorNo) {
        this.iErrorNo = iErrorNo;
    }

    public final String getStrErrMsg() {
        return this.strErrMsg;
    }

    public final void setStrErrMsg(String strErrMsg) {
        this.strErrMsg = strErrMsg;
    }

    /**
     * Compares iErrorNo first and returns false at the first mismatch; a null argument gives
     * false.
     */
    public final boolean equals(Object obj) {
        if (obj != null) {
            SCSendInfoToCarRsp sCSendInfoToCarRsp = (SCSendInfoToCarRsp) obj;
            if (!JceUtil.equals(this.iErrorNo, sCSendInfoToCarRsp.iErrorNo)) {
                return false;
            }
            if (!JceUtil.equals(this.strErrMsg, sCSendInfoToCarRsp.strErrMsg)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Always returns 0, after printing the stack trace of an exception it throws and catches
     * itself.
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
        Object obj = null;
        try {
            obj=super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return obj;
    }

    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iErrorNo, 0);
        if (this.strErrMsg != null) {
            jceOutputStream.write(this.strErrMsg, 1);
        }
    }

    /**
     * A stream without tag 0 fails to decode, so the current iErrorNo passed in is never used as a
     * fallback; strErrMsg alone may be missing.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.iErrorNo = jceInputStream.read(this.iErrorNo, 0, true);
        this.strErrMsg = jceInputStream.readString(1, false);
    }

    public final void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.iErrorNo, "iErrorNo");
        jceDisplayer.display(this.strErrMsg, "strErrMsg");
    }

    /**
     * The flag is false only on the last field, so no separator follows strErrMsg.
     */
    public final void displaySimple(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.displaySimple(this.iErrorNo, true);
        jceDisplayer.displaySimple(this.strErrMsg, false);
    }
}
