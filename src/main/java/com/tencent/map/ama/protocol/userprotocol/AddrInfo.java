/*
 * Encodes one address entry as a JCE struct: the type byte under required tag 0 and the nested POI
 * under optional tag 1. It is the element type of MobileInfo's list and the single address that
 * CSSetMobileReq sends.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.common.POI;

/**
 * A common address of the user: type (1 home, 2 company) and its POI.
 */
public final class AddrInfo extends JceStruct implements Cloneable {
   public byte bAddrType = 0;
   public POI stPoi = null;
   static POI cache_stPoi;

   public AddrInfo() {
   }

   public byte getBAddrType() {
      return this.bAddrType;
   }

   public POI getStPoi() {
      return this.stPoi;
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
      _os.write(this.bAddrType, 0);
      // Tag 1 is left out while stPoi is null, its initial value, so an entry with only a type
      // still encodes.
      if (this.stPoi != null) {
         _os.write(this.stPoi, 1);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.bAddrType = _is.read(this.bAddrType, 0, true);
      // A shared static POI, built once, is passed only as the type prototype the reader needs to
      // decode the nested struct.
      if (cache_stPoi == null) {
         cache_stPoi = new POI();
      }
      this.stPoi = (POI) _is.read(cache_stPoi, 1, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.bAddrType, "bAddrType");
      _ds.display(this.stPoi, "stPoi");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.bAddrType, true);
      _ds.displaySimple(this.stPoi, false);
   }
}
