/*
 * Carries the result of listing routes (an error number, an error message and a raw ArrayList of
 * RouteInfo) and encodes it in JCE under tags 0, 1 and 2. readFrom decodes the list with a shared
 * static template list holding one RouteInfo, from which the stream learns the element type, and
 * each element is then read as a RouteInfo. writeTo writes the list as given, so its elements must
 * be types the stream can encode.
 */
package com.tencent.map.plugin.worker.privatetraffic.trafficprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCGetRouteListRsp extends JceStruct implements Cloneable {


      // Prototype list holding one RouteInfo so JceInputStream knows the element type
      static ArrayList routeListTemplate;


      public int iErrNo = 0;
      public String strErrMsg = "";
      /**
       * Raw ArrayList whose elements are RouteInfo when filled by readFrom; it stays null until
       * set or read.
       */
      public ArrayList vRouteList = null;

      public String className() {
            return "trafficprotocol.SCGetRouteListRsp";
      }

      public String fullClassName() {
            return "com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.SCGetRouteListRsp";
      }

      public SCGetRouteListRsp() {
      }

      public SCGetRouteListRsp(int iErrNo, String strErrMsg, ArrayList vRouteList) {
            this.iErrNo = iErrNo;
            this.strErrMsg = strErrMsg;
            this.vRouteList = vRouteList;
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

      public ArrayList getVRouteList() {
            return vRouteList;
      }

      public void setVRouteList(ArrayList vRouteList) {
            this.vRouteList = vRouteList;
      }

      /**
       * Compares error number, message and route list in order through JceUtil.equals; a null
       * argument returns false.
       */
      public boolean equals(Object o) {
            if (o == null) {
                  return false;
            }

            SCGetRouteListRsp t = (SCGetRouteListRsp) o;
            return (JceUtil.equals(this.iErrNo, t.iErrNo)
                    && JceUtil.equals(this.strErrMsg, t.strErrMsg)
                    && JceUtil.equals(this.vRouteList, t.vRouteList));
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
       * Shallow copy: the clone shares the same ArrayList, so adding or removing routes through
       * one changes what the other sees.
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
            _os.write(this.iErrNo, 0);
            if (this.strErrMsg != null) {
                  _os.write(this.strErrMsg, 1);
            }
            // A null list is left out, but an empty list is still written at tag 2.
            if (this.vRouteList != null) {
                  _os.write(this.vRouteList, 2);
            }
      }

      public void readFrom(JceInputStream _is) {
            this.iErrNo = _is.read(this.iErrNo, 0, false);
            this.strErrMsg = _is.readString(1, false);
            // Built once and shared by all instances; its single RouteInfo element only marks the
            // element type for decoding tag 2.
            if (routeListTemplate == null) {
                  routeListTemplate = new ArrayList();
                  RouteInfo routeInfo = new RouteInfo();
                  routeListTemplate.add(routeInfo);
            }

            this.vRouteList = (ArrayList) _is.read(routeListTemplate, 2, false);
      }

      public void display(StringBuilder _os, int _level) {
            JceDisplayer jDisplayer = new JceDisplayer(_os, _level);
            jDisplayer.display(this.iErrNo, "iErrNo");
            jDisplayer.display(this.strErrMsg, "strErrMsg");
            jDisplayer.display(this.vRouteList, "vRouteList");
      }

      /**
       * Each value is followed by a separator except the list, which ends the line.
       */
      public void displaySimple(StringBuilder _os, int _level) {
            JceDisplayer jDisplayer = new JceDisplayer(_os, _level);
            jDisplayer.displaySimple(this.iErrNo, true);
            jDisplayer.displaySimple(this.strErrMsg, true);
            jDisplayer.displaySimple(this.vRouteList, false);
      }
}
