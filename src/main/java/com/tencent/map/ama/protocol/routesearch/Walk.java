/*
 * Carries the walking part of a bus transfer in the JCE format, in nine tags from direction at 0
 * to the nested WalkRoute at 8. The ints are always written. segment, the two Integer lists, the
 * tip list and walkroute are written only when non-null. readFrom decodes them in the same order,
 * using static sample objects to tell the decoder each list's element type and each nested
 * struct's type.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * The walk of a bus transfer: distance (m), time (min), the coordinates (segment), the points above and under ground, tips, and the detailed walk route.
 */
public final class Walk extends JceStruct implements Cloneable {
   public int direction = 0;
   public int distance = 0;
   public int time = 0;
   public String segment = "";
   /**
    * Null on a fresh instance, like the other list and struct fields below.
    */
   public ArrayList<Integer> above = null;
   public ArrayList<Integer> under = null;
   public ArrayList<WalkTip> vTips = null;
   public int exitdist = 0;
   public WalkRoute walkroute = null;
   /**
    * Shared decode templates, built lazily on the first readFrom. Each list holds one element only
    * to fix the element type.
    */
   static ArrayList<Integer> cache_above;
   static ArrayList<Integer> cache_under;
   static ArrayList<WalkTip> cache_vTips;
   static WalkRoute cache_walkroute;

   public Walk() {
   }

   @Override
   public Object clone() {
      // A clone shares the lists and walkroute with the original, so changing one list shows in
      // both.
      try {
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      _os.write(this.direction, 0);
      _os.write(this.distance, 1);
      _os.write(this.time, 2);
      if (this.segment != null) {
         _os.write(this.segment, 3);
      }
      if (this.above != null) {
         _os.write(this.above, 4);
      }
      if (this.under != null) {
         _os.write(this.under, 5);
      }
      if (this.vTips != null) {
         _os.write(this.vTips, 6);
      }
      // exitdist sits between the optional vTips and walkroute, so tag 7 is always present even
      // when its neighbours are not.
      _os.write(this.exitdist, 7);
      if (this.walkroute != null) {
         _os.write(this.walkroute, 8);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.direction = _is.read(this.direction, 0, false);
      this.distance = _is.read(this.distance, 1, false);
      this.time = _is.read(this.time, 2, false);
      this.segment = _is.readString(3, false);
      if (cache_above == null) {
         cache_above = new ArrayList<Integer>();
         // The sample value 0 is only a type marker that names Integer as the element type.
         cache_above.add(0);
      }
      this.above = (ArrayList<Integer>) _is.read(cache_above, 4, false);
      if (cache_under == null) {
         cache_under = new ArrayList<Integer>();
         cache_under.add(0);
      }
      this.under = (ArrayList<Integer>) _is.read(cache_under, 5, false);
      if (cache_vTips == null) {
         cache_vTips = new ArrayList<WalkTip>();
         cache_vTips.add(new WalkTip());
      }
      this.vTips = (ArrayList<WalkTip>) _is.read(cache_vTips, 6, false);
      // An absent tag 7 keeps the current exitdist.
      this.exitdist = _is.read(this.exitdist, 7, false);
      if (cache_walkroute == null) {
         cache_walkroute = new WalkRoute();
      }
      this.walkroute = (WalkRoute) _is.read(cache_walkroute, 8, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.direction, "direction");
      _ds.display(this.distance, "distance");
      _ds.display(this.time, "time");
      _ds.display(this.segment, "segment");
      _ds.display(this.above, "above");
      _ds.display(this.under, "under");
      _ds.display(this.vTips, "vTips");
      _ds.display(this.exitdist, "exitdist");
      _ds.display(this.walkroute, "walkroute");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.direction, true);
      _ds.displaySimple(this.distance, true);
      _ds.displaySimple(this.time, true);
      _ds.displaySimple(this.segment, true);
      _ds.displaySimple(this.above, true);
      _ds.displaySimple(this.under, true);
      _ds.displaySimple(this.vTips, true);
      _ds.displaySimple(this.exitdist, true);
      // The last value is written with false, so no separator follows it.
      _ds.displaySimple(this.walkroute, false);
   }
}
