/*
 * Holds a two-field reply, an int error number and a message string, and converts it to and from
 * the Jce tagged binary format. writeTo emits iErrNo under tag 0 and strErrMsg under tag 1, and
 * readFrom decodes those same two tags, so the tag numbers in both methods must stay in step.
 * display and displaySimple render the fields into a caller's StringBuilder at a given indent
 * level, and equals compares the two fields through JceUtil.
 */
package com.tencent.map.ama.protocol.mapmsgprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCConfirmReadMsgRsp extends JceStruct implements Cloneable {
    public int iErrNo;
    public String strErrMsg;

    public final String className() {
        return "mapmsgprotocol.SCConfirmReadMsgRsp";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.mapmsgprotocol.SCConfirmReadMsgRsp";
    }

    public SCConfirmReadMsgRsp() {
        this.iErrNo = 0;
        this.strErrMsg = "";
    }

    /**
     * The defaults are assigned first and then overwritten, so the arguments are what the object
     * keeps, including a null message if one is passed.
     */
    public SCConfirmReadMsgRsp(int iErrNo, String strErrMsg) {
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
        SCConfirmReadMsgRsp rsp = (SCConfirmReadMsgRsp) obj;
        if (JceUtil.equals(this.iErrNo, rsp.iErrNo) && JceUtil.equals(this.strErrMsg, rsp.strErrMsg)) {
            return true;
        }
        return false;
    }

    /**
     * Every instance hashes to 0 after a stack trace is printed, while equals still compares field
     * by field.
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
     * Both tags are read as required. The current iErrNo is passed only as the type and default
     * for the int read.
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
        // The boolean is true for the first field and false for the last one, which ends the
        // single-line form.
        jceDisplayer.displaySimple(this.iErrNo, true);
        jceDisplayer.displaySimple(this.strErrMsg, false);
    }
}
