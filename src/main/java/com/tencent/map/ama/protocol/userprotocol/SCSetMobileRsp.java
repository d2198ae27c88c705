/*
 * Decodes the set-settings reply as a JCE struct: required iErrNo at tag 0, optional eSettingType
 * at tag 1 and optional MobileInfo at tag 2, with a getter for each. MobileInfo sits at tag 2 here
 * but at tag 1 in SCGetMobileSettingRsp, so each reply must be decoded with its own class.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Reply of CMD_SET_MOBILE: the settings as stored.
 */
public final class SCSetMobileRsp extends JceStruct implements Cloneable {
   public int iErrNo = 0;
   public int eSettingType = 0;
   public MobileInfo stMobileInfo = null;
   static MobileInfo cache_stMobileInfo;

   public SCSetMobileRsp() {
   }

   public int getIErrNo() {
      return this.iErrNo;
   }

   public int getESettingType() {
      return this.eSettingType;
   }

   public MobileInfo getStMobileInfo() {
      return this.stMobileInfo;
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
      // eSettingType is written unconditionally, although readFrom treats it as optional and keeps
      // the current value when the tag is absent.
      _os.write(this.eSettingType, 1);
      if (this.stMobileInfo != null) {
         _os.write(this.stMobileInfo, 2);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.iErrNo = _is.read(this.iErrNo, 0, true);
      this.eSettingType = _is.read(this.eSettingType, 1, false);
      if (cache_stMobileInfo == null) {
         cache_stMobileInfo = new MobileInfo();
      }
      // The shared prototype works as in the other structs; here it is tag 2, not tag 1, that
      // holds the MobileInfo.
      this.stMobileInfo = (MobileInfo) _is.read(cache_stMobileInfo, 2, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.iErrNo, "iErrNo");
      _ds.display(this.eSettingType, "eSettingType");
      _ds.display(this.stMobileInfo, "stMobileInfo");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.iErrNo, true);
      _ds.displaySimple(this.eSettingType, true);
      _ds.displaySimple(this.stMobileInfo, false);
   }
}
