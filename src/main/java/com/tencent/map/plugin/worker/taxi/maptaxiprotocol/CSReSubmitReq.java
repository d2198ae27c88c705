/*
 * Carries a phone number, an order id and iAddPrice for a resubmit request, and encodes them as
 * JCE tags 0, 1 and 2. writeTo and readFrom share this tag numbering and order. Every field is
 * compared in equals through JceUtil.equals, and copied field by field in clone.
 */
package com.tencent.map.plugin.worker.taxi.maptaxiprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSReSubmitReq extends JceStruct implements Cloneable {

    public String strPhoneNum;
    public String strOrderId;
    public int iAddPrice;

    public String className() {
        return "maptaxiprotocol.CSReSubmitReq";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSReSubmitReq";
    }

    /**
     * The strings default to "" so tags 0 and 1 are written, and iAddPrice defaults to 0.
     */
    public CSReSubmitReq() {
        this.strPhoneNum = "";
        this.strOrderId = "";
        this.iAddPrice = 0;
    }

    public CSReSubmitReq(String strPhoneNum, String strOrderId, int iAddPrice) {
        this.strPhoneNum = strPhoneNum;
        this.strOrderId = strOrderId;
        this.iAddPrice = iAddPrice;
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

    public int getIAddPrice() {
        return iAddPrice;
    }

    public void setIAddPrice(int iAddPrice) {
        this.iAddPrice = iAddPrice;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        CSReSubmitReq t = (CSReSubmitReq) o;
        return (JceUtil.equals(this.strPhoneNum, t.strPhoneNum)) &&
                (JceUtil.equals(this.strOrderId, t.strOrderId)) &&
                (JceUtil.equals(this.iAddPrice, t.iAddPrice));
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
     * The string tags are skipped when null. iAddPrice at tag 2 is always written, including when
     * it is 0.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.strPhoneNum) {
            _os.write(this.strPhoneNum, 0);
        }
        if (null != this.strOrderId) {
            _os.write(this.strOrderId, 1);
        }
        _os.write(this.iAddPrice, 2);
    }

    /**
     * If tag 2 is absent, iAddPrice keeps its prior value: a field set to 5 before the call stays
     * 5. The two strings have no fallback and are always replaced.
     */
    public void readFrom(JceInputStream _is) {
        this.strPhoneNum = _is.readString(0, false);
        this.strOrderId = _is.readString(1, false);
        this.iAddPrice = _is.read(this.iAddPrice, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strPhoneNum, "strPhoneNum");
        _ds.display(this.strOrderId, "strOrderId");
        _ds.display(this.iAddPrice, "iAddPrice");
    }

    /**
     * Separators follow the two strings, but not iAddPrice.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strPhoneNum, true);
        _ds.displaySimple(this.strOrderId, true);
        _ds.displaySimple(this.iAddPrice, false);
    }
}
