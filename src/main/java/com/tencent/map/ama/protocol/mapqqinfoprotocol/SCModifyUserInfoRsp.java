/*
 * Carries the reply to a request that modifies user information, as a JCE struct holding an error
 * code and an error message. writeTo and readFrom move the two fields to and from a tagged JCE
 * stream under tags 0 and 1, and these tags must stay in step with the peer's definition of the
 * message. display and displaySimple render the same fields as text. Each instance is a mutable
 * holder with public fields plus getters and setters, and no state is shared between instances.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 修改用户信息返回
 */
public final class SCModifyUserInfoRsp extends JceStruct implements Cloneable {
    /**
     * 错误码
     */
    public int iErrNo = 0;

    /**
     * 错误消息
     */
    public String strErrMsg = "";

    public final String className() {
        return "mapqqinfoprotocol.SCModifyUserInfoRsp";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.mapqqinfoprotocol.SCModifyUserInfoRsp";
    }

    public SCModifyUserInfoRsp() {
    }

    public SCModifyUserInfoRsp(int iErrNo, String strErrMsg) {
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
     * Compares both fields through JceUtil.equals, and a null argument gives false.
     */
    public final boolean equals(Object other) {
        if (null == other) {
            return false;
        }

        SCModifyUserInfoRsp o = (SCModifyUserInfoRsp) other;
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
     * Makes a shallow copy through Object.clone; because the class implements Cloneable, that call
     * does not throw here.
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
     * Tag 0 is always written. The message is written under tag 1 only when it is non-null, so a
     * null message leaves that tag out of the stream.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.iErrNo, 0);

        if (null != this.strErrMsg) {
            _os.write(this.strErrMsg, 1);
        }
    }

    /**
     * Both tags are read as optional. Passing the current iErrNo as the default keeps it unchanged
     * when tag 0 is absent, which is 0 on a fresh object.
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
     * Compact one-line form. The true flag after iErrNo adds a separator before the next value,
     * and the last field passes false so that no separator trails.
     */
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iErrNo, true);
        _ds.displaySimple(this.strErrMsg, false);

    }
}
