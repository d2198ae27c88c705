/*
 * Holds a BusPOI under JCE tag 0 and a list of BusPOICity under tag 1, both optional, so a decoded
 * choice can carry a place, a city list, both or neither. readFrom decodes each through a static
 * template that is built on its first call and reused by all instances afterwards. Only poi has a
 * getter; vCity is reached through the field.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * A candidate for an unclear bus route end: a place, or the cities it is found in.
 */
public final class BusPoiChoice extends JceStruct implements Cloneable {
   public BusPOI poi = null;
   public ArrayList<BusPOICity> vCity = null;
   static BusPOI cache_poi;
   static ArrayList<BusPOICity> cache_vCity;

   public BusPoiChoice() {
   }

   public BusPOI getPoi() {
      return this.poi;
   }

   @Override
   public Object clone() {
      try {
         // clone copies references only, so a copy shares poi and the vCity list with the
         // original.
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      if (this.poi != null) {
         _os.write(this.poi, 0);
      }
      if (this.vCity != null) {
         _os.write(this.vCity, 1);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      if (cache_poi == null) {
         cache_poi = new BusPOI();
      }
      this.poi = (BusPOI) _is.read(cache_poi, 0, false);
      if (cache_vCity == null) {
         // The template list gets one BusPOICity so the reader has an element to model each
         // decoded entry of tag 1 on.
         cache_vCity = new ArrayList<BusPOICity>();
         cache_vCity.add(new BusPOICity());
      }
      this.vCity = (ArrayList<BusPOICity>) _is.read(cache_vCity, 1, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.poi, "poi");
      _ds.display(this.vCity, "vCity");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.poi, true);
      _ds.displaySimple(this.vCity, false);
   }
}
