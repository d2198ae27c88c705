/*
 * Holds the reply to a driver position upload, an integer error code plus a message, in the JCE
 * binary format. writeTo and readFrom put the two fields on tags 0 and 1, so a peer must use the
 * same numbering. display and displaySimple print the same fields.
 */
package com.tencent.map.plugin.worker.tencentbus.bclineprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCDriverUploadPosRsp extends JceStruct implements Cloneable {

   /**
    * 错误码
    */
   public int iErrNo;

   /**
    * 错误消息描述
    */
   public String strErrMsg;

   /**
    * Starts with code 0 and an empty, non-null message, so a fresh instance still writes tag 1.
    */
   public SCDriverUploadPosRsp() {
      this.iErrNo = 0;
      this.strErrMsg = "";
   }

   public SCDriverUploadPosRsp(int iErrNo, String strErrMsg) {
      this.iErrNo = iErrNo;
      this.strErrMsg = strErrMsg;
   }

   public String className() {
      return "bclineprotocol.SCDriverUploadPosRsp";
   }

   public String fullClassName() {
      return "com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCDriverUploadPosRsp";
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

   public boolean equals(Object o) {
      if (o == null) {
         return false;
      } else {
         SCDriverUploadPosRsp t = (SCDriverUploadPosRsp)o;
         return JceUtil.equals(this.iErrNo, t.iErrNo) && JceUtil.equals(this.strErrMsg, t.strErrMsg);
      }
   }

   /**
    * Every instance hashes to 0, so equal objects always share a hash; each call also prints a
    * stack trace.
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
    * Relies on the superclass clone; if that throws CloneNotSupportedException the result is null,
    * as the assert acts only when assertions are enabled.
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
    * Tag 0 is always written, while a null message is left out, so a reader then finds no tag 1.
    */
   public void writeTo(JceOutputStream _os) {
      _os.write(this.iErrNo, 0);
      if (this.strErrMsg != null) {
         _os.write(this.strErrMsg, 1);
      }

   }

   /**
    * Both tags are read as optional; the current iErrNo is passed in as the value to fall back on
    * when tag 0 is missing.
    */
   public void readFrom(JceInputStream _is) {
      this.iErrNo = _is.read(this.iErrNo, 0, false);
      this.strErrMsg = _is.readString(1, false);
   }

   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.iErrNo, "iErrNo");
      _ds.display(this.strErrMsg, "strErrMsg");
   }

   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.iErrNo, true);
      _ds.displaySimple(this.strErrMsg, false);
   }
}
