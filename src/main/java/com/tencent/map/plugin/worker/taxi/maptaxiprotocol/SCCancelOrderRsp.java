/*
 * Carries an error number and message as a two-field JCE struct. writeTo puts iErrNo under tag 0
 * and strErrMsg under tag 1, and readFrom reads them back in that order; the message is skipped on
 * write when null, while the number is always written.
 */
package com.tencent.map.plugin.worker.taxi.maptaxiprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCCancelOrderRsp extends JceStruct implements Cloneable
{

    public java.lang.String fullClassName()
    {
        return "com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCCancelOrderRsp";
    }

    public java.lang.String className()
    {
        return "maptaxiprotocol.SCCancelOrderRsp";
    }

    /**
     * Starts at 0 and is always encoded; a decode without tag 0 keeps whatever value the instance
     * held before readFrom.
     */
    public int iErrNo = 0;
    public java.lang.String strErrMsg = "";

    public SCCancelOrderRsp()
    {
    }

    public SCCancelOrderRsp(int iErrNo, java.lang.String strErrMsg)
    {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
    }

    public boolean equals(java.lang.Object o)
    {
        // A null argument is unequal; a non-null argument of another class fails the cast with
        // ClassCastException.
        if (null == o)
            return false;

        com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCCancelOrderRsp t = (com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCCancelOrderRsp) o;
        return (JceUtil.equals(this.iErrNo, t.iErrNo) && 
                JceUtil.equals(this.strErrMsg, t.strErrMsg));
    }

    public int hashCode()
    {
        // Prints a stack trace on every call and returns 0, so all instances share one hash code.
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

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.iErrNo, 0);

        // A null message is left out, so the encoding then holds tag 0 alone.
        if (null != this.strErrMsg)
            _os.write(this.strErrMsg, 1);
    }

    public void readFrom(JceInputStream _is)
    {
        // Both reads are optional; the int falls back to the current iErrNo when tag 0 is absent.
        this.iErrNo = _is.read(this.iErrNo, 0, false);
        this.strErrMsg = _is.readString(1, false);
    }

    public void display(java.lang.StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iErrNo, "iErrNo");
        _ds.display(this.strErrMsg, "strErrMsg");
    }

    public void displaySimple(java.lang.StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iErrNo, true);
        // The last field passes false, so no separator follows the message.
        _ds.displaySimple(this.strErrMsg, false);
    }

    public int getIErrNo()
    {
        return this.iErrNo;
    }

    public void setIErrNo(int iErrNo)
    {
        this.iErrNo = iErrNo;
    }

    public java.lang.String getStrErrMsg()
    {
        return this.strErrMsg;
    }

    public void setStrErrMsg(java.lang.String strErrMsg)
    {
        this.strErrMsg = strErrMsg;
    }
}
