/*
 * Carries a request for route events in the JCE format, with routeId at tag 0 followed by curPos,
 * dist, user_id, time and IMEI at tags 1 to 5. routeId is the only tag readFrom requires. The
 * numbers are always written, and the two strings only when they are non-null.
 */
package com.tencent.map.ama.protocol.rttradio;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Request of CMD_TRAFFIC_MESSAGE_ON_ROUTE_MOB: the traffic events ahead on a route.
 */
public final class OnRouteReq extends JceStruct implements Cloneable {
   public long routeId = 0L;
   public int curPos = 0;
   public int dist = 0;
   public long user_id = 0L;
   public String time = "";
   public String IMEI = "";

   public OnRouteReq() {
   }

   @Override
   public Object clone() {
      try {
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      // routeId has no null case and is always written, which satisfies the required flag readFrom
      // applies to tag 0.
      _os.write(this.routeId, 0);
      _os.write(this.curPos, 1);
      _os.write(this.dist, 2);
      _os.write(this.user_id, 3);
      if (this.time != null) {
         _os.write(this.time, 4);
      }
      if (this.IMEI != null) {
         _os.write(this.IMEI, 5);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // The tag is required, so decoding fails if tag 0 is absent rather than keeping the current
      // routeId.
      this.routeId = _is.read(this.routeId, 0, true);
      this.curPos = _is.read(this.curPos, 1, false);
      this.dist = _is.read(this.dist, 2, false);
      // The optional tags 1 to 3 keep their current values when missing.
      this.user_id = _is.read(this.user_id, 3, false);
      this.time = _is.readString(4, false);
      this.IMEI = _is.readString(5, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.routeId, "routeId");
      _ds.display(this.curPos, "curPos");
      _ds.display(this.dist, "dist");
      _ds.display(this.user_id, "user_id");
      _ds.display(this.time, "time");
      _ds.display(this.IMEI, "IMEI");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.routeId, true);
      _ds.displaySimple(this.curPos, true);
      _ds.displaySimple(this.dist, true);
      _ds.displaySimple(this.user_id, true);
      _ds.displaySimple(this.time, true);
      _ds.displaySimple(this.IMEI, false);
   }
}
