/*
 * Sends a single Point under tag 0. The Point is left out of the stream when ptCity is null and is
 * optional when read back. The nested Point serialises its own longitude and latitude.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Request of CMD_QUERY_SWITCH_STATUS_V02: where the client is.
 */
public final class CSQuerySwitchStatusV02Req extends JceStruct implements Cloneable {
   public Point ptCity = null;
   /**
    * A prototype Point for readFrom, created on the first read and shared by all instances of this
    * class.
    */
   static Point cache_ptCity;

   public CSQuerySwitchStatusV02Req() {
   }

   @Override
   public Object clone() {
      // The shallow copy means a clone shares the same ptCity object with the original.
      try {
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      if (this.ptCity != null) {
         _os.write(this.ptCity, 0);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      if (cache_ptCity == null) {
         cache_ptCity = new Point();
      }
      // The shared prototype is passed rather than this.ptCity, so a null field does not matter on
      // read. The result is cast back to Point.
      this.ptCity = (Point) _is.read(cache_ptCity, 0, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.ptCity, "ptCity");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.ptCity, false);
   }
}
