/*
 * Holds a bus route query (a start and an end point, a feature number and a city) and moves it to
 * and from JCE bytes under tags 0 to 3. writeTo and readFrom must keep the same tag for each
 * field, and the two display methods only render the fields as text.
 */
package com.tencent.map.service.bus;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The offline bus engine's route query.
 */
public final class BusRouteSearchParam extends JceStruct implements Cloneable {
   public GeoPoint from = null;
   public GeoPoint to = null;
   public int feature = 0;
   public String city = "";
   /**
    * These are shared by every instance and created on the first readFrom. Each is handed to the
    * stream as the prototype that names the struct type to decode at tag 0 or 1.
    */
   static GeoPoint cache_from;
   static GeoPoint cache_to;

   public BusRouteSearchParam() {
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
      // Null members are left out of the stream, which is why readFrom reads every tag as
      // optional.
      if (this.from != null) {
         _os.write(this.from, 0);
      }
      if (this.to != null) {
         _os.write(this.to, 1);
      }
      _os.write(this.feature, 2);
      if (this.city != null) {
         _os.write(this.city, 3);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      if (cache_from == null) {
         cache_from = new GeoPoint();
      }
      this.from = (GeoPoint) _is.read(cache_from, 0, false);
      if (cache_to == null) {
         cache_to = new GeoPoint();
      }
      this.to = (GeoPoint) _is.read(cache_to, 1, false);
      this.feature = _is.read(this.feature, 2, false);
      this.city = _is.readString(3, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.from, "from");
      _ds.display(this.to, "to");
      _ds.display(this.feature, "feature");
      _ds.display(this.city, "city");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.from, true);
      _ds.displaySimple(this.to, true);
      _ds.displaySimple(this.feature, true);
      _ds.displaySimple(this.city, false);
   }
}
