/*
 * Holds a QQ user's basic profile: the QQ number as a string, nickname, remark, face type, system
 * image id, avatar path and signature. writeTo writes the seven fields in order under tags 0
 * through 6 with no null checks. readFrom reads the same seven tags, each marked required, so
 * every one must be present in the stream. equals compares all seven fields. display and
 * displaySimple print them in tag order, and displaySimple places separators between fields.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 用户基本信息
 */
public final class UserBaseInfo extends JceStruct implements Cloneable {
    static int cacheEFaceType;

    /**
     * QQ号码
     */
    public String uin = "";

    /**
     * QQ昵称
     */
    public String sName = "";

    /**
     * QQ备注
     */
    public String sRemark = "";

    /**
     * 头像类型
     */
    public int eFaceType = 0;

    /**
     * 系统头像ID
     */
    public long iSysImgId = 0;

    /**
     * 头像路径
     */
    public String sUrl = "";

    /**
     * 个性签名
     */
    public String sIntroduce = "";

    public final String className() {
        return "mapqqinfoprotocol.UserBaseInfo";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.mapqqinfoprotocol.UserBaseInfo";
    }

    public UserBaseInfo() {
    }

    /**
     * Assigns all seven fields in tag order. String arguments are stored as given, including null.
     */
    public UserBaseInfo(String uin, String sName, String sRemark, int eFaceType, long iSysImgId, String sUrl,
            String sIntroduce) {
        this.uin = uin;
        this.sName = sName;
        this.sRemark = sRemark;
        this.eFaceType = eFaceType;
        this.iSysImgId = iSysImgId;
        this.sUrl = sUrl;
        this.sIntroduce = sIntroduce;
    }

    public final String getUin() {
        return uin;
    }

    public final void setUin(String uin) {
        this.uin = uin;
    }

    public final String getSName() {
        return sName;
    }

    public final void setSName(String sName) {
        this.sName = sName;
    }

    public final String getSRemark() {
        return sRemark;
    }

    public final void setSRemark(String sRemark) {
        this.sRemark = sRemark;
    }

    public final int getEFaceType() {
        return eFaceType;
    }

    public final void setEFaceType(int eFaceType) {
        this.eFaceType = eFaceType;
    }

    public final long getISysImgId() {
        return iSysImgId;
    }

    public final void setISysImgId(long iSysImgId) {
        this.iSysImgId = iSysImgId;
    }

    public final String getSUrl() {
        return sUrl;
    }

    public final void setSUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    public final String getSIntroduce() {
        return sIntroduce;
    }

    public final void setSIntroduce(String sIntroduce) {
        this.sIntroduce = sIntroduce;
    }

    /**
     * Chains JceUtil.equals over all seven fields, so any single difference makes the result
     * false. A null argument returns false.
     */
    public final boolean equals(Object other) {
        if (null == other) {
            return false;
        }

        UserBaseInfo o = (UserBaseInfo) other;
        return (JceUtil.equals(this.uin, o.uin)) && (JceUtil.equals(this.sName, o.sName))
                && (JceUtil.equals(this.sRemark, o.sRemark)) && (JceUtil.equals(this.eFaceType, o.eFaceType))
                && (JceUtil.equals(this.iSysImgId, o.iSysImgId)) && (JceUtil.equals(this.sUrl, o.sUrl))
                && (JceUtil.equals(this.sIntroduce, o.sIntroduce));

    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone produces a shallow copy; the String fields are immutable and the numeric fields
     * are primitives, so the copy does not share mutable state.
     */
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * The order of writes follows the tags 0 to 6. Every field is written, so the strings must be
     * non-null when this runs.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.uin, 0);

        _os.write(this.sName, 1);

        _os.write(this.sRemark, 2);

        // The face type goes out as an int under tag 3.
        _os.write(this.eFaceType, 3);

        // The system image id is a long at tag 4, so the reader must also read it as a long.
        _os.write(this.iSysImgId, 4);

        _os.write(this.sUrl, 5);

        _os.write(this.sIntroduce, 6);

    }

    /**
     * Every read passes true, so a stream that lacks any of tags 0 to 6 does not decode into this
     * struct.
     */
    public final void readFrom(JceInputStream _is) {
        // The QQ number is a string under tag 0, not a numeric field.
        this.uin = _is.readString(0, true);

        this.sName = _is.readString(1, true);

        this.sRemark = _is.readString(2, true);

        // The current eFaceType is passed only to select the int overload and as the default
        // value; because the tag is required, it is never used as a fallback.
        this.eFaceType = _is.read(this.eFaceType, 3, true);

        this.iSysImgId = _is.read(this.iSysImgId, 4, true);

        this.sUrl = _is.readString(5, true);

        this.sIntroduce = _is.readString(6, true);

    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.uin, "uin");
        _ds.display(this.sName, "sName");
        _ds.display(this.sRemark, "sRemark");
        _ds.display(this.eFaceType, "eFaceType");
        _ds.display(this.iSysImgId, "iSysImgId");
        _ds.display(this.sUrl, "sUrl");
        _ds.display(this.sIntroduce, "sIntroduce");

    }

    /**
     * Six fields pass true to add a separator, and only sIntroduce, the last, passes false.
     */
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.uin, true);
        _ds.displaySimple(this.sName, true);
        _ds.displaySimple(this.sRemark, true);
        _ds.displaySimple(this.eFaceType, true);
        _ds.displaySimple(this.iSysImgId, true);
        _ds.displaySimple(this.sUrl, true);
        _ds.displaySimple(this.sIntroduce, false);

    }
}
