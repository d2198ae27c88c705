/*
 * Bus route request in JCE form. The city and the start and dest places (tags 0 to 2) are
 * mandatory; cond, nosub, maptype, bNeedUrl and ctime (tags 3 to 7) are optional. The two
 * SimplePOIRequestInfo members are decoded against static templates that all requests share once
 * built. display prints labelled fields and displaySimple prints bare values, in the same order.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Request of CMD_ROUTE_BUS.
 */
public final class BusRouteReq extends JceStruct implements Cloneable {
   public String city = "";
   public SimplePOIRequestInfo start = null;
   public SimplePOIRequestInfo dest = null;
   public int cond = 0;
   public int nosub = 0;
   public int maptype = 0;
   public boolean bNeedUrl = false;
   public int ctime = 0;
   static SimplePOIRequestInfo cache_start;
   static SimplePOIRequestInfo cache_dest;

   public BusRouteReq() {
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
      // These three are written with no null check, matching the required tags in readFrom, so
      // city, start and dest must be set before writeTo.
      _os.write(this.city, 0);
      _os.write(this.start, 1);
      _os.write(this.dest, 2);
      _os.write(this.cond, 3);
      _os.write(this.nosub, 4);
      _os.write(this.maptype, 5);
      _os.write(this.bNeedUrl, 6);
      _os.write(this.ctime, 7);
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // A missing tag 0, 1 or 2 makes the reader fail at that point, so the optional fields after
      // it are not read and keep their earlier values.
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
      this.nosub = _is.read(this.nosub, 4, false);
      this.maptype = _is.read(this.maptype, 5, false);
      // bNeedUrl starts as false and, like the ints, keeps its current value when tag 6 is absent.
      this.bNeedUrl = _is.read(this.bNeedUrl, 6, false);
      this.ctime = _is.read(this.ctime, 7, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.city, "city");
      _ds.display(this.start, "start");
      _ds.display(this.dest, "dest");
      _ds.display(this.cond, "cond");
      _ds.display(this.nosub, "nosub");
      _ds.display(this.maptype, "maptype");
      _ds.display(this.bNeedUrl, "bNeedUrl");
      _ds.display(this.ctime, "ctime");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.city, true);
      _ds.displaySimple(this.start, true);
      _ds.displaySimple(this.dest, true);
      _ds.displaySimple(this.cond, true);
      _ds.displaySimple(this.nosub, true);
      _ds.displaySimple(this.maptype, true);
      _ds.displaySimple(this.bNeedUrl, true);
      _ds.displaySimple(this.ctime, false);
   }
}
