/*
 * Describes a header of eight numeric fields in the qqmsgdata package and maps them onto JCE tags
 * 0 to 7 in declaration order. writeTo always emits all eight tags. readFrom treats tags 0 to 3 as
 * required and 4 to 7 as optional, so a stream that carries only the first four still decodes.
 * equals compares every field pairwise through JceUtil, and the display methods print the fields
 * in the same order they take on the wire.
 */
package com.tencent.map.ama.protocol.qqmsgdata;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ContentHead extends JceStruct implements Cloneable {
   public int iPackNum;
   public int iPackIndex;
   public int iPackSeq;
   public long lDateTime;
   public int nMsgType;
   public long nMsgDbUin;
   public int nMsgDbSeq;
   public long nMsgTail;

   public final String className() {
      return "qqmsgdata.ContentHead";
   }

   public final String fullClassName() {
      return "com.tencent.map.ama.protocol.qqmsgdata.ContentHead";
   }

   /**
    * iPackNum starts at 1 while every other field starts at 0, so a default-built header reports
    * one pack at index 0.
    */
   public ContentHead() {
      this.iPackNum = 1;
      this.iPackIndex = 0;
      this.iPackSeq = 0;
      this.lDateTime = 0L;
      this.nMsgType = 0;
      this.nMsgDbUin = 0L;
      this.nMsgDbSeq = 0;
      this.nMsgTail = 0L;
   }

   /**
    * The arguments overwrite all of the defaults assigned first, so after construction every field
    * holds exactly what was passed.
    */
   public ContentHead(int iPackNum, int iPackIndex, int iPackSeq, long lDateTime, int nMsgType, long nMsgDbUin, int nMsgDbSeq, long nMsgTail) {
      this.iPackNum = 1;
      this.iPackIndex = 0;
      this.iPackSeq = 0;
      this.lDateTime = 0L;
      this.nMsgType = 0;
      this.nMsgDbUin = 0L;
      this.nMsgDbSeq = 0;
      this.nMsgTail = 0L;
      this.iPackNum = iPackNum;
      this.iPackIndex = iPackIndex;
      this.iPackSeq = iPackSeq;
      this.lDateTime = lDateTime;
      this.nMsgType = nMsgType;
      this.nMsgDbUin = nMsgDbUin;
      this.nMsgDbSeq = nMsgDbSeq;
      this.nMsgTail = nMsgTail;
   }

   public final int getIPackNum() {
      return this.iPackNum;
   }

   public final void setIPackNum(int iPackNum) {
      this.iPackNum = iPackNum;
   }

   public final int getIPackIndex() {
      return this.iPackIndex;
   }

   public final void setIPackIndex(int iPackIndex) {
      this.iPackIndex = iPackIndex;
   }

   public final int getIPackSeq() {
      return this.iPackSeq;
   }

   public final void setIPackSeq(int iPackSeq) {
      this.iPackSeq = iPackSeq;
   }

   public final long getLDateTime() {
      return this.lDateTime;
   }

   public final void setLDateTime(long lDateTime) {
      this.lDateTime = lDateTime;
   }

   public final int getNMsgType() {
      return this.nMsgType;
   }

   public final void setNMsgType(int nMsgType) {
      this.nMsgType = nMsgType;
   }

   public final long getNMsgDbUin() {
      return this.nMsgDbUin;
   }

   public final void setNMsgDbUin(long nMsgDbUin) {
      this.nMsgDbUin = nMsgDbUin;
   }

   public final int getNMsgDbSeq() {
      return this.nMsgDbSeq;
   }

   public final void setNMsgDbSeq(int nMsgDbSeq) {
      this.nMsgDbSeq = nMsgDbSeq;
   }

   public final long getNMsgTail() {
      return this.nMsgTail;
   }

   public final void setNMsgTail(long nMsgTail) {
      this.nMsgTail = nMsgTail;
   }

   @Override
   public final boolean equals(Object o) {
      if(o == null) {
         return false;
      } else {
         ContentHead t = (ContentHead)o;
         // All eight fields must match, so a difference in a single field, such as nMsgTail, makes
         // two headers unequal.
         return JceUtil.equals(this.iPackNum, t.iPackNum) && JceUtil.equals(this.iPackIndex, t.iPackIndex) && JceUtil.equals(this.iPackSeq, t.iPackSeq) && JceUtil.equals(this.lDateTime, t.lDateTime) && JceUtil.equals(this.nMsgType, t.nMsgType) && JceUtil.equals(this.nMsgDbUin, t.nMsgDbUin) && JceUtil.equals(this.nMsgDbSeq, t.nMsgDbSeq) && JceUtil.equals(this.nMsgTail, t.nMsgTail);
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
         // super.clone() copies all eight primitive fields. o stays null only if that call throws
         // CloneNotSupportedException, and the assert fires only when assertions are enabled.
         o = super.clone();
      } catch (CloneNotSupportedException e) {
         assert false;
      }

      return o;
   }

   @Override
   public final void writeTo(JceOutputStream _os) {
      // The tag numbers here must match those in readFrom. Renumbering only one side makes the
      // reader put values into the wrong fields or miss them.
      _os.write(this.iPackNum, 0);
      _os.write(this.iPackIndex, 1);
      _os.write(this.iPackSeq, 2);
      _os.write(this.lDateTime, 3);
      _os.write(this.nMsgType, 4);
      _os.write(this.nMsgDbUin, 5);
      _os.write(this.nMsgDbSeq, 6);
      _os.write(this.nMsgTail, 7);
   }

   @Override
   public final void readFrom(JceInputStream _is) {
      // Each read passes the field's current value as the default for its tag, and tags 0 to 3 are
      // marked required.
      this.iPackNum = _is.read(this.iPackNum, 0, true);
      this.iPackIndex = _is.read(this.iPackIndex, 1, true);
      this.iPackSeq = _is.read(this.iPackSeq, 2, true);
      this.lDateTime = _is.read(this.lDateTime, 3, true);
      // From here on the tags are optional, so data written without nMsgType, nMsgDbUin, nMsgDbSeq
      // or nMsgTail still decodes.
      this.nMsgType = _is.read(this.nMsgType, 4, false);
      this.nMsgDbUin = _is.read(this.nMsgDbUin, 5, false);
      this.nMsgDbSeq = _is.read(this.nMsgDbSeq, 6, false);
      this.nMsgTail = _is.read(this.nMsgTail, 7, false);
   }

   @Override
   public final void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.iPackNum, "iPackNum");
      _ds.display(this.iPackIndex, "iPackIndex");
      _ds.display(this.iPackSeq, "iPackSeq");
      _ds.display(this.lDateTime, "lDateTime");
      _ds.display(this.nMsgType, "nMsgType");
      _ds.display(this.nMsgDbUin, "nMsgDbUin");
      _ds.display(this.nMsgDbSeq, "nMsgDbSeq");
      _ds.display(this.nMsgTail, "nMsgTail");
   }

   @Override
   public final void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      // Every field but the last passes true. A field appended to the struct would need the false
      // moved to it.
      _ds.displaySimple(this.iPackNum, true);
      _ds.displaySimple(this.iPackIndex, true);
      _ds.displaySimple(this.iPackSeq, true);
      _ds.displaySimple(this.lDateTime, true);
      _ds.displaySimple(this.nMsgType, true);
      _ds.displaySimple(this.nMsgDbUin, true);
      _ds.displaySimple(this.nMsgDbSeq, true);
      _ds.displaySimple(this.nMsgTail, false);
   }
}
