/*
 * Encodes and decodes the order reply with JCE: the error code, a lat/lng pair, the order state,
 * the order id and eight more strings, at tags 0 to 12 in declaration order. writeTo, readFrom,
 * display and displaySimple all walk the thirteen fields in that same order, so a new field needs
 * a matching tag in each of the four. Only iErrNo is required on read. Any other tag may be
 * absent, and numbers and strings handle an absent tag differently.
 */
package com.tencent.map.plugin.worker.taxi.maptaxiprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Reply of CMD_GET_REPLY: the state of an order and the driver who took it.
 */
public final class SCGetReplyRsp extends JceStruct implements Cloneable {
   public int iErrNo = 0;
   /**
    * Numeric fields start at 0 and are always written. On read, each keeps its current value when
    * its tag is missing.
    */
   public float fLat = 0f;
   public float fLng = 0f;
   public int iOrderState = 0;
   /**
    * Strings start as "" so a new reply writes every tag, but readFrom can leave them null.
    */
   public String strOrderId = "";
   public String strDriveName = "";
   public String strTaxiCompany = "";
   public String strTaxiNo = "";
   public String strDriverPhoneNum = "";
   public String strDriverPhotoUrl = "";
   public String strSourceType = "";
   public String strDriveOrderNum = "";
   public String strDrivePraiseNum = "";

   public SCGetReplyRsp() {
   }

   /**
    * Accessors wrap the public fields directly. Getters exist only for strDriveName,
    * strTaxiCompany, strTaxiNo and strDriveOrderNum, and iErrNo has neither a getter nor a setter.
    */
   public void setFLat(float fLat) {
      this.fLat = fLat;
   }

   public void setFLng(float fLng) {
      this.fLng = fLng;
   }

   public void setIOrderState(int iOrderState) {
      this.iOrderState = iOrderState;
   }

   public void setStrOrderId(String strOrderId) {
      this.strOrderId = strOrderId;
   }

   public String getStrDriveName() {
      return this.strDriveName;
   }

   public void setStrDriveName(String strDriveName) {
      this.strDriveName = strDriveName;
   }

   public String getStrTaxiCompany() {
      return this.strTaxiCompany;
   }

   public void setStrTaxiCompany(String strTaxiCompany) {
      this.strTaxiCompany = strTaxiCompany;
   }

   public String getStrTaxiNo() {
      return this.strTaxiNo;
   }

   public void setStrTaxiNo(String strTaxiNo) {
      this.strTaxiNo = strTaxiNo;
   }

   public void setStrDriverPhoneNum(String strDriverPhoneNum) {
      this.strDriverPhoneNum = strDriverPhoneNum;
   }

   public void setStrDriverPhotoUrl(String strDriverPhotoUrl) {
      this.strDriverPhotoUrl = strDriverPhotoUrl;
   }

   public void setStrSourceType(String strSourceType) {
      this.strSourceType = strSourceType;
   }

   public String getStrDriveOrderNum() {
      return this.strDriveOrderNum;
   }

   public void setStrDriveOrderNum(String strDriveOrderNum) {
      this.strDriveOrderNum = strDriveOrderNum;
   }

   public void setStrDrivePraiseNum(String strDrivePraiseNum) {
      this.strDrivePraiseNum = strDrivePraiseNum;
   }

   /**
    * Shallow copy through super.clone. The AssertionError only marks a case this Cloneable class
    * does not expect.
    */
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
      // Tags 0 to 3 are written unconditionally, in field order, and a reader of this format must
      // use the same numbers.
      _os.write(this.iErrNo, 0);
      _os.write(this.fLat, 1);
      _os.write(this.fLng, 2);
      _os.write(this.iOrderState, 3);
      // Each string goes out only when non-null, so a field that readFrom set to null is dropped
      // from a re-encoded reply.
      if (this.strOrderId != null) {
         _os.write(this.strOrderId, 4);
      }
      if (this.strDriveName != null) {
         _os.write(this.strDriveName, 5);
      }
      if (this.strTaxiCompany != null) {
         _os.write(this.strTaxiCompany, 6);
      }
      if (this.strTaxiNo != null) {
         _os.write(this.strTaxiNo, 7);
      }
      if (this.strDriverPhoneNum != null) {
         _os.write(this.strDriverPhoneNum, 8);
      }
      if (this.strDriverPhotoUrl != null) {
         _os.write(this.strDriverPhotoUrl, 9);
      }
      if (this.strSourceType != null) {
         _os.write(this.strSourceType, 10);
      }
      if (this.strDriveOrderNum != null) {
         _os.write(this.strDriveOrderNum, 11);
      }
      if (this.strDrivePraiseNum != null) {
         _os.write(this.strDrivePraiseNum, 12);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // Tag 0 is the only required tag. For tags 1 to 3 the current value is passed as the
      // default, so a reply without tag 3 leaves iOrderState at 0 on a new instance.
      this.iErrNo = _is.read(this.iErrNo, 0, true);
      this.fLat = _is.read(this.fLat, 1, false);
      this.fLng = _is.read(this.fLng, 2, false);
      this.iOrderState = _is.read(this.iOrderState, 3, false);
      // readString takes no default, so a missing tag gives null and replaces the "" the field
      // started with.
      this.strOrderId = _is.readString(4, false);
      this.strDriveName = _is.readString(5, false);
      this.strTaxiCompany = _is.readString(6, false);
      this.strTaxiNo = _is.readString(7, false);
      this.strDriverPhoneNum = _is.readString(8, false);
      this.strDriverPhotoUrl = _is.readString(9, false);
      this.strSourceType = _is.readString(10, false);
      this.strDriveOrderNum = _is.readString(11, false);
      this.strDrivePraiseNum = _is.readString(12, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      // Prints each field with its name, in tag order.
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.iErrNo, "iErrNo");
      _ds.display(this.fLat, "fLat");
      _ds.display(this.fLng, "fLng");
      _ds.display(this.iOrderState, "iOrderState");
      _ds.display(this.strOrderId, "strOrderId");
      _ds.display(this.strDriveName, "strDriveName");
      _ds.display(this.strTaxiCompany, "strTaxiCompany");
      _ds.display(this.strTaxiNo, "strTaxiNo");
      _ds.display(this.strDriverPhoneNum, "strDriverPhoneNum");
      _ds.display(this.strDriverPhotoUrl, "strDriverPhotoUrl");
      _ds.display(this.strSourceType, "strSourceType");
      _ds.display(this.strDriveOrderNum, "strDriveOrderNum");
      _ds.display(this.strDrivePraiseNum, "strDrivePraiseNum");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      // Every field but the last passes true, which puts a separator after it.
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.iErrNo, true);
      _ds.displaySimple(this.fLat, true);
      _ds.displaySimple(this.fLng, true);
      _ds.displaySimple(this.iOrderState, true);
      _ds.displaySimple(this.strOrderId, true);
      _ds.displaySimple(this.strDriveName, true);
      _ds.displaySimple(this.strTaxiCompany, true);
      _ds.displaySimple(this.strTaxiNo, true);
      _ds.displaySimple(this.strDriverPhoneNum, true);
      _ds.displaySimple(this.strDriverPhotoUrl, true);
      _ds.displaySimple(this.strSourceType, true);
      _ds.displaySimple(this.strDriveOrderNum, true);
      _ds.displaySimple(this.strDrivePraiseNum, false);
   }
}
