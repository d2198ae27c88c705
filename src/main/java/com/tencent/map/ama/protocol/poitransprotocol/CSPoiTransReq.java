/*
 * Holds three string fields of a poitransprotocol request and converts them to and from the JCE
 * tagged binary format. writeTo emits tags 0 to 2, and readFrom reads them back under the same
 * tags, so the two methods must keep their tag numbers in step. display and displaySimple render
 * the same fields in the same order as text, and equals compares all three fields through JceUtil.
 */
package com.tencent.map.ama.protocol.poitransprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSPoiTransReq extends JceStruct implements Cloneable {
   public String sUser_id;
   public String sSessionId;
   public String sUin;

   public final String className() {
      return "poitransprotocol.CSPoiTransReq";
   }

   public final String fullClassName() {
      return "com.tencent.map.ama.protocol.poitransprotocol.CSPoiTransReq";
   }

   public CSPoiTransReq() {
      this.sUser_id = "";
      this.sSessionId = "";
      this.sUin = "";
   }

   /**
    * Each field first gets an empty-string default, which the argument then overwrites, so a null
    * argument leaves that field null rather than empty.
    */
   public CSPoiTransReq(String sUser_id, String sSessionId, String sUin) {
      this.sUser_id = "";
      this.sSessionId = "";
      this.sUin = "";
      this.sUser_id = sUser_id;
      this.sSessionId = sSessionId;
      this.sUin = sUin;
   }

   public final String getSUser_id() {
      return this.sUser_id;
   }

   public final void setSUser_id(String sUser_id) {
      this.sUser_id = sUser_id;
   }

   public final String getSSessionId() {
      return this.sSessionId;
   }

   public final void setSSessionId(String sSessionId) {
      this.sSessionId = sSessionId;
   }

   public final String getSUin() {
      return this.sUin;
   }

   public final void setSUin(String sUin) {
      this.sUin = sUin;
   }

   @Override
   public final boolean equals(Object o) {
      if(o == null) {
         return false;
      } else {
         CSPoiTransReq t = (CSPoiTransReq)o;
         return JceUtil.equals(this.sUser_id, t.sUser_id) && JceUtil.equals(this.sSessionId, t.sSessionId) && JceUtil.equals(this.sUin, t.sUin);
      }
   }

   // No key fields are defined, so the hash is always 0.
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
         o = super.clone();
      } catch (CloneNotSupportedException e) {
         assert false;
      }

      return o;
   }

   @Override
   public final void writeTo(JceOutputStream _os) {
      // Tags 0 and 1 are written unconditionally, but sUin at tag 2 is skipped when it is null. To
      // match, readFrom reads tags 0 and 1 as required and tag 2 as optional.
      _os.write(this.sUser_id, 0);
      _os.write(this.sSessionId, 1);
      if(this.sUin != null) {
         _os.write(this.sUin, 2);
      }

   }

   @Override
   public final void readFrom(JceInputStream _is) {
      this.sUser_id = _is.readString(0, true);
      this.sSessionId = _is.readString(1, true);
      this.sUin = _is.readString(2, false);
   }

   @Override
   public final void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.sUser_id, "sUser_id");
      _ds.display(this.sSessionId, "sSessionId");
      _ds.display(this.sUin, "sUin");
   }

   @Override
   public final void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      // Every field but the last passes true. A field appended after sUin would take the false,
      // and sUin would switch to true.
      _ds.displaySimple(this.sUser_id, true);
      _ds.displaySimple(this.sSessionId, true);
      _ds.displaySimple(this.sUin, false);
   }
}
