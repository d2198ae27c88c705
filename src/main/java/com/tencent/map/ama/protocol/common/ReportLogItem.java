/*
 * Describes one log entry: a module name, time, type and network ints, position and city strings,
 * a compression flag, two byte arrays, and a data type and subtype. writeTo emits tags 0 to 13 in
 * order and skips null strings and arrays. readFrom requires only strModuleName at tag 0 and reads
 * the rest as optional. Two static prototype arrays tell the stream how to decode the byte fields.
 * CSReportLogReq carries these items in a list, so changing a tag here also changes that message.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One log entry of CMD_REPORT_LOG.
 */
public final class ReportLogItem extends JceStruct implements Cloneable {
   public String strModuleName = "";
   public long lTime = 0L;
   public int nType = 0;
   /**
    * Longitude and latitude here are strings, unlike the int fields of Point.
    */
   public String strLongitude = "";
   public String strLatitude = "";
   public String strCityName = "";
   public String strDNS = "";
   public int nNetwork = 0;
   public boolean bIsCompress = false;
   /**
    * Both arrays start as null and are then left out of the stream.
    */
   public byte[] vMsgData = null;
   public byte[] vData = null;
   public int nDataType = 0;
   public String strDataSubtype = "";
   public String strVersion = "";
   /**
    * Static one-byte prototype arrays passed to the reader. They are created on the first readFrom
    * and shared by all instances.
    */
   static byte[] cache_vMsgData;
   static byte[] cache_vData;

   public ReportLogItem() {
   }

   @Override
   public Object clone() {
      // super.clone is shallow, so a clone shares the vMsgData and vData arrays with the original.
      try {
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      // strModuleName is written without a null check. Tag 0 is also the only tag that readFrom
      // requires.
      _os.write(this.strModuleName, 0);
      _os.write(this.lTime, 1);
      _os.write(this.nType, 2);
      if (this.strLongitude != null) {
         _os.write(this.strLongitude, 3);
      }
      if (this.strLatitude != null) {
         _os.write(this.strLatitude, 4);
      }
      if (this.strCityName != null) {
         _os.write(this.strCityName, 5);
      }
      if (this.strDNS != null) {
         _os.write(this.strDNS, 6);
      }
      _os.write(this.nNetwork, 7);
      _os.write(this.bIsCompress, 8);
      // Null byte arrays are skipped, so tags 9 and 10 appear only when data is set.
      if (this.vMsgData != null) {
         _os.write(this.vMsgData, 9);
      }
      if (this.vData != null) {
         _os.write(this.vData, 10);
      }
      _os.write(this.nDataType, 11);
      if (this.strDataSubtype != null) {
         _os.write(this.strDataSubtype, 12);
      }
      if (this.strVersion != null) {
         _os.write(this.strVersion, 13);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // The true flag makes tag 0 mandatory. Every later tag is read as optional.
      this.strModuleName = _is.readString(0, true);
      this.lTime = _is.read(this.lTime, 1, false);
      this.nType = _is.read(this.nType, 2, false);
      this.strLongitude = _is.readString(3, false);
      this.strLatitude = _is.readString(4, false);
      this.strCityName = _is.readString(5, false);
      this.strDNS = _is.readString(6, false);
      this.nNetwork = _is.read(this.nNetwork, 7, false);
      this.bIsCompress = _is.read(this.bIsCompress, 8, false);
      if (cache_vMsgData == null) {
         cache_vMsgData = new byte[1];
      }
      // The prototype array only tells the stream to decode a byte array, and the decoded result
      // is assigned to vMsgData.
      this.vMsgData = _is.read(cache_vMsgData, 9, false);
      if (cache_vData == null) {
         cache_vData = new byte[1];
      }
      this.vData = _is.read(cache_vData, 10, false);
      // The reads continue in tag order 11 to 13 after the arrays, mirroring writeTo.
      this.nDataType = _is.read(this.nDataType, 11, false);
      this.strDataSubtype = _is.readString(12, false);
      this.strVersion = _is.readString(13, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.strModuleName, "strModuleName");
      _ds.display(this.lTime, "lTime");
      _ds.display(this.nType, "nType");
      _ds.display(this.strLongitude, "strLongitude");
      _ds.display(this.strLatitude, "strLatitude");
      _ds.display(this.strCityName, "strCityName");
      _ds.display(this.strDNS, "strDNS");
      _ds.display(this.nNetwork, "nNetwork");
      _ds.display(this.bIsCompress, "bIsCompress");
      _ds.display(this.vMsgData, "vMsgData");
      _ds.display(this.vData, "vData");
      _ds.display(this.nDataType, "nDataType");
      _ds.display(this.strDataSubtype, "strDataSubtype");
      _ds.display(this.strVersion, "strVersion");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.strModuleName, true);
      _ds.displaySimple(this.lTime, true);
      _ds.displaySimple(this.nType, true);
      _ds.displaySimple(this.strLongitude, true);
      _ds.displaySimple(this.strLatitude, true);
      _ds.displaySimple(this.strCityName, true);
      _ds.displaySimple(this.strDNS, true);
      _ds.displaySimple(this.nNetwork, true);
      _ds.displaySimple(this.bIsCompress, true);
      _ds.displaySimple(this.vMsgData, true);
      _ds.displaySimple(this.vData, true);
      _ds.displaySimple(this.nDataType, true);
      _ds.displaySimple(this.strDataSubtype, true);
      _ds.displaySimple(this.strVersion, false);
   }
}
