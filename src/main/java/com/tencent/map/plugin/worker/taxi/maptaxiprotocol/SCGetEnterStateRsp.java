/*
 * Carries the reply describing an entry state and converts it to and from JCE tagged binary under
 * tags 0 to 6. The reply has an error number and message, a state value, a last time, one nested
 * HistoryInfo record and two counts. writeTo and readFrom walk the fields in the same ascending
 * tag order, with the nested record at tag 4. Every tag is read as optional, and the nested record
 * is decoded through a static HistoryInfo template created on the first readFrom. display prints
 * each field with its name, and displaySimple prints the values alone.
 */
package com.tencent.map.plugin.worker.taxi.maptaxiprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCGetEnterStateRsp extends JceStruct implements Cloneable {

    public int iErrNo = 0;
    public String strErrMsg = "";
    public long uiState = 0;
    public long uiLastTime = 0;
    /**
     * Null until set or read; while null, writeTo leaves tag 4 out of the output.
     */
    public HistoryInfo stHistoryInfo = null;
    public long uiBookNum = 0;
    public long uiPushNum = 0;

    public SCGetEnterStateRsp() {
    }

    public SCGetEnterStateRsp(int iErrNo, String strErrMsg, long uiState, long uiLastTime, HistoryInfo stHistoryInfo, long uiBookNum, long uiPushNum) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.uiState = uiState;
        this.uiLastTime = uiLastTime;
        this.stHistoryInfo = stHistoryInfo;
        this.uiBookNum = uiBookNum;
        this.uiPushNum = uiPushNum;
    }

    /**
     * Compares all seven fields with JceUtil.equals, so the nested record is compared through its
     * own equals; a null argument gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        SCGetEnterStateRsp other = (SCGetEnterStateRsp) o;
        return (JceUtil.equals(this.iErrNo, other.iErrNo)) && (JceUtil.equals(this.strErrMsg, other.strErrMsg)) && (JceUtil.equals(this.uiState, other.uiState)) && (JceUtil.equals(this.uiLastTime, other.uiLastTime)) && (JceUtil.equals(this.stHistoryInfo, other.stHistoryInfo)) && (JceUtil.equals(this.uiBookNum, other.uiBookNum))
               && (JceUtil.equals(this.uiPushNum, other.uiPushNum));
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
     * The copy is shallow: primitives and the String are copied, but stHistoryInfo is the same
     * object in both, so editing it through the clone also changes the original.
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
     * The five numeric fields are written on every call; tag 1 is written only for a non-null
     * message and tag 4 only for a non-null record.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iErrNo, 0);
        if (null != this.strErrMsg) {
            _os.write(this.strErrMsg, 1);
        }
        _os.write(this.uiState, 2);
        _os.write(this.uiLastTime, 3);
        if (null != this.stHistoryInfo) {
            _os.write(this.stHistoryInfo, 4);
        }
        _os.write(this.uiBookNum, 5);
        _os.write(this.uiPushNum, 6);
    }
    /**
     * Prototype handed to the stream so that tag 4 decodes as a HistoryInfo; it is created once
     * and shared by every instance of this class.
     */
    static HistoryInfo historyInfoTemplate;

    /**
     * Tags are read in ascending order 0 to 6, the same order writeTo emits them; each missing
     * numeric tag leaves its field unchanged.
     */
    public void readFrom(JceInputStream _is) {
        this.iErrNo = _is.read(this.iErrNo, 0, false);
        this.strErrMsg = _is.readString(1, false);
        this.uiState = _is.read(this.uiState, 2, false);
        this.uiLastTime = _is.read(this.uiLastTime, 3, false);
        if (historyInfoTemplate == null) {
            historyInfoTemplate = new HistoryInfo();
        }
        this.stHistoryInfo = (HistoryInfo) _is.read(historyInfoTemplate, 4, false);
        this.uiBookNum = _is.read(this.uiBookNum, 5, false);
        this.uiPushNum = _is.read(this.uiPushNum, 6, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iErrNo, "iErrNo");
        _ds.display(this.strErrMsg, "strErrMsg");
        _ds.display(this.uiState, "uiState");
        _ds.display(this.uiLastTime, "uiLastTime");
        _ds.display(this.stHistoryInfo, "stHistoryInfo");
        _ds.display(this.uiBookNum, "uiBookNum");
        _ds.display(this.uiPushNum, "uiPushNum");
    }

    /**
     * Every value except the last is followed by a separator, which the true flags request.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iErrNo, true);
        _ds.displaySimple(this.strErrMsg, true);
        _ds.displaySimple(this.uiState, true);
        _ds.displaySimple(this.uiLastTime, true);
        _ds.displaySimple(this.stHistoryInfo, true);
        _ds.displaySimple(this.uiBookNum, true);
        _ds.displaySimple(this.uiPushNum, false);
    }

    public String className() {
        return "maptaxiprotocol.SCGetEnterStateRsp";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCGetEnterStateRsp";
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

    public long getUiState() {
        return uiState;
    }

    public void setUiState(long uiState) {
        this.uiState = uiState;
    }

    public long getUiLastTime() {
        return uiLastTime;
    }

    public void setUiLastTime(long uiLastTime) {
        this.uiLastTime = uiLastTime;
    }

    public HistoryInfo getStHistoryInfo() {
        return stHistoryInfo;
    }

    public void setStHistoryInfo(HistoryInfo stHistoryInfo) {
        this.stHistoryInfo = stHistoryInfo;
    }

    public long getUiBookNum() {
        return uiBookNum;
    }

    public void setUiBookNum(long uiBookNum) {
        this.uiBookNum = uiBookNum;
    }

    public long getUiPushNum() {
        return uiPushNum;
    }

    public void setUiPushNum(long uiPushNum) {
        this.uiPushNum = uiPushNum;
    }
}
