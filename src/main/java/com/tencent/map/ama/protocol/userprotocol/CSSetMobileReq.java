/*
 * Encodes a store-one-setting request as a JCE struct: strImei, strUserId, eSettingType and an
 * AddrInfo under tags 0 to 3, all optional on read. eSettingType is the only field written
 * unconditionally; the rest are skipped while null.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Request of CMD_SET_MOBILE: one setting (eSettingType) to store.
 */
public final class CSSetMobileReq extends JceStruct implements Cloneable {
   public String strImei = "";
   public String strUserId = "";
   public int eSettingType = 0;
   public AddrInfo stAddr = null;
   static AddrInfo cache_stAddr;

   public CSSetMobileReq() {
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
      if (this.strImei != null) {
         _os.write(this.strImei, 0);
      }
      if (this.strUserId != null) {
         _os.write(this.strUserId, 1);
      }
      // eSettingType is a primitive and so is always written; with the default 0 the receiver gets
      // tag 2 = 0 rather than an absent tag.
      _os.write(this.eSettingType, 2);
      if (this.stAddr != null) {
         _os.write(this.stAddr, 3);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.strImei = _is.readString(0, false);
      this.strUserId = _is.readString(1, false);
      // Passing the current value as the default means an absent tag 2 leaves eSettingType
      // unchanged, which is 0 on a new instance.
      this.eSettingType = _is.read(this.eSettingType, 2, false);
      // The shared AddrInfo prototype only names the nested type for the reader.
      if (cache_stAddr == null) {
         cache_stAddr = new AddrInfo();
      }
      this.stAddr = (AddrInfo) _is.read(cache_stAddr, 3, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.strImei, "strImei");
      _ds.display(this.strUserId, "strUserId");
      _ds.display(this.eSettingType, "eSettingType");
      _ds.display(this.stAddr, "stAddr");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.strImei, true);
      _ds.displaySimple(this.strUserId, true);
      _ds.displaySimple(this.eSettingType, true);
      _ds.displaySimple(this.stAddr, false);
   }
}
