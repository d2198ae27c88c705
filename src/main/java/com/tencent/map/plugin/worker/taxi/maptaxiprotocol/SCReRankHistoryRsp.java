/*
 * Carries a single error number as a JCE struct: writeTo puts iErrNo under tag 0 and readFrom
 * takes it back from the same tag, while display and displaySimple render it as text for logs.
 */
package com.tencent.map.plugin.worker.taxi.maptaxiprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Reply of CMD_RERANK_HISTORY.
 */
public final class SCReRankHistoryRsp extends JceStruct implements Cloneable {
   public int iErrNo = 0;

   public SCReRankHistoryRsp() {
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
      _os.write(this.iErrNo, 0);
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // The true flag makes the field required, so a reply lacking tag 0 fails to decode instead
      // of leaving iErrNo at its old value.
      this.iErrNo = _is.read(this.iErrNo, 0, true);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.iErrNo, "iErrNo");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.iErrNo, false);
   }
}
