/*
 * Describes one place by id, name, address, a type number and a Point, mapped to JCE tags 0 to 4
 * in that order, each optional on read. writeTo skips null strings and a null point but always
 * writes poiType. readFrom decodes the Point against a class-wide template made on the first call.
 * The getters return the fields as they are, with no copying.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.common.Point;

/**
 * A place a bus route end may mean.
 */
public final class BusPOI extends JceStruct implements Cloneable {
   public String uid = "";
   public String name = "";
   public String addr = "";
   public int poiType = 0;
   public Point point = null;
   /**
    * Shared by every BusPOI; built once in readFrom and then reused on each later read as the
    * model for tag 4.
    */
   static Point cache_point;

   public BusPOI() {
   }

   public String getUid() {
      return this.uid;
   }

   public String getName() {
      return this.name;
   }

   public String getAddr() {
      return this.addr;
   }

   public int getPoiType() {
      return this.poiType;
   }

   public Point getPoint() {
      return this.point;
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
      if (this.uid != null) {
         _os.write(this.uid, 0);
      }
      if (this.name != null) {
         _os.write(this.name, 1);
      }
      if (this.addr != null) {
         _os.write(this.addr, 2);
      }
      _os.write(this.poiType, 3);
      if (this.point != null) {
         _os.write(this.point, 4);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.uid = _is.readString(0, false);
      this.name = _is.readString(1, false);
      this.addr = _is.readString(2, false);
      // The current poiType is the fallback, so a stream without tag 3 leaves the field as it was,
      // which is 0 on a fresh object.
      this.poiType = _is.read(this.poiType, 3, false);
      if (cache_point == null) {
         cache_point = new Point();
      }
      this.point = (Point) _is.read(cache_point, 4, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.uid, "uid");
      _ds.display(this.name, "name");
      _ds.display(this.addr, "addr");
      _ds.display(this.poiType, "poiType");
      _ds.display(this.point, "point");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      // Passing true asks the displayer to put a separator after the value; only the last field
      // passes false.
      _ds.displaySimple(this.uid, true);
      _ds.displaySimple(this.name, true);
      _ds.displaySimple(this.addr, true);
      _ds.displaySimple(this.poiType, true);
      _ds.displaySimple(this.point, false);
   }
}
