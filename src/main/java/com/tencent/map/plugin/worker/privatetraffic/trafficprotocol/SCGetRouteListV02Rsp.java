/*
 * Holds one response carrying an error number, an error message, a list of routes and three radius
 * values, and converts it to and from the JCE tagged binary format. writeTo and readFrom must use
 * the same tag numbers, 0 to 5, for the same fields, or a decoded message will put values in the
 * wrong fields. readFrom decodes the route list against a static prototype list that is built on
 * first use and shared by every instance. display and displaySimple print the same six fields, in
 * tag order, as text.
 */
package com.tencent.map.plugin.worker.privatetraffic.trafficprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCGetRouteListV02Rsp extends JceStruct implements Cloneable {
    public int iErrNo = 0;
    public String strErrMsg = "";
    /**
     * After readFrom, this holds the elements decoded from tag 2, typed by the RouteInfo prototype
     * in cache_vRouteList; it stays null until set or read.
     */
    public ArrayList vRouteList = null;
    /**
     * The three radius fields are kept as long and written with tags 3, 4 and 5.
     */
    public long uiHomeRadius = 0;
    public long uiCompanyRadius = 0;
    public long uiOtherRadius = 0;

    public SCGetRouteListV02Rsp() {
    }

    public SCGetRouteListV02Rsp(int iErrNo, String strErrMsg, ArrayList vRouteList, long uiHomeRadius, long uiCompanyRadius, long uiOtherRadius) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.vRouteList = vRouteList;
        this.uiHomeRadius = uiHomeRadius;
        this.uiCompanyRadius = uiCompanyRadius;
        this.uiOtherRadius = uiOtherRadius;
    }

    public String className() {
        return "trafficprotocol.SCGetRouteListV02Rsp";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.SCGetRouteListV02Rsp";
    }

    public int getIErrNo() {
        return this.iErrNo;
    }

    public void setIErrNo(int iErrNo) {
        this.iErrNo = iErrNo;
    }

    public String getStrErrMsg() {
        return this.strErrMsg;
    }

    public void setStrErrMsg(String strErrMsg) {
        this.strErrMsg = strErrMsg;
    }

    public ArrayList getVRouteList() {
        return this.vRouteList;
    }

    public void setVRouteList(ArrayList vRouteList) {
        this.vRouteList = vRouteList;
    }

    public long getUiHomeRadius() {
        return this.uiHomeRadius;
    }

    public void setUiHomeRadius(long uiHomeRadius) {
        this.uiHomeRadius = uiHomeRadius;
    }

    public long getUiCompanyRadius() {
        return this.uiCompanyRadius;
    }

    public void setUiCompanyRadius(long uiCompanyRadius) {
        this.uiCompanyRadius = uiCompanyRadius;
    }

    public long getUiOtherRadius() {
        return this.uiOtherRadius;
    }

    public void setUiOtherRadius(long uiOtherRadius) {
        this.uiOtherRadius = uiOtherRadius;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        SCGetRouteListV02Rsp t = (SCGetRouteListV02Rsp) o;
        // Each of the six fields must match through JceUtil.equals for the result to be true.
        if (JceUtil.equals(this.iErrNo, t.iErrNo) && JceUtil.equals(this.strErrMsg, t.strErrMsg) && JceUtil.equals(this.vRouteList, t.vRouteList) && JceUtil.equals(this.uiHomeRadius, t.uiHomeRadius) && JceUtil.equals(this.uiCompanyRadius, t.uiCompanyRadius) && JceUtil.equals(this.uiOtherRadius, t.uiOtherRadius)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * Each field goes out under a fixed tag, from 0 for iErrNo to 5 for uiOtherRadius.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iErrNo, 0);
        // A null message or list is skipped, so its tag is absent from the output, and readFrom
        // then treats that field as missing.
        if (this.strErrMsg != null) {
            _os.write(this.strErrMsg, 1);
        }
        if (this.vRouteList != null) {
            _os.write(this.vRouteList, 2);
        }
        _os.write(this.uiHomeRadius, 3);
        _os.write(this.uiCompanyRadius, 4);
        _os.write(this.uiOtherRadius, 5);
    }

    /**
     * Prototype list that tells the reader which element type tag 2 holds. It is static, so every
     * instance shares it.
     */
    static ArrayList cache_vRouteList;

    public void readFrom(JceInputStream _is) {
        // Every field is read with isRequire false, so a missing tag does not fail the read. For
        // the numeric reads, the field's current value is passed as the default.
        this.iErrNo = _is.read(this.iErrNo, 0, false);
        this.strErrMsg = _is.readString(1, false);
        // The prototype is built only once, on the first readFrom, and then reused. Its single
        // RouteInfo element acts as the element template for decoding the list.
        if (cache_vRouteList == null) {
            cache_vRouteList = new ArrayList();

            RouteInfo tmp = new RouteInfo();
            cache_vRouteList.add(tmp);
        }
        this.vRouteList = (ArrayList) _is.read(cache_vRouteList, 2, false);
        this.uiHomeRadius = _is.read(this.uiHomeRadius, 3, false);
        this.uiCompanyRadius = _is.read(this.uiCompanyRadius, 4, false);
        this.uiOtherRadius = _is.read(this.uiOtherRadius, 5, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iErrNo, "iErrNo");
        _ds.display(this.strErrMsg, "strErrMsg");
        _ds.display(this.vRouteList, "vRouteList");
        _ds.display(this.uiHomeRadius, "uiHomeRadius");
        _ds.display(this.uiCompanyRadius, "uiCompanyRadius");
        _ds.display(this.uiOtherRadius, "uiOtherRadius");
    }

    /**
     * Values go out in tag order. Only the last call passes false, so no separator follows
     * uiOtherRadius.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iErrNo, true);
        _ds.displaySimple(this.strErrMsg, true);
        _ds.displaySimple(this.vRouteList, true);
        _ds.displaySimple(this.uiHomeRadius, true);
        _ds.displaySimple(this.uiCompanyRadius, true);
        _ds.displaySimple(this.uiOtherRadius, false);
    }
}
