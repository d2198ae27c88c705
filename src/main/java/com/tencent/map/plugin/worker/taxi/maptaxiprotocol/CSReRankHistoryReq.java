/*
 * Wraps a single phone number for a re-rank history request and encodes it as JCE string tag 0.
 * writeTo writes the tag only when the field is non-null, readFrom always replaces the field, and
 * equals compares just this one string through JceUtil.equals.
 */
package com.tencent.map.plugin.worker.taxi.maptaxiprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSReRankHistoryReq extends JceStruct implements Cloneable {

    public String strPhoneNum;

    public String className() {
        return "maptaxiprotocol.CSReRankHistoryReq";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSReRankHistoryReq";
    }

    /**
     * The "" default keeps tag 0 in the output of a new instance.
     */
    public CSReRankHistoryReq() {
        this.strPhoneNum = "";
    }

    public CSReRankHistoryReq(String strPhoneNum) {
        this.strPhoneNum = strPhoneNum;
    }

    public String getStrPhoneNum() {
        return strPhoneNum;
    }

    public void setStrPhoneNum(String strPhoneNum) {
        this.strPhoneNum = strPhoneNum;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        CSReRankHistoryReq t = (CSReRankHistoryReq) o;
        return (JceUtil.equals(this.strPhoneNum, t.strPhoneNum));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // A shallow copy suffices because the only field is an immutable String.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.strPhoneNum) {
            _os.write(this.strPhoneNum, 0);
        }
    }

    /**
     * The read is optional without a default, so any earlier value is lost even when tag 0 is
     * absent.
     */
    public void readFrom(JceInputStream _is) {
        this.strPhoneNum = _is.readString(0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strPhoneNum, "strPhoneNum");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The single value gets no trailing separator.
        _ds.displaySimple(this.strPhoneNum, false);
    }
}
