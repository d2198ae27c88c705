/*
 * Holds one local POI search response (an error number and message, an Info record, two LocalPOI
 * lists and a URL) and converts it to and from the JCE tagged format. writeTo and readFrom use the
 * same tags, 0 through 5, so a tag changed in one must change in the other and in any peer that
 * reads these bytes. Tags 0 and 1 are required when reading. Tags 2 to 5 are optional and are
 * written only when their field is non-null. The static cache_ prototypes are shared by every
 * instance and built lazily on the first readFrom.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCLocalPOISearchRsp extends JceStruct implements Cloneable {
   // Prototype instances that tell the stream which types to decode.
   static Info cache_tLocalInfo;
   static ArrayList<LocalPOI> cache_vLocalPOIList;
   static ArrayList<LocalPOI> cache_vResultsList;
   /**
    * shErrNo and strErrMsg start at 0 and "" because writeTo always writes tags 0 and 1.
    */
   public short shErrNo = 0;
   public String strErrMsg = "";
   /**
    * A null Info or list makes writeTo leave out its tag.
    */
   public Info tLocalInfo = null;
   public ArrayList<LocalPOI> vLocalPOIList = null;
   public ArrayList<LocalPOI> vResultsList = null;
   public String strUrl = "";

   public final String className() {
      return "poiquery.SCLocalPOISearchRsp";
   }

   public final String fullClassName() {
      return "com.tencent.map.ama.protocol.poiquery.SCLocalPOISearchRsp";
   }

   public SCLocalPOISearchRsp() {
   }

   /**
    * Each argument is stored by reference; the lists are assigned, not copied.
    */
   public SCLocalPOISearchRsp(short shErrNo, String strErrMsg, Info tLocalInfo, ArrayList<LocalPOI> vLocalPOIList, ArrayList<LocalPOI> vResultsList, String strUrl) {
      this.shErrNo = shErrNo;
      this.strErrMsg = strErrMsg;
      this.tLocalInfo = tLocalInfo;
      this.vLocalPOIList = vLocalPOIList;
      this.vResultsList = vResultsList;
      this.strUrl = strUrl;
   }

   public final short getShErrNo() {
      return this.shErrNo;
   }

   public final void setShErrNo(short shErrNo) {
      this.shErrNo = shErrNo;
   }

   public final String getStrErrMsg() {
      return this.strErrMsg;
   }

   public final void setStrErrMsg(String strErrMsg) {
      this.strErrMsg = strErrMsg;
   }

   public final Info getTLocalInfo() {
      return this.tLocalInfo;
   }

   public final void setTLocalInfo(Info tLocalInfo) {
      this.tLocalInfo = tLocalInfo;
   }

   public final ArrayList<LocalPOI> getVLocalPOIList() {
      return this.vLocalPOIList;
   }

   public final void setVLocalPOIList(ArrayList<LocalPOI> vLocalPOIList) {
      this.vLocalPOIList = vLocalPOIList;
   }

   public final ArrayList<LocalPOI> getVResultsList() {
      return this.vResultsList;
   }

   public final void setVResultsList(ArrayList<LocalPOI> vResultsList) {
      this.vResultsList = vResultsList;
   }

   public final String getStrUrl() {
      return this.strUrl;
   }

   public final void setStrUrl(String strUrl) {
      this.strUrl = strUrl;
   }

   @Override
   public final boolean equals(Object o) {
      if(!(o instanceof SCLocalPOISearchRsp)) {
         return false;
      } else {
         SCLocalPOISearchRsp rsp = (SCLocalPOISearchRsp)o;
         // All six fields must match through JceUtil.equals; any other type, or null, fails the
         // instanceof test and yields false.
         return JceUtil.equals(this.shErrNo, rsp.shErrNo) && JceUtil.equals(this.strErrMsg, rsp.strErrMsg) && JceUtil.equals(this.tLocalInfo, rsp.tLocalInfo) && JceUtil.equals(this.vLocalPOIList, rsp.vLocalPOIList) && JceUtil.equals(this.vResultsList, rsp.vResultsList) && JceUtil.equals(this.strUrl, rsp.strUrl);
      }
   }

   @Override
   public final int hashCode() {
      try {
         throw new Exception("Need define key first!");
      } catch (Exception e) {
         e.printStackTrace();
         return 0;
      }
   }

   @Override
   public final Object clone() {
      Object o = null;

      try {
         // If super.clone throws, o stays null and null is returned when assertions are disabled.
         o = super.clone();
      } catch (CloneNotSupportedException e) {
         assert false;
      }

      return o;
   }

   @Override
   public final void writeTo(JceOutputStream stream) {
      // These two tags are written without a null check, matching the required flag readFrom uses
      // for tags 0 and 1.
      stream.write(this.shErrNo, 0);
      stream.write(this.strErrMsg, 1);
      // Each optional field is skipped when null, so the reader finds no tag 2, 3, 4 or 5 for it.
      if(this.tLocalInfo != null) {
         stream.write(this.tLocalInfo, 2);
      }

      if(this.vLocalPOIList != null) {
         stream.write(this.vLocalPOIList, 3);
      }

      if(this.vResultsList != null) {
         stream.write(this.vResultsList, 4);
      }

      if(this.strUrl != null) {
         stream.write(this.strUrl, 5);
      }

   }

   @Override
   public final void readFrom(JceInputStream stream) {
      // The current shErrNo is passed only as a type hint, and true marks tag 0 as required.
      this.shErrNo = stream.read(this.shErrNo, 0, true);
      this.strErrMsg = stream.readString(1, true);
      // The prototype is created on the first decode by any instance and then reused by all later
      // reads.
      if(cache_tLocalInfo == null) {
         cache_tLocalInfo = new Info();
      }

      this.tLocalInfo = (Info)stream.read(cache_tLocalInfo, 2, false);
      // The list prototype gets one LocalPOI element, because an empty list would give the decoder
      // no element to take its type from.
      if(cache_vLocalPOIList == null) {
         cache_vLocalPOIList = new ArrayList<>();
         LocalPOI poi = new LocalPOI();
         cache_vLocalPOIList.add(poi);
      }

      this.vLocalPOIList = (ArrayList)stream.read(cache_vLocalPOIList, 3, false);
      // vResultsList gets its own one-element prototype even though it holds the same LocalPOI
      // type as tag 3.
      if(cache_vResultsList == null) {
         cache_vResultsList = new ArrayList<>();
         LocalPOI poi = new LocalPOI();
         cache_vResultsList.add(poi);
      }

      this.vResultsList = (ArrayList)stream.read(cache_vResultsList, 4, false);
      // strUrl is the last optional field, read from tag 5.
      this.strUrl = stream.readString(5, false);
   }

   @Override
   public final void display(StringBuilder builder, int i) {
      JceDisplayer displayer = new JceDisplayer(builder, i);
      // Fields are printed in tag order, each labelled with its field name.
      displayer.display(this.shErrNo, "shErrNo");
      displayer.display(this.strErrMsg, "strErrMsg");
      displayer.display(this.tLocalInfo, "tLocalInfo");
      displayer.display(this.vLocalPOIList, "vLocalPOIList");
      displayer.display(this.vResultsList, "vResultsList");
      displayer.display(this.strUrl, "strUrl");
   }

   @Override
   public final void displaySimple(StringBuilder builder, int i) {
      JceDisplayer displayer = new JceDisplayer(builder, i);
      // Every field passes true except strUrl, the last, which passes false.
      displayer.displaySimple(this.shErrNo, true);
      displayer.displaySimple(this.strErrMsg, true);
      displayer.displaySimple(this.tLocalInfo, true);
      displayer.displaySimple(this.vLocalPOIList, true);
      displayer.displaySimple(this.vResultsList, true);
      displayer.displaySimple(this.strUrl, false);
   }
}
