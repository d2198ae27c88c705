/*
 * Holds a reply made of an error number, an error message and a string sCaptchaMsg, and encodes it
 * to or decodes it from the JCE tagged binary format under tags 0, 1 and 2. writeTo skips either
 * string when it is null, and readFrom reads all three tags as optional. The class has only scalar
 * and string fields, so it needs no sample list for decoding. display and displaySimple print the
 * fields as text.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCInviteFriendRsp extends JceStruct implements Cloneable {
    public int iErrNo = 0;
    public String strErrMsg = "";
    /**
     * Encoded under tag 2 and left out of the output while it is null.
     */
    public String sCaptchaMsg = "";

    public String className() {
        return "mapqqinfoprotocol.SCInviteFriendRsp";
    }

    public String fullClassName() {
        return "com.tencent.map.ama.protocol.mapqqinfoprotocol.SCInviteFriendRsp";
    }

    public SCInviteFriendRsp() {
    }

    public SCInviteFriendRsp(int iErrNo, String strErrMsg, String sCaptchaMsg) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.sCaptchaMsg = sCaptchaMsg;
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

    public String getSCaptchaMsg() {
        return sCaptchaMsg;
    }

    public void setSCaptchaMsg(String sCaptchaMsg) {
        this.sCaptchaMsg = sCaptchaMsg;
    }

    public boolean equals(Object o) {
        if (o == null)
            return false;

        SCInviteFriendRsp t = (SCInviteFriendRsp) o;
        // Compares the three fields in tag order with JceUtil.equals and stops at the first
        // mismatch.
        return (JceUtil.equals(this.iErrNo, t.iErrNo))
                && (JceUtil.equals(this.strErrMsg, t.strErrMsg))
                && (JceUtil.equals(this.sCaptchaMsg, t.sCaptchaMsg));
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
            // Object.clone copies the three fields. Strings cannot be changed, so the copy holds
            // nothing that can change under it.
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
        if (null != this.sCaptchaMsg) {
            os.write(this.sCaptchaMsg, 2);
        }
    }

    public void readFrom(JceInputStream is) {
        // false marks each read as optional. For tag 0, the current iErrNo is kept when the tag is
        // absent.
        this.iErrNo = is.read(this.iErrNo, 0, false);

        this.strErrMsg = is.readString(1, false);

        this.sCaptchaMsg = is.readString(2, false);
    }

    public void display(StringBuilder sb, int indent) {
        JceDisplayer disp = new JceDisplayer(sb, indent);
        disp.display(this.iErrNo, "iErrNo");
        disp.display(this.strErrMsg, "strErrMsg");
        disp.display(this.sCaptchaMsg, "sCaptchaMsg");
    }

    public void displaySimple(StringBuilder sb, int indent) {
        JceDisplayer disp = new JceDisplayer(sb, indent);
        disp.displaySimple(this.iErrNo, true);
        disp.displaySimple(this.strErrMsg, true);
        // The boolean is true for every field except sCaptchaMsg, which comes last.
        disp.displaySimple(this.sCaptchaMsg, false);
    }

}
