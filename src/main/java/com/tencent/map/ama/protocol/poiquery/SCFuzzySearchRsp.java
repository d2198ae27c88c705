/*
 * Holds a response record in the JCE tagged binary format: error number and message, a result-type
 * byte, optional lists of POI and CityInfo entries, and an optional URL, under tags 0 through 5.
 * readFrom and writeTo walk those tags in ascending order, display and displaySimple print them in
 * the same order, and equals compares them. Two static lists, built once on the first decode and
 * shared by all instances, serve only as element-type templates for the decoder.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.POI;

import java.util.ArrayList;

public final class SCFuzzySearchRsp extends JceStruct implements Cloneable {
    /**
     * Template for tag 4. Its one CityInfo element tells the decoder what type to create for each
     * list entry.
     */
    static ArrayList<CityInfo> cache_vCityList;
    /**
     * Template for tag 3, built the same way with one POI element.
     */
    static ArrayList<POI> cache_vPoiList;
    /**
     * Tag 2 is optional when read, yet writeTo always emits it because a primitive cannot be null.
     * If the tag is absent, readFrom leaves the value the field already held, which is 0 on a
     * fresh object.
     */
    public byte cResultType = 0;
    public String strErrMsg = "";
    public String strUrl = "";
    public ArrayList<POI> vPoiList = null;
    public ArrayList<CityInfo> vCityList = null;
    public short shErrNo = 0;

    public SCFuzzySearchRsp() {
    }

    /**
     * The parameters follow tag order 0 to 5 rather than the order in which the fields are
     * declared. The lists are stored as given, not copied.
     */
    public SCFuzzySearchRsp(short shErrNo, String strErrMsg, byte cResultType, ArrayList<POI> vPoiList,
            ArrayList<CityInfo> vCityList, String strUrl) {
        this.shErrNo = shErrNo;
        this.strErrMsg = strErrMsg;
        this.cResultType = cResultType;
        this.vPoiList = vPoiList;
        this.vCityList = vCityList;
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

    public final byte getCResultType() {
        return this.cResultType;
    }

    public final void setCResultType(byte cResultType) {
        this.cResultType = cResultType;
    }

    public final ArrayList<POI> getVPoiList() {
        return this.vPoiList;
    }

    public final void setVPoiList(ArrayList<POI> vPoiList) {
        this.vPoiList = vPoiList;
    }

    public final ArrayList<CityInfo> getVCityList() {
        return this.vCityList;
    }

    public final void setVCityList(ArrayList<CityInfo> vCityList) {
        this.vCityList = vCityList;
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
        jceDisplayer.display(this.cResultType, "cResultType");
        jceDisplayer.display(this.vPoiList, "vPoiList");
        jceDisplayer.display(this.vCityList, "vCityList");
        jceDisplayer.display(this.strUrl, "strUrl");
    }

    /**
     * Prints the values without labels. Each true flag appends a separator, and strUrl passes
     * false so the line ends without one.
     */
    public final void displaySimple(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.displaySimple(this.shErrNo, true);
        jceDisplayer.displaySimple(this.strErrMsg, true);
        jceDisplayer.displaySimple(this.cResultType, true);
        jceDisplayer.displaySimple(this.vPoiList, true);
        jceDisplayer.displaySimple(this.vCityList, true);
        jceDisplayer.displaySimple(this.strUrl, false);
    }

    public final String className() {
        return "poiquery.SCFuzzySearchRsp";
    }

    /**
     * The copy is shallow, so vPoiList and vCityList are the same list objects in both instances.
     * The catch branch is not reached because the class implements Cloneable.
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
     * Checks all six fields in tag order and returns false at the first field that differs. The
     * two lists are compared element by element.
     */
    public final boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        object = (SCFuzzySearchRsp) object;
        if (!(JceUtil.equals(this.shErrNo, ((SCFuzzySearchRsp) object).shErrNo) && JceUtil.equals(this.strErrMsg, ((SCFuzzySearchRsp) object).strErrMsg) && JceUtil.equals(this.cResultType, ((SCFuzzySearchRsp) object).cResultType) && JceUtil.equals((Object) this.vPoiList, (Object) ((SCFuzzySearchRsp) object).vPoiList) && JceUtil.equals((Object) this.vCityList, (Object) ((SCFuzzySearchRsp) object).vCityList) && JceUtil.equals(this.strUrl, ((SCFuzzySearchRsp) object).strUrl))) {
            return false;
        }
        return true;
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.poiquery.SCFuzzySearchRsp";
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
     * Reads must stay in ascending tag order, because the stream only moves forward. Missing tag 0
     * or 1 makes the read fail. A missing tag 3, 4 or 5 sets that field to null, while a missing
     * tag 2 keeps the current cResultType.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.shErrNo = jceInputStream.read(this.shErrNo, 0, true);
        this.strErrMsg = jceInputStream.readString(1, true);
        this.cResultType = jceInputStream.read(this.cResultType, 2, false);
        // The template is built lazily and reused on later calls. Its single element is what lets
        // the list decoder know the element type.
        if (cache_vPoiList == null) {
            cache_vPoiList = new ArrayList();
            POI pOI = new POI();
            cache_vPoiList.add(pOI);
        }
        this.vPoiList = (ArrayList) jceInputStream.read(cache_vPoiList, 3, false);
        if (cache_vCityList == null) {
            cache_vCityList = new ArrayList();
            CityInfo cityInfo = new CityInfo();
            cache_vCityList.add(cityInfo);
        }
        this.vCityList = (ArrayList) jceInputStream.read(cache_vCityList, 4, false);
        this.strUrl = jceInputStream.readString(5, false);
    }

    /**
     * cResultType is written unconditionally, next to the two required fields. The two lists and
     * strUrl are skipped while null, so a field absent on decode stays absent when encoded again.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.shErrNo, 0);
        jceOutputStream.write(this.strErrMsg, 1);
        jceOutputStream.write(this.cResultType, 2);
        if (this.vPoiList != null) {
            jceOutputStream.write(this.vPoiList, 3);
        }
        if (this.vCityList != null) {
            jceOutputStream.write(this.vCityList, 4);
        }
        if (this.strUrl != null) {
            jceOutputStream.write(this.strUrl, 5);
        }
    }
}
