/*
 * PosInfo carries a position as float longitude and latitude, plus four text fields for province,
 * city, country and address, encoded under tags 0 to 5 in that order. The two coordinates are
 * always written and are required on read. Each string is written only when non-null and is read
 * as optional, so a sender can leave any of them out. The default constructor sets the strings to
 * empty rather than null, so a freshly built instance writes all six tags. display and
 * displaySimple print the same fields in tag order.
 */
package com.tencent.map.plugin.worker.postoffice.mapshareprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PosInfo extends JceStruct implements Cloneable {

    public String className()
    {
        return "mapshareprotocol.PosInfo";
    }

    public String fullClassName()
    {
        return "com.tencent.map.plugin.worker.postoffice.mapshareprotocol.PosInfo";
    }

    public PosInfo() {
        this.fLng = 0;
        this.fLat = 0;
        this.strProvince = "";
        this.strCity = "";
        this.strCountry = "";
        this.strAddress = "";
    }

    public PosInfo(float fLng, float fLat, String strProvince, String strCity, String strCountry, String strAddress) {
        this.fLng = fLng;
        this.fLat = fLat;
        this.strProvince = strProvince;
        this.strCity = strCity;
        this.strCountry = strCountry;
        this.strAddress = strAddress;
    }

    public float fLng;
    public float fLat;
    public String strProvince;
    public String strCity;
    public String strCountry;
    public String strAddress;

    public float getFLng() {
        return fLng;
    }

    public void setFLng(float fLng) {
        this.fLng = fLng;
    }

    public float getFLat() {
        return fLat;
    }

    public void setFLat(float fLat) {
        this.fLat = fLat;
    }

    public String getStrProvince() {
        return strProvince;
    }

    public void setStrProvince(String strProvince) {
        this.strProvince = strProvince;
    }

    public String getStrCity() {
        return strCity;
    }

    public void setStrCity(String strCity) {
        this.strCity = strCity;
    }

    public String getStrCountry() {
        return strCountry;
    }

    public void setStrCountry(String strCountry) {
        this.strCountry = strCountry;
    }

    public String getStrAddress() {
        return strAddress;
    }

    public void setStrAddress(String strAddress) {
        this.strAddress = strAddress;
    }


    public boolean equals(Object o) {
        if (o == null) return false;
        PosInfo t = (PosInfo) o;
        return (JceUtil.equals(fLng, t.fLng))
                && (JceUtil.equals(fLat, t.fLat))
                && (JceUtil.equals(strProvince, t.strProvince))
                && (JceUtil.equals(strCity, t.strCity))
                && (JceUtil.equals(strCountry, t.strCountry))
                && (JceUtil.equals(strAddress, t.strAddress));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch(Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }


    /**
     * The tags here must match readFrom and the peer's schema; renumbering any field breaks
     * decoding of messages exchanged with the other side.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(fLng, 0);
        _os.write(fLat, 1);
        // A null string is skipped entirely, leaving a gap in the tag sequence that the optional
        // read in readFrom tolerates.
        if (null != strProvince) {
            _os.write(strProvince, 2);
        }
        if (null != strCity) {
            _os.write(strCity, 3);
        }
        if (null != strCountry) {
            _os.write(strCountry, 4);
        }
        if (null != strAddress) {
            _os.write(strAddress, 5);
        }
    }



    public void readFrom(JceInputStream _is) {
        // The coordinates are required, so if tag 0 or 1 is missing the decode fails; the current
        // values are passed only to select the primitive read.
        fLng = _is.read(fLng, 0, true);

        fLat = _is.read(fLat, 1, true);

        // Unlike the coordinates, these calls take no fallback. Each string is overwritten by the
        // reader's result even when its tag is absent, so callers should not assume the
        // constructor's empty strings remain after a read.
        strProvince = _is.readString(2, false);
        strCity = _is.readString(3, false);
        strCountry = _is.readString(4, false);
        strAddress = _is.readString(5, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(fLng, "fLng");
        _ds.display(fLat, "fLat");
        _ds.display(strProvince, "strProvince");
        _ds.display(strCity, "strCity");
        _ds.display(strCountry, "strCountry");
        _ds.display(strAddress, "strAddress");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(fLng, true);
        _ds.displaySimple(fLat, true);
        _ds.displaySimple(strProvince, true);
        _ds.displaySimple(strCity, true);
        _ds.displaySimple(strCountry, true);
        // The last field passes false, so the simple form ends without a trailing separator.
        _ds.displaySimple(strAddress, false);
    }

}
