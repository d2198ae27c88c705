/*
 * Describes one share template as a fifteen-field JCE struct: an id, picture links, descriptive
 * text, card icon, title and text, social-platform captions and picture, audio card text, plus
 * type and sort integers. writeTo lays the fields out under tags 0 to 14 in declaration order, and
 * readFrom reads them back by the same tags. A tag change on one side must therefore be mirrored
 * on the other side and on any peer. When decoding, only tag 0 (id) is required; the three int
 * fields are always written, and string fields are written only when they are non-null.
 */
package com.tencent.map.plugin.worker.postoffice.mapshareprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 分享模板
 * Package: mapshareprotocol
 * Class name: TemplateInfo
 */
public final class TemplateInfo extends JceStruct implements Cloneable
{
    /**
     * Returns the short name string for this struct; fullClassName returns the fully qualified
     * name matching its package.
     */
    public String className()
    {
        return "mapshareprotocol.TemplateInfo";
    }

    public String fullClassName()
    {
        return "com.tencent.map.plugin.worker.postoffice.mapshareprotocol.TemplateInfo";
    }

    /**
     * 模板id
     */
    public int id = 0;

    /**
     * 图片url
     */
    public String sUrl = "";

    /**
     * 小图url
     */
    public String sSmallUrl = "";

    /**
     * 描述信息
     */
    public String text = "";

    /**
     * 卡片消息小图标
     */
    public String card_smallUrl = "";

    /**
     * 卡片标题
     */
    public String card_title = "";

    /**
     * 卡片文本
     */
    public String card_text = "";

    /**
     * 微信朋友圈分享样式描述
     */
    public String weixin_circle_text = "";

    /**
     * 微博分享描述
     */
    public String weibo_text = "";

    /**
     * 微博分享大图
     */
    public String weibo_pic_url = "";

    /**
     * 类型
     */
    public int iType = 0;

    /**
     * 排序
     */
    public int iSort = 0;

    /**
     * 微信朋友圈分享标题
     */
    public String weixin_circle_title = "";

    /**
     * 音频卡片标题
     */
    public String audio_card_title = "";

    /**
     * 音频卡片描述
     */
    public String audio_card_text = "";

    /**
     * Constructor
     */
    public TemplateInfo()
    {
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }
    public String getSUrl()
    {
        return sUrl;
    }

    public void setSUrl(String sUrl)
    {
        this.sUrl = sUrl;
    }
    public String getSSmallUrl()
    {
        return sSmallUrl;
    }

    public void setSSmallUrl(String sSmallUrl)
    {
        this.sSmallUrl = sSmallUrl;
    }
    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }
    public String getCard_smallUrl()
    {
        return card_smallUrl;
    }

    public void setCard_smallUrl(String card_smallUrl)
    {
        this.card_smallUrl = card_smallUrl;
    }
    public String getCard_title()
    {
        return card_title;
    }

    public void setCard_title(String card_title)
    {
        this.card_title = card_title;
    }
    public String getCard_text()
    {
        return card_text;
    }

    public void setCard_text(String card_text)
    {
        this.card_text = card_text;
    }
    public String getWeixin_circle_text()
    {
        return weixin_circle_text;
    }

    public void setWeixin_circle_text(String weixin_circle_text)
    {
        this.weixin_circle_text = weixin_circle_text;
    }
    public String getWeibo_text()
    {
        return weibo_text;
    }

    public void setWeibo_text(String weibo_text)
    {
        this.weibo_text = weibo_text;
    }
    public String getWeibo_pic_url()
    {
        return weibo_pic_url;
    }

    public void setWeibo_pic_url(String weibo_pic_url)
    {
        this.weibo_pic_url = weibo_pic_url;
    }
    /**
     * iType and iSort are plain ints that default to 0, and their accessors enforce no range.
     */
    public int getIType()
    {
        return iType;
    }

    public void setIType(int iType)
    {
        this.iType = iType;
    }
    public int getISort()
    {
        return iSort;
    }

    public void setISort(int iSort)
    {
        this.iSort = iSort;
    }
    public String getWeixin_circle_title()
    {
        return weixin_circle_title;
    }

    public void setWeixin_circle_title(String weixin_circle_title)
    {
        this.weixin_circle_title = weixin_circle_title;
    }
    public String getAudio_card_title()
    {
        return audio_card_title;
    }

    public void setAudio_card_title(String audio_card_title)
    {
        this.audio_card_title = audio_card_title;
    }
    public String getAudio_card_text()
    {
        return audio_card_text;
    }

    public void setAudio_card_text(String audio_card_text)
    {
        this.audio_card_text = audio_card_text;
    }

    /**
     * Walks all fifteen fields in tag order through JceUtil.equals and returns false at the first
     * difference; a null argument returns false before the cast.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (null == obj)
        {
            return false;
        }
        TemplateInfo other = (TemplateInfo) obj;
        return (JceUtil.equals(this.id, other.id))
               && (JceUtil.equals(this.sUrl, other.sUrl))
               && (JceUtil.equals(this.sSmallUrl, other.sSmallUrl))
               && (JceUtil.equals(this.text, other.text))
               && (JceUtil.equals(this.card_smallUrl, other.card_smallUrl))
               && (JceUtil.equals(this.card_title, other.card_title))
               && (JceUtil.equals(this.card_text, other.card_text))
               && (JceUtil.equals(this.weixin_circle_text, other.weixin_circle_text))
               && (JceUtil.equals(this.weibo_text, other.weibo_text))
               && (JceUtil.equals(this.weibo_pic_url, other.weibo_pic_url))
               && (JceUtil.equals(this.iType, other.iType))
               && (JceUtil.equals(this.iSort, other.iSort))
               && (JceUtil.equals(this.weixin_circle_title, other.weixin_circle_title))
               && (JceUtil.equals(this.audio_card_title, other.audio_card_title))
               && (JceUtil.equals(this.audio_card_text, other.audio_card_text));
    }

    /**
     * Returns 0 for every instance after printing the stack trace of an exception it throws and
     * catches itself, so hash-based collections put all TemplateInfo values together and rely on
     * equals to tell them apart.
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
     * Makes a shallow copy through Object.clone; since every field is an int or an immutable
     * String, the copy and the source share no mutable state.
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
     * Tag 0 is written unconditionally because readFrom requires it, so a TemplateInfo built with
     * the default constructor still serializes id = 0.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.id, 0);
        // Null strings are skipped, which leaves a gap in the tag sequence; for example, sUrl =
        // null with every other field set produces tags 0 and 2 through 14, and readFrom then
        // finds tag 1 absent.
        if (null != this.sUrl)
        {
            _os.write(this.sUrl, 1);
        }
        if (null != this.sSmallUrl)
        {
            _os.write(this.sSmallUrl, 2);
        }
        if (null != this.text)
        {
            _os.write(this.text, 3);
        }
        if (null != this.card_smallUrl)
        {
            _os.write(this.card_smallUrl, 4);
        }
        if (null != this.card_title)
        {
            _os.write(this.card_title, 5);
        }
        if (null != this.card_text)
        {
            _os.write(this.card_text, 6);
        }
        if (null != this.weixin_circle_text)
        {
            _os.write(this.weixin_circle_text, 7);
        }
        if (null != this.weibo_text)
        {
            _os.write(this.weibo_text, 8);
        }
        if (null != this.weibo_pic_url)
        {
            _os.write(this.weibo_pic_url, 9);
        }
        // iType and iSort cannot be null, so they are always emitted, even when their value is 0.
        _os.write(this.iType, 10);
        _os.write(this.iSort, 11);
        if (null != this.weixin_circle_title)
        {
            _os.write(this.weixin_circle_title, 12);
        }
        if (null != this.audio_card_title)
        {
            _os.write(this.audio_card_title, 13);
        }
        if (null != this.audio_card_text)
        {
            _os.write(this.audio_card_text, 14);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // id is the only required tag in this struct, so a stream without tag 0 fails to decode
        // instead of leaving id at its default.
        this.id = _is.read(this.id, 0, true);
        this.sUrl = _is.readString(1, false);
        this.sSmallUrl = _is.readString(2, false);
        this.text = _is.readString(3, false);
        this.card_smallUrl = _is.readString(4, false);
        this.card_title = _is.readString(5, false);
        this.card_text = _is.readString(6, false);
        this.weixin_circle_text = _is.readString(7, false);
        this.weibo_text = _is.readString(8, false);
        this.weibo_pic_url = _is.readString(9, false);
        // The current field value is passed in as the fallback for when tag 10 is absent, so a
        // missing iType keeps whatever the object held before readFrom, which is 0 for a fresh
        // instance; iSort works the same way at tag 11.
        this.iType = _is.read(this.iType, 10, false);
        this.iSort = _is.read(this.iSort, 11, false);
        // Tags 12 to 14 are read after the two ints, in the same ascending order that writeTo
        // emits them.
        this.weixin_circle_title = _is.readString(12, false);
        this.audio_card_title = _is.readString(13, false);
        this.audio_card_text = _is.readString(14, false);
    }

    /**
     * Writes each field as a labelled entry through JceDisplayer at the given indent level, in tag
     * order.
     */
    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.id, "id");
        _ds.display(this.sUrl, "sUrl");
        _ds.display(this.sSmallUrl, "sSmallUrl");
        _ds.display(this.text, "text");
        _ds.display(this.card_smallUrl, "card_smallUrl");
        _ds.display(this.card_title, "card_title");
        _ds.display(this.card_text, "card_text");
        _ds.display(this.weixin_circle_text, "weixin_circle_text");
        _ds.display(this.weibo_text, "weibo_text");
        _ds.display(this.weibo_pic_url, "weibo_pic_url");
        _ds.display(this.iType, "iType");
        _ds.display(this.iSort, "iSort");
        _ds.display(this.weixin_circle_title, "weixin_circle_title");
        _ds.display(this.audio_card_title, "audio_card_title");
        _ds.display(this.audio_card_text, "audio_card_text");
    }

    /**
     * Shows the same fields without names; only the last field passes false, so no separator
     * follows it.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.id, true);
        _ds.displaySimple(this.sUrl, true);
        _ds.displaySimple(this.sSmallUrl, true);
        _ds.displaySimple(this.text, true);
        _ds.displaySimple(this.card_smallUrl, true);
        _ds.displaySimple(this.card_title, true);
        _ds.displaySimple(this.card_text, true);
        _ds.displaySimple(this.weixin_circle_text, true);
        _ds.displaySimple(this.weibo_text, true);
        _ds.displaySimple(this.weibo_pic_url, true);
        _ds.displaySimple(this.iType, true);
        _ds.displaySimple(this.iSort, true);
        _ds.displaySimple(this.weixin_circle_title, true);
        _ds.displaySimple(this.audio_card_title, true);
        _ds.displaySimple(this.audio_card_text, false);
    }

    /**
     * Assigns all fifteen fields exactly as given, with no checks; a null string passed here is
     * later skipped by writeTo.
     */
    public TemplateInfo(int id, String sUrl, String sSmallUrl, String text, String card_smallUrl, String card_title, String card_text, String weixin_circle_text, String weibo_text, String weibo_pic_url, int iType, int iSort, String weixin_circle_title, String audio_card_title, String audio_card_text)
    {
        this.id = id;
        this.sUrl = sUrl;
        this.sSmallUrl = sSmallUrl;
        this.text = text;
        this.card_smallUrl = card_smallUrl;
        this.card_title = card_title;
        this.card_text = card_text;
        this.weixin_circle_text = weixin_circle_text;
        this.weibo_text = weibo_text;
        this.weibo_pic_url = weibo_pic_url;
        this.iType = iType;
        this.iSort = iSort;
        this.weixin_circle_title = weixin_circle_title;
        this.audio_card_title = audio_card_title;
        this.audio_card_text = audio_card_text;
    }
}
