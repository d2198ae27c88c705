/*
 * Holds the same three fields as CSAddRouteReq (strImei, strUserId and a nested RouteInfo) under
 * the same tags 0, 1 and 2. Only the names returned by className and fullClassName differ. writeTo
 * skips null fields, and readFrom reads the same tags back as optional. The nested RouteInfo is
 * decoded through this class's own lazily built static template, not the one in CSAddRouteReq. Any
 * change to a tag or field order has to be made in writeTo, readFrom, display and displaySimple
 * together.
 */
package com.tencent.map.plugin.worker.privatetraffic.trafficprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSAddRouteV02Req extends JceStruct implements Cloneable{

    public CSAddRouteV02Req()
    {
        strImei = "";
        strUserId = "";
        stRouteInfo = null;
    }

    public String className()
    {
        return "trafficprotocol.CSAddRouteV02Req";
    }

    public String fullClassName()
    {
        return "com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.CSAddRouteV02Req";
    }

    /**
     * Assigns the defaults and then the arguments, so the final values are exactly what the caller
     * passed, null included. A null field is later omitted on the wire.
     */
    public CSAddRouteV02Req(String imei, String userId, RouteInfo routeInfo)
    {
        strImei = "";
        strUserId = "";
        stRouteInfo = null;
        strImei = imei;
        strUserId = userId;
        stRouteInfo = routeInfo;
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

    public RouteInfo getStRouteInfo()
    {
        return stRouteInfo;
    }

    public void setStRouteInfo(RouteInfo routeInfo)
    {
        stRouteInfo = routeInfo;
    }

    /**
     * Compares all three fields pairwise with JceUtil.equals. A null argument yields false.
     */
    public boolean equals(Object obj)
    {
        if(obj != null)
        {
            CSAddRouteV02Req other = (CSAddRouteV02Req)obj;
            return JceUtil.equals(strImei, other.strImei) && JceUtil.equals(strUserId, other.strUserId) && JceUtil.equals(stRouteInfo, other.stRouteInfo);
        }
        else
        {
            return false;
        }
    }

    /**
     * Produces 0 for every object. Each call also prints the stack trace of an exception that is
     * created and caught inside this method.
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
            obj = (CSAddRouteV02Req)super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception) {
        	assert (false);
        }
        return obj;
    }

    /**
     * The field order and the tags 0, 1 and 2 mirror readFrom. A null strImei, strUserId or
     * stRouteInfo writes nothing for its tag.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(strImei != null)
            jceoutputstream.write(strImei, 0);
        if(strUserId != null)
            jceoutputstream.write(strUserId, 1);
        if(stRouteInfo != null)
            jceoutputstream.write(stRouteInfo, 2);
    }

    // Prototype instance used by the stream to decode the nested struct
    static RouteInfo routeInfoTemplate;
    /**
     * All three tags are read as optional. The static template is built on the first call and
     * reused after that. Decoding starts from it, and the result is cast back to RouteInfo.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        strImei = jceinputstream.readString(0, false);
        strUserId = jceinputstream.readString(1, false);
        if ( routeInfoTemplate == null)
            routeInfoTemplate = new RouteInfo(); 
        stRouteInfo = (RouteInfo)jceinputstream.read(routeInfoTemplate, 2, false);
    }

    public void display(java.lang.StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(strImei, "strImei");
        jcedisplayer.display(strUserId, "strUserId");
        jcedisplayer.display(stRouteInfo, "stRouteInfo");
    }

    /**
     * Only the last field passes false; the others pass true. Keep this pattern if fields are
     * added or reordered.
     */
    public void displaySimple(java.lang.StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(strImei, true);
        jcedisplayer.displaySimple(strUserId, true);
        jcedisplayer.displaySimple(stRouteInfo, false);
    }

    /**
     * These are the tag 0, 1 and 2 values. A null value here means the tag is not sent.
     */
    public String strImei;
    public String strUserId;
    public RouteInfo stRouteInfo;
}
