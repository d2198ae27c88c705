/*
 * Holds a reply that carries a list of HistoryInfo records together with an error number and
 * message, encoded as JCE tags 0 to 2. writeTo emits the number on every call and emits the
 * message and the list only when they are non-null. readFrom reads the same tags as optional. The
 * list is decoded by way of a static template holding one HistoryInfo, which gives the stream the
 * element type.
 */
package com.tencent.map.plugin.worker.taxi.maptaxiprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCGetHistoryInfoRsp extends JceStruct implements Cloneable {

    public int iErrNo = 0;
    public String strErrMsg = "";
    public ArrayList<HistoryInfo> vHistoryInfoList = null;

    public SCGetHistoryInfoRsp() {
    }

    public SCGetHistoryInfoRsp(int iErrNo, String strErrMsg, ArrayList<HistoryInfo> vHistoryInfoList) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.vHistoryInfoList = vHistoryInfoList;
    }

    /**
     * A null argument yields false; otherwise the two scalars and the list, compared by contents,
     * must all be equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        SCGetHistoryInfoRsp other = (SCGetHistoryInfoRsp) o;
        return (JceUtil.equals(this.iErrNo, other.iErrNo)) && (JceUtil.equals(this.strErrMsg, other.strErrMsg)) && (JceUtil.equals(this.vHistoryInfoList, other.vHistoryInfoList));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Shallow copy: the list instance and the HistoryInfo objects inside it are shared with the
     * original.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    /**
     * Tag 0 is always present in the output; tags 1 and 2 appear only for non-null values.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iErrNo, 0);
        if (null != this.strErrMsg) {
            _os.write(this.strErrMsg, 1);
        }
        if (null != this.vHistoryInfoList) {
            _os.write(this.vHistoryInfoList, 2);
        }
    }
    /**
     * Raw list whose single HistoryInfo tells the stream what type each element of tag 2 is; it is
     * created lazily and reused by every instance.
     */
    static ArrayList historyInfoListTemplate;

    /**
     * Reads in the same tag order that writeTo writes; each tag is optional, so a stream with no
     * tag 0 keeps the current iErrNo.
     */
    public void readFrom(JceInputStream _is) {
        this.iErrNo = _is.read(this.iErrNo, 0, false);
        this.strErrMsg = _is.readString(1, false);
        if (historyInfoListTemplate == null) {
            historyInfoListTemplate = new ArrayList();
            HistoryInfo vJceT = new HistoryInfo();
            historyInfoListTemplate.add(vJceT);
        }
        this.vHistoryInfoList = (ArrayList) _is.read(historyInfoListTemplate, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iErrNo, "iErrNo");
        _ds.display(this.strErrMsg, "strErrMsg");
        _ds.display(this.vHistoryInfoList, "vHistoryInfoList");
    }

    /**
     * The separator flag is true for every field except the last.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iErrNo, true);
        _ds.displaySimple(this.strErrMsg, true);
        _ds.displaySimple(this.vHistoryInfoList, false);
    }

    public String className() {
        return "maptaxiprotocol.SCGetHistoryInfoRsp";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCGetHistoryInfoRsp";
    }

    public int getIErrNo() {
        return iErrNo;
    }

    public void setIErrNo(int iErrNo) {
        this.iErrNo = iErrNo;
    }

    public String getStrErrMsg() {
        return strErrMsg;
    }

    public void setStrErrMsg(String strErrMsg) {
        this.strErrMsg = strErrMsg;
    }

    public ArrayList<HistoryInfo> getVHistoryInfoList() {
        return vHistoryInfoList;
    }

    public void setVHistoryInfoList(ArrayList<HistoryInfo> vHistoryInfoList) {
        this.vHistoryInfoList = vHistoryInfoList;
    }
}
