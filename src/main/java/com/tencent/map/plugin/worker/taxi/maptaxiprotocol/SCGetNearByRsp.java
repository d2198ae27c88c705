/*
 * Encodes and decodes the nearby-taxi reply with JCE: the error code at tag 0 and the taxi list at
 * tag 1. Taxi.doWork takes iErrNo 0 with a non-null list as success and serializes a copy of the
 * list. display and displaySimple print the two fields into a StringBuilder.
 */
package com.tencent.map.plugin.worker.taxi.maptaxiprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Reply of CMD_GET_NEARBY: the taxis near the user.
 */
public final class SCGetNearByRsp extends JceStruct implements Cloneable {
   public int iErrNo = 0;
   public ArrayList<TaxiInfo> vTaxiInfoList = null;
   /**
    * Sample list for the reader, built on the first readFrom with one empty TaxiInfo so the
    * element type is known, and then shared by all instances.
    */
   static ArrayList<TaxiInfo> cache_vTaxiInfoList;

   public SCGetNearByRsp() {
   }

   public ArrayList<TaxiInfo> getVTaxiInfoList() {
      return this.vTaxiInfoList;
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
      _os.write(this.iErrNo, 0);
      if (this.vTaxiInfoList != null) {
         _os.write(this.vTaxiInfoList, 1);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.iErrNo = _is.read(this.iErrNo, 0, true);
      if (cache_vTaxiInfoList == null) {
         cache_vTaxiInfoList = new ArrayList<TaxiInfo>();
         cache_vTaxiInfoList.add(new TaxiInfo());
      }
      // Tag 1 is read as optional, so a reply without a list still decodes, which is why
      // Taxi.doWork checks vTaxiInfoList for null.
      this.vTaxiInfoList = (ArrayList<TaxiInfo>) _is.read(cache_vTaxiInfoList, 1, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.iErrNo, "iErrNo");
      _ds.display(this.vTaxiInfoList, "vTaxiInfoList");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.iErrNo, true);
      _ds.displaySimple(this.vTaxiInfoList, false);
   }
}
