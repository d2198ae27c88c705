/*
 * Describes one stop of a line: its sequence position, longitude, latitude, name and pass time,
 * serialized as JCE tags 0 through 4. writeTo always emits the three numeric tags and skips a null
 * string, and readFrom reads every tag as optional, so a record lacking some tags still decodes.
 * display and displaySimple list the same five fields in tag order, and both the reader and the
 * peer must keep that numbering.
 */
package com.tencent.map.plugin.worker.tencentbus.bclineprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class StopInfo extends JceStruct implements Cloneable {

   /**
    * 站点站序
    */
   public int iPos;

   /**
    * 站点经度
    */
   public float fLng;

   /**
    * 站点纬度
    */
   public float fLat;

   /**
    * 站点名称
    */
   public String strStopName;

   /**
    * 经过时间
    */
   public String strPassTime;

   /**
    * Coordinates default to 0.0 and strings to empty, so a default stop writes all five tags.
    */
   public StopInfo() {
      this.iPos = 0;
      this.fLng = 0.0F;
      this.fLat = 0.0F;
      this.strStopName = "";
      this.strPassTime = "";
   }

   /**
    * Nothing is checked or copied; for example, new StopInfo(3, 116.4F, 39.9F, null, "t") later
    * writes tags 0, 1, 2 and 4 but not 3, because writeTo skips the null name.
    */
   public StopInfo(int iPos, float fLng, float fLat, String strStopName, String strPassTime) {
      this.iPos = iPos;
      this.fLng = fLng;
      this.fLat = fLat;
      this.strStopName = strStopName;
      this.strPassTime = strPassTime;
   }

   public String className() {
      return "bclineprotocol.StopInfo";
   }

   public String fullClassName() {
      return "com.tencent.map.plugin.worker.tencentbus.bclineprotocol.StopInfo";
   }

   public int getIPos() {
      return this.iPos;
   }

   public void setIPos(int iPos) {
      this.iPos = iPos;
   }

   public float getFLng() {
      return this.fLng;
   }

   public void setFLng(float fLng) {
      this.fLng = fLng;
   }

   public float getFLat() {
      return this.fLat;
   }

   public void setFLat(float fLat) {
      this.fLat = fLat;
   }

   public String getStrStopName() {
      return this.strStopName;
   }

   public void setStrStopName(String strStopName) {
      this.strStopName = strStopName;
   }

   public String getStrPassTime() {
      return this.strPassTime;
   }

   public void setStrPassTime(String strPassTime) {
      this.strPassTime = strPassTime;
   }

   public boolean equals(Object o) {
      if (o == null) {
         return false;
      } else {
         StopInfo t = (StopInfo)o;
         // Compares all five fields through JceUtil in tag order and returns false at the first
         // field that differs.
         return JceUtil.equals(this.iPos, t.iPos) && JceUtil.equals(this.fLng, t.fLng) && JceUtil.equals(this.fLat, t.fLat) && JceUtil.equals(this.strStopName, t.strStopName) && JceUtil.equals(this.strPassTime, t.strPassTime);
      }
   }

   /**
    * Returns 0 for every stop, after printing a stack trace.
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
    * Renumbering a tag here without the same change in readFrom and the peer would make fields
    * decode into the wrong slots.
    */
   public void writeTo(JceOutputStream _os) {
      _os.write(this.iPos, 0);
      _os.write(this.fLng, 1);
      _os.write(this.fLat, 2);
      if (this.strStopName != null) {
         _os.write(this.strStopName, 3);
      }

      if (this.strPassTime != null) {
         _os.write(this.strPassTime, 4);
      }

   }

   public void readFrom(JceInputStream _is) {
      // Each numeric read passes the field's current value, which is what the field keeps when
      // that tag is missing.
      this.iPos = _is.read(this.iPos, 0, false);
      this.fLng = _is.read(this.fLng, 1, false);
      this.fLat = _is.read(this.fLat, 2, false);
      // Both strings are read as optional, so a record without tags 3 or 4 still reads through.
      this.strStopName = _is.readString(3, false);
      this.strPassTime = _is.readString(4, false);
   }

   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.iPos, "iPos");
      _ds.display(this.fLng, "fLng");
      _ds.display(this.fLat, "fLat");
      _ds.display(this.strStopName, "strStopName");
      _ds.display(this.strPassTime, "strPassTime");
   }

   /**
    * Each field is passed with true except the final pass time, which gets false.
    */
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.iPos, true);
      _ds.displaySimple(this.fLng, true);
      _ds.displaySimple(this.fLat, true);
      _ds.displaySimple(this.strStopName, true);
      _ds.displaySimple(this.strPassTime, false);
   }
}
