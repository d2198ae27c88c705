/*
 * Holds a stop query (a name, an optional position, a city and a type number) and moves it to and
 * from JCE bytes under tags 0 to 3. The position is the only nested struct.
 */
package com.tencent.map.service.bus;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The offline bus engine's stop query.
 */
public final class StopDetailSearchParam extends JceStruct implements Cloneable {
   public String name = "";
   public GeoPoint position = null;
   public String city = "";
   public int type = 0;
   /**
    * A single instance serves all objects of the class. It is made on the first readFrom and
    * passed to the stream to name the struct type read at tag 1.
    */
   static GeoPoint cache_position;

   public StopDetailSearchParam() {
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
      if (this.name != null) {
         _os.write(this.name, 0);
      }
      if (this.position != null) {
         _os.write(this.position, 1);
      }
      if (this.city != null) {
         _os.write(this.city, 2);
      }
      // type is written even when zero, unlike the reference fields, which drop out when null.
      _os.write(this.type, 3);
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // Reads the tags in the same ascending order that writeTo wrote them.
      this.name = _is.readString(0, false);
      if (cache_position == null) {
         cache_position = new GeoPoint();
      }
      this.position = (GeoPoint) _is.read(cache_position, 1, false);
      this.city = _is.readString(2, false);
      this.type = _is.read(this.type, 3, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.name, "name");
      _ds.display(this.position, "position");
      _ds.display(this.city, "city");
      _ds.display(this.type, "type");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.name, true);
      _ds.displaySimple(this.position, true);
      _ds.displaySimple(this.city, true);
      _ds.displaySimple(this.type, false);
   }
}
