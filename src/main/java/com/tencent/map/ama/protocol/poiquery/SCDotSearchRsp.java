/*
 * Holds a response record in the JCE tagged binary format: a short error number, an error message,
 * an optional Info struct, an optional list of FullPOI entries and an optional URL. readFrom and
 * writeTo share one tag map, 0 through 4, in which tags 0 and 1 are required. display and
 * displaySimple print the same fields in that tag order. The two static cache fields are decoding
 * templates that every instance shares.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCDotSearchRsp extends JceStruct implements Cloneable {
    /**
     * Prototype passed to the decoder for tag 2; it is created on the first readFrom and tells the
     * stream which struct type to decode.
     */
    static Info cache_tInfo;
    /**
     * Template list for tag 3. Its single FullPOI element tells the decoder which element type to
     * build for each entry.
     */
    static ArrayList<FullPOI> cache_vPoiList;
    public String strErrMsg = "";
    public String strUrl = "";
    /**
     * Null until it is set or decoded, and writeTo leaves tag 3 out while it is null.
     */
    public ArrayList<FullPOI> vPoiList = null;
    public Info tInfo = null;
    public short shErrNo = 0;

    public SCDotSearchRsp() {
    }

    public SCDotSearchRsp(short shErrNo, String strErrMsg, Info tInfo, ArrayList<FullPOI> vPoiList, String strUrl) {
        this.shErrNo = shErrNo;
        this.strErrMsg = strErrMsg;
        this.tInfo = tInfo;
        this.vPoiList = vPoiList;
        this.strUrl = strUrl;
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

    public final ArrayList<FullPOI> getVPoiList() {
        return this.vPoiList;
    }

    public final void setVPoiList(ArrayList<FullPOI> vPoiList) {
        this.vPoiList = vPoiList;
    }

    public final String getStrUrl() {
        return this.strUrl;
    }

    public final void setStrUrl(String strUrl) {
        this.strUrl = strUrl;
    }

    public final void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.shErrNo, "shErrNo");
        jceDisplayer.display(this.strErrMsg, "strErrMsg");
        jceDisplayer.display((JceStruct) this.tInfo, "tInfo");
        jceDisplayer.display(this.vPoiList, "vPoiList");
        jceDisplayer.display(this.strUrl, "strUrl");
    }

    /**
     * Prints the values without names. Each true flag adds a separator after its value, and the
     * last field passes false so no separator trails.
     */
    public final void displaySimple(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.displaySimple(this.shErrNo, true);
        jceDisplayer.displaySimple(this.strErrMsg, true);
        jceDisplayer.displaySimple((JceStruct) this.tInfo, true);
        jceDisplayer.displaySimple(this.vPoiList, true);
        jceDisplayer.displaySimple(this.strUrl, false);
    }

    public final String className() {
        return "poiquery.SCDotSearchRsp";
    }

    /**
     * Object.clone makes a shallow copy, so tInfo and vPoiList are shared with the original and a
     * list edit through one object shows in the other. The class implements Cloneable, so the
     * catch branch is not reached.
     */
    public final Object clone() {
        Object object = null;
        try {
            Object copy;
            object = copy = super.clone();
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            assert (false);
        }
        return object;
    }

    /**
     * Compares the five fields in tag order through JceUtil.equals and stops at the first
     * mismatch. The lists compare element by element through ArrayList.equals.
     */
    public final boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        object = (SCDotSearchRsp) object;
        if (!(JceUtil.equals(this.shErrNo, ((SCDotSearchRsp) object).shErrNo) && JceUtil.equals(this.strErrMsg, ((SCDotSearchRsp) object).strErrMsg) && JceUtil.equals((JceStruct) this.tInfo, (JceStruct) ((SCDotSearchRsp) object).tInfo) && JceUtil.equals((Object) this.vPoiList, (Object) ((SCDotSearchRsp) object).vPoiList) && JceUtil.equals(this.strUrl, ((SCDotSearchRsp) object).strUrl))) {
            return false;
        }
        return true;
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.poiquery.SCDotSearchRsp";
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    /**
     * Tags must be read in ascending order, because the stream scans forward to each tag. Tags 0
     * and 1 are required. An absent optional tag returns the default that was passed in, which is
     * null for the struct, list and string reads here.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.shErrNo = jceInputStream.read(this.shErrNo, 0, true);
        this.strErrMsg = jceInputStream.readString(1, true);
        if (cache_tInfo == null) {
            cache_tInfo = new Info();
        }
        this.tInfo = (Info) jceInputStream.read((JceStruct) cache_tInfo, 2, false);
        if (cache_vPoiList == null) {
            cache_vPoiList = new ArrayList();
            FullPOI fullPOI = new FullPOI();
            cache_vPoiList.add(fullPOI);
        }
        this.vPoiList = (ArrayList) jceInputStream.read(cache_vPoiList, 3, false);
        this.strUrl = jceInputStream.readString(4, false);
    }

    /**
     * Uses the same ascending tag order that readFrom expects. shErrNo and strErrMsg are always
     * written, and each optional field is skipped while it is null, so an object decoded without
     * tag 4 is encoded again without it.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.shErrNo, 0);
        jceOutputStream.write(this.strErrMsg, 1);
        if (this.tInfo != null) {
            jceOutputStream.write((JceStruct) this.tInfo, 2);
        }
        if (this.vPoiList != null) {
            jceOutputStream.write(this.vPoiList, 3);
        }
        if (this.strUrl != null) {
            jceOutputStream.write(this.strUrl, 4);
        }
    }
}
