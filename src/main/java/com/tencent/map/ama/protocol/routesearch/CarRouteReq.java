/*
 * Car route request in JCE form. city, start and dest (tags 0 to 2) are written every time and
 * required on read. The thirteen options in tags 3 to 15 are optional: the ints and the boolean
 * are always written, while reason, routeid, now_routeid and angle are skipped when null. readFrom
 * decodes start and dest against two static SimplePOIRequestInfo templates shared by all requests,
 * and asks for the tags in the same ascending order that writeTo uses.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Request of CMD_ROUTE_CAR.
 */
public final class CarRouteReq extends JceStruct implements Cloneable {
   public String city = "";
   public SimplePOIRequestInfo start = null;
   public SimplePOIRequestInfo dest = null;
   public int cond = 0;
   public int traffic = 0;
   public int nohighway = 0;
   public int notoll = 0;
   public String reason = "";
   public int adsorb_len = 0;
   public int mt = 0;
   public String routeid = "";
   public String now_routeid = "";
   public int yawp = 0;
   public String angle = "";
   public int maptype = 0;
   public boolean bNeedUrl = false;
   static SimplePOIRequestInfo cache_start;
   static SimplePOIRequestInfo cache_dest;

   public CarRouteReq() {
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
      // start and dest have no null check here, so both must be set before writeTo; readFrom
      // demands them too.
      _os.write(this.city, 0);
      _os.write(this.start, 1);
      _os.write(this.dest, 2);
      _os.write(this.cond, 3);
      _os.write(this.traffic, 4);
      _os.write(this.nohighway, 5);
      _os.write(this.notoll, 6);
      // A null reason drops tag 7 from the output, while an empty string is still written;
      // routeid, now_routeid and angle below behave the same way.
      if (this.reason != null) {
         _os.write(this.reason, 7);
      }
      _os.write(this.adsorb_len, 8);
      _os.write(this.mt, 9);
      if (this.routeid != null) {
         _os.write(this.routeid, 10);
      }
      if (this.now_routeid != null) {
         _os.write(this.now_routeid, 11);
      }
      _os.write(this.yawp, 12);
      if (this.angle != null) {
         _os.write(this.angle, 13);
      }
      _os.write(this.maptype, 14);
      _os.write(this.bNeedUrl, 15);
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // A stream missing tag 0, 1 or 2 makes the reader fail at that step, and none of the options
      // after it are read.
      this.city = _is.readString(0, true);
      if (cache_start == null) {
         cache_start = new SimplePOIRequestInfo();
      }
      this.start = (SimplePOIRequestInfo) _is.read(cache_start, 1, true);
      if (cache_dest == null) {
         cache_dest = new SimplePOIRequestInfo();
      }
      this.dest = (SimplePOIRequestInfo) _is.read(cache_dest, 2, true);
      this.cond = _is.read(this.cond, 3, false);
      this.traffic = _is.read(this.traffic, 4, false);
      this.nohighway = _is.read(this.nohighway, 5, false);
      this.notoll = _is.read(this.notoll, 6, false);
      this.reason = _is.readString(7, false);
      // Each int option falls back to its current value, so an absent tag keeps whatever the
      // object held, 0 when fresh; with adsorb_len set to 50 and tag 8 absent, it stays 50.
      this.adsorb_len = _is.read(this.adsorb_len, 8, false);
      this.mt = _is.read(this.mt, 9, false);
      this.routeid = _is.readString(10, false);
      this.now_routeid = _is.readString(11, false);
      this.yawp = _is.read(this.yawp, 12, false);
      // angle is held as a string, not a number, and is read as optional like the other three
      // strings.
      this.angle = _is.readString(13, false);
      this.maptype = _is.read(this.maptype, 14, false);
      // bNeedUrl is the last tag; a new option would take tag 16 and go after it in writeTo,
      // readFrom and both display methods.
      this.bNeedUrl = _is.read(this.bNeedUrl, 15, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.city, "city");
      _ds.display(this.start, "start");
      _ds.display(this.dest, "dest");
      _ds.display(this.cond, "cond");
      _ds.display(this.traffic, "traffic");
      _ds.display(this.nohighway, "nohighway");
      _ds.display(this.notoll, "notoll");
      _ds.display(this.reason, "reason");
      _ds.display(this.adsorb_len, "adsorb_len");
      _ds.display(this.mt, "mt");
      _ds.display(this.routeid, "routeid");
      _ds.display(this.now_routeid, "now_routeid");
      _ds.display(this.yawp, "yawp");
      _ds.display(this.angle, "angle");
      _ds.display(this.maptype, "maptype");
      _ds.display(this.bNeedUrl, "bNeedUrl");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.city, true);
      _ds.displaySimple(this.start, true);
      _ds.displaySimple(this.dest, true);
      _ds.displaySimple(this.cond, true);
      _ds.displaySimple(this.traffic, true);
      _ds.displaySimple(this.nohighway, true);
      _ds.displaySimple(this.notoll, true);
      _ds.displaySimple(this.reason, true);
      _ds.displaySimple(this.adsorb_len, true);
      _ds.displaySimple(this.mt, true);
      _ds.displaySimple(this.routeid, true);
      _ds.displaySimple(this.now_routeid, true);
      _ds.displaySimple(this.yawp, true);
      _ds.displaySimple(this.angle, true);
      _ds.displaySimple(this.maptype, true);
      // Only the final field passes false, so separators go between the values but not after the
      // last one.
      _ds.displaySimple(this.bNeedUrl, false);
   }
}
