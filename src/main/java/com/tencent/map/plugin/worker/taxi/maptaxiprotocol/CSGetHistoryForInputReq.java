/*
 * Packs a history lookup request, a phone number and a count named uiPieces, into a JCE struct
 * with the phone at tag 0 and the count at tag 1. writeTo and readFrom must keep that tag order.
 * equals, clone and the display methods cover the same two fields.
 */
package com.tencent.map.plugin.worker.taxi.maptaxiprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSGetHistoryForInputReq extends JceStruct implements
        Cloneable {
    
    public CSGetHistoryForInputReq() {
        // Defaults give an empty phone and a count of 0, so both tags are written.
        this.strPhoneNum = "";
        this.uiPieces = 0;
    }
    
    public String className() {
        return "maptaxiprotocol.CSGetHistoryForInputReq";
    }
    
    public String fullClassName() {
        return "com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSGetHistoryForInputReq";
    }
    
    public CSGetHistoryForInputReq(String strPhoneNum, long uiPieces) {
        this.strPhoneNum = strPhoneNum;
        // uiPieces is a signed long, and nothing in this class limits its range.
        this.uiPieces = uiPieces;
    }
    
    public String getStrPhoneNum() {
        return strPhoneNum;
    }
    
    public void setStrPhoneNum(String strPhoneNum) {
        this.strPhoneNum = strPhoneNum;
    }
    
    public long getUiPieces() {
        return uiPieces;
    }
    
    public void setUiPieces(long uiPieces) {
        this.uiPieces = uiPieces;
    }
    
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        
        CSGetHistoryForInputReq other = (CSGetHistoryForInputReq) o;
        // Both the phone and the count must match.
        return (JceUtil.equals(strPhoneNum, other.strPhoneNum))
                && (JceUtil.equals(uiPieces, other.uiPieces));
    }
    
    @Override
    public int hashCode() {
        try {
            // Returns 0 for every instance after printing the stack trace of an exception caught
            // here.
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
            // Shallow copy; null is returned if CloneNotSupportedException is caught.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }
    
    @Override
    public void writeTo(JceOutputStream _os) {
        // The phone is skipped when null, while the count is always written, even when it is 0.
        if (null != strPhoneNum) {
            _os.write(strPhoneNum, 0);
        }
        _os.write(uiPieces, 1);
    }
    
    @Override
    public void readFrom(JceInputStream _is) {
        strPhoneNum = _is.readString(0, false);
        // The current uiPieces value is the fallback when tag 1 is absent.
        this.uiPieces = _is.read(uiPieces, 1, false);
    }
    
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(strPhoneNum, "strPhoneNum");
        _ds.display(uiPieces, "uiPieces");
    }
    
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(strPhoneNum, true);
        // The phone is flagged true and the last field, the count, false.
        _ds.displaySimple(uiPieces, false);
    }
    
    public String strPhoneNum;
    public long uiPieces;
}
