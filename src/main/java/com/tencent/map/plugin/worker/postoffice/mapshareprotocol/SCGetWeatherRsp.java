/*
 * SCGetWeatherRsp is a response with an int error number, an error message and one nested
 * TemplateWeather struct, under tags 0, 1 and 2. writeTo always emits the error number, and emits
 * the message and the weather only when they are non-null. readFrom requires tag 0 and treats the
 * other two as optional. A shared TemplateWeather instance serves readFrom as the type pattern for
 * decoding the nested struct.
 */
package com.tencent.map.plugin.worker.postoffice.mapshareprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCGetWeatherRsp extends JceStruct implements Cloneable {

    public String className()
    {
        return "mapshareprotocol.SCGetWeatherRsp";
    }

    public String fullClassName()
    {
        return "com.tencent.map.plugin.worker.postoffice.mapshareprotocol.SCGetWeatherRsp";
    }

    /**
     * The weather field starts null, so a default instance encodes only tags 0 and 1.
     */
    public SCGetWeatherRsp() {
        this.iErrNo = 0;
        this.strErrMsg = "";
        this.weather = null;
    }

    public SCGetWeatherRsp(int iErrNo, String strErrMsg, TemplateWeather weather) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.weather = weather;
    }

    public int iErrNo;
    public String strErrMsg;
    public TemplateWeather weather;

    public int getIErrNo() {
        return iErrNo;
    }

    public void setIErrNo(int iErrNo) {
        this.iErrNo = iErrNo;
    }

    public String getStrErrMsg() {
        return strErrMsg;
    }

    public void setStrErrMsg(String strErrMsg) {
        this.strErrMsg = strErrMsg;
    }

    public TemplateWeather getWeather() {
        return weather;
    }

    public void setWeather(TemplateWeather weather) {
        this.weather = weather;
    }


    public boolean equals(Object o) {
        if (o == null) return false;
        SCGetWeatherRsp t = (SCGetWeatherRsp) o;
        return (JceUtil.equals(iErrNo, t.iErrNo))
                && (JceUtil.equals(strErrMsg, t.strErrMsg))
                && (JceUtil.equals(weather, t.weather));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch(Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }


    /**
     * The nested struct is written inside tag 2 through its own encoding, so its inner tags do not
     * clash with the tags of this struct.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(iErrNo, 0);
        if (null != strErrMsg) {
            _os.write(strErrMsg, 1);
        }
        if (null != weather) {
            _os.write(weather, 2);
        }
    }


    /**
     * Built once on the first readFrom and shared across instances, it only tells the decoder to
     * produce a TemplateWeather for tag 2.
     */
    static TemplateWeather weatherDefault;

    public void readFrom(JceInputStream _is) {
        // The error number is required, so a missing tag 0 makes the decode fail.
        iErrNo = _is.read(iErrNo, 0, true);

        strErrMsg = _is.readString(1, false);
        if (null == weatherDefault) {
            weatherDefault = new TemplateWeather();
        }
        weather = (TemplateWeather) _is.read(weatherDefault, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iErrNo, "iErrNo");
        _ds.display(strErrMsg, "strErrMsg");
        _ds.display(weather, "weather");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(iErrNo, true);
        _ds.displaySimple(strErrMsg, true);
        // The last field passes false, so no separator follows it.
        _ds.displaySimple(weather, false);
    }

}
