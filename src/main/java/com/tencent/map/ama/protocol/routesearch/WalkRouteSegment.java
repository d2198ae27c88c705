/*
 * Carries one step of a walk route in the JCE format under tags 0 to 7. These hold the text fields
 * action, textInfo, roadName and dir, the ints roadLength and coorStart, a list of WalkTip and a
 * nested SimpleXPInfo. Every tag is optional in both directions: writeTo drops null references and
 * readFrom requires none, so even tag 0 may be missing.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * One step of a walk route.
 */
public final class WalkRouteSegment extends JceStruct implements Cloneable {
   /**
    * The strings start empty rather than null, so a fresh instance writes all four string tags.
    */
   public String action = "";
   public String textInfo = "";
   public String roadName = "";
   public int roadLength = 0;
   public int coorStart = 0;
   public String dir = "";
   public ArrayList<WalkTip> vWalk_tips = null;
   public SimpleXPInfo xpinfo = null;
   /**
    * Decode templates, created on the first readFrom and shared by all segments.
    */
   static ArrayList<WalkTip> cache_vWalk_tips;
   static SimpleXPInfo cache_xpinfo;

   public WalkRouteSegment() {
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
      if (this.action != null) {
         _os.write(this.action, 0);
      }
      if (this.textInfo != null) {
         _os.write(this.textInfo, 1);
      }
      if (this.roadName != null) {
         _os.write(this.roadName, 2);
      }
      // roadLength and coorStart are ints and are always written, even when zero.
      _os.write(this.roadLength, 3);
      _os.write(this.coorStart, 4);
      if (this.dir != null) {
         _os.write(this.dir, 5);
      }
      if (this.vWalk_tips != null) {
         _os.write(this.vWalk_tips, 6);
      }
      if (this.xpinfo != null) {
         _os.write(this.xpinfo, 7);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // The string reads take no current value as a default, unlike the int reads at tags 3 and 4.
      this.action = _is.readString(0, false);
      this.textInfo = _is.readString(1, false);
      this.roadName = _is.readString(2, false);
      this.roadLength = _is.read(this.roadLength, 3, false);
      this.coorStart = _is.read(this.coorStart, 4, false);
      this.dir = _is.readString(5, false);
      if (cache_vWalk_tips == null) {
         cache_vWalk_tips = new ArrayList<WalkTip>();
         cache_vWalk_tips.add(new WalkTip());
      }
      // The list template holds one WalkTip only to name the element type. Each decoded tip goes
      // through WalkTip.readFrom.
      this.vWalk_tips = (ArrayList<WalkTip>) _is.read(cache_vWalk_tips, 6, false);
      if (cache_xpinfo == null) {
         cache_xpinfo = new SimpleXPInfo();
      }
      this.xpinfo = (SimpleXPInfo) _is.read(cache_xpinfo, 7, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.action, "action");
      _ds.display(this.textInfo, "textInfo");
      _ds.display(this.roadName, "roadName");
      _ds.display(this.roadLength, "roadLength");
      _ds.display(this.coorStart, "coorStart");
      _ds.display(this.dir, "dir");
      _ds.display(this.vWalk_tips, "vWalk_tips");
      _ds.display(this.xpinfo, "xpinfo");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.action, true);
      _ds.displaySimple(this.textInfo, true);
      _ds.displaySimple(this.roadName, true);
      _ds.displaySimple(this.roadLength, true);
      _ds.displaySimple(this.coorStart, true);
      _ds.displaySimple(this.dir, true);
      _ds.displaySimple(this.vWalk_tips, true);
      // The last value gets no separator.
      _ds.displaySimple(this.xpinfo, false);
   }
}
