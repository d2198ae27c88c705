/*
 * Holds a reply that carries a list of HistoryForInput records with an error number and message,
 * encoded as JCE tags 0 to 2. writeTo always writes the number and writes the message and the list
 * only when non-null. readFrom reads all three as optional, in the same order. The list is decoded
 * through a static one-element template whose single HistoryForInput tells the stream what type
 * each element is.
 */
package com.tencent.map.plugin.worker.taxi.maptaxiprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCGetHistoryForInputRsp extends JceStruct implements Cloneable {

    public int iErrNo = 0;
    public String strErrMsg = "";
    public ArrayList<HistoryForInput> vHistoryInfoList = null;

    public SCGetHistoryForInputRsp() {
    }

    public SCGetHistoryForInputRsp(int iErrNo, String strErrMsg, ArrayList<HistoryForInput> vHistoryInfoList) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.vHistoryInfoList = vHistoryInfoList;
    }

    /**
     * Null gives false; otherwise the number, the message and the list contents must all match
     * under JceUtil.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        SCGetHistoryForInputRsp other = (SCGetHistoryForInputRsp) o;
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
     * The clone shares the same vHistoryInfoList object as the original, so adding or removing
     * records through one is visible through the other.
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
     * Leaving out a null list means a reader finds tag 2 absent instead of an empty list.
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
     * Type prototype for tag 2: a raw list holding one HistoryForInput, built on the first
     * readFrom and then shared by all instances.
     */
    static ArrayList historyForInputListTemplate;

    /**
     * The template is filled before tag 2 is read, because the stream needs its one element to
     * know how to decode each list entry.
     */
    public void readFrom(JceInputStream _is) {
        this.iErrNo = _is.read(this.iErrNo, 0, false);
        this.strErrMsg = _is.readString(1, false);
        if (historyForInputListTemplate == null) {
            historyForInputListTemplate = new ArrayList();
            HistoryForInput vJceT = new HistoryForInput();
            historyForInputListTemplate.add(vJceT);
        }
        this.vHistoryInfoList = (ArrayList) _is.read(historyForInputListTemplate, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iErrNo, "iErrNo");
        _ds.display(this.strErrMsg, "strErrMsg");
        _ds.display(this.vHistoryInfoList, "vHistoryInfoList");
    }

    /**
     * Only the list, as the last value, passes false, so no separator trails the output.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iErrNo, true);
        _ds.displaySimple(this.strErrMsg, true);
        _ds.displaySimple(this.vHistoryInfoList, false);
    }

    public String className() {
        return "maptaxiprotocol.SCGetHistoryForInputRsp";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCGetHistoryForInputRsp";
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

    public ArrayList<HistoryForInput> getVHistoryInfoList() {
        return vHistoryInfoList;
    }

    public void setVHistoryInfoList(ArrayList<HistoryForInput> vHistoryInfoList) {
        this.vHistoryInfoList = vHistoryInfoList;
    }
}
