/*
 * Holds a reply's error code and text as a JCE struct, with tag 0 required and tag 1 optional; the
 * getters expose both after readFrom fills them.
 */
package com.tencent.map.ama.protocol.sosomap;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The server's result in a reply Header: 0 is success, else the error and its description.
 */
public final class RetCode extends JceStruct implements Cloneable {
   public int iErrCode = 0;
   public String strErrDesc = "";

   public RetCode() {
   }

   public int getIErrCode() {
      return this.iErrCode;
   }

   public String getStrErrDesc() {
      return this.strErrDesc;
   }

   @Override
   public Object clone() {
      // Shallow copy; the catch is unreachable because the class is Cloneable.
      try {
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      _os.write(this.iErrCode, 0);
      // Tag 1 is skipped while strErrDesc is null, which matches readFrom reading it as optional.
      if (this.strErrDesc != null) {
         _os.write(this.strErrDesc, 1);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.iErrCode = _is.read(this.iErrCode, 0, true);
      this.strErrDesc = _is.readString(1, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.iErrCode, "iErrCode");
      _ds.display(this.strErrDesc, "strErrDesc");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      // The true flags separate the fields in the one-line form, and the last field passes false.
      _ds.displaySimple(this.iErrCode, true);
      _ds.displaySimple(this.strErrDesc, false);
   }
}
