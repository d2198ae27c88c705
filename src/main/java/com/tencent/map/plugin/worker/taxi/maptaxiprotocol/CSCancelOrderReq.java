/*
 * Carries a cancel-order request, an order id and a phone number, as a JCE struct. writeTo and
 * readFrom use tag 0 for the order id and tag 1 for the phone, so the two methods must change
 * together. The other methods are the JCE helpers for comparing, copying and printing the same two
 * fields.
 */
package com.tencent.map.plugin.worker.taxi.maptaxiprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSCancelOrderReq extends JceStruct implements
        Cloneable {
    
    /**
     * Both fields default to "" so a fresh request writes both tags; the two-argument constructor
     * stores whatever it is given, including null.
     */
    public CSCancelOrderReq() {
        this.strOrderId = "";
        this.strPhoneNum = "";
    }
    
    public String className() {
        return "maptaxiprotocol.CSCancelOrderReq";
    }
    
    public String fullClassName() {
        return "com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSCancelOrderReq";
    }
    
    public CSCancelOrderReq(String strOrderId, String strPhoneNum) {
        this.strOrderId = strOrderId;
        this.strPhoneNum = strPhoneNum;
    }
    
    public String getStrOrderId() {
        return strOrderId;
    }
    
    public void setStrOrderId(String strOrderId) {
        this.strOrderId = strOrderId;
    }
    
    public String getStrPhoneNum() {
        return strPhoneNum;
    }
    
    public void setStrPhoneNum(String strPhoneNum) {
        this.strPhoneNum = strPhoneNum;
    }
    
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        
        CSCancelOrderReq other = (CSCancelOrderReq) o;
        // JceUtil.equals compares each field pair, so requests with the same id and phone are
        // equal.
        return (JceUtil.equals(strOrderId, other.strOrderId))
                && (JceUtil.equals(strPhoneNum, other.strPhoneNum));
    }
    
    @Override
    public int hashCode() {
        try {
            // Always returns 0, after printing the stack trace of an exception thrown and caught
            // right here.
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
            // Makes a shallow field copy and returns null if CloneNotSupportedException is caught.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }
    
    @Override
    public void writeTo(JceOutputStream _os) {
        // A null field is left out of the stream, so its tag is simply missing for the reader.
        if (null != strOrderId) {
            _os.write(strOrderId, 0);
        }
        if (null != strPhoneNum) {
            _os.write(strPhoneNum, 1);
        }
    }
    
    @Override
    public void readFrom(JceInputStream _is) {
        // Both tags are read as not required, which matches writeTo, since that method may omit
        // either one.
        strOrderId = _is.readString(0, false);
        strPhoneNum = _is.readString(1, false);
    }
    
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(strOrderId, "strOrderId");
        _ds.display(strPhoneNum, "strPhoneNum");
    }
    
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The flag is true for every field except the last.
        _ds.displaySimple(strOrderId, true);
        _ds.displaySimple(strPhoneNum, false);
    }
    
    public String strOrderId;
    public String strPhoneNum;
}
