/*
 * Carries the reply to a request that sets a resume, as a JCE struct with an error code and a
 * message. Serialization puts the code under tag 0 and the message under tag 1. Deserialization
 * reads the same tags back, so a reply encoded by writeTo round-trips through readFrom. The
 * display methods print the two fields, either with their names or in compact form.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 设置简介返回
 */
public final class SCSetResumeRsp extends JceStruct implements Cloneable {
    /**
     * 错误码
     */
    public int iErrNo = 0;

    /**
     * 错误消息
     */
    public String strErrMsg = "";

    public final String className() {
        return "mapqqinfoprotocol.SCSetResumeRsp";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.mapqqinfoprotocol.SCSetResumeRsp";
    }

    public SCSetResumeRsp() {
    }

    public SCSetResumeRsp(int iErrNo, String strErrMsg) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
    }

    public final int getIErrNo() {
        return iErrNo;
    }

    public final void setIErrNo(int iErrNo) {
        this.iErrNo = iErrNo;
    }

    public final String getStrErrMsg() {
        return strErrMsg;
    }

    public final void setStrErrMsg(String strErrMsg) {
        this.strErrMsg = strErrMsg;
    }

    /**
     * Equality is field by field through JceUtil.equals, and a null argument is never equal.
     */
    public final boolean equals(Object other) {
        if (null == other) {
            return false;
        }

        SCSetResumeRsp o = (SCSetResumeRsp) other;
        return (JceUtil.equals(this.iErrNo, o.iErrNo)) && (JceUtil.equals(this.strErrMsg, o.strErrMsg));

    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone copies both fields as they are, and the String reference is shared with the
     * copy.
     */
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * Writes the code under tag 0 unconditionally. A null message is skipped rather than written,
     * so that tag 1 is simply missing on the wire.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.iErrNo, 0);

        if (null != this.strErrMsg) {
            _os.write(this.strErrMsg, 1);
        }
    }

    /**
     * The false flags mark both tags optional. A missing tag 0 keeps the code at its current
     * value, because that value is passed in as the default.
     */
    public final void readFrom(JceInputStream _is) {
        this.iErrNo = _is.read(this.iErrNo, 0, false);

        this.strErrMsg = _is.readString(1, false);

    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iErrNo, "iErrNo");
        _ds.display(this.strErrMsg, "strErrMsg");

    }

    /**
     * Only the final field passes false, so separators appear between values and not after the
     * last one.
     */
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iErrNo, true);
        _ds.displaySimple(this.strErrMsg, false);

    }
}
