/*
 * Holds a city name string and an int city code and converts them to and from JCE under tags 0 and
 * 1, both optional when read.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The city of a POI: name and code.
 */
public final class CityInfo extends JceStruct implements Cloneable {
   public String strCityName = "";
   public int iCityCode = 0;

   public CityInfo() {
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
      // Only the name can be null. The int code is always written, so a CityInfo built with the
      // default constructor sends code 0.
      if (this.strCityName != null) {
         _os.write(this.strCityName, 0);
      }
      _os.write(this.iCityCode, 1);
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.strCityName = _is.readString(0, false);
      // Passes the current iCityCode as the fallback argument, which is 0 on a freshly constructed
      // instance.
      this.iCityCode = _is.read(this.iCityCode, 1, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.strCityName, "strCityName");
      _ds.display(this.iCityCode, "iCityCode");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.strCityName, true);
      _ds.displaySimple(this.iCityCode, false);
   }
}
