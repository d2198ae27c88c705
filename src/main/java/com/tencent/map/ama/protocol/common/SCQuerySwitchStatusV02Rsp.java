/*
 * Carries three ints: an error number at tag 0 and two switch values at tags 1 and 2. All three
 * are written unconditionally. On read only nErrNo is required, and the two switches are optional,
 * each passing its current value as the fallback, which is 0 on a new instance.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Reply of CMD_QUERY_SWITCH_STATUS_V02: whether real-time and file log reports are on (1).
 */
public final class SCQuerySwitchStatusV02Rsp extends JceStruct implements Cloneable {
   public int nErrNo = 0;
   /**
    * The display method below uses the name nRTimeSwith as its label, so renaming the field alone
    * leaves the printed label unchanged.
    */
   public int nRTimeSwith = 0;
   public int nFileSwitch = 0;

   public SCQuerySwitchStatusV02Rsp() {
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
      // These tags must match readFrom below: 0 for the error number, then 1 and 2 for the
      // switches.
      _os.write(this.nErrNo, 0);
      _os.write(this.nRTimeSwith, 1);
      _os.write(this.nFileSwitch, 2);
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.nErrNo = _is.read(this.nErrNo, 0, true);
      this.nRTimeSwith = _is.read(this.nRTimeSwith, 1, false);
      this.nFileSwitch = _is.read(this.nFileSwitch, 2, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.nErrNo, "nErrNo");
      _ds.display(this.nRTimeSwith, "nRTimeSwith");
      _ds.display(this.nFileSwitch, "nFileSwitch");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.nErrNo, true);
      _ds.displaySimple(this.nRTimeSwith, true);
      _ds.displaySimple(this.nFileSwitch, false);
   }
}
