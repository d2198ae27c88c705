/*
 * Describes one car plan in JCE form. Tags 0 to 4 hold routeid, distance, time, traffic_overview
 * and coors; tags 5 to 8 hold lists of CarRouteSegment, key road names, CarSegmentLayer and
 * Traffic; tags 9 and 10 hold the start and end RouteEndInfo. Every tag is optional on read.
 * writeTo emits the tags in ascending order, always writing the three ints and skipping null
 * strings, lists and structs. readFrom asks for the tags in the same order, against static
 * templates that its first call builds and later reads reuse.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * One car plan: coordinates, steps, key roads, layers, traffic and the ends.
 */
public final class CarRoute extends JceStruct implements Cloneable {
   public String routeid = "";
   public int distance = 0;
   public int time = 0;
   public int traffic_overview = 0;
   /**
    * coors is an opaque string here; nothing in this class parses or checks it.
    */
   public String coors = "";
   public ArrayList<CarRouteSegment> vSegs = null;
   public ArrayList<String> vKeyroads = null;
   public ArrayList<CarSegmentLayer> vSeglayers = null;
   public ArrayList<Traffic> vTrafs = null;
   public RouteEndInfo startInfo = null;
   public RouteEndInfo endInfo = null;
   static ArrayList<CarRouteSegment> cache_vSegs;
   static ArrayList<String> cache_vKeyroads;
   static ArrayList<CarSegmentLayer> cache_vSeglayers;
   static ArrayList<Traffic> cache_vTrafs;
   static RouteEndInfo cache_startInfo;
   static RouteEndInfo cache_endInfo;

   public CarRoute() {
   }

   @Override
   public Object clone() {
      try {
         // Shallow copy: the clone shares all four lists and both RouteEndInfo objects with the
         // original.
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      // A new field needs the next free tag and a matching step at the same place in both writeTo
      // and readFrom, so the two keep asking for the same tags in the same order.
      if (this.routeid != null) {
         _os.write(this.routeid, 0);
      }
      _os.write(this.distance, 1);
      _os.write(this.time, 2);
      _os.write(this.traffic_overview, 3);
      if (this.coors != null) {
         _os.write(this.coors, 4);
      }
      if (this.vSegs != null) {
         _os.write(this.vSegs, 5);
      }
      if (this.vKeyroads != null) {
         _os.write(this.vKeyroads, 6);
      }
      if (this.vSeglayers != null) {
         _os.write(this.vSeglayers, 7);
      }
      if (this.vTrafs != null) {
         _os.write(this.vTrafs, 8);
      }
      if (this.startInfo != null) {
         _os.write(this.startInfo, 9);
      }
      if (this.endInfo != null) {
         _os.write(this.endInfo, 10);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.routeid = _is.readString(0, false);
      // The ints fall back on their current values, so on a fresh object an absent tag 1, 2 or 3
      // leaves 0.
      this.distance = _is.read(this.distance, 1, false);
      this.time = _is.read(this.time, 2, false);
      this.traffic_overview = _is.read(this.traffic_overview, 3, false);
      this.coors = _is.readString(4, false);
      if (cache_vSegs == null) {
         cache_vSegs = new ArrayList<CarRouteSegment>();
         cache_vSegs.add(new CarRouteSegment());
      }
      this.vSegs = (ArrayList<CarRouteSegment>) _is.read(cache_vSegs, 5, false);
      if (cache_vKeyroads == null) {
         cache_vKeyroads = new ArrayList<String>();
         // The key road template holds one empty string, which serves only as the element model
         // telling the reader that tag 6 is a list of strings.
         cache_vKeyroads.add("");
      }
      this.vKeyroads = (ArrayList<String>) _is.read(cache_vKeyroads, 6, false);
      if (cache_vSeglayers == null) {
         cache_vSeglayers = new ArrayList<CarSegmentLayer>();
         cache_vSeglayers.add(new CarSegmentLayer());
      }
      this.vSeglayers = (ArrayList<CarSegmentLayer>) _is.read(cache_vSeglayers, 7, false);
      if (cache_vTrafs == null) {
         cache_vTrafs = new ArrayList<Traffic>();
         cache_vTrafs.add(new Traffic());
      }
      this.vTrafs = (ArrayList<Traffic>) _is.read(cache_vTrafs, 8, false);
      // startInfo and endInfo each get their own template even though they share a type; both are
      // built once and reused by every CarRoute read.
      if (cache_startInfo == null) {
         cache_startInfo = new RouteEndInfo();
      }
      this.startInfo = (RouteEndInfo) _is.read(cache_startInfo, 9, false);
      if (cache_endInfo == null) {
         cache_endInfo = new RouteEndInfo();
      }
      this.endInfo = (RouteEndInfo) _is.read(cache_endInfo, 10, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.routeid, "routeid");
      _ds.display(this.distance, "distance");
      _ds.display(this.time, "time");
      _ds.display(this.traffic_overview, "traffic_overview");
      _ds.display(this.coors, "coors");
      _ds.display(this.vSegs, "vSegs");
      _ds.display(this.vKeyroads, "vKeyroads");
      _ds.display(this.vSeglayers, "vSeglayers");
      _ds.display(this.vTrafs, "vTrafs");
      _ds.display(this.startInfo, "startInfo");
      _ds.display(this.endInfo, "endInfo");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.routeid, true);
      _ds.displaySimple(this.distance, true);
      _ds.displaySimple(this.time, true);
      _ds.displaySimple(this.traffic_overview, true);
      _ds.displaySimple(this.coors, true);
      _ds.displaySimple(this.vSegs, true);
      _ds.displaySimple(this.vKeyroads, true);
      _ds.displaySimple(this.vSeglayers, true);
      _ds.displaySimple(this.vTrafs, true);
      _ds.displaySimple(this.startInfo, true);
      // Only endInfo passes false, being the last field; a field added after it means switching
      // this call to true.
      _ds.displaySimple(this.endInfo, false);
   }
}
