/*
 * Holds four int numbers and an optional entrance point for a POI, moved to and from JCE bytes
 * under tags 0 to 4. OlPoi nests it at its tag 6, so these tags are read inside that field's
 * struct rather than alongside OlPoi's own.
 */
package com.tencent.map.service.poi;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.service.bus.GeoPoint;

/**
 * Where navigation to a POI goes: its entrance point and the route data versions.
 */
public final class PoiNavInfo extends JceStruct implements Cloneable {
   public int routeVersion = 0;
   public int dirIndex = 0;
   public int regionNumber = 0;
   public int linkCostRecordNumber = 0;
   public GeoPoint navPoint = null;
   /**
    * Shared by all instances and made on the first readFrom, it only tells the stream that tag 4
    * holds a GeoPoint.
    */
   static GeoPoint cache_navPoint;

   public PoiNavInfo() {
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
      // The four ints are written even at zero; only navPoint may drop out, when it is null.
      _os.write(this.routeVersion, 0);
      _os.write(this.dirIndex, 1);
      _os.write(this.regionNumber, 2);
      _os.write(this.linkCostRecordNumber, 3);
      if (this.navPoint != null) {
         _os.write(this.navPoint, 4);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // With the optional flag, an absent int tag returns the value passed in, so a reused object
      // keeps its earlier number for that field.
      this.routeVersion = _is.read(this.routeVersion, 0, false);
      this.dirIndex = _is.read(this.dirIndex, 1, false);
      this.regionNumber = _is.read(this.regionNumber, 2, false);
      this.linkCostRecordNumber = _is.read(this.linkCostRecordNumber, 3, false);
      if (cache_navPoint == null) {
         cache_navPoint = new GeoPoint();
      }
      this.navPoint = (GeoPoint) _is.read(cache_navPoint, 4, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.routeVersion, "routeVersion");
      _ds.display(this.dirIndex, "dirIndex");
      _ds.display(this.regionNumber, "regionNumber");
      _ds.display(this.linkCostRecordNumber, "linkCostRecordNumber");
      _ds.display(this.navPoint, "navPoint");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.routeVersion, true);
      _ds.displaySimple(this.dirIndex, true);
      _ds.displaySimple(this.regionNumber, true);
      _ds.displaySimple(this.linkCostRecordNumber, true);
      _ds.displaySimple(this.navPoint, false);
   }
}
