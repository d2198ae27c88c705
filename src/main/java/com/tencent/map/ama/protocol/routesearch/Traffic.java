/*
 * Carries one traffic record, a color over the point range from..to, as three int tags 0 to 2 in
 * the JCE format. writeTo and readFrom must keep the same tag numbers for the two sides to agree.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Traffic state (color) on the points from..to of a car route.
 */
public final class Traffic extends JceStruct implements Cloneable {
   public int color = 0;
   public int from = 0;
   public int to = 0;

   public Traffic() {
   }

   @Override
   public Object clone() {
      // With only int fields, the shallow Object.clone copy is complete. The catch cannot fire
      // because the class implements Cloneable.
      try {
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      _os.write(this.color, 0);
      _os.write(this.from, 1);
      _os.write(this.to, 2);
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // Every tag is optional, and an absent one keeps the field's current value.
      this.color = _is.read(this.color, 0, false);
      this.from = _is.read(this.from, 1, false);
      this.to = _is.read(this.to, 2, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.color, "color");
      _ds.display(this.from, "from");
      _ds.display(this.to, "to");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.color, true);
      _ds.displaySimple(this.from, true);
      _ds.displaySimple(this.to, false);
   }
}
