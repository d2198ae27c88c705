/*
 * Holds one response to a route change, made of an error number, a message, a single RouteInfo and
 * a modification type, and converts it to and from the JCE tagged binary format. Tags 0 to 3 must
 * match between writeTo and readFrom. readFrom decodes the nested route against a static RouteInfo
 * prototype that is built on first use and shared by all instances.
 */
package com.tencent.map.plugin.worker.privatetraffic.trafficprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCModRouteRsp extends JceStruct implements Cloneable {
    public int iErrNo = 0;
    public String strErrMsg = "";
    /**
     * Stays null unless it is set or filled by readFrom from tag 2.
     */
    public RouteInfo stRouteInfo = null;
    public long uiModType = 0;

    public SCModRouteRsp() {
    }

    public SCModRouteRsp(int iErrNo, String strErrMsg, RouteInfo stRouteInfo, long uiModType) {
    	this.iErrNo = iErrNo;
    	this.strErrMsg = strErrMsg;
    	this.stRouteInfo = stRouteInfo;
    	this.uiModType = uiModType;
    }

    public String className() {
        return "trafficprotocol.SCModRouteRsp";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.SCModRouteRsp";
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

    public RouteInfo getStRouteInfo() {
        return this.stRouteInfo;
    }

    public void setStRouteInfo(RouteInfo stRouteInfo) {
    	this.stRouteInfo = stRouteInfo;
    }

    public long getUiModType() {
        return this.uiModType;
    }

    public void setUiModType(long uiModType) {
    	this.uiModType = uiModType;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        SCModRouteRsp t = (SCModRouteRsp) o;
        // Returns true only when all four fields match through JceUtil.equals.
        if (JceUtil.equals(this.iErrNo, t.iErrNo)
                && JceUtil.equals(this.strErrMsg, t.strErrMsg)
                && JceUtil.equals(this.stRouteInfo, t.stRouteInfo)
                && JceUtil.equals(this.uiModType, t.uiModType)) {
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
     * The message and route are written only when they are non-null, so a null one leaves its tag
     * out of the output. The two numbers are always written.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iErrNo, 0);
        if (this.strErrMsg != null) {
            _os.write(this.strErrMsg, 1);
        }
        if (this.stRouteInfo != null) {
            _os.write(this.stRouteInfo, 2);
        }
        _os.write(this.uiModType, 3);

    }

    /**
     * Shared prototype that readFrom passes so the reader knows tag 2 holds a RouteInfo.
     */
    static RouteInfo cache_stRouteInfo;

    public void readFrom(JceInputStream _is) {
        // Reads use isRequire false, so an absent tag does not fail the read. For numeric fields,
        // the current value serves as the default.
        this.iErrNo = _is.read(this.iErrNo, 0, false);
        this.strErrMsg = _is.readString(1, false);
        // The prototype is created lazily on the first readFrom and then reused by every later
        // read.
        if (cache_stRouteInfo == null) {
            cache_stRouteInfo = new RouteInfo();
        }
        this.stRouteInfo = (RouteInfo) _is.read(cache_stRouteInfo, 2, false);
        this.uiModType = _is.read(this.uiModType, 3, false);

    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iErrNo, "iErrNo");
        _ds.display(this.strErrMsg, "strErrMsg");
        _ds.display(this.stRouteInfo, "stRouteInfo");
        _ds.display(this.uiModType, "uiModType");
    }

    /**
     * Fields are printed in tag order. The false on uiModType leaves no separator after the final
     * field.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iErrNo, true);
        _ds.displaySimple(this.strErrMsg, true);
        _ds.displaySimple(this.stRouteInfo, true);
        _ds.displaySimple(this.uiModType, false);
    }
}
