/*
 * Stores a point as two ints and moves it to and from JCE bytes, with latitude under tag 0 and
 * longtitude under tag 1. The other structs here nest it for their positions.
 */
package com.tencent.map.service.bus;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A position in E6 degrees as the bus and POI engines take it.
 */
public final class GeoPoint extends JceStruct implements Cloneable {
   public int latitude = 0;
   public int longtitude = 0;

   public GeoPoint() {
   }

   /**
    * Values are degrees times one million, so 39.908722 degrees is passed as 39908722. An int
    * holds up to about 2147 degrees, well past any coordinate.
    */
   public GeoPoint(int latitude, int longtitude) {
      this.latitude = latitude;
      this.longtitude = longtitude;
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
      _os.write(this.latitude, 0);
      _os.write(this.longtitude, 1);
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // With the optional flag, an absent tag returns the value passed in, so the field keeps what
      // it held before.
      this.latitude = _is.read(this.latitude, 0, false);
      this.longtitude = _is.read(this.longtitude, 1, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.latitude, "latitude");
      _ds.display(this.longtitude, "longtitude");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.latitude, true);
      _ds.displaySimple(this.longtitude, false);
   }
}
