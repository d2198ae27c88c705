/*
 * Carries strImei, strUserId and a nested RouteInfo as one Jce struct for adding a route. writeTo
 * emits the three fields under tags 0, 1 and 2, and readFrom reads those same tags back, so the
 * numbers in both methods must change together. A field that is null is skipped on write. Decoding
 * the nested RouteInfo goes through a static template that is built once and shared by every
 * instance. display and displaySimple write the same fields, in tag order, into a StringBuilder.
 */
package com.tencent.map.plugin.worker.privatetraffic.trafficprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSAddRouteReq extends JceStruct implements Cloneable {

    public CSAddRouteReq()
    {
        strImei = "";
        strUserId = "";
        stRouteInfo = null;
    }

    public String className()
    {
        return "trafficprotocol.CSAddRouteReq";
    }

    public String fullClassName()
    {
        return "com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.CSAddRouteReq";
    }

    /**
     * Each field is first reset to the no-arg default and then overwritten. A null argument is
     * therefore stored as null, and writeTo leaves it out rather than writing an empty string.
     */
    public CSAddRouteReq(String imei, String userId, RouteInfo routeInfo)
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
     * Two requests are equal when strImei, strUserId and stRouteInfo all match under
     * JceUtil.equals. A null argument gives false.
     */
    public boolean equals(Object obj)
    {
        if(obj != null)
        {
            CSAddRouteReq other = (CSAddRouteReq)obj;
            return JceUtil.equals(strImei, other.strImei) && JceUtil.equals(strUserId, other.strUserId) && JceUtil.equals(stRouteInfo, other.stRouteInfo);
        }
        else
        {
            return false;
        }
    }

    /**
     * Returns 0 for every instance. The exception is thrown and caught here only so that its stack
     * trace is printed on each call.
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
            obj = (CSAddRouteReq)super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception) {
        	assert (false);
        }
        return obj;
    }

    /**
     * The tags 0 to 2 used here must match those in readFrom. A null reference field is not
     * written at all, so a reader finds that tag absent.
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
     * The false flag on each read marks that tag as optional. The template is created on the first
     * read and reused by every later read in this class. The result of read is cast to RouteInfo
     * before it is stored.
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
     * Every field except the last passes true, and the last passes false. If a field is appended,
     * it must take the false and the former last field must switch to true.
     */
    public void displaySimple(java.lang.StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(strImei, true);
        jcedisplayer.displaySimple(strUserId, true);
        jcedisplayer.displaySimple(stRouteInfo, false);
    }

    /**
     * These fields are public, and writeTo, readFrom and equals use them directly. Code may
     * therefore bypass the getters and setters.
     */
    public String strImei;
    public String strUserId;
    public RouteInfo stRouteInfo;
}
