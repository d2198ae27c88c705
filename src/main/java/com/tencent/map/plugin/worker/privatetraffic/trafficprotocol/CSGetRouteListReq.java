/*
 * Carries strImei and strUserId as one Jce struct under tags 0 and 1, for requesting a route list.
 * writeTo omits a null field, and readFrom reads both tags as optional strings. display and
 * displaySimple render the two fields in tag order.
 */
package com.tencent.map.plugin.worker.privatetraffic.trafficprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSGetRouteListReq extends JceStruct implements Cloneable {

    public CSGetRouteListReq()
    {
        strImei = "";
        strUserId = "";
    }

    public String className()
    {
    	return "trafficprotocol.CSGetRouteListReq";
    }

    public String fullClassName()
    {
    	return "com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.CSGetRouteListReq";
    }

    /**
     * Starts from the empty-string defaults and then overwrites both fields with the arguments,
     * null included.
     */
    public CSGetRouteListReq(String imei, String userId)
    {
        strImei = "";
        strUserId = "";
        strImei = imei;
        strUserId = userId;
    }

    public String getStrImei()
    {
        return strImei;
    }

    public void setStrImei(String imei)
    {
        strImei = imei;
    }

    public String getStrUserId()
    {
        return strUserId;
    }

    public void setStrUserId(String userId)
    {
        strUserId = userId;
    }

    /**
     * Equal when both strImei and strUserId match under JceUtil.equals. A null argument gives
     * false.
     */
    public boolean equals(Object obj)
    {
        if(obj != null)
        {
            CSGetRouteListReq other = (CSGetRouteListReq)obj;
            return JceUtil.equals(strImei, other.strImei) && JceUtil.equals(strUserId, other.strUserId);
        }
        else
        {
            return false;
        }
    }

    /**
     * Always returns 0. The exception that is thrown and caught here only serves to print a stack
     * trace on every call.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = (CSGetRouteListReq)super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception) {
        	assert (false);
        }
        return obj;
    }

    /**
     * Tag 0 carries strImei and tag 1 carries strUserId, matching readFrom. A null field writes
     * nothing.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(strImei != null)
            jceoutputstream.write(strImei, 0);
        if(strUserId != null)
            jceoutputstream.write(strUserId, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        strImei = jceinputstream.readString(0, false);
        strUserId = jceinputstream.readString(1, false);
    }

    public void display(java.lang.StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(strImei, "strImei");
        jcedisplayer.display(strUserId, "strUserId");
    }

    /**
     * strUserId is the last field, so it passes false while strImei passes true. A field appended
     * later must take over the false.
     */
    public void displaySimple(java.lang.StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(strImei, true);
        jcedisplayer.displaySimple(strUserId, false);
    }

    /**
     * These are tags 0 and 1 on the wire. A null value is not sent.
     */
    public String strImei;
    public String strUserId;
}
