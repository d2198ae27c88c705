/*
 * Carries one vehicle position and an arrival indicator as a three-field JCE struct. writeTo emits
 * longitude, latitude and the int under tags 0, 1 and 2, and readFrom reads the same tags in that
 * order, so both methods must change together. All fields are primitives, so every encoded
 * instance contains all three tags.
 */
package com.tencent.map.plugin.worker.taxi.maptaxiprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 实时车辆信息
 * 
 */
public final class RealTimeTaxiInfo extends JceStruct implements Cloneable
{

    public java.lang.String fullClassName()
    {
        return "com.tencent.map.plugin.worker.taxi.maptaxiprotocol.RealTimeTaxiInfo";
    }

    public java.lang.String className()
    {
        return "maptaxiprotocol.RealTimeTaxiInfo";
    }

    /**
     * Longitude and latitude are single-precision floats, so a value such as 116.397 is held to
     * only about seven significant digits.
     */
    public float fLng = 0F;
    public float fLat = 0F;
    /**
     * Nothing in the class limits this int to 0 and 1; any value is written and read as is.
     */
    public int iIsArrived = 0;

    public RealTimeTaxiInfo()
    {
    }

    public RealTimeTaxiInfo(float fLng, float fLat, int iIsArrived)
    {
        this.fLng = fLng;
        this.fLat = fLat;
        this.iIsArrived = iIsArrived;
    }

    @Override
    public boolean equals(java.lang.Object o)
    {
        // A null argument is unequal; a non-null argument of another class fails the cast with
        // ClassCastException.
        if (null == o)
            return false;

        com.tencent.map.plugin.worker.taxi.maptaxiprotocol.RealTimeTaxiInfo t = (com.tencent.map.plugin.worker.taxi.maptaxiprotocol.RealTimeTaxiInfo) o;
        return (
                JceUtil.equals(this.fLng, t.fLng) && 
                JceUtil.equals(this.fLat, t.fLat) && 
                JceUtil.equals(this.iIsArrived, t.iIsArrived));
    }

    @Override
    public int hashCode()
    {
        // Prints a stack trace on every call and returns 0, so all instances hash alike.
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

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;

        try
        {
            // If super.clone throws, the assert halts only with assertions enabled; otherwise null
            // is returned.
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // No null checks are needed here, since all three fields are primitives.
        _os.write(this.fLng, 0);
        _os.write(this.fLat, 1);
        _os.write(this.iIsArrived, 2);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Each read is optional and falls back to the field's current value, so decoding into a
        // fresh instance yields 0 for any missing tag.
        this.fLng = _is.read(this.fLng, 0, false);
        this.fLat = _is.read(this.fLat, 1, false);
        this.iIsArrived = _is.read(this.iIsArrived, 2, false);
    }

    @Override
    public void display(java.lang.StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.fLng, "fLng");
        _ds.display(this.fLat, "fLat");
        _ds.display(this.iIsArrived, "iIsArrived");
    }

    @Override
    public void displaySimple(java.lang.StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.fLng, true);
        _ds.displaySimple(this.fLat, true);
        // The last field passes false, so no separator follows it.
        _ds.displaySimple(this.iIsArrived, false);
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

    public int getIIsArrived()
    {
        return this.iIsArrived;
    }

    public void setIIsArrived(int iIsArrived)
    {
        this.iIsArrived = iIsArrived;
    }

}
