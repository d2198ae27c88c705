/*
 * Describes a city check request as a JCE struct with a city id, a city name, and a longitude and
 * latitude stored as floats. writeTo emits tags 0 to 3 in field order, and readFrom reads the same
 * tags back, so the two must change together. equals, clone and both display methods follow that
 * same field order.
 */
package com.tencent.map.plugin.worker.taxi.maptaxiprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSCheckValidCityReq extends JceStruct implements
        Cloneable {
    
    /**
     * Defaults are "" for both strings and 0 for both coordinates, so a fresh request writes all
     * four tags.
     */
    public CSCheckValidCityReq() {
        this.strCityID = "";
        this.strCityName = "";
        this.fLongitude = 0;
        this.fLatitude = 0;
    }
    
    public String className() {
        return "maptaxiprotocol.CSCheckValidCityReq";
    }
    
    public String fullClassName() {
        return "com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSCheckValidCityReq";
    }
    
    public CSCheckValidCityReq(String strCityID, String strCityName,
            float fLongitude, float fLatitude) {
        // Values are stored as given; a null id or name is later skipped by writeTo.
        this.strCityID = strCityID;
        this.strCityName = strCityName;
        this.fLongitude = fLongitude;
        this.fLatitude = fLatitude;
    }
    
    public String getStrCityID() {
        return strCityID;
    }
    
    public void setStrCityID(String strCityID) {
        this.strCityID = strCityID;
    }
    
    public String getStrCityName() {
        return strCityName;
    }
    
    public void setStrCityName(String strCityName) {
        this.strCityName = strCityName;
    }
    
    public float getFLongitude() {
        return fLongitude;
    }
    
    public void setFLongitude(float fLongitude) {
        this.fLongitude = fLongitude;
    }
    
    public float getFLatitude() {
        return fLatitude;
    }
    
    public void setFLatitude(float fLatitude) {
        this.fLatitude = fLatitude;
    }
    
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        
        CSCheckValidCityReq other = (CSCheckValidCityReq) o;
        // All four fields must match, and the coordinates are compared through JceUtil.equals on
        // float values.
        return (JceUtil.equals(strCityID, other.strCityID))
                && (JceUtil.equals(strCityName, other.strCityName))
                && (JceUtil.equals(fLongitude, other.fLongitude))
                && (JceUtil.equals(fLatitude, other.fLatitude));
    }
    
    @Override
    public int hashCode() {
        // Always returns 0; the exception is thrown and caught here only so that its stack trace
        // is printed.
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
            // Shallow copy: both floats are primitives and the strings are shared.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }
    
    @Override
    public void writeTo(JceOutputStream _os) {
        // Only the strings are null-checked; the coordinates are always written, as 0 when unset.
        if (null != strCityID) {
            _os.write(strCityID, 0);
        }
        if (null != strCityName) {
            _os.write(strCityName, 1);
        }
        _os.write(fLongitude, 2);
        _os.write(fLatitude, 3);
    }
    
    @Override
    public void readFrom(JceInputStream _is) {
        strCityID = _is.readString(0, false);
        strCityName = _is.readString(1, false);
        // The current field value is passed as the fallback for an absent tag 2, and the same
        // holds for tag 3 below.
        this.fLongitude = _is.read(fLongitude, 2, false);
        this.fLatitude = _is.read(fLatitude, 3, false);
    }
    
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Each value is printed with its field name, while displaySimple prints values only,
        // flagging all but the last.
        _ds.display(strCityID, "strCityID");
        _ds.display(strCityName, "strCityName");
        _ds.display(fLongitude, "fLongitude");
        _ds.display(fLatitude, "fLatitude");
    }
    
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(strCityID, true);
        _ds.displaySimple(strCityName, true);
        _ds.displaySimple(fLongitude, true);
        _ds.displaySimple(fLatitude, false);
    }
    
    public String strCityID;
    public String strCityName;
    public float fLongitude;
    public float fLatitude;
}
