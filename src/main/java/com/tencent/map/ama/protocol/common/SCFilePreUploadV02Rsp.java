/*
 * Carries a reply with an int error number at tag 0 and two strings, filekey at tag 1 and host at
 * tag 2. The error number is required when read. The strings are optional and are left out on
 * write when null, so a reply can hold the error number alone.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Reply of CMD_REPORT_FILE_PREUPLOAD_V02: the key and host to upload the file to.
 */
public final class SCFilePreUploadV02Rsp extends JceStruct implements Cloneable {
   public int nErrNo = 0;
   public String filekey = "";
   public String host = "";

   public SCFilePreUploadV02Rsp() {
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
      // nErrNo is a primitive and is always written, matching the required read of tag 0.
      _os.write(this.nErrNo, 0);
      if (this.filekey != null) {
         _os.write(this.filekey, 1);
      }
      if (this.host != null) {
         _os.write(this.host, 2);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.nErrNo = _is.read(this.nErrNo, 0, true);
      // These reads are optional, so a reply without tags 1 and 2 still decodes.
      this.filekey = _is.readString(1, false);
      this.host = _is.readString(2, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.nErrNo, "nErrNo");
      _ds.display(this.filekey, "filekey");
      _ds.display(this.host, "host");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.nErrNo, true);
      _ds.displaySimple(this.filekey, true);
      _ds.displaySimple(this.host, false);
   }
}
