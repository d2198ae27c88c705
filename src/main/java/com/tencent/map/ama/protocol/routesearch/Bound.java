/*
 * Wraps one coordinate string and moves it through optional JCE tag 0; display and displaySimple
 * only format that string into the given builder at the given indent level.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A road near the start of a car route (coordinates).
 */
public final class Bound extends JceStruct implements Cloneable {
   public String coors = "";

   public Bound() {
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
      // A null coors is left out of the stream instead of written, and since readFrom asks for tag
      // 0 as optional, that output still decodes.
      if (this.coors != null) {
         _os.write(this.coors, 0);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.coors = _is.readString(0, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.coors, "coors");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.coors, false);
   }
}
