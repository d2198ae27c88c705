/*
 * Extends the route-list request with a position and a byte flag, bGetHomeCo, all in one Jce
 * struct. writeTo emits strImei and strUserId under tags 0 and 1 only when they are not null.
 * fLatitude, fLongitude and bGetHomeCo are always written under tags 2, 3 and 4, even when zero.
 * readFrom reads all five tags as optional, in the same order. display and displaySimple render
 * the fields in that same tag order.
 */
package com.tencent.map.plugin.worker.privatetraffic.trafficprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSGetRouteListV02Req extends JceStruct implements Cloneable {

    public CSGetRouteListV02Req()
    {
        strImei = "";
        strUserId = "";
        fLatitude = 0.0F;
        fLongitude = 0.0F;
        bGetHomeCo = 0;
    }

    public String className()
    {
    	return "trafficprotocol.CSGetRouteListV02Req";
    }

    public String fullClassName()
    {
    	return "com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.CSGetRouteListV02Req";
    }

    /**
     * Every field is reset to its default and then overwritten with the argument. The primitives
     * therefore hold exactly the given values, and the strings may end up null.
     */
    public CSGetRouteListV02Req(String imei, String userId, float latitude, float longitude, byte getHomeCo)
    {
        strImei = "";
        strUserId = "";
        fLatitude = 0.0F;
        fLongitude = 0.0F;
        bGetHomeCo = 0;
        strImei = imei;
        strUserId = userId;
        fLatitude = latitude;
        fLongitude = longitude;
        bGetHomeCo = getHomeCo;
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

    public float getFLatitude()
    {
        return fLatitude;
    }

    public void setFLatitude(float latitude)
    {
        fLatitude = latitude;
    }

    public float getFLongitude()
    {
        return fLongitude;
    }

    public void setFLongitude(float longitude)
    {
        fLongitude = longitude;
    }

    public byte getBGetHomeCo()
    {
        return bGetHomeCo;
    }

    public void setBGetHomeCo(byte getHomeCo)
    {
        bGetHomeCo = getHomeCo;
    }

    /**
     * Compares all five fields with JceUtil.equals. The Java overload for each call is picked by
     * the field's type: String, float or byte. A null argument yields false.
     */
    public boolean equals(Object obj)
    {
        if(obj != null)
        {
            CSGetRouteListV02Req other = (CSGetRouteListV02Req)obj;
            return JceUtil.equals(strImei, other.strImei) && JceUtil.equals(strUserId, other.strUserId) && JceUtil.equals(fLatitude, other.fLatitude) && JceUtil.equals(fLongitude, other.fLongitude) && JceUtil.equals(bGetHomeCo, other.bGetHomeCo);
        }
        else
        {
            return false;
        }
    }

    /**
     * Returns 0 for every instance, after printing the stack trace of an exception that it throws
     * and catches itself.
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
            obj = (CSGetRouteListV02Req)super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception) {
        	assert (false);
        }
        return obj;
    }

    /**
     * Only the two strings have null checks, because primitives cannot be null. For example, new
     * CSGetRouteListV02Req("a", null, 0f, 0f, (byte)0) writes tags 0, 2, 3 and 4 and skips tag 1.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(strImei != null)
            jceoutputstream.write(strImei, 0);
        if(strUserId != null)
            jceoutputstream.write(strUserId, 1);
        jceoutputstream.write(fLatitude, 2);
        jceoutputstream.write(fLongitude, 3);
        jceoutputstream.write(bGetHomeCo, 4);
    }

    /**
     * Each primitive read passes the field's current value, and Java uses that argument's type to
     * pick the float or byte overload of read. The tags must stay in step with writeTo.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        strImei = jceinputstream.readString(0, false);
        strUserId = jceinputstream.readString(1, false);
        fLatitude = jceinputstream.read(fLatitude, 2, false);
        fLongitude = jceinputstream.read(fLongitude, 3, false);
        bGetHomeCo = jceinputstream.read(bGetHomeCo, 4, false);
    }

    public void display(java.lang.StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(strImei, "strImei");
        jcedisplayer.display(strUserId, "strUserId");
        jcedisplayer.display(fLatitude, "fLatitude");
        jcedisplayer.display(fLongitude, "fLongitude");
        jcedisplayer.display(bGetHomeCo, "bGetHomeCo");
    }

    /**
     * Every field except bGetHomeCo passes true, and bGetHomeCo, as the last field, passes false.
     * A field appended later must take over the false.
     */
    public void displaySimple(java.lang.StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(strImei, true);
        jcedisplayer.displaySimple(strUserId, true);
        jcedisplayer.displaySimple(fLatitude, true);
        jcedisplayer.displaySimple(fLongitude, true);
        jcedisplayer.displaySimple(bGetHomeCo, false);
    }

    /**
     * The strings are tags 0 and 1 and may be null. The float and byte fields, tags 2 to 4, are
     * always present on the wire.
     */
    public String strImei;
    public String strUserId;
    public float fLatitude;
    public float fLongitude;
    public byte bGetHomeCo;
}
