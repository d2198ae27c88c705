/*
 * Holds the reply to a city validity check and converts it to and from JCE tagged binary. The
 * reply has an open flag, a list of long price-area values, an error message and an error number.
 * writeTo emits these under tags 0 to 3, and readFrom reads the same tags back, so the two must be
 * changed together when a field is added or renumbered. Every field is read as optional. The list
 * is decoded through a shared static one-element template. display and displaySimple render the
 * same four fields, in the same order, as text.
 */
package com.tencent.map.plugin.worker.taxi.maptaxiprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCCheckValidCityRsp extends JceStruct implements Cloneable {

    public int iOpenFlag = 0;
    public ArrayList<Long> vPriceArea = null;
    public String strErrMsg = "";
    public int iErrNo = 0;

    public SCCheckValidCityRsp() {
    }

    public SCCheckValidCityRsp(int iOpenFlag, ArrayList<Long> vPriceArea, String strErrMsg, int iErrNo) {
        this.iOpenFlag = iOpenFlag;
        this.vPriceArea = vPriceArea;
        this.strErrMsg = strErrMsg;
        this.iErrNo = iErrNo;
    }

    /**
     * Returns false for null; otherwise compares all four fields with JceUtil.equals, so the list
     * is compared by its contents rather than by identity.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        SCCheckValidCityRsp other = (SCCheckValidCityRsp) o;
        return (JceUtil.equals(this.iOpenFlag, other.iOpenFlag)) && (JceUtil.equals(this.vPriceArea, other.vPriceArea))
                && (JceUtil.equals(this.strErrMsg, other.strErrMsg))
                && (JceUtil.equals(this.iErrNo, other.iErrNo));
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
     * Makes a shallow Object.clone copy: the copy and the original share one vPriceArea list, so a
     * change made to the list through either object shows in both.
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
     * Tags 0 and 3 are written on every call. The list and the message are skipped when null, so a
     * reader finds those tags absent.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iOpenFlag, 0);
        if (null != this.vPriceArea) {
            _os.write(this.vPriceArea, 1);
        }
        if (null != this.strErrMsg) {
            _os.write(this.strErrMsg, 2);
        }
        _os.write(this.iErrNo, 3);
    }
    /**
     * Prototype list holding a single Long; the stream takes the element type from it to decode
     * tag 1 as a list of longs. It is built on the first readFrom and then reused by every
     * instance.
     */
    static ArrayList priceAreaTemplate;

    public void readFrom(JceInputStream _is) {
        // With the required flag false, a missing tag yields the value passed in, here the current
        // field, so an absent field keeps whatever it held before the call.
        this.iOpenFlag = _is.read(this.iOpenFlag, 0, false);
        if (priceAreaTemplate == null) {
            priceAreaTemplate = new ArrayList();
            Long vJceT = 0L;
            priceAreaTemplate.add(vJceT);
        }
        this.vPriceArea = (ArrayList) _is.read(priceAreaTemplate, 1, false);
        this.strErrMsg = _is.readString(2, false);
        this.iErrNo = _is.read(this.iErrNo, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iOpenFlag, "iOpenFlag");
        _ds.display(this.vPriceArea, "vPriceArea");
        _ds.display(this.strErrMsg, "strErrMsg");
        _ds.display(this.iErrNo, "iErrNo");
    }

    /**
     * The boolean argument controls whether a separator follows the value; only the last field
     * passes false, so no separator trails the output.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iOpenFlag, true);
        _ds.displaySimple(this.vPriceArea, true);
        _ds.displaySimple(this.strErrMsg, true);
        _ds.displaySimple(this.iErrNo, false);
    }

    public String className() {
        return "maptaxiprotocol.SCCheckValidCityRsp";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCCheckValidCityRsp";
    }

    public int getIOpenFlag() {
        return iOpenFlag;
    }

    public void setIOpenFlag(int iOpenFlag) {
        this.iOpenFlag = iOpenFlag;
    }

    public ArrayList<Long> getVPriceArea() {
        return vPriceArea;
    }

    public void setVPriceArea(ArrayList<Long> vPriceArea) {
        this.vPriceArea = vPriceArea;
    }

    public String getStrErrMsg() {
        return strErrMsg;
    }

    public void setStrErrMsg(String strErrMsg) {
        this.strErrMsg = strErrMsg;
    }

    public int getIErrNo() {
        return iErrNo;
    }

    public void setIErrNo(int iErrNo) {
        this.iErrNo = iErrNo;
    }
}
