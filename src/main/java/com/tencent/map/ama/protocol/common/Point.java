/*
 * Stores a position as two ints and converts it to and from JCE, with longitude at tag 0 and
 * latitude at tag 1, both optional when read. CSQuerySwitchStatusV02Req embeds it as its only
 * field.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A position in the services' E6 degrees.
 */
public final class Point extends JceStruct implements Cloneable {
   public int longitude = 0;
   public int latitude = 0;

   public Point() {
   }

   /**
    * Takes longitude first, then latitude. Both are int, so swapped arguments compile and quietly
    * swap the axes.
    */
   public Point(int longitude, int latitude) {
      this.longitude = longitude;
      this.latitude = latitude;
   }

   public int getLongitude() {
      return this.longitude;
   }

   public int getLatitude() {
      return this.latitude;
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
      // Both ints are written unconditionally, so even a zero position occupies tags 0 and 1.
      _os.write(this.longitude, 0);
      _os.write(this.latitude, 1);
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // Each read passes the field's current value as the fallback argument.
      this.longitude = _is.read(this.longitude, 0, false);
      this.latitude = _is.read(this.latitude, 1, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.longitude, "longitude");
      _ds.display(this.latitude, "latitude");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.longitude, true);
      _ds.displaySimple(this.latitude, false);
   }
}
