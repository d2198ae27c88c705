/*
 * Holds the reply to a friend-question answer: an error number, an error message, a target user
 * string and a signature byte array. writeTo and readFrom encode and decode these fields with JCE
 * under tags 0 to 3, and the tag order must match on both sides. clone, equals and the two display
 * methods give copying, comparison and debug text built from the same four fields.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCAnswerQuestionRsp extends JceStruct implements Cloneable {
    /**
     * Shared prototype that readFrom passes to the stream so it knows to decode tag 3 as a byte
     * array; it is created on the first decode and reused afterwards.
     */
    static byte[] cache_vBufQASig;
    public int iErrNo = 0;
    public String strErrMsg = "";
    public String uiToUin = "";
    public byte[] vBufQASig = null;

    /**
     * super.clone() is a shallow copy, so the clone shares the same vBufQASig array and strings.
     */
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * Compares each of the four fields through JceUtil.equals, and returns false only when the
     * argument is null or some field differs.
     */
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        SCAnswerQuestionRsp ret = (SCAnswerQuestionRsp) o;
        if (!JceUtil.equals(this.iErrNo, ret.iErrNo) || !JceUtil.equals(this.strErrMsg, ret.strErrMsg) || !JceUtil.equals(this.uiToUin, ret.uiToUin) || !JceUtil.equals(this.vBufQASig, ret.vBufQASig)) {
            return false;
        }
        return true;
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.mapqqinfoprotocol.SCAnswerQuestionRsp";
    }

    public final int getIErrNo() {
        return this.iErrNo;
    }

    public final String getStrErrMsg() {
        return this.strErrMsg;
    }

    public final String getUiToUin() {
        return this.uiToUin;
    }

    public final byte[] getVBufQASig() {
        return this.vBufQASig;
    }

    /**
     * Prints a stack trace and returns 0 on every call, so all instances share one hash value.
     */
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final void setIErrNo(int iErrNo) {
        this.iErrNo = iErrNo;
    }

    public final void setStrErrMsg(String strErrMsg) {
        this.strErrMsg = strErrMsg;
    }

    public final void setUiToUin(String uiToUin) {
        this.uiToUin = uiToUin;
    }

    public final void setVBufQASig(byte[] vBufQASig) {
        this.vBufQASig = vBufQASig;
    }

    /**
     * Tags 0 to 3 must line up with readFrom. Only strErrMsg is guarded against null; uiToUin and
     * vBufQASig are passed to the stream as they are.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.iErrNo, 0);
        if (this.strErrMsg != null) {
            _os.write(this.strErrMsg, 1);
        }
        _os.write(this.uiToUin, 2);
        _os.write(this.vBufQASig, 3);
    }

    public SCAnswerQuestionRsp(int iErrNo, String strErrMsg, String uiToUin, byte[] vBufQASig) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.uiToUin = uiToUin;
        this.vBufQASig = vBufQASig;
    }

    public SCAnswerQuestionRsp() {
    }

    public final String className() {
        return "mapqqinfoprotocol.SCAnswerQuestionRsp";
    }

    /**
     * Tags 2 and 3 are read as required, tags 0 and 1 as optional; for tag 0, the current iErrNo
     * is passed in as the value to keep when the tag is absent.
     */
    public final void readFrom(JceInputStream _is) {
        this.iErrNo = _is.read(this.iErrNo, 0, false);
        this.strErrMsg = _is.readString(1, false);
        this.uiToUin = _is.readString(2, true);
        // The one-byte array only signals the type to read; its content is not what gets returned.
        if (cache_vBufQASig == null) {
            cache_vBufQASig = new byte[1];
            cache_vBufQASig[0] = 0;
        }
        this.vBufQASig = (byte[]) _is.read(cache_vBufQASig, 3, true);
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iErrNo, "iErrNo");
        _ds.display(this.strErrMsg, "strErrMsg");
        _ds.display(this.uiToUin, "uiToUin");
        _ds.display(this.vBufQASig, "vBufQASig");
    }

    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iErrNo, true);
        _ds.displaySimple(this.strErrMsg, true);
        _ds.displaySimple(this.uiToUin, true);
        // The last field passes false, so no separator follows it.
        _ds.displaySimple(this.vBufQASig, false);
    }
}
