/*
 * Holds a reply made only of an error number and an error message, and encodes it to or decodes it
 * from the JCE tagged binary format under tags 0 and 1. writeTo writes iErrNo on every call and
 * writes strErrMsg only when it is not null. readFrom reads both tags as optional. display and
 * displaySimple print the two fields as text.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCKickOtherAppOffRsp extends JceStruct implements Cloneable {
    public int iErrNo = 0;
    public String strErrMsg = "";

    public String className() {
        return "mapqqinfoprotocol.SCKickOtherAppOffRsp";
    }

    public String fullClassName() {
        return "com.tencent.map.ama.protocol.mapqqinfoprotocol.SCKickOtherAppOffRsp";
    }

    public SCKickOtherAppOffRsp() {
    }

    public SCKickOtherAppOffRsp(int iErrNo, String strErrMsg) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
    }

    public int getIErrNo() {
        return iErrNo;
    }

    public void setIErrNo(int iErrNo) {
        this.iErrNo = iErrNo;
    }

    public String getStrErrMsg() {
        return strErrMsg;
    }

    public void setStrErrMsg(String strErrMsg) {
        this.strErrMsg = strErrMsg;
    }

    public boolean equals(Object o) {
        if (o == null)
            return false;

        SCKickOtherAppOffRsp t = (SCKickOtherAppOffRsp) o;
        // Compares both fields with JceUtil.equals, iErrNo first.
        return (JceUtil.equals(this.iErrNo, t.iErrNo))
                && (JceUtil.equals(this.strErrMsg, t.strErrMsg));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies the int and the String reference, and a String cannot be
            // changed, so the copy is independent.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.iErrNo, 0);
        if (null != this.strErrMsg) {
            os.write(this.strErrMsg, 1);
        }
    }

    public void readFrom(JceInputStream is) {
        // Passing the current iErrNo makes it the result when tag 0 is absent; false marks the
        // field optional.
        this.iErrNo = is.read(this.iErrNo, 0, false);

        this.strErrMsg = is.readString(1, false);
    }

    public void display(StringBuilder sb, int indent) {
        JceDisplayer disp = new JceDisplayer(sb, indent);
        disp.display(this.iErrNo, "iErrNo");
        disp.display(this.strErrMsg, "strErrMsg");
    }

    public void displaySimple(StringBuilder sb, int indent) {
        JceDisplayer disp = new JceDisplayer(sb, indent);
        disp.displaySimple(this.iErrNo, true);
        // strErrMsg is the last field, so it gets false while iErrNo gets true.
        disp.displaySimple(this.strErrMsg, false);
    }

}
