/*
 * Holds the error number of a log report reply and converts it to and from the JCE tagged binary
 * form, where it is the only field, under tag 0. readFrom marks that tag as required, so a reply
 * that lacks it fails to decode instead of leaving nErrNo at 0.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Reply of CMD_REPORT_LOG.
 */
public final class SCReportLogRsp extends JceStruct implements Cloneable {
   public int nErrNo = 0;

   public SCReportLogRsp() {
   }

   @Override
   public Object clone() {
      try {
         // Object.clone copies the single int, so the copy shares nothing with the original; the
         // catch cannot be reached because the class implements Cloneable.
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      _os.write(this.nErrNo, 0);
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.nErrNo = _is.read(this.nErrNo, 0, true);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.nErrNo, "nErrNo");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.nErrNo, false);
   }
}
