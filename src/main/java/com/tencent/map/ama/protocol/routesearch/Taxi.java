/*
 * Carries a taxi fare record across the JCE tagged binary format. writeTo emits fee, dist,
 * night_time and fees under tags 0 to 3. readFrom decodes those same tags back into the public
 * fields. display and displaySimple print the fields for debugging, with and without their names.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * The taxi fare of a route: the fare and its items.
 */
public final class Taxi extends JceStruct implements Cloneable {
   public int fee = 0;
   public int dist = 0;
   public String night_time = "";
   /**
    * Null on a fresh instance until the caller or readFrom sets it.
    */
   public ArrayList<Fee> fees = null;
   /**
    * Sample list shared by every instance and built on the first decode. Its single Fee tells the
    * decoder the element type, which erased generics cannot carry.
    */
   static ArrayList<Fee> cache_fees;

   public Taxi() {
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
      _os.write(this.fee, 0);
      _os.write(this.dist, 1);
      // A null string or list is left out, so its tag is absent from the output.
      if (this.night_time != null) {
         _os.write(this.night_time, 2);
      }
      if (this.fees != null) {
         _os.write(this.fees, 3);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // Tags are optional here. A missing int tag leaves the current field value, because that
      // value is passed in as the default.
      this.fee = _is.read(this.fee, 0, false);
      this.dist = _is.read(this.dist, 1, false);
      this.night_time = _is.readString(2, false);
      if (cache_fees == null) {
         cache_fees = new ArrayList<Fee>();
         cache_fees.add(new Fee());
      }
      this.fees = (ArrayList<Fee>) _is.read(cache_fees, 3, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.fee, "fee");
      _ds.display(this.dist, "dist");
      _ds.display(this.night_time, "night_time");
      _ds.display(this.fees, "fees");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.fee, true);
      _ds.displaySimple(this.dist, true);
      _ds.displaySimple(this.night_time, true);
      // Every value except the last gets a trailing separator.
      _ds.displaySimple(this.fees, false);
   }
}
