/*
 * Holds one taxi-order history record as twenty tagged fields and moves it to and from the JCE
 * wire format. writeTo emits each field under a fixed tag from 0 to 19, and readFrom reads the
 * same tags back in the same order, so the two methods must keep identical tag numbers for a
 * record to survive a round trip. The two POI fields are decoded through static prototype
 * instances shared by every HistoryInfo. display and displaySimple render the same fields for
 * logs, equals compares all twenty fields, and hashCode returns a constant.
 */
package com.tencent.map.plugin.worker.taxi.maptaxiprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.POI;

public final class HistoryInfo extends JceStruct implements Cloneable
{
    /**
     * Returns the fully qualified Java name as a literal, so moving or renaming the class leaves
     * this string stale unless it is edited too.
     */
    public java.lang.String fullClassName()
    {
        return "com.tencent.map.plugin.worker.taxi.maptaxiprotocol.HistoryInfo";
    }

    /**
     * Returns the name in module.struct form, keeping only the last package segment as the prefix.
     */
    public java.lang.String className()
    {
        return "maptaxiprotocol.HistoryInfo";
    }

    /**
     * String fields start as empty strings rather than null, so a fresh instance writes every
     * string tag; a null assigned later makes writeTo skip that tag.
     */
    public java.lang.String strSourceType = "";
    public java.lang.String strOrderId = "";
    /**
     * Coordinates are floats written under tags 2 and 3 on every write, since primitives have no
     * null check in writeTo.
     */
    public float fLng = 0.0F;
    public float fLat = 0.0F;
    public java.lang.String strDriverName = "";
    public java.lang.String strTaxiNo = "";
    public java.lang.String strTaxiCompany = "";
    public java.lang.String strPhoneNum = "";
    public java.lang.String strDriverPhotoUrl = "";
    /**
     * Written under tag 9 on every write; on decode a missing tag 9 leaves the value the instance
     * already held.
     */
    public long lCreateTime = 0L;
    public java.lang.String strRouteStart = "";
    public java.lang.String strRouteEnd = "";
    /**
     * The two POIs start as null, unlike the strings, so a default-constructed instance omits tags
     * 12 and 13 from its output.
     */
    public POI stFromPoi = null;
    public POI stToPoi = null;
    public long uiOrderType = 0L;
    /**
     * The booking time is kept twice, as text under tag 15 and as a long under tag 16; nothing in
     * this class keeps the two in step, so a caller setting one must set the other itself.
     */
    public java.lang.String strBookTime = "";
    public long lBookTime = 0L;
    public long uiDriveOrderNum = 0L;
    /**
     * Carried as a String under tag 18, while the count beside it under tag 17 is a long.
     */
    public java.lang.String strDrivePraiseNum = "";
    public int iInputType = 0;

    /**
     * Leaves every field at its declared default, which is the state readFrom falls back to for
     * absent primitive tags when it fills a fresh instance.
     */
    public HistoryInfo()
    {
    }

    /**
     * Assigns all twenty fields in tag order and stores references as given, so passing null for a
     * string or POI makes writeTo omit that tag.
     */
    public HistoryInfo(
            java.lang.String strSourceType, 
            java.lang.String strOrderId, 
            float fLng, 
            float fLat, 
            java.lang.String strDriverName, 
            java.lang.String strTaxiNo, 
            java.lang.String strTaxiCompany, 
            java.lang.String strPhoneNum, 
            java.lang.String strDriverPhotoUrl, 
            long lCreateTime, 
            java.lang.String strRouteStart, 
            java.lang.String strRouteEnd, 
            POI stFromPoi, 
            POI stToPoi, 
            long uiOrderType, 
            java.lang.String strBookTime, 
            long lBookTime, 
            long uiDriveOrderNum, 
            java.lang.String strDrivePraiseNum, 
            int iInputType)
    {
        this.strSourceType = strSourceType;
        this.strOrderId = strOrderId;
        this.fLng = fLng;
        this.fLat = fLat;
        this.strDriverName = strDriverName;
        this.strTaxiNo = strTaxiNo;
        this.strTaxiCompany = strTaxiCompany;
        this.strPhoneNum = strPhoneNum;
        this.strDriverPhotoUrl = strDriverPhotoUrl;
        this.lCreateTime = lCreateTime;
        this.strRouteStart = strRouteStart;
        this.strRouteEnd = strRouteEnd;
        this.stFromPoi = stFromPoi;
        this.stToPoi = stToPoi;
        this.uiOrderType = uiOrderType;
        this.strBookTime = strBookTime;
        this.lBookTime = lBookTime;
        this.uiDriveOrderNum = uiDriveOrderNum;
        this.strDrivePraiseNum = strDrivePraiseNum;
        this.iInputType = iInputType;
    }

    public boolean equals(java.lang.Object o)
    {
        // A null argument is unequal; any non-null argument is cast without a type check, so an
        // object of another class raises ClassCastException instead of returning false.
        if (null == o)
            return false;

        com.tencent.map.plugin.worker.taxi.maptaxiprotocol.HistoryInfo t = (com.tencent.map.plugin.worker.taxi.maptaxiprotocol.HistoryInfo) o;
        // Compares all twenty fields in tag order and stops at the first mismatch.
        return (
                JceUtil.equals(this.strSourceType, t.strSourceType) && 
                JceUtil.equals(this.strOrderId, t.strOrderId) && 
                JceUtil.equals(this.fLng, t.fLng) && 
                JceUtil.equals(this.fLat, t.fLat) && 
                JceUtil.equals(this.strDriverName, t.strDriverName) && 
                JceUtil.equals(this.strTaxiNo, t.strTaxiNo) && 
                JceUtil.equals(this.strTaxiCompany, t.strTaxiCompany) && 
                JceUtil.equals(this.strPhoneNum, t.strPhoneNum) && 
                JceUtil.equals(this.strDriverPhotoUrl, t.strDriverPhotoUrl) && 
                JceUtil.equals(this.lCreateTime, t.lCreateTime) && 
                JceUtil.equals(this.strRouteStart, t.strRouteStart) && 
                JceUtil.equals(this.strRouteEnd, t.strRouteEnd) && 
                JceUtil.equals(this.stFromPoi, t.stFromPoi) && 
                JceUtil.equals(this.stToPoi, t.stToPoi) && 
                JceUtil.equals(this.uiOrderType, t.uiOrderType) && 
                JceUtil.equals(this.strBookTime, t.strBookTime) && 
                JceUtil.equals(this.lBookTime, t.lBookTime) && 
                JceUtil.equals(this.uiDriveOrderNum, t.uiDriveOrderNum) && 
                JceUtil.equals(this.strDrivePraiseNum, t.strDrivePraiseNum) && 
                JceUtil.equals(this.iInputType, t.iInputType));
    }

    /**
     * Every call throws and catches its own exception, prints its stack trace, then returns 0, so
     * all instances share one hash code and the trace is printed on every hash lookup.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the result of super.clone; if CloneNotSupportedException is thrown, assert false
     * halts only when assertions are enabled, and otherwise the method returns null.
     */
    public java.lang.Object clone()
    {
        java.lang.Object o = null;

        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert false;
        }

        return o;
    }

    /**
     * Writes fields in ascending tag order; primitives are written unconditionally, while each
     * string or POI is written only when non-null, so a reader finds that tag absent.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.strSourceType)
            _os.write(this.strSourceType, 0);

        if (null != this.strOrderId)
            _os.write(this.strOrderId, 1);

        // Float, long and int fields have no null state, so tags 2, 3, 9, 14, 16, 17 and 19 appear
        // in every encoded HistoryInfo.
        _os.write(this.fLng, 2);
        _os.write(this.fLat, 3);

        if (null != this.strDriverName)
            _os.write(this.strDriverName, 4);

        if (null != this.strTaxiNo)
            _os.write(this.strTaxiNo, 5);

        if (null != this.strTaxiCompany)
            _os.write(this.strTaxiCompany, 6);

        if (null != this.strPhoneNum)
            _os.write(this.strPhoneNum, 7);

        if (null != this.strDriverPhotoUrl)
            _os.write(this.strDriverPhotoUrl, 8);

        _os.write(this.lCreateTime, 9);

        if (null != this.strRouteStart)
            _os.write(this.strRouteStart, 10);

        if (null != this.strRouteEnd)
            _os.write(this.strRouteEnd, 11);

        // A POI is written as a nested struct under its tag; for example a record with stFromPoi
        // set and stToPoi null encodes tag 12 but no tag 13.
        if (null != this.stFromPoi)
            _os.write(this.stFromPoi, 12);

        if (null != this.stToPoi)
            _os.write(this.stToPoi, 13);

        _os.write(this.uiOrderType, 14);

        if (null != this.strBookTime)
            _os.write(this.strBookTime, 15);

        _os.write(this.lBookTime, 16);
        _os.write(this.uiDriveOrderNum, 17);

        if (null != this.strDrivePraiseNum)
            _os.write(this.strDrivePraiseNum, 18);

        _os.write(this.iInputType, 19);
    }

    /**
     * Static prototypes that tell the input stream which struct type to decode for tags 12 and 13;
     * they are created on the first readFrom and shared by every instance.
     */
    static POI fromPoiDefault;
    static POI toPoiDefault;

    /**
     * Reads every tag as optional, in the order writeTo writes them; each primitive read passes
     * the field's current value as its fallback, so an absent tag 9 leaves lCreateTime at its
     * prior value, 0 on a fresh instance.
     */
    public void readFrom(JceInputStream _is)
    {
        this.strSourceType = _is.readString(0, false);
        this.strOrderId = _is.readString(1, false);
        this.fLng = _is.read(this.fLng, 2, false);
        this.fLat = _is.read(this.fLat, 3, false);
        this.strDriverName = _is.readString(4, false);
        this.strTaxiNo = _is.readString(5, false);
        this.strTaxiCompany = _is.readString(6, false);
        this.strPhoneNum = _is.readString(7, false);
        this.strDriverPhotoUrl = _is.readString(8, false);
        this.lCreateTime = _is.read(this.lCreateTime, 9, false);
        this.strRouteStart = _is.readString(10, false);
        this.strRouteEnd = _is.readString(11, false);

        // Creates the prototype on the first decode only; later calls reuse the same object.
        if (null == fromPoiDefault)
        {
            fromPoiDefault = new POI();
        }
        // The stream decodes tag 12 using fromPoiDefault as the type template, and the result is
        // cast back to POI.
        this.stFromPoi = (POI) _is.read(fromPoiDefault, 12, false);

        if (null == toPoiDefault)
        {
            toPoiDefault = new POI();
        }
        this.stToPoi = (POI) _is.read(toPoiDefault, 13, false);

        this.uiOrderType = _is.read(this.uiOrderType, 14, false);
        this.strBookTime = _is.readString(15, false);
        this.lBookTime = _is.read(this.lBookTime, 16, false);
        this.uiDriveOrderNum = _is.read(this.uiDriveOrderNum, 17, false);
        this.strDrivePraiseNum = _is.readString(18, false);
        this.iInputType = _is.read(this.iInputType, 19, false);
    }

    /**
     * Appends each field with its name as label through a JceDisplayer at the given indent level,
     * in tag order.
     */
    public void display(java.lang.StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strSourceType, "strSourceType");
        _ds.display(this.strOrderId, "strOrderId");
        _ds.display(this.fLng, "fLng");
        _ds.display(this.fLat, "fLat");
        _ds.display(this.strDriverName, "strDriverName");
        _ds.display(this.strTaxiNo, "strTaxiNo");
        _ds.display(this.strTaxiCompany, "strTaxiCompany");
        _ds.display(this.strPhoneNum, "strPhoneNum");
        _ds.display(this.strDriverPhotoUrl, "strDriverPhotoUrl");
        _ds.display(this.lCreateTime, "lCreateTime");
        _ds.display(this.strRouteStart, "strRouteStart");
        _ds.display(this.strRouteEnd, "strRouteEnd");
        _ds.display(this.stFromPoi, "stFromPoi");
        _ds.display(this.stToPoi, "stToPoi");
        _ds.display(this.uiOrderType, "uiOrderType");
        _ds.display(this.strBookTime, "strBookTime");
        _ds.display(this.lBookTime, "lBookTime");
        _ds.display(this.uiDriveOrderNum, "uiDriveOrderNum");
        _ds.display(this.strDrivePraiseNum, "strDrivePraiseNum");
        _ds.display(this.iInputType, "iInputType");
    }

    /**
     * Appends the values without labels; every field but iInputType passes true as the separator
     * flag, and the last passes false, so no separator follows the final value.
     */
    public void displaySimple(java.lang.StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strSourceType, true);
        _ds.displaySimple(this.strOrderId, true);
        _ds.displaySimple(this.fLng, true);
        _ds.displaySimple(this.fLat, true);
        _ds.displaySimple(this.strDriverName, true);
        _ds.displaySimple(this.strTaxiNo, true);
        _ds.displaySimple(this.strTaxiCompany, true);
        _ds.displaySimple(this.strPhoneNum, true);
        _ds.displaySimple(this.strDriverPhotoUrl, true);
        _ds.displaySimple(this.lCreateTime, true);
        _ds.displaySimple(this.strRouteStart, true);
        _ds.displaySimple(this.strRouteEnd, true);
        _ds.displaySimple(this.stFromPoi, true);
        _ds.displaySimple(this.stToPoi, true);
        _ds.displaySimple(this.uiOrderType, true);
        _ds.displaySimple(this.strBookTime, true);
        _ds.displaySimple(this.lBookTime, true);
        _ds.displaySimple(this.uiDriveOrderNum, true);
        _ds.displaySimple(this.strDrivePraiseNum, true);
        _ds.displaySimple(this.iInputType, false);
    }

    /**
     * Plain accessors follow for each field; setters store the value as given, including null,
     * which then drops that field's tag from writeTo output.
     */
    public java.lang.String getStrSourceType()
    {
        return this.strSourceType;
    }

    public void setStrSourceType(java.lang.String strSourceType)
    {
        this.strSourceType = strSourceType;
    }

    public java.lang.String getStrOrderId()
    {
        return this.strOrderId;
    }

    public void setStrOrderId(java.lang.String strOrderId)
    {
        this.strOrderId = strOrderId;
    }

    public float getFLng()
    {
        return this.fLng;
    }

    public void setFLng(float fLng)
    {
        this.fLng = fLng;
    }

    public float getFLat()
    {
        return this.fLat;
    }

    public void setFLat(float fLat)
    {
        this.fLat = fLat;
    }

    public java.lang.String getStrDriverName()
    {
        return this.strDriverName;
    }

    public void setStrDriverName(java.lang.String strDriverName)
    {
        this.strDriverName = strDriverName;
    }

    public java.lang.String getStrTaxiNo()
    {
        return this.strTaxiNo;
    }

    public void setStrTaxiNo(java.lang.String strTaxiNo)
    {
        this.strTaxiNo = strTaxiNo;
    }

    public java.lang.String getStrTaxiCompany()
    {
        return this.strTaxiCompany;
    }

    public void setStrTaxiCompany(java.lang.String strTaxiCompany)
    {
        this.strTaxiCompany = strTaxiCompany;
    }

    public java.lang.String getStrPhoneNum()
    {
        return this.strPhoneNum;
    }

    public void setStrPhoneNum(java.lang.String strPhoneNum)
    {
        this.strPhoneNum = strPhoneNum;
    }

    public java.lang.String getStrDriverPhotoUrl()
    {
        return this.strDriverPhotoUrl;
    }

    public void setStrDriverPhotoUrl(java.lang.String strDriverPhotoUrl)
    {
        this.strDriverPhotoUrl = strDriverPhotoUrl;
    }

    public long getLCreateTime()
    {
        return this.lCreateTime;
    }

    public void setLCreateTime(long lCreateTime)
    {
        this.lCreateTime = lCreateTime;
    }

    public java.lang.String getStrRouteStart()
    {
        return this.strRouteStart;
    }

    public void setStrRouteStart(java.lang.String strRouteStart)
    {
        this.strRouteStart = strRouteStart;
    }

    public java.lang.String getStrRouteEnd()
    {
        return this.strRouteEnd;
    }

    public void setStrRouteEnd(java.lang.String strRouteEnd)
    {
        this.strRouteEnd = strRouteEnd;
    }

    /**
     * Returns the stored POI reference itself, so changes made through it show up in this record's
     * later writeTo output.
     */
    public POI getStFromPoi()
    {
        return this.stFromPoi;
    }

    public void setStFromPoi(POI stFromPoi)
    {
        this.stFromPoi = stFromPoi;
    }

    public POI getStToPoi()
    {
        return this.stToPoi;
    }

    public void setStToPoi(POI stToPoi)
    {
        this.stToPoi = stToPoi;
    }

    public long getUiOrderType()
    {
        return this.uiOrderType;
    }

    public void setUiOrderType(long uiOrderType)
    {
        this.uiOrderType = uiOrderType;
    }

    public java.lang.String getStrBookTime()
    {
        return this.strBookTime;
    }

    public void setStrBookTime(java.lang.String strBookTime)
    {
        this.strBookTime = strBookTime;
    }

    public long getLBookTime()
    {
        return this.lBookTime;
    }

    public void setLBookTime(long lBookTime)
    {
        this.lBookTime = lBookTime;
    }

    public long getUiDriveOrderNum()
    {
        return this.uiDriveOrderNum;
    }

    public void setUiDriveOrderNum(long uiDriveOrderNum)
    {
        this.uiDriveOrderNum = uiDriveOrderNum;
    }

    public java.lang.String getStrDrivePraiseNum()
    {
        return this.strDrivePraiseNum;
    }

    public void setStrDrivePraiseNum(java.lang.String strDrivePraiseNum)
    {
        this.strDrivePraiseNum = strDrivePraiseNum;
    }

    public int getIInputType()
    {
        return this.iInputType;
    }

    public void setIInputType(int iInputType)
    {
        this.iInputType = iInputType;
    }
}
