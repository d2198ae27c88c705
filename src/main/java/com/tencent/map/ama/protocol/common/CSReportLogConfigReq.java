/*
 * Serialises two optional strings, strIMEI at tag 0 and strVersion at tag 1, and reads them back
 * with the same tags. A null string is omitted on write, and each string is optional on read.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Request of CMD_REPORT_LOG_CONFIG.
 */
public final class CSReportLogConfigReq extends JceStruct implements Cloneable {
   public String strIMEI = "";
   public String strVersion = "";

   public CSReportLogConfigReq() {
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
      // A null field produces no tag at all, so either tag can be absent from the output.
      if (this.strIMEI != null) {
         _os.write(this.strIMEI, 0);
      }
      if (this.strVersion != null) {
         _os.write(this.strVersion, 1);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // These tag numbers must stay equal to those in writeTo, or a message written by one side
      // will not decode on the other.
      this.strIMEI = _is.readString(0, false);
      this.strVersion = _is.readString(1, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.strIMEI, "strIMEI");
      _ds.display(this.strVersion, "strVersion");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.strIMEI, true);
      _ds.displaySimple(this.strVersion, false);
   }
}
