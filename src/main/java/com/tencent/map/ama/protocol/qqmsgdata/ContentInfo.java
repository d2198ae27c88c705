/*
 * Holds one content item in the qqmsgdata package: a type code, optional text, a face index and
 * four optional nested structs. writeTo emits tags 0 to 6 and skips the text and any nested struct
 * that is null. readFrom reads the same tags back, and only tag 0 is required. The nested structs
 * are read through static prototype instances, which readFrom creates on first use and then shares
 * across every ContentInfo. equals compares all seven fields, nested structs included, through
 * JceUtil.
 */
package com.tencent.map.ama.protocol.qqmsgdata;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ContentInfo extends JceStruct implements Cloneable {
   // Prototype instances used when reading nested structs.
   static OnlineImageMsg cache_stOnlineImg;
   /**
    * These four fields are static, so they start null and are filled lazily by the first readFrom
    * call. Every later call, on any ContentInfo, reuses the same objects.
    */
   static OffOnlineImageMsg cache_stOfflineImg;
   static PTTMsg cache_stPTT;
   static OfflineFileMsg cache_stOfflineFile;
   public int iType;
   public String strContent;
   public int iFaceIndex;
   public OnlineImageMsg stOnlineImg;
   public OffOnlineImageMsg stOfflineImg;
   public PTTMsg stPTT;
   public OfflineFileMsg stOfflineFile;

   public final String className() {
      return "qqmsgdata.ContentInfo";
   }

   public final String fullClassName() {
      return "com.tencent.map.ama.protocol.qqmsgdata.ContentInfo";
   }

   /**
    * The nested structs start as null, so a default-built ContentInfo writes only tags 0, 1 and 2.
    */
   public ContentInfo() {
      this.iType = 0;
      this.strContent = "";
      this.iFaceIndex = 0;
      this.stOnlineImg = null;
      this.stOfflineImg = null;
      this.stPTT = null;
      this.stOfflineFile = null;
   }

   /**
    * The arguments replace the defaults set just above. Passing null for strContent or for a
    * nested struct leaves that field null, and writeTo then omits its tag.
    */
   public ContentInfo(int iType, String strContent, int iFaceIndex, OnlineImageMsg stOnlineImg, OffOnlineImageMsg stOfflineImg, PTTMsg stPTT, OfflineFileMsg stOfflineFile) {
      this.iType = 0;
      this.strContent = "";
      this.iFaceIndex = 0;
      this.stOnlineImg = null;
      this.stOfflineImg = null;
      this.stPTT = null;
      this.stOfflineFile = null;
      this.iType = iType;
      this.strContent = strContent;
      this.iFaceIndex = iFaceIndex;
      this.stOnlineImg = stOnlineImg;
      this.stOfflineImg = stOfflineImg;
      this.stPTT = stPTT;
      this.stOfflineFile = stOfflineFile;
   }

   public final int getIType() {
      return this.iType;
   }

   public final void setIType(int iType) {
      this.iType = iType;
   }

   public final String getStrContent() {
      return this.strContent;
   }

   public final void setStrContent(String strContent) {
      this.strContent = strContent;
   }

   public final int getIFaceIndex() {
      return this.iFaceIndex;
   }

   public final void setIFaceIndex(int iFaceIndex) {
      this.iFaceIndex = iFaceIndex;
   }

   public final OnlineImageMsg getStOnlineImg() {
      return this.stOnlineImg;
   }

   public final void setStOnlineImg(OnlineImageMsg stOnlineImg) {
      this.stOnlineImg = stOnlineImg;
   }

   public final OffOnlineImageMsg getStOfflineImg() {
      return this.stOfflineImg;
   }

   public final void setStOfflineImg(OffOnlineImageMsg stOfflineImg) {
      this.stOfflineImg = stOfflineImg;
   }

   public final PTTMsg getStPTT() {
      return this.stPTT;
   }

   public final void setStPTT(PTTMsg stPTT) {
      this.stPTT = stPTT;
   }

   public final OfflineFileMsg getStOfflineFile() {
      return this.stOfflineFile;
   }

   public final void setStOfflineFile(OfflineFileMsg stOfflineFile) {
      this.stOfflineFile = stOfflineFile;
   }

   @Override
   public final boolean equals(Object o) {
      if(o == null) {
         return false;
      } else {
         ContentInfo t = (ContentInfo)o;
         // All seven fields must match, so two items that differ only in stPTT are unequal.
         return JceUtil.equals(this.iType, t.iType) && JceUtil.equals(this.strContent, t.strContent) && JceUtil.equals(this.iFaceIndex, t.iFaceIndex) && JceUtil.equals(this.stOnlineImg, t.stOnlineImg) && JceUtil.equals(this.stOfflineImg, t.stOfflineImg) && JceUtil.equals(this.stPTT, t.stPTT) && JceUtil.equals(this.stOfflineFile, t.stOfflineFile);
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
         // No nested struct is cloned here. Unless super.clone() copies them, the clone shares
         // stOnlineImg, stOfflineImg, stPTT and stOfflineFile with the original.
         o = super.clone();
      } catch (CloneNotSupportedException e) {
         assert false;
      }

      return o;
   }

   @Override
   public final void writeTo(JceOutputStream _os) {
      // iType and iFaceIndex are written unconditionally. The string and struct tags appear only
      // when the field is non-null, which matches the optional reads in readFrom.
      _os.write(this.iType, 0);
      if(this.strContent != null) {
         _os.write(this.strContent, 1);
      }

      _os.write(this.iFaceIndex, 2);
      if(this.stOnlineImg != null) {
         _os.write(this.stOnlineImg, 3);
      }

      if(this.stOfflineImg != null) {
         _os.write(this.stOfflineImg, 4);
      }

      if(this.stPTT != null) {
         _os.write(this.stPTT, 5);
      }

      if(this.stOfflineFile != null) {
         _os.write(this.stOfflineFile, 6);
      }

   }

   @Override
   public final void readFrom(JceInputStream _is) {
      // Only tag 0 is required; tags 1 to 6 are read as optional.
      this.iType = _is.read(this.iType, 0, true);
      this.strContent = _is.readString(1, false);
      this.iFaceIndex = _is.read(this.iFaceIndex, 2, false);
      // Creating the prototype before the read gives _is an object of the right type to decode tag
      // 3 into. The same check-then-create step repeats for tags 4, 5 and 6.
      if(cache_stOnlineImg == null) {
         cache_stOnlineImg = new OnlineImageMsg();
      }

      this.stOnlineImg = (OnlineImageMsg)_is.read(cache_stOnlineImg, 3, false);
      if(cache_stOfflineImg == null) {
         cache_stOfflineImg = new OffOnlineImageMsg();
      }

      this.stOfflineImg = (OffOnlineImageMsg)_is.read(cache_stOfflineImg, 4, false);
      if(cache_stPTT == null) {
         cache_stPTT = new PTTMsg();
      }

      this.stPTT = (PTTMsg)_is.read(cache_stPTT, 5, false);
      if(cache_stOfflineFile == null) {
         cache_stOfflineFile = new OfflineFileMsg();
      }

      this.stOfflineFile = (OfflineFileMsg)_is.read(cache_stOfflineFile, 6, false);
   }

   @Override
   public final void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.iType, "iType");
      _ds.display(this.strContent, "strContent");
      _ds.display(this.iFaceIndex, "iFaceIndex");
      _ds.display(this.stOnlineImg, "stOnlineImg");
      _ds.display(this.stOfflineImg, "stOfflineImg");
      _ds.display(this.stPTT, "stPTT");
      _ds.display(this.stOfflineFile, "stOfflineFile");
   }

   @Override
   public final void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      // Every field but stOfflineFile passes true. Appending a field means moving the false to the
      // new last call.
      _ds.displaySimple(this.iType, true);
      _ds.displaySimple(this.strContent, true);
      _ds.displaySimple(this.iFaceIndex, true);
      _ds.displaySimple(this.stOnlineImg, true);
      _ds.displaySimple(this.stOfflineImg, true);
      _ds.displaySimple(this.stPTT, true);
      _ds.displaySimple(this.stOfflineFile, false);
   }
}
