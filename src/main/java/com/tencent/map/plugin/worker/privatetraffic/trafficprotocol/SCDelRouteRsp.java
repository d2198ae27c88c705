/*
 * Carries the result of deleting a route (an error number, an error message and the id of the
 * route concerned) and encodes it in JCE under tags 0, 1 and 2. Every field is an int or a string,
 * so unlike the add-route responses, readFrom needs no static template. writeTo and readFrom must
 * keep the same tag order for a round trip.
 */
package com.tencent.map.plugin.worker.privatetraffic.trafficprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCDelRouteRsp extends JceStruct implements Cloneable {


      public int iErrNo = 0;

      public String strErrMsg = "";

      /**
       * Defaults to an empty string, so tag 2 is written even when no id has been set; only an
       * explicit null leaves it out.
       */
      public String strRouteId = "";

      public String className() {
            return "trafficprotocol.SCDelRouteRsp";
      }

      public String fullClassName() {
            return "com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.SCDelRouteRsp";
      }

      public SCDelRouteRsp() {
      }

      public SCDelRouteRsp(int iErrNo, String strErrMsg, String strRouteId) {
            this.iErrNo = iErrNo;
            this.strErrMsg = strErrMsg;
            this.strRouteId = strRouteId;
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

      public String getStrRouteId() {
            return strRouteId;
      }

      public void setStrRouteId(String strRouteId) {
            this.strRouteId = strRouteId;
      }

      /**
       * Equal when error number, message and route id all match under JceUtil.equals; a null
       * argument returns false.
       */
      @Override
      public boolean equals(Object o) {
            if (o == null) {
                  return false;
            }

            SCDelRouteRsp t = (SCDelRouteRsp) o;
            return (JceUtil.equals(this.iErrNo, t.iErrNo)
                    && JceUtil.equals(this.strErrMsg, t.strErrMsg)
                    && JceUtil.equals(this.strRouteId, t.strRouteId));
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
       * The fields are only an int and immutable strings, so the shallow copy from Object.clone
       * shares no mutable state with the original.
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
            // Tag 0 is always present, and tags 1 and 2 are left out when their string is null.
            _os.write(this.iErrNo, 0);
            if (this.strErrMsg != null) {
                  _os.write(this.strErrMsg, 1);
            }
            if (this.strRouteId != null) {
                  _os.write(this.strRouteId, 2);
            }
      }

      public void readFrom(JceInputStream _is) {
            // The current iErrNo is passed as the fallback used when tag 0 is missing, so a fresh
            // instance reads 0 in that case.
            this.iErrNo = _is.read(this.iErrNo, 0, false);
            this.strErrMsg = _is.readString(1, false);
            this.strRouteId = _is.readString(2, false);
      }

      public void display(StringBuilder _os, int _level) {
            JceDisplayer jDisplayer = new JceDisplayer(_os, _level);
            jDisplayer.display(this.iErrNo, "iErrNo");
            jDisplayer.display(this.strErrMsg, "strErrMsg");
            jDisplayer.display(this.strRouteId, "strRouteId");
      }

      /**
       * Each value is followed by a separator except the route id, which ends the line.
       */
      public void displaySimple(StringBuilder _os, int _level) {
            JceDisplayer jDisplayer = new JceDisplayer(_os, _level);
            jDisplayer.displaySimple(this.iErrNo, true);
            jDisplayer.displaySimple(this.strErrMsg, true);
            jDisplayer.displaySimple(this.strRouteId, false);
      }
}
