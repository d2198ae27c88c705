/*
 * Holds a weather description and a temperature, both as strings, in a two-field JCE struct. The
 * struct writes them under tags 0 and 1 and reads them back as required fields, so both must be
 * present in any stream it decodes.
 */
package com.tencent.map.plugin.worker.postoffice.mapshareprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 模板天气描述
 * Package: mapshareprotocol
 * Class name: TemplateWeather
 */
public final class TemplateWeather extends JceStruct implements Cloneable
{
    public String className()
    {
        return "mapshareprotocol.TemplateWeather";
    }

    public String fullClassName()
    {
        return "com.tencent.map.plugin.worker.postoffice.mapshareprotocol.TemplateWeather";
    }

    /**
     * 描述
     */
    public String desc = "";

    /**
     * 温度
     */
    public String temp = "";

    /**
     * Constructor
     */
    public TemplateWeather()
    {
    }

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }
    public String getTemp()
    {
        return temp;
    }

    public void setTemp(String temp)
    {
        this.temp = temp;
    }

    /**
     * Compares the two fields with JceUtil.equals, returning false at the first difference; a null
     * argument returns false.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (null == obj)
        {
            return false;
        }
        TemplateWeather other = (TemplateWeather) obj;
        return (JceUtil.equals(this.desc, other.desc))
               && (JceUtil.equals(this.temp, other.temp));
    }

    /**
     * Always returns 0 after printing the stack trace of an exception it throws and catches
     * itself.
     */
    @Override
    public int hashCode()
    {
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
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert (false);
        }
        return o;
    }

    /**
     * Unlike ShareInfoGen and TemplateInfo, this method null-checks neither field and passes both
     * straight to the stream, which matches readFrom treating tags 0 and 1 as required.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.desc, 0);
        _os.write(this.temp, 1);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // These reads are required, so a stream missing either tag fails to decode instead of
        // keeping the default empty string.
        this.desc = _is.readString(0, true);
        this.temp = _is.readString(1, true);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.desc, "desc");
        _ds.display(this.temp, "temp");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // desc is followed by a separator; temp comes last, takes false, and gets none.
        _ds.displaySimple(this.desc, true);
        _ds.displaySimple(this.temp, false);
    }

    public TemplateWeather(String desc, String temp)
    {
        this.desc = desc;
        this.temp = temp;
    }
}
