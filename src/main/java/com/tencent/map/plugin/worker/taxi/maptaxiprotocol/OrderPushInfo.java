/*
 * Carries a push count and an order id as a two-field JCE struct, with tag 0 for the int and tag 1
 * for the string. writeTo and readFrom must use the same tags in the same order for a round trip,
 * display and displaySimple render the pair for logs, equals compares both fields and hashCode
 * always returns 0.
 */
package com.tencent.map.plugin.worker.taxi.maptaxiprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class OrderPushInfo extends JceStruct implements Cloneable
{

    public java.lang.String fullClassName()
    {
        return "com.tencent.map.plugin.worker.taxi.maptaxiprotocol.OrderPushInfo";
    }

    public java.lang.String className()
    {
        return "maptaxiprotocol.OrderPushInfo";
    }

    public int iPushNum = 0;
    public java.lang.String strOrderId = "";

    public OrderPushInfo()
    {
    }

    public OrderPushInfo(int iPushNum, java.lang.String strOrderId)
    {
        this.iPushNum = iPushNum;
        this.strOrderId = strOrderId;
    }

    @Override
    public boolean equals(java.lang.Object o)
    {
        // A null argument is unequal; a non-null argument of another class fails the cast with
        // ClassCastException.
        if (null == o)
            return false;

        com.tencent.map.plugin.worker.taxi.maptaxiprotocol.OrderPushInfo t = (com.tencent.map.plugin.worker.taxi.maptaxiprotocol.OrderPushInfo) o;
        return (JceUtil.equals(this.iPushNum, t.iPushNum) && JceUtil.equals(this.strOrderId, t.strOrderId));
    }

    @Override
    public int hashCode()
    {
        // Prints a stack trace on every call and returns 0, so every instance has the same hash
        // code.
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
        // iPushNum is always written; strOrderId is written only when non-null, so a null id
        // leaves tag 1 out of the encoding.
        _os.write(this.iPushNum, 0);

        if (null != this.strOrderId)
            _os.write(this.strOrderId, 1);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Both tags are optional; a missing tag 0 leaves iPushNum at the value it held before the
        // read.
        this.iPushNum = _is.read(this.iPushNum, 0, false);
        this.strOrderId = _is.readString(1, false);
    }

    @Override
    public void display(java.lang.StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iPushNum, "iPushNum");
        _ds.display(this.strOrderId, "strOrderId");
    }

    @Override
    public void displaySimple(java.lang.StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iPushNum, true);
        // The last field passes false, so no separator follows it.
        _ds.displaySimple(this.strOrderId, false);
    }

    public int getIPushNum()
    {
        return this.iPushNum;
    }

    public void setIPushNum(int iPushNum)
    {
        this.iPushNum = iPushNum;
    }

    public java.lang.String getStrOrderId()
    {
        return this.strOrderId;
    }

    public void setStrOrderId(java.lang.String strOrderId)
    {
        this.strOrderId = strOrderId;
    }

}
