/*
 * Carries one request or reply as a JCE struct: writeTo encodes the nine fields under tags 0 to 8,
 * and readFrom decodes them back under the same tags, all marked required. Callers fill eCmd,
 * strSubCmd, cEncodeType and head through the setters, and read the inner payload back with
 * getBusiBuff. display and displaySimple render the same fields for logging, and clone gives a
 * shallow copy.
 */
package com.tencent.map.ama.protocol.sosomap;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The outer frame of every JCE request and reply: command, sub-command (the request's name), the encoded Header in head and the encoded request or reply struct in busiBuff.
 */
public final class Package extends JceStruct implements Cloneable {
   public short shVer = 0;
   public int eCmd = 0;
   public String strSubCmd = "";
   public int iSeqNo = 0;
   public byte cEncodeType = 0;
   public String sAppId = "";
   public String uin = "";
   public byte[] head = null;
   public byte[] busiBuff = null;
   /**
    * Static prototypes shared by every instance: readFrom creates them once, lazily, and passes
    * them to the reader only so it knows to decode a byte array at that tag.
    */
   static byte[] cache_head;
   static byte[] cache_busiBuff;

   public Package() {
   }

   public void setECmd(int eCmd) {
      this.eCmd = eCmd;
   }

   public void setStrSubCmd(String strSubCmd) {
      this.strSubCmd = strSubCmd;
   }

   public void setCEncodeType(byte cEncodeType) {
      this.cEncodeType = cEncodeType;
   }

   public void setHead(byte[] head) {
      this.head = head;
   }

   public byte[] getBusiBuff() {
      return this.busiBuff;
   }

   @Override
   public Object clone() {
      // Object.clone copies fields shallowly, so the clone shares the head and busiBuff arrays
      // with the original; the catch cannot fire because the class is Cloneable.
      try {
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      _os.write(this.shVer, 0);
      _os.write(this.eCmd, 1);
      _os.write(this.strSubCmd, 2);
      _os.write(this.iSeqNo, 3);
      _os.write(this.cEncodeType, 4);
      _os.write(this.sAppId, 5);
      _os.write(this.uin, 6);
      _os.write(this.head, 7);
      _os.write(this.busiBuff, 8);
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.shVer = _is.read(this.shVer, 0, true);
      this.eCmd = _is.read(this.eCmd, 1, true);
      this.strSubCmd = _is.readString(2, true);
      this.iSeqNo = _is.read(this.iSeqNo, 3, true);
      this.cEncodeType = _is.read(this.cEncodeType, 4, true);
      this.sAppId = _is.readString(5, true);
      this.uin = _is.readString(6, true);
      if (cache_head == null) {
         cache_head = new byte[1];
      }
      this.head = _is.read(cache_head, 7, true);
      if (cache_busiBuff == null) {
         cache_busiBuff = new byte[1];
      }
      this.busiBuff = _is.read(cache_busiBuff, 8, true);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.shVer, "shVer");
      _ds.display(this.eCmd, "eCmd");
      _ds.display(this.strSubCmd, "strSubCmd");
      _ds.display(this.iSeqNo, "iSeqNo");
      _ds.display(this.cEncodeType, "cEncodeType");
      _ds.display(this.sAppId, "sAppId");
      _ds.display(this.uin, "uin");
      _ds.display(this.head, "head");
      _ds.display(this.busiBuff, "busiBuff");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.shVer, true);
      _ds.displaySimple(this.eCmd, true);
      _ds.displaySimple(this.strSubCmd, true);
      _ds.displaySimple(this.iSeqNo, true);
      _ds.displaySimple(this.cEncodeType, true);
      _ds.displaySimple(this.sAppId, true);
      _ds.displaySimple(this.uin, true);
      _ds.displaySimple(this.head, true);
      _ds.displaySimple(this.busiBuff, false);
   }
}
