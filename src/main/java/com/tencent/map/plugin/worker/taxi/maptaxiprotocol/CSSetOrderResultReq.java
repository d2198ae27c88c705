/*
 * Carries an order id and iOrderState for a set-order-result request, encoded as JCE tags 0 and 1.
 * writeTo writes the id only when it is non-null and always writes the state, and readFrom reads
 * both tags back as optional. equals matches both fields through JceUtil.equals.
 */
package com.tencent.map.plugin.worker.taxi.maptaxiprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSSetOrderResultReq extends JceStruct implements Cloneable {

    public String strOrderId;
    public int iOrderState;

    public String className() {
        return "maptaxiprotocol.CSSetOrderResultReq";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSSetOrderResultReq";
    }

    /**
     * The "" id default keeps tag 0 in the output, and the state starts at 0.
     */
    public CSSetOrderResultReq() {
        this.strOrderId = "";
        this.iOrderState = 0;
    }

    public CSSetOrderResultReq(String strOrderId, int iOrderState) {
        this.strOrderId = strOrderId;
        this.iOrderState = iOrderState;
    }

    public String getStrOrderId() {
        return strOrderId;
    }

    public void setStrOrderId(String strOrderId) {
        this.strOrderId = strOrderId;
    }

    public int getIOrderState() {
        return iOrderState;
    }

    public void setIOrderState(int iOrderState) {
        this.iOrderState = iOrderState;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        CSSetOrderResultReq t = (CSSetOrderResultReq) o;
        return (JceUtil.equals(this.strOrderId, t.strOrderId)) &&
                (JceUtil.equals(this.iOrderState, t.iOrderState));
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
            // A shallow copy is independent here, since the fields are an int and an immutable
            // String.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * Tag 1 is written even when iOrderState is 0, so a reader always finds it.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.strOrderId) {
            _os.write(this.strOrderId, 0);
        }
        _os.write(this.iOrderState, 1);
    }

    /**
     * iOrderState falls back to its current value when tag 1 is absent: a field holding 3 keeps 3.
     * strOrderId is replaced by readString's result in every case.
     */
    public void readFrom(JceInputStream _is) {
        this.strOrderId = _is.readString(0, false);
        this.iOrderState = _is.read(this.iOrderState, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strOrderId, "strOrderId");
        _ds.display(this.iOrderState, "iOrderState");
    }

    /**
     * Only strOrderId is followed by a separator.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strOrderId, true);
        _ds.displaySimple(this.iOrderState, false);
    }
}
