/*
 * Carries strImei, strUserId and strRouteId as one Jce struct for deleting a route, under tags 0,
 * 1 and 2. No field nests another struct, so readFrom needs no template and reads all three as
 * optional strings. writeTo omits any field that is null. Both display methods list the fields in
 * the same tag order.
 */
package com.tencent.map.plugin.worker.privatetraffic.trafficprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSDelRouteReq extends JceStruct implements Cloneable {

    public CSDelRouteReq()
    {
        strImei = "";
        strUserId = "";
        strRouteId = "";
    }

    public String className()
    {
        return "trafficprotocol.CSDelRouteReq";
    }

    public String fullClassName()
    {
        return "com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.CSDelRouteReq";
    }

    /**
     * The empty-string defaults are replaced at once by the arguments. A null routeId stays null,
     * and writeTo does not send it.
     */
    public CSDelRouteReq(String imei, String userId, String routeId)
    {
        strImei = "";
        strUserId = "";
        strRouteId = "";
        strImei = imei;
        strUserId = userId;
        strRouteId = routeId;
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

    public String getStrRouteId()
    {
        return strRouteId;
    }

    public void setStrRouteId(String routeId)
    {
        strRouteId = routeId;
    }

    /**
     * Equal when strImei, strUserId and strRouteId each match under JceUtil.equals. A null
     * argument returns false.
     */
    public boolean equals(Object obj)
    {
        if(obj != null)
        {
            CSDelRouteReq other = (CSDelRouteReq)obj;
            return JceUtil.equals(strImei, other.strImei) && JceUtil.equals(strUserId, other.strUserId) && JceUtil.equals(strRouteId, other.strRouteId);
        }
        else
        {
            return false;
        }
    }

    /**
     * Gives 0 for every instance, after printing the stack trace of an exception that this method
     * throws and catches itself.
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
            obj = (CSDelRouteReq)super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception) {
        	assert (false);
        }
        return obj;
    }

    /**
     * The tags must line up with readFrom: 0 for strImei, 1 for strUserId and 2 for strRouteId. A
     * null field is skipped rather than written empty.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(strImei != null)
            jceoutputstream.write(strImei, 0);
        if(strUserId != null)
            jceoutputstream.write(strUserId, 1);
        if(strRouteId != null)
            jceoutputstream.write(strRouteId, 2);
    }

    /**
     * The false flag marks each tag optional. The read order follows the ascending tag order used
     * in writeTo.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        strImei = jceinputstream.readString(0, false);
        strUserId = jceinputstream.readString(1, false);
        strRouteId = jceinputstream.readString(2, false);
    }

    public void display(java.lang.StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(strImei, "strImei");
        jcedisplayer.display(strUserId, "strUserId");
        jcedisplayer.display(strRouteId, "strRouteId");
    }

    /**
     * strRouteId, the last field, passes false; the two before it pass true. A field added after
     * it must take over the false.
     */
    public void displaySimple(java.lang.StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(strImei, true);
        jcedisplayer.displaySimple(strUserId, true);
        jcedisplayer.displaySimple(strRouteId, false);
    }

    /**
     * These are written as tags 0, 1 and 2. Setting one to null removes it from the next writeTo.
     */
    public String strImei;
    public String strUserId;
    public String strRouteId;
}
