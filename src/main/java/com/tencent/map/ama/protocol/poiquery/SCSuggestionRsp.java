/*
 * Carries one suggestion-query response and converts it to and from JCE binary form. It holds an
 * error number and message, an optional Info struct, an optional list of SuggestionData entries
 * and a URL string. writeTo emits tags 0 to 4, and readFrom must read the same tags in the same
 * order. readFrom uses static templates so the stream knows which struct or element type to
 * decode, and display and displaySimple print the fields in tag order.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCSuggestionRsp extends JceStruct implements Cloneable {
    static Info cache_tInfo;
    /**
     * This template list is seeded once in readFrom with a single SuggestionData, which gives the
     * stream the element type for the list at tag 3. It is shared by every instance.
     */
    static ArrayList<SuggestionData> cache_vSuggestionList;
    public short shErrNo = 0;
    public String strErrMsg = "";
    public Info tInfo = null;
    public ArrayList<SuggestionData> vSuggestionList = null;
    public String strUrl = "";

    public SCSuggestionRsp() {
    }

    public SCSuggestionRsp(short shErrNo, String strErrMsg, Info tInfo, ArrayList<SuggestionData> vSuggestionList, String strUrl) {
        this.shErrNo = shErrNo;
        this.strErrMsg = strErrMsg;
        this.tInfo = tInfo;
        this.vSuggestionList = vSuggestionList;
        this.strUrl = strUrl;
    }

    public final String className() {
        return "poiquery.SCSuggestionRsp";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.poiquery.SCSuggestionRsp";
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

    public final ArrayList<SuggestionData> getVSuggestionList() {
        return this.vSuggestionList;
    }

    public final void setVSuggestionList(ArrayList<SuggestionData> vSuggestionList) {
        this.vSuggestionList = vSuggestionList;
    }

    public final String getStrUrl() {
        return this.strUrl;
    }

    public final void setStrUrl(String strUrl) {
        this.strUrl = strUrl;
    }

    /**
     * Compares the five fields pairwise with JceUtil.equals, so lists are compared through that
     * helper rather than by reference. A null argument gives false.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        SCSuggestionRsp t = (SCSuggestionRsp) o;
        return JceUtil.equals(this.shErrNo, t.shErrNo) && JceUtil.equals(this.strErrMsg, t.strErrMsg) && JceUtil.equals(this.tInfo, t.tInfo) && JceUtil.equals(this.vSuggestionList, t.vSuggestionList) && JceUtil.equals(this.strUrl, t.strUrl);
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
     * The error number and message are always written; the other three fields are written only
     * when non-null. For instance, a response with tInfo null, two suggestions and strUrl set
     * writes tags 0, 1, 3 and 4. An empty but non-null list is still written at tag 3.
     */
    @Override
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.shErrNo, 0);
        _os.write(this.strErrMsg, 1);
        if (this.tInfo != null) {
            _os.write(this.tInfo, 2);
        }
        if (this.vSuggestionList != null) {
            _os.write(this.vSuggestionList, 3);
        }
        if (this.strUrl != null) {
            _os.write(this.strUrl, 4);
        }
    }

    /**
     * Tags 0 and 1 are read as required. Tags 2 to 4 are read as optional, so input lacking any of
     * them is accepted by these calls.
     */
    @Override
    public final void readFrom(JceInputStream _is) {
        this.shErrNo = _is.read(this.shErrNo, 0, true);
        this.strErrMsg = _is.readString(1, true);
        if (cache_tInfo == null) {
            cache_tInfo = new Info();
        }
        this.tInfo = (Info) _is.read(cache_tInfo, 2, false);
        // Seeding happens only while the shared template is still null. The single SuggestionData
        // element is what tells the stream the list's element type.
        if (cache_vSuggestionList == null) {
            cache_vSuggestionList = new ArrayList<>();
            cache_vSuggestionList.add(new SuggestionData());
        }
        this.vSuggestionList = (ArrayList) _is.read(cache_vSuggestionList, 3, false);
        this.strUrl = _is.readString(4, false);
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.shErrNo, "shErrNo");
        _ds.display(this.strErrMsg, "strErrMsg");
        _ds.display(this.tInfo, "tInfo");
        _ds.display(this.vSuggestionList, "vSuggestionList");
        _ds.display(this.strUrl, "strUrl");
    }

    /**
     * Only the last field, strUrl, passes false. Any field added after it must take that false,
     * and strUrl must switch to true.
     */
    @Override
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.shErrNo, true);
        _ds.displaySimple(this.strErrMsg, true);
        _ds.displaySimple(this.tInfo, true);
        _ds.displaySimple(this.vSuggestionList, true);
        _ds.displaySimple(this.strUrl, false);
    }
}
