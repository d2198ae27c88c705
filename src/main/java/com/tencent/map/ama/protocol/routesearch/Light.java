/*
 * Carries a traffic light record, an int and an optional Point, through a JCE stream under tags 0
 * and 1, and prints it as text.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.common.Point;

/**
 * A traffic light on a car route segment.
 */
public final class Light extends JceStruct implements Cloneable {
   public int coorStart = 0;
   public Point point = null;
   /**
    * Prototype Point shared by every Light and built lazily in readFrom, so the stream knows which
    * struct type to decode for tag 1.
    */
   static Point cache_point;

   public Light() {
   }

   @Override
   public Object clone() {
      // Only super.clone runs; the nested Point is not copied by this method.
      try {
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      _os.write(this.coorStart, 0);
      if (this.point != null) {
         _os.write(this.point, 1);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // The current coorStart is the fallback if tag 0 is absent.
      this.coorStart = _is.read(this.coorStart, 0, false);
      if (cache_point == null) {
         cache_point = new Point();
      }
      this.point = (Point) _is.read(cache_point, 1, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.coorStart, "coorStart");
      _ds.display(this.point, "point");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.coorStart, true);
      _ds.displaySimple(this.point, false);
   }
}
