/*
 * Carries the common header in the JCE format under tags 0 to 12. These hold a time in lCurrTime,
 * eleven client and session strings, the long lAccIp and a nested RetCode in stResult. Only tag 0
 * is required on read. writeTo always writes the two longs and writes each string and stResult
 * only when non-null. Setters exist for four fields only, so the rest are set through the public
 * fields, and getStResult reads the decoded result.
 */
package com.tencent.map.ama.protocol.sosomap;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The header carried in Package.head: the client's time, platform and device on the way out; the server's time and result (stResult) on the way back.
 */
public final class Header extends JceStruct implements Cloneable {
   /**
    * The time is always written and required on read, so a header without a set time still carries
    * 0 at tag 0.
    */
   public long lCurrTime = 0L;
   public String strPf = "";
   public String strImei = "";
   public String strMobver = "";
   public String strChannel = "";
   public String strImsi = "";
   public String strQimei = "";
   public String strCity = "";
   public String strOfflineVer = "";
   public long lAccIp = 0L;
   public String strUserId = "";
   public String strSessionId = "";
   public RetCode stResult = null;
   /**
    * Type template for stResult, built on the first readFrom and shared by every Header.
    */
   static RetCode cache_stResult;

   public Header() {
   }

   /**
    * The setters store the value as given. A null string is allowed and simply drops that tag from
    * writeTo.
    */
   public void setLCurrTime(long lCurrTime) {
      this.lCurrTime = lCurrTime;
   }

   public void setStrPf(String strPf) {
      this.strPf = strPf;
   }

   public void setStrImei(String strImei) {
      this.strImei = strImei;
   }

   public void setStrMobver(String strMobver) {
      this.strMobver = strMobver;
   }

   /**
    * Returns the stored RetCode, which is null on a fresh instance until readFrom or a caller sets
    * it.
    */
   public RetCode getStResult() {
      return this.stResult;
   }

   @Override
   public Object clone() {
      try {
         // The copy is shallow, so the clone shares the stResult object with the original.
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      _os.write(this.lCurrTime, 0);
      if (this.strPf != null) {
         _os.write(this.strPf, 1);
      }
      if (this.strImei != null) {
         _os.write(this.strImei, 2);
      }
      if (this.strMobver != null) {
         _os.write(this.strMobver, 3);
      }
      if (this.strChannel != null) {
         _os.write(this.strChannel, 4);
      }
      if (this.strImsi != null) {
         _os.write(this.strImsi, 5);
      }
      if (this.strQimei != null) {
         _os.write(this.strQimei, 6);
      }
      if (this.strCity != null) {
         _os.write(this.strCity, 7);
      }
      if (this.strOfflineVer != null) {
         _os.write(this.strOfflineVer, 8);
      }
      // lAccIp is a long and is written even when 0, unlike the strings around it.
      _os.write(this.lAccIp, 9);
      if (this.strUserId != null) {
         _os.write(this.strUserId, 10);
      }
      if (this.strSessionId != null) {
         _os.write(this.strSessionId, 11);
      }
      if (this.stResult != null) {
         _os.write(this.stResult, 12);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // Tag 0 is required, so input lacking lCurrTime fails to decode.
      this.lCurrTime = _is.read(this.lCurrTime, 0, true);
      // Strings are read with no current value as a default, so a missing tag does not keep the
      // old string.
      this.strPf = _is.readString(1, false);
      this.strImei = _is.readString(2, false);
      this.strMobver = _is.readString(3, false);
      this.strChannel = _is.readString(4, false);
      this.strImsi = _is.readString(5, false);
      this.strQimei = _is.readString(6, false);
      this.strCity = _is.readString(7, false);
      this.strOfflineVer = _is.readString(8, false);
      // The tag is optional, and a missing tag 9 keeps the current lAccIp.
      this.lAccIp = _is.read(this.lAccIp, 9, false);
      this.strUserId = _is.readString(10, false);
      this.strSessionId = _is.readString(11, false);
      if (cache_stResult == null) {
         cache_stResult = new RetCode();
      }
      // The result struct is the last tag and optional, and it is decoded by type from the shared
      // template.
      this.stResult = (RetCode) _is.read(cache_stResult, 12, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.lCurrTime, "lCurrTime");
      _ds.display(this.strPf, "strPf");
      _ds.display(this.strImei, "strImei");
      _ds.display(this.strMobver, "strMobver");
      _ds.display(this.strChannel, "strChannel");
      _ds.display(this.strImsi, "strImsi");
      _ds.display(this.strQimei, "strQimei");
      _ds.display(this.strCity, "strCity");
      _ds.display(this.strOfflineVer, "strOfflineVer");
      _ds.display(this.lAccIp, "lAccIp");
      _ds.display(this.strUserId, "strUserId");
      _ds.display(this.strSessionId, "strSessionId");
      _ds.display(this.stResult, "stResult");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.lCurrTime, true);
      _ds.displaySimple(this.strPf, true);
      _ds.displaySimple(this.strImei, true);
      _ds.displaySimple(this.strMobver, true);
      _ds.displaySimple(this.strChannel, true);
      _ds.displaySimple(this.strImsi, true);
      _ds.displaySimple(this.strQimei, true);
      _ds.displaySimple(this.strCity, true);
      _ds.displaySimple(this.strOfflineVer, true);
      _ds.displaySimple(this.lAccIp, true);
      _ds.displaySimple(this.strUserId, true);
      _ds.displaySimple(this.strSessionId, true);
      _ds.displaySimple(this.stResult, false);
   }
}
