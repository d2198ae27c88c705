/*
 * Holds four int edges of an area and converts them to and from JCE bytes in the order left, top,
 * right, bottom under tags 0 to 3. OlPoiSearchParam nests it as its search area.
 */
package com.tencent.map.service.poi;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A search area in E6 degrees.
 */
public final class Rect extends JceStruct implements Cloneable {
   public int left = 0;
   public int top = 0;
   public int right = 0;
   public int bottom = 0;

   public Rect() {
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
      // All four edges are written even at zero, so a default Rect still sends four tags.
      _os.write(this.left, 0);
      _os.write(this.top, 1);
      _os.write(this.right, 2);
      _os.write(this.bottom, 3);
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.left = _is.read(this.left, 0, false);
      this.top = _is.read(this.top, 1, false);
      this.right = _is.read(this.right, 2, false);
      this.bottom = _is.read(this.bottom, 3, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.left, "left");
      _ds.display(this.top, "top");
      _ds.display(this.right, "right");
      _ds.display(this.bottom, "bottom");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      // The flag is true for each edge but bottom, so displaySimple puts a separator between the
      // four values and none after the last.
      _ds.displaySimple(this.left, true);
      _ds.displaySimple(this.top, true);
      _ds.displaySimple(this.right, true);
      _ds.displaySimple(this.bottom, false);
   }
}
