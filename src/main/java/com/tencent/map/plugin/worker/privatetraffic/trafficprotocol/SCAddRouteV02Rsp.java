/*
 * Carries the result of an add-route call in the same shape as SCAddRouteRsp: an error number, an
 * error message and the stored route, encoded in JCE under tags 0, 1 and 2. writeTo and readFrom
 * must agree on these tags. The nested route is encoded by RouteInfo itself. A static RouteInfo
 * template, shared by all instances and created on the first read, tells the stream what type tag
 * 2 holds.
 */
package com.tencent.map.plugin.worker.privatetraffic.trafficprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCAddRouteV02Rsp extends JceStruct implements Cloneable {
      // Prototype instance that tells JceInputStream which struct type to read
      static RouteInfo routeInfoTemplate;
      public int iErrNo = 0;

      public String strErrMsg = "";

      /**
       * Starts null; until a route is set, writeTo leaves tag 2 out and display shows it as null.
       */
      public RouteInfo stRouteInfo = null;

      public String className() {
            return "trafficprotocol.SCAddRouteV02Rsp";
      }

      public String fullClassName() {
            return "com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.SCAddRouteV02Rsp";
      }

      public SCAddRouteV02Rsp() {
      }

      public SCAddRouteV02Rsp(int iErrNo, String strErrMsg, RouteInfo stRouteInfo) {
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
       * Compares error number, message and route in order through JceUtil.equals; a null argument
       * returns false.
       */
      @Override
      public boolean equals(Object o) {
            if (o == null) {
                  return false;
            }

            SCAddRouteV02Rsp t = (SCAddRouteV02Rsp) o;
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
       * Object.clone makes a shallow copy, so the clone points to the same RouteInfo as the
       * original rather than a copy of it.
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

      /**
       * The error number is written unconditionally, while the string and route are written only
       * when non-null, so their tags may be absent.
       */
      public void writeTo(JceOutputStream _os) {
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
            // The template is built once and reused by every later read on any instance; it only
            // marks tag 2 as a RouteInfo, and the decoded result is what gets stored.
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

      /**
       * Separators follow each field except the last, which passes false.
       */
      public void displaySimple(StringBuilder _os, int _level) {
            JceDisplayer jDisplayer = new JceDisplayer(_os, _level);
            jDisplayer.displaySimple(this.iErrNo, true);
            jDisplayer.displaySimple(this.strErrMsg, true);
            jDisplayer.displaySimple(this.stRouteInfo, false);
      }
}
