/*
 * Holds a file's type string, creation time and MD5 string and converts them to and from the JCE
 * tagged form under tags 0, 1 and 2. writeTo and readFrom use the same tags in the same order, and
 * readFrom treats all three as required.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Request of CMD_REPORT_FILE_PREUPLOAD_V02: announces a file to upload.
 */
public final class CSFilePreUploadV02Req extends JceStruct implements Cloneable {
   public String type = "";
   public long filecreatetime = 0L;
   public String filemd5 = "";

   public CSFilePreUploadV02Req() {
   }

   @Override
   public Object clone() {
      // super.clone copies the fields shallowly. The catch cannot be reached because the class
      // implements Cloneable.
      try {
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      // Unlike the optional fields in other structs here, these three are written without null
      // checks, and readFrom marks all three as required.
      _os.write(this.type, 0);
      _os.write(this.filecreatetime, 1);
      _os.write(this.filemd5, 2);
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.type = _is.readString(0, true);
      // The current filecreatetime is passed as the fallback argument, and the stored value is
      // taken from tag 1.
      this.filecreatetime = _is.read(this.filecreatetime, 1, true);
      this.filemd5 = _is.readString(2, true);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.type, "type");
      _ds.display(this.filecreatetime, "filecreatetime");
      _ds.display(this.filemd5, "filemd5");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.type, true);
      _ds.displaySimple(this.filecreatetime, true);
      _ds.displaySimple(this.filemd5, false);
   }
}
