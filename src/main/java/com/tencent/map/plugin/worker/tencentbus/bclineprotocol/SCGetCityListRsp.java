/*
 * Carries the city list reply: an error code, a message and a list of CityInfo records, serialized
 * with JCE tags 0, 1 and 2. readFrom needs the static prototype list to learn what each element of
 * tag 2 decodes into, and writeTo leaves out any null reference field. Both methods must keep the
 * same tag numbers as the peer, or fields land in the wrong place.
 */
package com.tencent.map.plugin.worker.tencentbus.bclineprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCGetCityListRsp extends JceStruct implements Cloneable {

   /**
    * 错误码
    */
   public int iErrNo;

   /**
    * 错误消息描述
    */
   public String strErrMsg;

   /**
    * 城市列表
    */
   public ArrayList vCitys;

   /**
    * Template shared by all instances: a list holding one empty CityInfo that tells the JCE reader
    * the element type of tag 2.
    */
   static ArrayList cache_vCitys;


   /**
    * The list starts null, so a default instance writes only tags 0 and 1.
    */
   public SCGetCityListRsp() {
      this.iErrNo = 0;
      this.strErrMsg = "";
      this.vCitys = null;
   }

   /**
    * Stores the given list itself rather than a copy, so later changes by the caller show through
    * this object.
    */
   public SCGetCityListRsp(int iErrNo, String strErrMsg, ArrayList vCitys) {
      this.iErrNo = iErrNo;
      this.strErrMsg = strErrMsg;
      this.vCitys = vCitys;
   }

   public String className() {
      return "bclineprotocol.SCGetCityListRsp";
   }

   public String fullClassName() {
      return "com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCGetCityListRsp";
   }

   public int getIErrNo() {
      return this.iErrNo;
   }

   public void setIErrNo(int iErrNo) {
      this.iErrNo = iErrNo;
   }

   public String getStrErrMsg() {
      return this.strErrMsg;
   }

   public void setStrErrMsg(String strErrMsg) {
      this.strErrMsg = strErrMsg;
   }

   public ArrayList getVCitys() {
      return this.vCitys;
   }

   public void setVCitys(ArrayList vCitys) {
      this.vCitys = vCitys;
   }

   public boolean equals(Object o) {
      if (o == null) {
         return false;
      } else {
         SCGetCityListRsp t = (SCGetCityListRsp)o;
         return JceUtil.equals(this.iErrNo, t.iErrNo) && JceUtil.equals(this.strErrMsg, t.strErrMsg) && JceUtil.equals(this.vCitys, t.vCitys);
      }
   }

   /**
    * Returns 0 for every instance and prints a stack trace on each call.
    */
   public int hashCode() {
      try {
         throw new Exception("Need define key first!");
      } catch (Exception e) {
         e.printStackTrace();
         return 0;
      }
   }

   /**
    * Returns null if the superclass clone throws CloneNotSupportedException.
    */
   public Object clone() {
      Object o = null;

      try {
         o = super.clone();
      } catch (CloneNotSupportedException e) {
         assert false;
      }

      return o;
   }

   /**
    * Each optional field is written only when non-null; for example, a reply with message "" and
    * no list writes tags 0 and 1 only.
    */
   public void writeTo(JceOutputStream _os) {
      _os.write(this.iErrNo, 0);
      if (this.strErrMsg != null) {
         _os.write(this.strErrMsg, 1);
      }

      if (this.vCitys != null) {
         _os.write(this.vCitys, 2);
      }

   }

   public void readFrom(JceInputStream _is) {
      // Passes the current error code as the fallback for a missing tag 0.
      this.iErrNo = _is.read(this.iErrNo, 0, false);
      this.strErrMsg = _is.readString(1, false);
      // The template is built once, on the first read by any instance, and reused for every later
      // read.
      if (cache_vCitys == null) {
         cache_vCitys = new ArrayList();
         CityInfo info = new CityInfo();
         cache_vCitys.add(info);
      }

      // Tag 2 is read as optional, so a reply without a city list does not make the read fail.
      this.vCitys = (ArrayList)_is.read(cache_vCitys, 2, false);
   }

   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.iErrNo, "iErrNo");
      _ds.display(this.strErrMsg, "strErrMsg");
      _ds.display(this.vCitys, "vCitys");
   }

   /**
    * Passes true for every field except the final list.
    */
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.iErrNo, true);
      _ds.displaySimple(this.strErrMsg, true);
      _ds.displaySimple(this.vCitys, false);
   }
}
