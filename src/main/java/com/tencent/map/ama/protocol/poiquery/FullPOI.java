/*
 * Bundles a POI with a type code, a base URL, a picture URL prefix and two nested info structs,
 * and serializes them with the JCE library under tags 0 to 5. writeTo always writes the short type
 * code, which cannot be null, and writes the other fields only when they are non-null. readFrom
 * reads the same tags in the same order, using static prototypes for the nested structs. Those
 * prototypes are created on the first read and shared by every FullPOI.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.POI;

public final class FullPOI extends JceStruct implements Cloneable {

    /**
     * Object fields start as null and string fields as empty strings, so a new instance writes
     * tags 1, 2 and 3 but not 0, 4 or 5.
     */
    public POI tPOI = null; // poi本身
    public short shPOIType = 0;
    public String strBaseUrl = "";
    public String strPicUrlPrefix = ""; //图片的前缀
    public RichInfo tRichInfo = null; //附加信息
    public XPInfo tXPInfo = null;

    public FullPOI() {
    }

    /**
     * Stores each argument as given; null strings or structs passed here are skipped by writeTo
     * later.
     */
    public FullPOI(POI tPOI, short shPOIType, String strBaseUrl, String strPicUrlPrefix, RichInfo tRichInfo, XPInfo tXPInfo) {
        this.tPOI = tPOI;
        this.shPOIType = shPOIType;
        this.strBaseUrl = strBaseUrl;
        this.strPicUrlPrefix = strPicUrlPrefix;
        this.tRichInfo = tRichInfo;
        this.tXPInfo = tXPInfo;
    }

    public final POI getTPOI() {
        return tPOI;
    }

    public final void setTPOI(POI tPOI) {
        this.tPOI = tPOI;
    }

    public final short getShPOIType() {
        return shPOIType;
    }

    public final void setShPOIType(short shPOIType) {
        this.shPOIType = shPOIType;
    }

    public final String getStrBaseUrl() {
        return strBaseUrl;
    }

    public final void setStrBaseUrl(String strBaseUrl) {
        this.strBaseUrl = strBaseUrl;
    }

    public final String getStrPicUrlPrefix() {
        return strPicUrlPrefix;
    }

    public final void setStrPicUrlPrefix(String strPicUrlPrefix) {
        this.strPicUrlPrefix = strPicUrlPrefix;
    }

    public final RichInfo getTRichInfo() {
        return tRichInfo;
    }

    public final void setTRichInfo(RichInfo tRichInfo) {
        this.tRichInfo = tRichInfo;
    }

    public final XPInfo getTXPInfo() {
        return tXPInfo;
    }

    public final void setTXPInfo(XPInfo tXPInfo) {
        this.tXPInfo = tXPInfo;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null)
            return false;
        FullPOI t = (FullPOI) o;
        // The short type code is compared through JceUtil.equals like the other fields, so all six
        // must match for equality.
        return (JceUtil.equals(this.tPOI, t.tPOI))
                && (JceUtil.equals(this.shPOIType, t.shPOIType))
                && (JceUtil.equals(this.strBaseUrl, t.strBaseUrl))
                && (JceUtil.equals(this.strPicUrlPrefix, t.strPicUrlPrefix))
                && (JceUtil.equals(this.tRichInfo, t.tRichInfo))
                && (JceUtil.equals(this.tXPInfo, t.tXPInfo));
    }

    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public final void writeTo(JceOutputStream _os) {
        if (null != this.tPOI) {
            _os.write(this.tPOI, 0);
        }
        // Written without a null check because a primitive short always has a value, so tag 1 is
        // present in every serialized FullPOI.
        _os.write(this.shPOIType, 1);
        if (null != this.strBaseUrl) {
            _os.write(this.strBaseUrl, 2);
        }
        if (null != this.strPicUrlPrefix) {
            _os.write(this.strPicUrlPrefix, 3);
        }
        if (null != this.tRichInfo) {
            _os.write(this.tRichInfo, 4);
        }
        if (null != this.tXPInfo) {
            _os.write(this.tXPInfo, 5);
        }
    }

    /**
     * Prototype instances for readFrom's struct tags; they only tell the stream which type to
     * decode, and they are held statically across all instances.
     */
    static POI cache_tPOI;
    static RichInfo cache_tRichInfo;
    static XPInfo cache_tXPInfo;

    @Override
    public final void readFrom(JceInputStream _is) {
        if (null == cache_tPOI) {
            cache_tPOI = new POI();
        }
        this.tPOI = (POI) _is.read(cache_tPOI, 0, false);
        // The current shPOIType is passed as the default, so when tag 1 is absent the field keeps
        // its value, which is 0 for a new instance.
        this.shPOIType = _is.read(shPOIType, 1, false);

        // Strings need no prototype, so tags 2 and 3 are read directly by number.
        this.strBaseUrl = _is.readString(2, false);
        this.strPicUrlPrefix = _is.readString(3, false);
        if (null == cache_tRichInfo) {
            cache_tRichInfo = new RichInfo();
        }
        this.tRichInfo = (RichInfo) _is.read(cache_tRichInfo, 4, false);

        if (null == cache_tXPInfo) {
            cache_tXPInfo = new XPInfo();
        }
        this.tXPInfo = (XPInfo) _is.read(cache_tXPInfo, 5, false);
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tPOI, "tPOI");
        _ds.display(this.shPOIType, "shPOIType");
        _ds.display(this.strBaseUrl, "strBaseUrl");
        _ds.display(this.strPicUrlPrefix, "strPicUrlPrefix");
        _ds.display(this.tRichInfo, "tRichInfo");
        _ds.display(this.tXPInfo, "tXPInfo");
    }

    @Override
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.tPOI, true);
        _ds.displaySimple(this.shPOIType, true);
        _ds.displaySimple(this.strBaseUrl, true);
        _ds.displaySimple(this.strPicUrlPrefix, true);
        _ds.displaySimple(this.tRichInfo, true);
        // The last field passes false, ending the separator-joined line.
        _ds.displaySimple(this.tXPInfo, false);
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.poiquery.FullPOI";
    }

    public final String className() {
        return "poiquery.FullPOI";
    }
}
