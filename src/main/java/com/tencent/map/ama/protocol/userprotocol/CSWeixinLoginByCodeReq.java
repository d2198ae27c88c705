/*
 * Encodes the login-by-code request as a JCE struct with one string, strCode, under tag 0; writeTo
 * and readFrom must agree on that tag.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Request of CMD_WEIXIN_LOGIN_BYCODE: the code the WeChat authorisation returned.
 */
public final class CSWeixinLoginByCodeReq extends JceStruct implements Cloneable {
   public String strCode = "";

   public CSWeixinLoginByCodeReq() {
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
      // Written without a null check and read back as required, so strCode, which starts as an
      // empty string, is expected on every request.
      _os.write(this.strCode, 0);
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.strCode = _is.readString(0, true);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.strCode, "strCode");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.strCode, false);
   }
}
