/*
 * Holds the reply to a history delete request, an error number and an error message, and converts
 * it to and from JCE tagged binary. writeTo puts the number under tag 0 and the message under tag
 * 1. readFrom reads the same two tags as optional, and display and displaySimple print both fields
 * in that order.
 */
package com.tencent.map.plugin.worker.taxi.maptaxiprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCDelHistoryInfoRsp extends JceStruct implements Cloneable {

    public int iErrNo = 0;
    public String strErrMsg = "";

    public SCDelHistoryInfoRsp() {
    }

    public SCDelHistoryInfoRsp(int iErrNo, String strErrMsg) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
    }

    /**
     * Null gives false; otherwise both fields must match under JceUtil.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        SCDelHistoryInfoRsp other = (SCDelHistoryInfoRsp) o;
        return (JceUtil.equals(this.iErrNo, other.iErrNo)) && (JceUtil.equals(this.strErrMsg, other.strErrMsg));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * A shallow copy is fully independent here, because the fields are an int and an immutable
     * String.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    /**
     * A null message is not written at all, so the receiving side sees tag 1 as absent.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iErrNo, 0);
        if (null != this.strErrMsg) {
            _os.write(this.strErrMsg, 1);
        }
    }

    /**
     * Reads tag 0 and then tag 1, matching writeTo; because both are optional, a stream lacking
     * tag 0 leaves iErrNo at its current value.
     */
    public void readFrom(JceInputStream _is) {
        this.iErrNo = _is.read(this.iErrNo, 0, false);
        this.strErrMsg = _is.readString(1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iErrNo, "iErrNo");
        _ds.display(this.strErrMsg, "strErrMsg");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iErrNo, true);
        _ds.displaySimple(this.strErrMsg, false);
    }

    public String className() {
        return "maptaxiprotocol.SCDelHistoryInfoRsp";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCDelHistoryInfoRsp";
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
}
