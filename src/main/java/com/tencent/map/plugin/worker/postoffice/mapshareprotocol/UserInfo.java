/*
 * Gathers a user's identity for sharing: an id and uin, a QQ nickname and avatar link, a nested
 * Key struct, a WeChat account, nickname, avatar and token, a default name and avatar, and a pixel
 * string. writeTo emits the twelve fields under tags 0 to 11 and skips any that are null; readFrom
 * reads every tag back as optional. The nested Key is written as a sub-struct at tag 4 and decoded
 * through the shared static keyCache prototype, which readFrom creates on its first call. equals,
 * display and the all-arguments constructor all include the Key field.
 */
package com.tencent.map.plugin.worker.postoffice.mapshareprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 用户信息
 * Package: mapshareprotocol
 * Class name: UserInfo
 */
public final class UserInfo extends JceStruct implements Cloneable
{
    public String className()
    {
        return "mapshareprotocol.UserInfo";
    }

    public String fullClassName()
    {
        return "com.tencent.map.plugin.worker.postoffice.mapshareprotocol.UserInfo";
    }

    /**
     * 用户id
     */
    public String userId = "";

    /**
     * uin
     */
    public String uin = "";

    /**
     * qq昵称
     */
    public String strQQNick = "";

    /**
     * qq头像Url
     */
    public String strQQFaceUrl = "";

    /**
     * Key
     */
    public Key stKey = null;

    /**
     * 微信账号
     */
    public String strWeixinAccount = "";

    /**
     * 微信昵称
     */
    public String strWeixinNick = "";

    /**
     * 微信头像URL
     */
    public String strWeixinFace = "";

    /**
     * 微信token
     */
    public String strWeixinToken = "";

    /**
     * 默认昵称
     */
    public String strDefaultName = "";

    /**
     * 默认头像
     */
    public String strDefaultFace = "";

    /**
     * 像素值
     */
    public String strPixel = "";

    /**
     * Constructor
     */
    public UserInfo()
    {
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }
    public String getUin()
    {
        return uin;
    }

    public void setUin(String uin)
    {
        this.uin = uin;
    }
    public String getStrQQNick()
    {
        return strQQNick;
    }

    public void setStrQQNick(String strQQNick)
    {
        this.strQQNick = strQQNick;
    }
    public String getStrQQFaceUrl()
    {
        return strQQFaceUrl;
    }

    public void setStrQQFaceUrl(String strQQFaceUrl)
    {
        this.strQQFaceUrl = strQQFaceUrl;
    }
    /**
     * stKey starts as null, whereas every string field starts as an empty string, so callers must
     * expect null until a Key is set or decoded.
     */
    public Key getStKey()
    {
        return stKey;
    }

    public void setStKey(Key stKey)
    {
        this.stKey = stKey;
    }
    public String getStrWeixinAccount()
    {
        return strWeixinAccount;
    }

    public void setStrWeixinAccount(String strWeixinAccount)
    {
        this.strWeixinAccount = strWeixinAccount;
    }
    public String getStrWeixinNick()
    {
        return strWeixinNick;
    }

    public void setStrWeixinNick(String strWeixinNick)
    {
        this.strWeixinNick = strWeixinNick;
    }
    public String getStrWeixinFace()
    {
        return strWeixinFace;
    }

    public void setStrWeixinFace(String strWeixinFace)
    {
        this.strWeixinFace = strWeixinFace;
    }
    public String getStrWeixinToken()
    {
        return strWeixinToken;
    }

    public void setStrWeixinToken(String strWeixinToken)
    {
        this.strWeixinToken = strWeixinToken;
    }
    public String getStrDefaultName()
    {
        return strDefaultName;
    }

    public void setStrDefaultName(String strDefaultName)
    {
        this.strDefaultName = strDefaultName;
    }
    public String getStrDefaultFace()
    {
        return strDefaultFace;
    }

    public void setStrDefaultFace(String strDefaultFace)
    {
        this.strDefaultFace = strDefaultFace;
    }
    public String getStrPixel()
    {
        return strPixel;
    }

    public void setStrPixel(String strPixel)
    {
        this.strPixel = strPixel;
    }

    /**
     * Compares all twelve fields in tag order, including the nested Key through JceUtil.equals,
     * and stops at the first mismatch; a null argument returns false.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (null == obj)
        {
            return false;
        }
        UserInfo other = (UserInfo) obj;
        return (JceUtil.equals(this.userId, other.userId))
               && (JceUtil.equals(this.uin, other.uin))
               && (JceUtil.equals(this.strQQNick, other.strQQNick))
               && (JceUtil.equals(this.strQQFaceUrl, other.strQQFaceUrl))
               && (JceUtil.equals(this.stKey, other.stKey))
               && (JceUtil.equals(this.strWeixinAccount, other.strWeixinAccount))
               && (JceUtil.equals(this.strWeixinNick, other.strWeixinNick))
               && (JceUtil.equals(this.strWeixinFace, other.strWeixinFace))
               && (JceUtil.equals(this.strWeixinToken, other.strWeixinToken))
               && (JceUtil.equals(this.strDefaultName, other.strDefaultName))
               && (JceUtil.equals(this.strDefaultFace, other.strDefaultFace))
               && (JceUtil.equals(this.strPixel, other.strPixel));
    }

    /**
     * Returns 0 for every instance after printing the stack trace of an exception it throws and
     * catches itself.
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
     * Object.clone copies fields shallowly, so a clone shares the same Key object as its source,
     * and a change made to that Key through one object is visible through the other.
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
     * Every field, the Key included, is written only when it is non-null; a default UserInfo with
     * stKey still null therefore produces tags 0 to 3 and 5 to 11 but no tag 4.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.userId)
        {
            _os.write(this.userId, 0);
        }
        if (null != this.uin)
        {
            _os.write(this.uin, 1);
        }
        if (null != this.strQQNick)
        {
            _os.write(this.strQQNick, 2);
        }
        if (null != this.strQQFaceUrl)
        {
            _os.write(this.strQQFaceUrl, 3);
        }
        // The Key is written to the stream as a nested struct at tag 4.
        if (null != this.stKey)
        {
            _os.write(this.stKey, 4);
        }
        if (null != this.strWeixinAccount)
        {
            _os.write(this.strWeixinAccount, 5);
        }
        if (null != this.strWeixinNick)
        {
            _os.write(this.strWeixinNick, 6);
        }
        if (null != this.strWeixinFace)
        {
            _os.write(this.strWeixinFace, 7);
        }
        if (null != this.strWeixinToken)
        {
            _os.write(this.strWeixinToken, 8);
        }
        if (null != this.strDefaultName)
        {
            _os.write(this.strDefaultName, 9);
        }
        if (null != this.strDefaultFace)
        {
            _os.write(this.strDefaultFace, 10);
        }
        if (null != this.strPixel)
        {
            _os.write(this.strPixel, 11);
        }
    }

    // Prototype used by the stream to read the Key struct; created lazily
    static Key keyCache;
    /**
     * Reads the tags in the same ascending order that writeTo uses, each one as optional.
     */
    @Override
    public void readFrom(JceInputStream _is)
    {
        this.userId = _is.readString(0, false);
        this.uin = _is.readString(1, false);
        this.strQQNick = _is.readString(2, false);
        this.strQQFaceUrl = _is.readString(3, false);
        // keyCache is static, so one Key prototype is created on the first readFrom of any
        // UserInfo and reused afterwards; the stream is given this instance so it knows which
        // struct type tag 4 holds.
        if (null == keyCache)
        {
            keyCache = new Key();
        }
        // The stream's result is cast to Key and replaces stKey outright, so whatever Key the
        // object held before readFrom is no longer referenced by it.
        this.stKey = (Key) _is.read(keyCache, 4, false);
        this.strWeixinAccount = _is.readString(5, false);
        this.strWeixinNick = _is.readString(6, false);
        this.strWeixinFace = _is.readString(7, false);
        this.strWeixinToken = _is.readString(8, false);
        this.strDefaultName = _is.readString(9, false);
        this.strDefaultFace = _is.readString(10, false);
        this.strPixel = _is.readString(11, false);
    }

    /**
     * Prints each field with its name at the given level; the nested Key is handed to JceDisplayer
     * as a struct alongside the strings.
     */
    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.userId, "userId");
        _ds.display(this.uin, "uin");
        _ds.display(this.strQQNick, "strQQNick");
        _ds.display(this.strQQFaceUrl, "strQQFaceUrl");
        _ds.display(this.stKey, "stKey");
        _ds.display(this.strWeixinAccount, "strWeixinAccount");
        _ds.display(this.strWeixinNick, "strWeixinNick");
        _ds.display(this.strWeixinFace, "strWeixinFace");
        _ds.display(this.strWeixinToken, "strWeixinToken");
        _ds.display(this.strDefaultName, "strDefaultName");
        _ds.display(this.strDefaultFace, "strDefaultFace");
        _ds.display(this.strPixel, "strPixel");
    }

    /**
     * Gives a compact form of the same twelve fields; only strPixel, which comes last, passes
     * false, so no separator follows it.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.userId, true);
        _ds.displaySimple(this.uin, true);
        _ds.displaySimple(this.strQQNick, true);
        _ds.displaySimple(this.strQQFaceUrl, true);
        _ds.displaySimple(this.stKey, true);
        _ds.displaySimple(this.strWeixinAccount, true);
        _ds.displaySimple(this.strWeixinNick, true);
        _ds.displaySimple(this.strWeixinFace, true);
        _ds.displaySimple(this.strWeixinToken, true);
        _ds.displaySimple(this.strDefaultName, true);
        _ds.displaySimple(this.strDefaultFace, true);
        _ds.displaySimple(this.strPixel, false);
    }

    /**
     * Stores all twelve arguments as given, including the Key reference itself, so later changes
     * to that Key object are seen through this UserInfo.
     */
    public UserInfo(String userId, String uin, String strQQNick, String strQQFaceUrl, Key stKey, String strWeixinAccount, String strWeixinNick, String strWeixinFace, String strWeixinToken, String strDefaultName, String strDefaultFace, String strPixel)
    {
        this.userId = userId;
        this.uin = uin;
        this.strQQNick = strQQNick;
        this.strQQFaceUrl = strQQFaceUrl;
        this.stKey = stKey;
        this.strWeixinAccount = strWeixinAccount;
        this.strWeixinNick = strWeixinNick;
        this.strWeixinFace = strWeixinFace;
        this.strWeixinToken = strWeixinToken;
        this.strDefaultName = strDefaultName;
        this.strDefaultFace = strDefaultFace;
        this.strPixel = strPixel;
    }
}
