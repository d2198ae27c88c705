/*
 * Serializes a route end record, a direction string, an int distance and a nested SimpleXPInfo,
 * under JCE tags 0 to 2, and renders it for debugging. The nested struct is decoded through a
 * static prototype, and SimpleXPInfo then decodes its own Point the same way.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The way into or out of a route end: direction, distance and its street view.
 */
public final class RouteEndInfo extends JceStruct implements Cloneable {
   public String dir = "";
   public int distance = 0;
   public SimpleXPInfo xpinfo = null;
   /**
    * Shared by all RouteEndInfo instances and created on the first readFrom; it only tells the
    * stream which struct type tag 2 holds.
    */
   static SimpleXPInfo cache_xpinfo;

   public RouteEndInfo() {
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
      if (this.dir != null) {
         _os.write(this.dir, 0);
      }
      // distance is always written, even when it is 0, while dir and xpinfo are skipped when null.
      _os.write(this.distance, 1);
      if (this.xpinfo != null) {
         _os.write(this.xpinfo, 2);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.dir = _is.readString(0, false);
      this.distance = _is.read(this.distance, 1, false);
      if (cache_xpinfo == null) {
         cache_xpinfo = new SimpleXPInfo();
      }
      this.xpinfo = (SimpleXPInfo) _is.read(cache_xpinfo, 2, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.dir, "dir");
      _ds.display(this.distance, "distance");
      _ds.display(this.xpinfo, "xpinfo");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.dir, true);
      _ds.displaySimple(this.distance, true);
      _ds.displaySimple(this.xpinfo, false);
   }
}
