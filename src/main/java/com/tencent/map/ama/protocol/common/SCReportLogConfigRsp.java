/*
 * Holds an error number, a day count and a list of module name strings at tags 0, 1 and 2. nErrNo
 * and nDays are always written, and the list is written only when it is non-null. On read only the
 * error number is required, and the list is decoded with a shared one-element prototype.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Reply of CMD_REPORT_LOG_CONFIG: upload interval (days) and the modules to report.
 */
public final class SCReportLogConfigRsp extends JceStruct implements Cloneable {
   public int nErrNo = 0;
   public int nDays = 0;
   public ArrayList<String> vModuleNameList = null;
   /**
    * A static sample list holding one empty string. It is passed to the reader so that the list
    * elements decode as strings.
    */
   static ArrayList<String> cache_vModuleNameList;

   public SCReportLogConfigRsp() {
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
      _os.write(this.nErrNo, 0);
      _os.write(this.nDays, 1);
      // vModuleNameList starts as null, so a reply with default values has no tag 2.
      if (this.vModuleNameList != null) {
         _os.write(this.vModuleNameList, 2);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.nErrNo = _is.read(this.nErrNo, 0, true);
      this.nDays = _is.read(this.nDays, 1, false);
      if (cache_vModuleNameList == null) {
         cache_vModuleNameList = new ArrayList<String>();
         cache_vModuleNameList.add("");
      }
      // The unchecked cast is needed because the generic read does not keep the list's type
      // parameter.
      this.vModuleNameList = (ArrayList<String>) _is.read(cache_vModuleNameList, 2, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.nErrNo, "nErrNo");
      _ds.display(this.nDays, "nDays");
      _ds.display(this.vModuleNameList, "vModuleNameList");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.nErrNo, true);
      _ds.displaySimple(this.nDays, true);
      _ds.displaySimple(this.vModuleNameList, false);
   }
}
