/*
 * Carries the result of adding a route (an error number, an error message and the stored route)
 * and encodes it in JCE under tags 0, 1 and 2. writeTo and readFrom must use matching tags, and
 * the route at tag 2 is nested, encoded through RouteInfo's own writeTo and readFrom. The static
 * RouteInfo template is shared across instances and created on the first read.
 */
package com.tencent.map.plugin.worker.privatetraffic.trafficprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCAddRouteRsp extends JceStruct implements Cloneable {
    // Prototype instance that tells JceInputStream which struct type to read
    static RouteInfo routeInfoTemplate;
    public int iErrNo = 0;

    public String strErrMsg = "";

    /**
     * Starts null, so a response built with the default constructor writes no tag 2 until a route
     * is set.
     */
    public RouteInfo stRouteInfo = null;

    public String className() {
        return "trafficprotocol.SCAddRouteRsp";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.SCAddRouteRsp";
    }

    public SCAddRouteRsp() {
    }

    public SCAddRouteRsp(int iErrNo, String strErrMsg, RouteInfo stRouteInfo) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.stRouteInfo = stRouteInfo;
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

    public RouteInfo getStRouteInfo() {
        return stRouteInfo;
    }

    public void setStRouteInfo(RouteInfo stRouteInfo) {
        this.stRouteInfo = stRouteInfo;
    }

    /**
     * Equality compares error number, message and route in that order, with the route compared
     * field by field through RouteInfo.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        SCAddRouteRsp t = (SCAddRouteRsp) o;
        return (JceUtil.equals(this.iErrNo, t.iErrNo)
                && JceUtil.equals(this.strErrMsg, t.strErrMsg)
                && JceUtil.equals(this.stRouteInfo, t.stRouteInfo));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Shallow copy through Object.clone: the clone and the original share one RouteInfo, so
     * changing the route through either affects both.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // iErrNo is primitive and always written at tag 0; the message and route are skipped when
        // null.
        _os.write(this.iErrNo, 0);
        if (this.strErrMsg != null) {
            _os.write(this.strErrMsg, 1);
        }
        if (this.stRouteInfo != null) {
            _os.write(this.stRouteInfo, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.iErrNo = _is.read(this.iErrNo, 0, false);
        this.strErrMsg = _is.readString(1, false);
        // Lazily creates the shared prototype so the stream knows to decode tag 2 as a RouteInfo;
        // the decoded route is returned and cast back.
        if (routeInfoTemplate == null) {
            routeInfoTemplate = new RouteInfo();
        }
        this.stRouteInfo = (RouteInfo) _is.read(routeInfoTemplate, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer jDisplayer = new JceDisplayer(_os, _level);
        jDisplayer.display(this.iErrNo, "iErrNo");
        jDisplayer.display(this.strErrMsg, "strErrMsg");
        jDisplayer.display(this.stRouteInfo, "stRouteInfo");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer jDisplayer = new JceDisplayer(_os, _level);
        jDisplayer.displaySimple(this.iErrNo, true);
        jDisplayer.displaySimple(this.strErrMsg, true);
        jDisplayer.displaySimple(this.stRouteInfo, false);
    }
}
