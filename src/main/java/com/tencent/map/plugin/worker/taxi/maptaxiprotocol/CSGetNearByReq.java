/*
 * Carries a position (fLng, fLat), a phone number and uiVerifyCode for a nearby query, and encodes
 * them as JCE tags 0 to 3 in that order. writeTo and readFrom use the same tag numbers, so
 * renumbering or reordering either side breaks decoding of data written by the other.
 */
package com.tencent.map.plugin.worker.taxi.maptaxiprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSGetNearByReq extends JceStruct implements Cloneable {

    public float fLng;
    public float fLat;
    public String strPhoneNum;
    public long uiVerifyCode;

    public String className() {
        return "maptaxiprotocol.CSGetNearByReq";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSGetNearByReq";
    }

    /**
     * The coordinates default to 0.0f and uiVerifyCode to 0. strPhoneNum defaults to "" so that
     * tag 2 is written even when no number has been set.
     */
    public CSGetNearByReq() {
        this.fLng = 0.0f;
        this.fLat = 0.0f;
        this.strPhoneNum = "";
        this.uiVerifyCode = 0;
    }

    public CSGetNearByReq(float fLng, float fLat, String strPhoneNum, long uiVerifyCode) {
        this.fLng = fLng;
        this.fLat = fLat;
        this.strPhoneNum = strPhoneNum;
        this.uiVerifyCode = uiVerifyCode;
    }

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

    public String getStrPhoneNum() {
        return strPhoneNum;
    }

    public void setStrPhoneNum(String strPhoneNum) {
        this.strPhoneNum = strPhoneNum;
    }

    public long getUiVerifyCode() {
        return uiVerifyCode;
    }

    public void setUiVerifyCode(long uiVerifyCode) {
        this.uiVerifyCode = uiVerifyCode;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        CSGetNearByReq t = (CSGetNearByReq) o;
        // Equality needs all four fields to match under JceUtil.equals, the two floats included.
        return (JceUtil.equals(this.fLng, t.fLng)) && (JceUtil.equals(this.fLat, t.fLat))
                && (JceUtil.equals(this.strPhoneNum, t.strPhoneNum)) && (JceUtil.equals(this.uiVerifyCode, t.uiVerifyCode));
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
            // This is a shallow copy. Floats, a long and a String leave nothing mutable shared
            // between the copy and the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * The floats at tags 0 and 1 and the long at tag 3 are always written. Only strPhoneNum at tag
     * 2 is dropped, and only when it is null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.fLng, 0);
        _os.write(this.fLat, 1);
        if (null != this.strPhoneNum) {
            _os.write(this.strPhoneNum, 2);
        }
        _os.write(this.uiVerifyCode, 3);
    }

    /**
     * The primitive reads fall back to the current field value when their tag is absent.
     * strPhoneNum has no fallback and is overwritten with readString's result even if tag 2 is
     * missing.
     */
    public void readFrom(JceInputStream _is) {
        this.fLng = _is.read(this.fLng, 0, false);
        this.fLat = _is.read(this.fLat, 1, false);
        this.strPhoneNum = _is.readString(2, false);
        this.uiVerifyCode = _is.read(this.uiVerifyCode, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.fLng, "fLng");
        _ds.display(this.fLat, "fLat");
        _ds.display(this.strPhoneNum, "strPhoneNum");
        _ds.display(this.uiVerifyCode, "uiVerifyCode");
    }

    /**
     * The separator flag is true for every value except uiVerifyCode, the last one.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.fLng, true);
        _ds.displaySimple(this.fLat, true);
        _ds.displaySimple(this.strPhoneNum, true);
        _ds.displaySimple(this.uiVerifyCode, false);
    }
}
