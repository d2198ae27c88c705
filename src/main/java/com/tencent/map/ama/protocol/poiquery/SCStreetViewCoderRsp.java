/*
 * Holds one street-view lookup response and converts it to and from JCE binary form. It carries an
 * error number and message, three optional nested structs (an Info, a StreetViewPOIInfo and a
 * StreetViewSvInfo) and a URL string. writeTo and readFrom must agree on tags 0 to 5 in ascending
 * order. readFrom decodes the nested structs by passing shared static templates to the stream, and
 * display and displaySimple print the six fields in the same tag order.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCStreetViewCoderRsp extends JceStruct implements Cloneable {
    /**
     * These are shared by all instances and created lazily by readFrom. Each one is passed to the
     * stream only to tell it which struct type to decode at its tag, and no getter returns it.
     */
    static Info cache_tInfo;
    static StreetViewPOIInfo cache_tPOIInfo;
    static StreetViewSvInfo cache_tSvInfo;
    /**
     * Tags 0 and 1 are the only fields written without a null check and read as required, so every
     * encoded response carries an error number and message even when no nested result is present.
     */
    public short shErrNo = 0;
    public String strErrMsg = "";
    public Info tInfo = null;
    public StreetViewPOIInfo tPOIInfo = null;
    public StreetViewSvInfo tSvInfo = null;
    public String strUrl = "";

    public SCStreetViewCoderRsp() {
    }

    public SCStreetViewCoderRsp(short shErrNo, String strErrMsg, Info tInfo, StreetViewPOIInfo tPOIInfo, StreetViewSvInfo tSvInfo, String strUrl) {
        this.shErrNo = shErrNo;
        this.strErrMsg = strErrMsg;
        this.tInfo = tInfo;
        this.tPOIInfo = tPOIInfo;
        this.tSvInfo = tSvInfo;
        this.strUrl = strUrl;
    }

    public final String className() {
        return "poiquery.SCStreetViewCoderRsp";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.poiquery.SCStreetViewCoderRsp";
    }

    public final short getShErrNo() {
        return this.shErrNo;
    }

    public final void setShErrNo(short shErrNo) {
        this.shErrNo = shErrNo;
    }

    public final String getStrErrMsg() {
        return this.strErrMsg;
    }

    public final void setStrErrMsg(String strErrMsg) {
        this.strErrMsg = strErrMsg;
    }

    public final Info getTInfo() {
        return this.tInfo;
    }

    public final void setTInfo(Info tInfo) {
        this.tInfo = tInfo;
    }

    public final StreetViewPOIInfo getTPOIInfo() {
        return this.tPOIInfo;
    }

    public final void setTPOIInfo(StreetViewPOIInfo tPOIInfo) {
        this.tPOIInfo = tPOIInfo;
    }

    public final StreetViewSvInfo getTSvInfo() {
        return this.tSvInfo;
    }

    public final void setTSvInfo(StreetViewSvInfo tSvInfo) {
        this.tSvInfo = tSvInfo;
    }

    public final String getStrUrl() {
        return this.strUrl;
    }

    public final void setStrUrl(String strUrl) {
        this.strUrl = strUrl;
    }

    /**
     * Compares all six fields pairwise through JceUtil.equals. A null argument gives false.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        SCStreetViewCoderRsp t = (SCStreetViewCoderRsp) o;
        return JceUtil.equals(this.shErrNo, t.shErrNo) && JceUtil.equals(this.strErrMsg, t.strErrMsg) && JceUtil.equals(this.tInfo, t.tInfo) && JceUtil.equals(this.tPOIInfo, t.tPOIInfo) && JceUtil.equals(this.tSvInfo, t.tSvInfo) && JceUtil.equals(this.strUrl, t.strUrl);
    }

    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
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

    /**
     * Any null field from tag 2 upward is skipped, so tags 2 to 5 are optional on the wire. For
     * example, a response with tInfo, tPOIInfo and tSvInfo null and strUrl set emits tags 0, 1 and
     * 5. A new field needs a fresh tag above 5 and a matching read in readFrom.
     */
    @Override
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.shErrNo, 0);
        _os.write(this.strErrMsg, 1);
        if (this.tInfo != null) {
            _os.write(this.tInfo, 2);
        }
        if (this.tPOIInfo != null) {
            _os.write(this.tPOIInfo, 3);
        }
        if (this.tSvInfo != null) {
            _os.write(this.tSvInfo, 4);
        }
        if (this.strUrl != null) {
            _os.write(this.strUrl, 5);
        }
    }

    /**
     * Reads tags in the same ascending order writeTo uses. The true flag on tags 0 and 1 marks
     * them as required, while tags 2 to 5 are read with false and may be absent from the input.
     */
    @Override
    public final void readFrom(JceInputStream _is) {
        this.shErrNo = _is.read(this.shErrNo, 0, true);
        this.strErrMsg = _is.readString(1, true);
        // The template is built only on the first decode and is then reused by every later
        // readFrom call on any instance.
        if (cache_tInfo == null) {
            cache_tInfo = new Info();
        }
        this.tInfo = (Info) _is.read(cache_tInfo, 2, false);
        if (cache_tPOIInfo == null) {
            cache_tPOIInfo = new StreetViewPOIInfo();
        }
        this.tPOIInfo = (StreetViewPOIInfo) _is.read(cache_tPOIInfo, 3, false);
        if (cache_tSvInfo == null) {
            cache_tSvInfo = new StreetViewSvInfo();
        }
        this.tSvInfo = (StreetViewSvInfo) _is.read(cache_tSvInfo, 4, false);
        this.strUrl = _is.readString(5, false);
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.shErrNo, "shErrNo");
        _ds.display(this.strErrMsg, "strErrMsg");
        _ds.display(this.tInfo, "tInfo");
        _ds.display(this.tPOIInfo, "tPOIInfo");
        _ds.display(this.tSvInfo, "tSvInfo");
        _ds.display(this.strUrl, "strUrl");
    }

    /**
     * Prints values without field names. Only the final field passes false, so a field appended
     * after strUrl must take the false and strUrl must switch to true.
     */
    @Override
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.shErrNo, true);
        _ds.displaySimple(this.strErrMsg, true);
        _ds.displaySimple(this.tInfo, true);
        _ds.displaySimple(this.tPOIInfo, true);
        _ds.displaySimple(this.tSvInfo, true);
        _ds.displaySimple(this.strUrl, false);
    }
}
