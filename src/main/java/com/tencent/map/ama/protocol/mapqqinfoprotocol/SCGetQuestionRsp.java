/*
 * Holds a reply made of an error number, an error message, a String uiToUin and a list of
 * FriendQuestion, and encodes it to or decodes it from the JCE tagged binary format. writeTo emits
 * tags 0 to 3 and skips any string or list that is null. readFrom reads all four tags as optional.
 * The tag numbers in writeTo and readFrom must match for a round trip to give back the same
 * fields. The static cache_vQuestion sample list is shared across instances and is created on the
 * first readFrom. display gives a labelled text form and displaySimple a compact one.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCGetQuestionRsp extends JceStruct implements Cloneable {
    public int iErrNo = 0;
    public String strErrMsg = "";

    /**
     * Held as a String, so tag 2 is encoded as text rather than as a number.
     */
    public String uiToUin = "";

    /**
     * Null until it is set or read; while it is null, tag 3 is left out of the output.
     */
    public ArrayList<FriendQuestion> vQuestion = null;

    public String className() {
        return "mapqqinfoprotocol.SCGetQuestionRsp";
    }

    public String fullClassName() {
        return "com.tencent.map.ama.protocol.mapqqinfoprotocol.SCGetQuestionRsp";
    }

    public SCGetQuestionRsp() {
    }

    public SCGetQuestionRsp(int iErrNo, String strErrMsg, String uiToUin, ArrayList<FriendQuestion> vQuestion) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.uiToUin = uiToUin;
        this.vQuestion = vQuestion;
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

    public String getUiToUin() {
        return uiToUin;
    }

    public void setUiToUin(String uiToUin) {
        this.uiToUin = uiToUin;
    }

    public ArrayList<FriendQuestion> getVQuestion() {
        return vQuestion;
    }

    public void setVQuestion(ArrayList<FriendQuestion> vQuestion) {
        this.vQuestion = vQuestion;
    }

    public boolean equals(Object o) {
        if (o == null)
            return false;

        // Compares the four fields in tag order with JceUtil.equals and stops at the first
        // mismatch.
        SCGetQuestionRsp t = (SCGetQuestionRsp) o;
        return (JceUtil.equals(this.iErrNo, t.iErrNo))
                && (JceUtil.equals(this.strErrMsg, t.strErrMsg))
                && (JceUtil.equals(this.uiToUin, t.uiToUin))
                && (JceUtil.equals(this.vQuestion, t.vQuestion));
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
            // Object.clone makes a shallow copy, so the clone and the original share the same
            // vQuestion list.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream os) {
        // For example, a reply whose uiToUin and vQuestion are both null writes only tags 0 and 1.
        os.write(this.iErrNo, 0);
        if (null != this.strErrMsg) {
            os.write(this.strErrMsg, 1);
        }
        if (null != this.uiToUin) {
            os.write(this.uiToUin, 2);
        }
        if (null != this.vQuestion) {
            os.write(this.vQuestion, 3);
        }

    }

    static ArrayList<FriendQuestion> cache_vQuestion;

    public void readFrom(JceInputStream is) {
        this.iErrNo = is.read(this.iErrNo, 0, false);

        this.strErrMsg = is.readString(1, false);

        // Tag 2 is read as optional, matching the null check in writeTo.
        this.uiToUin = is.readString(2, false);

        // One-element sample list that tells is.read to decode tag 3 as a list of FriendQuestion.
        // It is built on the first call and reused by every later readFrom.
        if (null == cache_vQuestion) {
            cache_vQuestion = new ArrayList<FriendQuestion>();
            FriendQuestion temp = new FriendQuestion();
            cache_vQuestion.add(temp);
        }
        this.vQuestion = (ArrayList<FriendQuestion>) is.read(cache_vQuestion,
                3, false);

    }

    public void display(StringBuilder sb, int indent) {
        JceDisplayer disp = new JceDisplayer(sb, indent);
        disp.display(this.iErrNo, "iErrNo");
        disp.display(this.strErrMsg, "strErrMsg");
        disp.display(this.uiToUin, "uiToUin");
        disp.display(this.vQuestion, "vQuestion");
    }

    public void displaySimple(StringBuilder sb, int indent) {
        JceDisplayer disp = new JceDisplayer(sb, indent);
        disp.displaySimple(this.iErrNo, true);
        disp.displaySimple(this.strErrMsg, true);
        disp.displaySimple(this.uiToUin, true);
        // The boolean is true for every field except the last one.
        disp.displaySimple(this.vQuestion, false);
    }

}
