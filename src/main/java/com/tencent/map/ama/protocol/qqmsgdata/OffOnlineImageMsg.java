/*
 * Holds a file path, a file length, a download path and one more string for an image message, and
 * maps them onto JCE tags 0 to 3. writeTo always emits the file path and the length, and skips
 * either of the remaining strings when it is null. readFrom requires only the file path at tag 0.
 * ContentInfo embeds this struct at its tag 4.
 */
package com.tencent.map.ama.protocol.qqmsgdata;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class OffOnlineImageMsg extends JceStruct implements Cloneable {
   public String strFilePath;
   public long nFileLen;
   public String strDownloadPath;
   public String strOldVerSendFile;

   public final String className() {
      return "qqmsgdata.OffOnlineImageMsg";
   }

   public final String fullClassName() {
      return "com.tencent.map.ama.protocol.qqmsgdata.OffOnlineImageMsg";
   }

   /**
    * All strings default to empty rather than null, so a default-built instance writes all four
    * tags.
    */
   public OffOnlineImageMsg() {
      this.strFilePath = "";
      this.nFileLen = 0L;
      this.strDownloadPath = "";
      this.strOldVerSendFile = "";
   }

   /**
    * The arguments overwrite the empty-string defaults, so passing a null strDownloadPath or
    * strOldVerSendFile makes writeTo omit tag 2 or tag 3.
    */
   public OffOnlineImageMsg(String strFilePath, long nFileLen, String strDownloadPath, String strOldVerSendFile) {
      this.strFilePath = "";
      this.nFileLen = 0L;
      this.strDownloadPath = "";
      this.strOldVerSendFile = "";
      this.strFilePath = strFilePath;
      this.nFileLen = nFileLen;
      this.strDownloadPath = strDownloadPath;
      this.strOldVerSendFile = strOldVerSendFile;
   }

   public final String getStrFilePath() {
      return this.strFilePath;
   }

   public final void setStrFilePath(String strFilePath) {
      this.strFilePath = strFilePath;
   }

   public final long getNFileLen() {
      return this.nFileLen;
   }

   public final void setNFileLen(long nFileLen) {
      this.nFileLen = nFileLen;
   }

   public final String getStrDownloadPath() {
      return this.strDownloadPath;
   }

   public final void setStrDownloadPath(String strDownloadPath) {
      this.strDownloadPath = strDownloadPath;
   }

   public final String getStrOldVerSendFile() {
      return this.strOldVerSendFile;
   }

   public final void setStrOldVerSendFile(String strOldVerSendFile) {
      this.strOldVerSendFile = strOldVerSendFile;
   }

   @Override
   public final boolean equals(Object o) {
      if(o == null) {
         return false;
      } else {
         OffOnlineImageMsg t = (OffOnlineImageMsg)o;
         // Two messages with the same strings but different nFileLen, such as 1024 and 2048,
         // compare unequal.
         return JceUtil.equals(this.strFilePath, t.strFilePath) && JceUtil.equals(this.nFileLen, t.nFileLen) && JceUtil.equals(this.strDownloadPath, t.strDownloadPath) && JceUtil.equals(this.strOldVerSendFile, t.strOldVerSendFile);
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
         // super.clone() copies the four fields. o stays null only if CloneNotSupportedException
         // is thrown, and the assert fires only when assertions are enabled.
         o = super.clone();
      } catch (CloneNotSupportedException e) {
         assert false;
      }

      return o;
   }

   @Override
   public final void writeTo(JceOutputStream _os) {
      // Tags 0 and 1 are written without a null check. Tag 1 is a primitive long and so always has
      // a value, and tag 0 is read as required on the other side.
      _os.write(this.strFilePath, 0);
      _os.write(this.nFileLen, 1);
      if(this.strDownloadPath != null) {
         _os.write(this.strDownloadPath, 2);
      }

      if(this.strOldVerSendFile != null) {
         _os.write(this.strOldVerSendFile, 3);
      }

   }

   @Override
   public final void readFrom(JceInputStream _is) {
      this.strFilePath = _is.readString(0, true);
      // nFileLen is always written but is read as optional, with its current value as the default,
      // so input that lacks tag 1 still decodes.
      this.nFileLen = _is.read(this.nFileLen, 1, false);
      this.strDownloadPath = _is.readString(2, false);
      this.strOldVerSendFile = _is.readString(3, false);
   }

   @Override
   public final void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.strFilePath, "strFilePath");
      _ds.display(this.nFileLen, "nFileLen");
      _ds.display(this.strDownloadPath, "strDownloadPath");
      _ds.display(this.strOldVerSendFile, "strOldVerSendFile");
   }

   @Override
   public final void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.strFilePath, true);
      _ds.displaySimple(this.nFileLen, true);
      _ds.displaySimple(this.strDownloadPath, true);
      _ds.displaySimple(this.strOldVerSendFile, false);
   }
}
