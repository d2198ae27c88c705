/*
 * Carries one walk tip in the JCE format as three int tags: coor_start at 0, coor_num at 1 and
 * type at 2. Walk and WalkRouteSegment hold lists of it, so its tag numbers are part of their wire
 * form as well.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A stretch of a walk (coor_start, coor_num points) of a kind (type: stairs, crossing, ...).
 */
public final class WalkTip extends JceStruct implements Cloneable {
   public int coor_start = 0;
   public int coor_num = 0;
   public int type = 0;

   public WalkTip() {
   }

   @Override
   public Object clone() {
      // All fields are ints, so the Object.clone copy is complete. The catch cannot fire because
      // the class is Cloneable.
      try {
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      _os.write(this.coor_start, 0);
      _os.write(this.coor_num, 1);
      _os.write(this.type, 2);
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // The tags are optional, and a missing one leaves the field unchanged.
      this.coor_start = _is.read(this.coor_start, 0, false);
      this.coor_num = _is.read(this.coor_num, 1, false);
      this.type = _is.read(this.type, 2, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.coor_start, "coor_start");
      _ds.display(this.coor_num, "coor_num");
      _ds.display(this.type, "type");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.coor_start, true);
      _ds.displaySimple(this.coor_num, true);
      _ds.displaySimple(this.type, false);
   }
}
