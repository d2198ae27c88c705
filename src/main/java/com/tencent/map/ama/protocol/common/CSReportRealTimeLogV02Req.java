/*
 * Serialises a type string and an info string under tags 0 and 1. Both are written without null
 * checks and both are required on read.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Request of CMD_REPORT_REALTIME_LOG_V02: a log line of a type.
 */
public final class CSReportRealTimeLogV02Req extends JceStruct implements Cloneable {
   public String type = "";
   public String info = "";

   public CSReportRealTimeLogV02Req() {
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
      // Tag order 0 then 1 matches readFrom. Renumbering either side breaks decoding of messages
      // written by the other.
      _os.write(this.type, 0);
      _os.write(this.info, 1);
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // Passing true as the second argument marks each tag as mandatory.
      this.type = _is.readString(0, true);
      this.info = _is.readString(1, true);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.type, "type");
      _ds.display(this.info, "info");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.type, true);
      _ds.displaySimple(this.info, false);
   }
}
