/*
 * Encodes and decodes the ordered taxi's position reply with JCE: the error code at tag 0 and a
 * RealTimeTaxiInfo at tag 1. writeTo and readFrom use the same tags, and both display methods list
 * the fields in that order.
 */
package com.tencent.map.plugin.worker.taxi.maptaxiprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Reply of CMD_GET_TAXI_POS: where the ordered taxi is.
 */
public final class SCGetRealTimeTaxiInfoRsp extends JceStruct implements Cloneable {
   public int iErrNo = 0;
   public RealTimeTaxiInfo stTaxiInfo = null;
   /**
    * Sample struct for decoding tag 1, created on the first readFrom and then shared by every
    * instance.
    */
   static RealTimeTaxiInfo cache_stTaxiInfo;

   public SCGetRealTimeTaxiInfoRsp() {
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
      // A null stTaxiInfo is left out of the output, and readFrom reads tag 1 as optional, so such
      // output still decodes.
      if (this.stTaxiInfo != null) {
         _os.write(this.stTaxiInfo, 1);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.iErrNo = _is.read(this.iErrNo, 0, true);
      if (cache_stTaxiInfo == null) {
         cache_stTaxiInfo = new RealTimeTaxiInfo();
      }
      this.stTaxiInfo = (RealTimeTaxiInfo) _is.read(cache_stTaxiInfo, 1, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.iErrNo, "iErrNo");
      _ds.display(this.stTaxiInfo, "stTaxiInfo");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.iErrNo, true);
      _ds.displaySimple(this.stTaxiInfo, false);
   }
}
