/*
 * Holds the reply to a position query for lines: error code, message and a list of LineInfo
 * records on JCE tags 0, 1 and 2. writeTo emits the code always and the two reference fields only
 * when non-null. readFrom reads all three as optional and relies on a static template list to
 * decode the LineInfo elements, so tag numbers here must stay in step with writeTo and the peer.
 */
package com.tencent.map.plugin.worker.tencentbus.bclineprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCGetPosByLineRsp extends JceStruct implements Cloneable {

   /**
    * 错误码
    */
   public int iErrNo;

   /**
    * 错误消息描述
    */
   public String strErrMsg;

   /**
    * 线路信息
    */
   public ArrayList vLines;

   /**
    * One list per class, holding a single empty LineInfo, that tells the reader which type each
    * element of tag 2 becomes.
    */
   static ArrayList cache_vLines;


   /**
    * The list defaults to null, so writeTo skips tag 2 for a default instance.
    */
   public SCGetPosByLineRsp() {
      this.iErrNo = 0;
      this.strErrMsg = "";
      this.vLines = null;
   }

   /**
    * Keeps the caller's list by reference; the getter and setter below share it the same way.
    */
   public SCGetPosByLineRsp(int iErrNo, String strErrMsg, ArrayList vLines) {
      this.iErrNo = iErrNo;
      this.strErrMsg = strErrMsg;
      this.vLines = vLines;
   }

   public String className() {
      return "bclineprotocol.SCGetPosByLineRsp";
   }

   public String fullClassName() {
      return "com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCGetPosByLineRsp";
   }

   public int getIErrNo() {
      return this.iErrNo;
   }

   public void setIErrNo(int iErrNo) {
      this.iErrNo = iErrNo;
   }

   public String getStrErrMsg() {
      return this.strErrMsg;
   }

   public void setStrErrMsg(String strErrMsg) {
      this.strErrMsg = strErrMsg;
   }

   public ArrayList getVLines() {
      return this.vLines;
   }

   public void setVLines(ArrayList vLines) {
      this.vLines = vLines;
   }

   public boolean equals(Object o) {
      if (o == null) {
         return false;
      } else {
         SCGetPosByLineRsp t = (SCGetPosByLineRsp)o;
         return JceUtil.equals(this.iErrNo, t.iErrNo) && JceUtil.equals(this.strErrMsg, t.strErrMsg) && JceUtil.equals(this.vLines, t.vLines);
      }
   }

   /**
    * Gives 0 for every object and prints a stack trace each time it runs.
    */
   public int hashCode() {
      try {
         throw new Exception("Need define key first!");
      } catch (Exception e) {
         e.printStackTrace();
         return 0;
      }
   }

   /**
    * If the superclass clone throws CloneNotSupportedException, null is returned.
    */
   public Object clone() {
      Object o = null;

      try {
         o = super.clone();
      } catch (CloneNotSupportedException e) {
         assert false;
      }

      return o;
   }

   /**
    * Null reference fields are not written; a reply with a null message and a two-line list writes
    * tags 0 and 2.
    */
   public void writeTo(JceOutputStream _os) {
      _os.write(this.iErrNo, 0);
      if (this.strErrMsg != null) {
         _os.write(this.strErrMsg, 1);
      }

      if (this.vLines != null) {
         _os.write(this.vLines, 2);
      }

   }

   public void readFrom(JceInputStream _is) {
      // The current iErrNo is passed in and serves as the value when tag 0 is absent.
      this.iErrNo = _is.read(this.iErrNo, 0, false);
      this.strErrMsg = _is.readString(1, false);
      // Creates the template lazily on the first read in the class and keeps it for all later
      // reads.
      if (cache_vLines == null) {
         cache_vLines = new ArrayList();
         LineInfo info = new LineInfo();
         cache_vLines.add(info);
      }

      // Tag 2 is optional, so a reply lacking lines still reads through.
      this.vLines = (ArrayList)_is.read(cache_vLines, 2, false);
   }

   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.iErrNo, "iErrNo");
      _ds.display(this.strErrMsg, "strErrMsg");
      _ds.display(this.vLines, "vLines");
   }

   /**
    * Every field but the last list is passed with true.
    */
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.iErrNo, true);
      _ds.displaySimple(this.strErrMsg, true);
      _ds.displaySimple(this.vLines, false);
   }
}
