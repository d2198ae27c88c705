/*
 * Carries strImei, strUserId, a long uiModType and a nested RouteInfo as one Jce struct for
 * modifying a route, under tags 0 to 3. Here RouteInfo sits at tag 3, not tag 2 as in the
 * add-route structs, because uiModType takes tag 2. writeTo skips a null string or a null
 * RouteInfo, but always writes uiModType. readFrom reads the same tags as optional and decodes
 * RouteInfo through a static template that is built on first use.
 */
package com.tencent.map.plugin.worker.privatetraffic.trafficprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSModRouteReq extends JceStruct implements Cloneable {

    public CSModRouteReq()
    {
        strImei = "";
        strUserId = "";
        uiModType = 0L;
        stRouteInfo = null;
    }

    public String className()
    {
        return "trafficprotocol.CSModRouteReq";
    }

    public String fullClassName()
    {
        return "com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.CSModRouteReq";
    }

    /**
     * Defaults are assigned first and then replaced by the arguments. A null routeInfo stays null,
     * and writeTo does not send tag 3.
     */
    public CSModRouteReq(String imei, String userId, long modType, RouteInfo routeInfo)
    {
        strImei = "";
        strUserId = "";
        uiModType = 0L;
        stRouteInfo = null;
        strImei = imei;
        strUserId = userId;
        uiModType = modType;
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

    public long getUiModType()
    {
        return uiModType;
    }

    public void setUiModType(long modType)
    {
        uiModType = modType;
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
     * All four fields must match under JceUtil.equals. The long overload handles uiModType. A null
     * argument gives false.
     */
    public boolean equals(Object obj)
    {
        if(obj != null)
        {
            CSModRouteReq other = (CSModRouteReq)obj;
            return JceUtil.equals(strImei, other.strImei) && JceUtil.equals(strUserId, other.strUserId) && JceUtil.equals(uiModType, other.uiModType) && JceUtil.equals(stRouteInfo, other.stRouteInfo);
        }
        else
        {
            return false;
        }
    }

    /**
     * Gives 0 for every object. Each call prints the stack trace of an exception that it throws
     * and catches.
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
            obj = (CSModRouteReq) super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception) {
        	assert (false);
        }
        return obj;
    }

    /**
     * uiModType has no null check because it is a primitive, so tag 2 is always sent, even when it
     * is 0L. Tags 0, 1 and 3 depend on their fields being non-null.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(strImei != null)
            jceoutputstream.write(strImei, 0);
        if(strUserId != null)
            jceoutputstream.write(strUserId, 1);
        jceoutputstream.write(uiModType, 2);
        if(stRouteInfo != null)
            jceoutputstream.write(stRouteInfo, 3);
    }

    // Prototype instance used by the stream to decode the nested struct
    static RouteInfo routeInfoTemplate;
    /**
     * uiModType passes its current value so that Java picks the long overload of read. The static
     * template is created once, on the first read, and shared by later reads. The nested struct is
     * read from tag 3, and the result is cast to RouteInfo.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        strImei = jceinputstream.readString(0, false);
        strUserId = jceinputstream.readString(1, false);
        uiModType = jceinputstream.read(uiModType, 2, false);
        if (routeInfoTemplate == null)
            routeInfoTemplate = new RouteInfo();
        stRouteInfo = (RouteInfo)jceinputstream.read(routeInfoTemplate, 3, false);
    }

    public void display(java.lang.StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(strImei, "strImei");
        jcedisplayer.display(strUserId, "strUserId");
        jcedisplayer.display(uiModType, "uiModType");
        jcedisplayer.display(stRouteInfo, "stRouteInfo");
    }

    /**
     * The last field, stRouteInfo, passes false, and the three before it pass true. Keep this
     * pattern if fields change.
     */
    public void displaySimple(java.lang.StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(strImei, true);
        jcedisplayer.displaySimple(strUserId, true);
        jcedisplayer.displaySimple(uiModType, true);
        jcedisplayer.displaySimple(stRouteInfo, false);
    }

    /**
     * These are wire tags 0 to 3. Only uiModType cannot be left out of the encoded form.
     */
    public String strImei;
    public String strUserId;
    public long uiModType;
    public RouteInfo stRouteInfo;
}
