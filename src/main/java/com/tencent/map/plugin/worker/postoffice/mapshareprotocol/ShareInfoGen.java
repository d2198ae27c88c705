/*
 * Carries three share-related strings (the link used for sharing, the original link and an audio
 * link) as a JCE struct, so they can travel as tagged fields. writeTo emits them under tags 0, 1
 * and 2, and readFrom reads the same tags back, all as optional, so the tag numbers in the two
 * methods must always match each other and any peer. display and displaySimple render the same
 * three fields as debugging text, and clone makes a field-for-field copy.
 */
package com.tencent.map.plugin.worker.postoffice.mapshareprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 分享内容
 * Package: mapshareprotocol
 * Class name: ShareInfoGen
 */
public final class ShareInfoGen extends JceStruct implements Cloneable
{
    /**
     * Returns the short name string for this struct, which keeps only the protocol package prefix;
     * fullClassName below returns the fully qualified form.
     */
    public String className()
    {
        return "mapshareprotocol.ShareInfoGen";
    }

    public String fullClassName()
    {
        return "com.tencent.map.plugin.worker.postoffice.mapshareprotocol.ShareInfoGen";
    }

    /**
     * 分享使用的URL
     */
    public String strShareUrl = "";

    /**
     * 原始URL
     */
    public String strShareOrgUrl = "";

    /**
     * 分享音频内容
     */
    public String strShareAudioUrl = "";

    /**
     * Constructor
     */
    public ShareInfoGen()
    {
    }

    public String getStrShareUrl()
    {
        return strShareUrl;
    }

    public void setStrShareUrl(String strShareUrl)
    {
        this.strShareUrl = strShareUrl;
    }
    public String getStrShareOrgUrl()
    {
        return strShareOrgUrl;
    }

    public void setStrShareOrgUrl(String strShareOrgUrl)
    {
        this.strShareOrgUrl = strShareOrgUrl;
    }
    public String getStrShareAudioUrl()
    {
        return strShareAudioUrl;
    }

    public void setStrShareAudioUrl(String strShareAudioUrl)
    {
        this.strShareAudioUrl = strShareAudioUrl;
    }

    /**
     * Compares the three strings pairwise with JceUtil.equals in tag order and returns false at
     * the first mismatch; a null argument returns false before the cast.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (null == obj)
        {
            return false;
        }
        ShareInfoGen other = (ShareInfoGen) obj;
        return (JceUtil.equals(this.strShareUrl, other.strShareUrl))
               && (JceUtil.equals(this.strShareOrgUrl, other.strShareOrgUrl))
               && (JceUtil.equals(this.strShareAudioUrl, other.strShareAudioUrl));
    }

    /**
     * Prints the stack trace of an exception it throws and catches itself, then returns 0, so
     * every instance gets the same hash value.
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

    /**
     * Uses a shallow Object.clone; the catch branch is not reached because the class implements
     * Cloneable.
     */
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
     * A null field is skipped, so its tag is simply absent from the output, while an empty string
     * is still written under its tag.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.strShareUrl)
        {
            _os.write(this.strShareUrl, 0);
        }
        if (null != this.strShareOrgUrl)
        {
            _os.write(this.strShareOrgUrl, 1);
        }
        if (null != this.strShareAudioUrl)
        {
            _os.write(this.strShareAudioUrl, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Each tag is read as optional, so a stream from a writer that skipped a null field still
        // decodes.
        this.strShareUrl = _is.readString(0, false);
        this.strShareOrgUrl = _is.readString(1, false);
        this.strShareAudioUrl = _is.readString(2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strShareUrl, "strShareUrl");
        _ds.display(this.strShareOrgUrl, "strShareOrgUrl");
        _ds.display(this.strShareAudioUrl, "strShareAudioUrl");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The flag is true for every field except the last, so the final false ends the line
        // without a trailing separator.
        _ds.displaySimple(this.strShareUrl, true);
        _ds.displaySimple(this.strShareOrgUrl, true);
        _ds.displaySimple(this.strShareAudioUrl, false);
    }

    public ShareInfoGen(String strShareUrl, String strShareOrgUrl, String strShareAudioUrl)
    {
        this.strShareUrl = strShareUrl;
        this.strShareOrgUrl = strShareOrgUrl;
        this.strShareAudioUrl = strShareAudioUrl;
    }
}
