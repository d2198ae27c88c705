/*
 * Holds one POI record (four strings, a short type, a position and navigation data) and moves it
 * to and from JCE bytes under tags 0 to 6. The same type fills both of OlPoiSearchResult's lists.
 * point and navInfo are nested structs decoded with static templates, and PoiNavInfo in turn nests
 * its own GeoPoint.
 */
package com.tencent.map.service.poi;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.service.bus.GeoPoint;

/**
 * A POI of the offline POI engine.
 */
public final class OlPoi extends JceStruct implements Cloneable {
   public String name = "";
   public String addr = "";
   public String phone = "";
   public String city = "";
   public short type = 0;
   public GeoPoint point = null;
   public PoiNavInfo navInfo = null;
   /**
    * Static, shared across instances and created on the first readFrom, they serve only to tell
    * the stream which struct types tags 5 and 6 hold.
    */
   static GeoPoint cache_point;
   static PoiNavInfo cache_navInfo;

   public OlPoi() {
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
      if (this.addr != null) {
         _os.write(this.addr, 1);
      }
      if (this.phone != null) {
         _os.write(this.phone, 2);
      }
      if (this.city != null) {
         _os.write(this.city, 3);
      }
      // type sits between the strings and the structs and is written even when zero.
      _os.write(this.type, 4);
      if (this.point != null) {
         _os.write(this.point, 5);
      }
      if (this.navInfo != null) {
         _os.write(this.navInfo, 6);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // Each read uses the tag writeTo gave the field. Changing a tag on one side alone would
      // leave the field unread or fill the wrong one.
      this.name = _is.readString(0, false);
      this.addr = _is.readString(1, false);
      this.phone = _is.readString(2, false);
      this.city = _is.readString(3, false);
      this.type = _is.read(this.type, 4, false);
      if (cache_point == null) {
         cache_point = new GeoPoint();
      }
      this.point = (GeoPoint) _is.read(cache_point, 5, false);
      if (cache_navInfo == null) {
         cache_navInfo = new PoiNavInfo();
      }
      this.navInfo = (PoiNavInfo) _is.read(cache_navInfo, 6, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.name, "name");
      _ds.display(this.addr, "addr");
      _ds.display(this.phone, "phone");
      _ds.display(this.city, "city");
      _ds.display(this.type, "type");
      _ds.display(this.point, "point");
      _ds.display(this.navInfo, "navInfo");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.name, true);
      _ds.displaySimple(this.addr, true);
      _ds.displaySimple(this.phone, true);
      _ds.displaySimple(this.city, true);
      _ds.displaySimple(this.type, true);
      _ds.displaySimple(this.point, true);
      _ds.displaySimple(this.navInfo, false);
   }
}
