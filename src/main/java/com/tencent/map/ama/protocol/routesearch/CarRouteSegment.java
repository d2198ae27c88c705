/*
 * Describes one step of a car route in JCE form across tags 0 to 26: five strings, thirteen ints,
 * a list of Integer at tag 9, and eight lists of nested structs at tags 19 to 26. writeTo always
 * writes the ints and skips any null string or list. readFrom asks for every tag as optional, in
 * the same ascending order, so a stream with none of these tags still decodes. The nested lists
 * are decoded against static one-element template lists, built on the first readFrom and reused by
 * every later segment read.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * One step of a car route.
 */
public final class CarRouteSegment extends JceStruct implements Cloneable {
   public String action = "";
   public String textInfo = "";
   public String roadName = "";
   public String direction = "";
   public int roadLength = 0;
   public int coorStart = 0;
   public int fee = 0;
   public int end_light = 0;
   public String accessorialInfo = "";
   public ArrayList<Integer> vIntersections = null;
   public int limheight = 0;
   public int limspeed = 0;
   public int maxlanes = 0;
   public int minlanes = 0;
   public int grade_id = 0;
   public int action_length = 0;
   public int enter_action = 0;
   public int form_id = 0;
   public int prev_inter_dist = 0;
   public ArrayList<Tip> vTips = null;
   public ArrayList<BR> vBrs = null;
   public ArrayList<KP> vKps = null;
   public ArrayList<Park> vParks = null;
   public ArrayList<Light> vLights = null;
   public ArrayList<SP> vSps = null;
   public ArrayList<Inter> vInters = null;
   public ArrayList<LaneInfo> vLaneinfo = null;
   /**
    * The nine cache_ lists are class-wide templates: each is created on the first readFrom that
    * needs it and then kept and shared by every segment.
    */
   static ArrayList<Integer> cache_vIntersections;
   static ArrayList<Tip> cache_vTips;
   static ArrayList<BR> cache_vBrs;
   static ArrayList<KP> cache_vKps;
   static ArrayList<Park> cache_vParks;
   static ArrayList<Light> cache_vLights;
   static ArrayList<SP> cache_vSps;
   static ArrayList<Inter> cache_vInters;
   static ArrayList<LaneInfo> cache_vLaneinfo;

   public CarRouteSegment() {
   }

   @Override
   public Object clone() {
      try {
         // Shallow copy: the clone shares all nine lists with the original, so an independent copy
         // needs each list and its entries copied separately.
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      // writeTo emits tags 0 to 26 in ascending order and readFrom asks for them in that order; a
      // new field must be added at the same place in both.
      if (this.action != null) {
         _os.write(this.action, 0);
      }
      if (this.textInfo != null) {
         _os.write(this.textInfo, 1);
      }
      if (this.roadName != null) {
         _os.write(this.roadName, 2);
      }
      if (this.direction != null) {
         _os.write(this.direction, 3);
      }
      // Ints have no null state and are always written, even when 0, so tags 4 to 7 and 10 to 18
      // are present in every encoded segment.
      _os.write(this.roadLength, 4);
      _os.write(this.coorStart, 5);
      _os.write(this.fee, 6);
      _os.write(this.end_light, 7);
      if (this.accessorialInfo != null) {
         _os.write(this.accessorialInfo, 8);
      }
      if (this.vIntersections != null) {
         _os.write(this.vIntersections, 9);
      }
      _os.write(this.limheight, 10);
      _os.write(this.limspeed, 11);
      _os.write(this.maxlanes, 12);
      _os.write(this.minlanes, 13);
      _os.write(this.grade_id, 14);
      _os.write(this.action_length, 15);
      _os.write(this.enter_action, 16);
      _os.write(this.form_id, 17);
      // prev_inter_dist ends the run of ints; the tags 19 to 26 that follow are all lists.
      _os.write(this.prev_inter_dist, 18);
      if (this.vTips != null) {
         _os.write(this.vTips, 19);
      }
      if (this.vBrs != null) {
         _os.write(this.vBrs, 20);
      }
      if (this.vKps != null) {
         _os.write(this.vKps, 21);
      }
      if (this.vParks != null) {
         _os.write(this.vParks, 22);
      }
      if (this.vLights != null) {
         _os.write(this.vLights, 23);
      }
      if (this.vSps != null) {
         _os.write(this.vSps, 24);
      }
      if (this.vInters != null) {
         _os.write(this.vInters, 25);
      }
      if (this.vLaneinfo != null) {
         _os.write(this.vLaneinfo, 26);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.action = _is.readString(0, false);
      this.textInfo = _is.readString(1, false);
      this.roadName = _is.readString(2, false);
      this.direction = _is.readString(3, false);
      // Each int falls back to its current value: on a fresh segment an absent tag leaves 0, while
      // a reused one keeps its previous value, so fee 5 stays 5 when tag 6 is missing.
      this.roadLength = _is.read(this.roadLength, 4, false);
      this.coorStart = _is.read(this.coorStart, 5, false);
      this.fee = _is.read(this.fee, 6, false);
      this.end_light = _is.read(this.end_light, 7, false);
      this.accessorialInfo = _is.readString(8, false);
      if (cache_vIntersections == null) {
         cache_vIntersections = new ArrayList<Integer>();
         // The Integer template holds a single autoboxed 0, which only gives the reader an element
         // type for tag 9.
         cache_vIntersections.add(0);
      }
      this.vIntersections = (ArrayList<Integer>) _is.read(cache_vIntersections, 9, false);
      this.limheight = _is.read(this.limheight, 10, false);
      this.limspeed = _is.read(this.limspeed, 11, false);
      this.maxlanes = _is.read(this.maxlanes, 12, false);
      this.minlanes = _is.read(this.minlanes, 13, false);
      this.grade_id = _is.read(this.grade_id, 14, false);
      this.action_length = _is.read(this.action_length, 15, false);
      this.enter_action = _is.read(this.enter_action, 16, false);
      this.form_id = _is.read(this.form_id, 17, false);
      this.prev_inter_dist = _is.read(this.prev_inter_dist, 18, false);
      // The eight struct lists below repeat one pattern: build the template once with one default
      // element, then read the tag against it.
      if (cache_vTips == null) {
         cache_vTips = new ArrayList<Tip>();
         cache_vTips.add(new Tip());
      }
      this.vTips = (ArrayList<Tip>) _is.read(cache_vTips, 19, false);
      if (cache_vBrs == null) {
         cache_vBrs = new ArrayList<BR>();
         cache_vBrs.add(new BR());
      }
      this.vBrs = (ArrayList<BR>) _is.read(cache_vBrs, 20, false);
      if (cache_vKps == null) {
         cache_vKps = new ArrayList<KP>();
         cache_vKps.add(new KP());
      }
      this.vKps = (ArrayList<KP>) _is.read(cache_vKps, 21, false);
      if (cache_vParks == null) {
         cache_vParks = new ArrayList<Park>();
         cache_vParks.add(new Park());
      }
      this.vParks = (ArrayList<Park>) _is.read(cache_vParks, 22, false);
      if (cache_vLights == null) {
         cache_vLights = new ArrayList<Light>();
         cache_vLights.add(new Light());
      }
      this.vLights = (ArrayList<Light>) _is.read(cache_vLights, 23, false);
      if (cache_vSps == null) {
         cache_vSps = new ArrayList<SP>();
         cache_vSps.add(new SP());
      }
      this.vSps = (ArrayList<SP>) _is.read(cache_vSps, 24, false);
      if (cache_vInters == null) {
         cache_vInters = new ArrayList<Inter>();
         cache_vInters.add(new Inter());
      }
      this.vInters = (ArrayList<Inter>) _is.read(cache_vInters, 25, false);
      if (cache_vLaneinfo == null) {
         cache_vLaneinfo = new ArrayList<LaneInfo>();
         cache_vLaneinfo.add(new LaneInfo());
      }
      // vLaneinfo at tag 26 is the last field; a new one would take tag 27 and be added after it
      // in writeTo, readFrom and both display methods.
      this.vLaneinfo = (ArrayList<LaneInfo>) _is.read(cache_vLaneinfo, 26, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      // Labels every field with its name at the given level, in tag order; nested lists and their
      // entries are rendered by the displayer.
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.action, "action");
      _ds.display(this.textInfo, "textInfo");
      _ds.display(this.roadName, "roadName");
      _ds.display(this.direction, "direction");
      _ds.display(this.roadLength, "roadLength");
      _ds.display(this.coorStart, "coorStart");
      _ds.display(this.fee, "fee");
      _ds.display(this.end_light, "end_light");
      _ds.display(this.accessorialInfo, "accessorialInfo");
      _ds.display(this.vIntersections, "vIntersections");
      _ds.display(this.limheight, "limheight");
      _ds.display(this.limspeed, "limspeed");
      _ds.display(this.maxlanes, "maxlanes");
      _ds.display(this.minlanes, "minlanes");
      _ds.display(this.grade_id, "grade_id");
      _ds.display(this.action_length, "action_length");
      _ds.display(this.enter_action, "enter_action");
      _ds.display(this.form_id, "form_id");
      _ds.display(this.prev_inter_dist, "prev_inter_dist");
      _ds.display(this.vTips, "vTips");
      _ds.display(this.vBrs, "vBrs");
      _ds.display(this.vKps, "vKps");
      _ds.display(this.vParks, "vParks");
      _ds.display(this.vLights, "vLights");
      _ds.display(this.vSps, "vSps");
      _ds.display(this.vInters, "vInters");
      _ds.display(this.vLaneinfo, "vLaneinfo");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      // Writes the same 27 values without names, in tag order, with a separator after each value
      // that passes true.
      _ds.displaySimple(this.action, true);
      _ds.displaySimple(this.textInfo, true);
      _ds.displaySimple(this.roadName, true);
      _ds.displaySimple(this.direction, true);
      _ds.displaySimple(this.roadLength, true);
      _ds.displaySimple(this.coorStart, true);
      _ds.displaySimple(this.fee, true);
      _ds.displaySimple(this.end_light, true);
      _ds.displaySimple(this.accessorialInfo, true);
      _ds.displaySimple(this.vIntersections, true);
      _ds.displaySimple(this.limheight, true);
      _ds.displaySimple(this.limspeed, true);
      _ds.displaySimple(this.maxlanes, true);
      _ds.displaySimple(this.minlanes, true);
      _ds.displaySimple(this.grade_id, true);
      _ds.displaySimple(this.action_length, true);
      _ds.displaySimple(this.enter_action, true);
      _ds.displaySimple(this.form_id, true);
      _ds.displaySimple(this.prev_inter_dist, true);
      _ds.displaySimple(this.vTips, true);
      _ds.displaySimple(this.vBrs, true);
      _ds.displaySimple(this.vKps, true);
      _ds.displaySimple(this.vParks, true);
      _ds.displaySimple(this.vLights, true);
      _ds.displaySimple(this.vSps, true);
      _ds.displaySimple(this.vInters, true);
      // Only this last call passes false, so no separator follows the final value; a field added
      // after it needs this call switched to true.
      _ds.displaySimple(this.vLaneinfo, false);
   }
}
