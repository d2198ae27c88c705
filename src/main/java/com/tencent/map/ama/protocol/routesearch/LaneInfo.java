/*
 * Serializes lane guidance at one spot, an int, a Point and two strings, under JCE tags 0 to 3,
 * and prints it for debugging. The Point is decoded through a static prototype shared by all
 * LaneInfo objects.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.common.Point;

/**
 * Lane guidance on a car route segment.
 */
public final class LaneInfo extends JceStruct implements Cloneable {
   public int coorStart = 0;
   public Point point = null;
   public String flag = "";
   public String lane = "";
   /**
    * Created on the first readFrom and then reused by every later decode of tag 1 across all
    * instances.
    */
   static Point cache_point;

   public LaneInfo() {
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
      // coorStart is always written; point, flag and lane each drop out of the stream when null.
      _os.write(this.coorStart, 0);
      if (this.point != null) {
         _os.write(this.point, 1);
      }
      if (this.flag != null) {
         _os.write(this.flag, 2);
      }
      if (this.lane != null) {
         _os.write(this.lane, 3);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.coorStart = _is.read(this.coorStart, 0, false);
      if (cache_point == null) {
         cache_point = new Point();
      }
      this.point = (Point) _is.read(cache_point, 1, false);
      // Unlike the int read above, the string reads take no fallback value, so the "" defaults are
      // not passed in when a tag is missing.
      this.flag = _is.readString(2, false);
      this.lane = _is.readString(3, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.coorStart, "coorStart");
      _ds.display(this.point, "point");
      _ds.display(this.flag, "flag");
      _ds.display(this.lane, "lane");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.coorStart, true);
      _ds.displaySimple(this.point, true);
      _ds.displaySimple(this.flag, true);
      _ds.displaySimple(this.lane, false);
   }
}
