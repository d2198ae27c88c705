/*
 * Carries one walk plan in the JCE format. It holds total distance and time, the coordinate string
 * coors, a list of WalkRouteSegment steps, start and end RouteEndInfo, and four counters under
 * tags 6 to 9. writeTo skips null reference fields and always writes the ints. readFrom restores
 * tags 0 to 9 in order, all optional, building nested objects from static templates shared by
 * every instance.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * One walk plan.
 */
public final class WalkRoute extends JceStruct implements Cloneable {
   public int distance = 0;
   public int time = 0;
   public String coors = "";
   /**
    * Null on a fresh instance. Each element encodes itself through its own writeTo.
    */
   public ArrayList<WalkRouteSegment> vSegs = null;
   public RouteEndInfo startInfo = null;
   public RouteEndInfo endInfo = null;
   public int light_num = 0;
   public int crosswalk_num = 0;
   public int overpass_num = 0;
   public int underpass_num = 0;
   /**
    * Templates for decoding. The one-element list fixes the element type, and startInfo and
    * endInfo keep separate RouteEndInfo templates.
    */
   static ArrayList<WalkRouteSegment> cache_vSegs;
   static RouteEndInfo cache_startInfo;
   static RouteEndInfo cache_endInfo;

   public WalkRoute() {
   }

   @Override
   public Object clone() {
      try {
         // The copy is shallow, so the clone shares vSegs, startInfo and endInfo with the
         // original.
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      _os.write(this.distance, 0);
      _os.write(this.time, 1);
      if (this.coors != null) {
         _os.write(this.coors, 2);
      }
      if (this.vSegs != null) {
         _os.write(this.vSegs, 3);
      }
      if (this.startInfo != null) {
         _os.write(this.startInfo, 4);
      }
      if (this.endInfo != null) {
         _os.write(this.endInfo, 5);
      }
      // The four counters are written unconditionally, so a zero count still appears as one of
      // tags 6 to 9.
      _os.write(this.light_num, 6);
      _os.write(this.crosswalk_num, 7);
      _os.write(this.overpass_num, 8);
      _os.write(this.underpass_num, 9);
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // Optional int tags keep the current value when absent. Decoding into a reused instance
      // therefore keeps earlier numbers for any tag the new message lacks.
      this.distance = _is.read(this.distance, 0, false);
      this.time = _is.read(this.time, 1, false);
      this.coors = _is.readString(2, false);
      if (cache_vSegs == null) {
         cache_vSegs = new ArrayList<WalkRouteSegment>();
         cache_vSegs.add(new WalkRouteSegment());
      }
      this.vSegs = (ArrayList<WalkRouteSegment>) _is.read(cache_vSegs, 3, false);
      if (cache_startInfo == null) {
         cache_startInfo = new RouteEndInfo();
      }
      this.startInfo = (RouteEndInfo) _is.read(cache_startInfo, 4, false);
      if (cache_endInfo == null) {
         cache_endInfo = new RouteEndInfo();
      }
      this.endInfo = (RouteEndInfo) _is.read(cache_endInfo, 5, false);
      this.light_num = _is.read(this.light_num, 6, false);
      this.crosswalk_num = _is.read(this.crosswalk_num, 7, false);
      this.overpass_num = _is.read(this.overpass_num, 8, false);
      this.underpass_num = _is.read(this.underpass_num, 9, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.distance, "distance");
      _ds.display(this.time, "time");
      _ds.display(this.coors, "coors");
      _ds.display(this.vSegs, "vSegs");
      _ds.display(this.startInfo, "startInfo");
      _ds.display(this.endInfo, "endInfo");
      _ds.display(this.light_num, "light_num");
      _ds.display(this.crosswalk_num, "crosswalk_num");
      _ds.display(this.overpass_num, "overpass_num");
      _ds.display(this.underpass_num, "underpass_num");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.distance, true);
      _ds.displaySimple(this.time, true);
      _ds.displaySimple(this.coors, true);
      _ds.displaySimple(this.vSegs, true);
      _ds.displaySimple(this.startInfo, true);
      _ds.displaySimple(this.endInfo, true);
      _ds.displaySimple(this.light_num, true);
      _ds.displaySimple(this.crosswalk_num, true);
      _ds.displaySimple(this.overpass_num, true);
      _ds.displaySimple(this.underpass_num, false);
   }
}
