/*
 * Carries a single int result, iRet, for the poitransprotocol exchange and writes it to and reads
 * it from JCE tag 0. equals compares only that value, and the display methods print it.
 */
package com.tencent.map.ama.protocol.poitransprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCPoiTransRsp extends JceStruct implements Cloneable {
   public int iRet;

   public final String className() {
      return "poitransprotocol.SCPoiTransRsp";
   }

   public final String fullClassName() {
      return "com.tencent.map.ama.protocol.poitransprotocol.SCPoiTransRsp";
   }

   public SCPoiTransRsp() {
      this.iRet = 0;
   }

   public SCPoiTransRsp(int iRet) {
      this.iRet = 0;
      this.iRet = iRet;
   }

   public final int getIRet() {
      return this.iRet;
   }

   public final void setIRet(int iRet) {
      this.iRet = iRet;
   }

   @Override
   public final boolean equals(Object o) {
      return o == null?false:JceUtil.equals(this.iRet, ((SCPoiTransRsp)o).iRet);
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
         // super.clone() copies iRet. o stays null only if that call throws
         // CloneNotSupportedException, and the assert fires only when assertions are enabled.
         o = super.clone();
      } catch (CloneNotSupportedException e) {
         assert false;
      }

      return o;
   }

   @Override
   public final void writeTo(JceOutputStream _os) {
      // writeTo and readFrom must both use tag 0 for iRet, or a round trip loses the value.
      _os.write(this.iRet, 0);
   }

   @Override
   public final void readFrom(JceInputStream _is) {
      // The current iRet is passed in as the default, and tag 0 is marked required, so readFrom
      // expects the value to be present in the stream.
      this.iRet = _is.read(this.iRet, 0, true);
   }

   @Override
   public final void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.iRet, "iRet");
   }

   @Override
   public final void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.iRet, false);
   }
}
