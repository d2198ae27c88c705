/*
 * Carries a phone number and an order id for a reply request, encoded as JCE string tags 0 and 1.
 * Each tag is present in the output only when its field is non-null, and readFrom reads both tags
 * as optional, in the same order. equals compares the two strings through JceUtil.equals, and
 * clone yields an independent copy because both fields are immutable Strings.
 */
package com.tencent.map.plugin.worker.taxi.maptaxiprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 获取响应信息请求结构体
 */

public final class CSGetReplyReq extends JceStruct implements Cloneable {

    public String strPhoneNum;// 电话号码
    public String strOrderId;// 订单id

    public String className() {
        return "maptaxiprotocol.CSGetReplyReq";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSGetReplyReq";
    }

    /**
     * Both fields start as "" so that a default instance writes both tags.
     */
    public CSGetReplyReq() {
        this.strPhoneNum = "";
        this.strOrderId = "";
    }

    public CSGetReplyReq(String strPhoneNum, String strOrderId) {
        this.strPhoneNum = strPhoneNum;
        this.strOrderId = strOrderId;
    }

    public String getStrPhoneNum() {
        return strPhoneNum;
    }

    public void setStrPhoneNum(String strPhoneNum) {
        this.strPhoneNum = strPhoneNum;
    }

    public String getStrOrderId() {
        return strOrderId;
    }

    public void setStrOrderId(String strOrderId) {
        this.strOrderId = strOrderId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        CSGetReplyReq t = (CSGetReplyReq) o;
        return (JceUtil.equals(this.strPhoneNum, t.strPhoneNum))
                && (JceUtil.equals(this.strOrderId, t.strOrderId));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * strPhoneNum must go under tag 0 before strOrderId under tag 1 to match readFrom's order and
     * numbering.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.strPhoneNum) {
            _os.write(this.strPhoneNum, 0);
        }
        if (null != this.strOrderId) {
            _os.write(this.strOrderId, 1);
        }
    }

    /**
     * Neither string read has a fallback, so each field is overwritten even when its tag is
     * missing.
     */
    public void readFrom(JceInputStream _is) {
        this.strPhoneNum = _is.readString(0, false);
        this.strOrderId = _is.readString(1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strPhoneNum, "strPhoneNum");
        _ds.display(this.strOrderId, "strOrderId");
    }

    /**
     * A separator follows strPhoneNum but not strOrderId.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strPhoneNum, true);
        _ds.displaySimple(this.strOrderId, false);
    }
}
