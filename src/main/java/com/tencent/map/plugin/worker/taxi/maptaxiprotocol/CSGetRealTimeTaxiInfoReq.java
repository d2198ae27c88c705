/*
 * Wraps a single order id for a real-time taxi info request and encodes it as JCE tag 0. Because
 * it is the only field, a null strOrderId makes writeTo emit nothing, and readFrom always replaces
 * the field with what readString returns for tag 0.
 */
package com.tencent.map.plugin.worker.taxi.maptaxiprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSGetRealTimeTaxiInfoReq extends JceStruct implements Cloneable {

    public String strOrderId;

    public String className() {
        return "maptaxiprotocol.CSGetRealTimeTaxiInfoReq";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSGetRealTimeTaxiInfoReq";
    }

    /**
     * The "" default means a new instance still writes tag 0.
     */
    public CSGetRealTimeTaxiInfoReq() {
        this.strOrderId = "";
    }

    public CSGetRealTimeTaxiInfoReq(String strOrderId) {
        this.strOrderId = strOrderId;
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
        CSGetRealTimeTaxiInfoReq t = (CSGetRealTimeTaxiInfoReq) o;
        // Two instances are equal exactly when their strOrderId values match under JceUtil.equals.
        return (JceUtil.equals(this.strOrderId, t.strOrderId));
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
            // Copying the one String field is enough for an independent copy, since Strings cannot
            // change.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.strOrderId) {
            _os.write(this.strOrderId, 0);
        }
    }

    /**
     * This read is optional and has no default, so the previous value is not kept if tag 0 is
     * absent.
     */
    public void readFrom(JceInputStream _is) {
        this.strOrderId = _is.readString(0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strOrderId, "strOrderId");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // With a single value the flag is false, so no separator is appended.
        _ds.displaySimple(this.strOrderId, false);
    }
}
