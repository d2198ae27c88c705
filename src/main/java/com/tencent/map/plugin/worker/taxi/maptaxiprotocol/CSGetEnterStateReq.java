/*
 * Holds the phone number sent in an enter-state query as a JCE struct whose one field sits at tag
 * 0.
 */
package com.tencent.map.plugin.worker.taxi.maptaxiprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSGetEnterStateReq extends JceStruct implements
        Cloneable {
    
    public CSGetEnterStateReq() {
        // The phone starts as "" rather than null, so writeTo emits it.
        this.strPhoneNum = "";
    }
    
    public String className() {
        return "maptaxiprotocol.CSGetEnterStateReq";
    }
    
    public String fullClassName() {
        return "com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSGetEnterStateReq";
    }
    
    public CSGetEnterStateReq(String strPhoneNum) {
        // Takes the phone as given; if it is null, writeTo writes nothing.
        this.strPhoneNum = strPhoneNum;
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
        
        CSGetEnterStateReq other = (CSGetEnterStateReq) o;
        // Two requests match exactly when JceUtil.equals finds their phone numbers equal.
        return (JceUtil.equals(strPhoneNum, other.strPhoneNum));
    }
    
    @Override
    public int hashCode() {
        try {
            // Prints a stack trace from a locally caught exception, then returns 0 for every
            // instance.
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
            // Field-for-field shallow copy; null is returned only if CloneNotSupportedException is
            // caught.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }
    
    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != strPhoneNum) {
            _os.write(strPhoneNum, 0);
        }
    }
    
    @Override
    public void readFrom(JceInputStream _is) {
        // Tag 0 is optional on read, to match writeTo, which skips a null phone.
        strPhoneNum = _is.readString(0, false);
    }
    
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(strPhoneNum, "strPhoneNum");
    }
    
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(strPhoneNum, false);
    }
    
    public String strPhoneNum;
}
