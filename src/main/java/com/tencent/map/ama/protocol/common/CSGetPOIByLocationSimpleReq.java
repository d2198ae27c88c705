/*
 * Carries a query position as float longitude and latitude, an int nCoordinate and three
 * identifying strings, serialised under tags 0 to 5. writeTo and readFrom use the same tags in the
 * same order. Every field is optional when read. Null strings are skipped on write, so their tags
 * can be absent from the stream.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Request of CMD_GET_POI_BY_LOCATION_SIMPLE: the POI at a position.
 */
public final class CSGetPOIByLocationSimpleReq extends JceStruct implements Cloneable {
   public String strIMEI = "";
   public String strDeviceType = "";
   /**
    * These are floats, unlike the int fields of Point, and no conversion between the two happens
    * here.
    */
   public float fLongitude = 0f;
   public float fLatitude = 0f;
   public int nCoordinate = 0;
   public String strUserId = "";

   public CSGetPOIByLocationSimpleReq() {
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
      // A null string is left out of the stream entirely rather than written as empty, so the
      // reader sees no tag 0.
      if (this.strIMEI != null) {
         _os.write(this.strIMEI, 0);
      }
      if (this.strDeviceType != null) {
         _os.write(this.strDeviceType, 1);
      }
      // Primitives cannot be null, so tags 2 to 4 are always written, even when they hold 0.
      _os.write(this.fLongitude, 2);
      _os.write(this.fLatitude, 3);
      _os.write(this.nCoordinate, 4);
      if (this.strUserId != null) {
         _os.write(this.strUserId, 5);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // All six reads pass false for required. For the primitives, the field's current value is
      // supplied as the fallback argument.
      this.strIMEI = _is.readString(0, false);
      this.strDeviceType = _is.readString(1, false);
      this.fLongitude = _is.read(this.fLongitude, 2, false);
      this.fLatitude = _is.read(this.fLatitude, 3, false);
      this.nCoordinate = _is.read(this.nCoordinate, 4, false);
      this.strUserId = _is.readString(5, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.strIMEI, "strIMEI");
      _ds.display(this.strDeviceType, "strDeviceType");
      _ds.display(this.fLongitude, "fLongitude");
      _ds.display(this.fLatitude, "fLatitude");
      _ds.display(this.nCoordinate, "nCoordinate");
      _ds.display(this.strUserId, "strUserId");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      // The boolean is true for every field except the last one, strUserId.
      _ds.displaySimple(this.strIMEI, true);
      _ds.displaySimple(this.strDeviceType, true);
      _ds.displaySimple(this.fLongitude, true);
      _ds.displaySimple(this.fLatitude, true);
      _ds.displaySimple(this.nCoordinate, true);
      _ds.displaySimple(this.strUserId, false);
   }
}
