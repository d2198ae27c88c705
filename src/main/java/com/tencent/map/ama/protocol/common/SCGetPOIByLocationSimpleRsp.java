/*
 * Returns an error number, an error message and a POI struct under tags 0, 1 and 2. Only nErrNo is
 * required when read. The message and POI are optional and are skipped on write when null, and the
 * POI is decoded through a shared static prototype. Getters expose the error number and message.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Reply of CMD_GET_POI_BY_LOCATION_SIMPLE.
 */
public final class SCGetPOIByLocationSimpleRsp extends JceStruct implements Cloneable {
   public int nErrNo = 0;
   public String strErrMsg = "";
   public POI poiInfo = null;
   /**
    * A prototype POI for readFrom, created on the first read and reused by all instances.
    */
   static POI cache_poiInfo;

   public SCGetPOIByLocationSimpleRsp() {
   }

   public int getNErrNo() {
      return this.nErrNo;
   }

   public String getStrErrMsg() {
      return this.strErrMsg;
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
      _os.write(this.nErrNo, 0);
      if (this.strErrMsg != null) {
         _os.write(this.strErrMsg, 1);
      }
      if (this.poiInfo != null) {
         // poiInfo is null by default, so a reply built without a POI has no tag 2.
         _os.write(this.poiInfo, 2);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.nErrNo = _is.read(this.nErrNo, 0, true);
      this.strErrMsg = _is.readString(1, false);
      if (cache_poiInfo == null) {
         cache_poiInfo = new POI();
      }
      // The prototype is only a type sample, and the read's result is cast back to POI.
      this.poiInfo = (POI) _is.read(cache_poiInfo, 2, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.nErrNo, "nErrNo");
      _ds.display(this.strErrMsg, "strErrMsg");
      _ds.display(this.poiInfo, "poiInfo");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.nErrNo, true);
      _ds.displaySimple(this.strErrMsg, true);
      _ds.displaySimple(this.poiInfo, false);
   }
}
