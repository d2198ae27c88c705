/*
 * Packs three identity strings and a list of ReportLogItem entries into one JCE message under tags
 * 0 to 3. Each field is optional in both directions: null fields are not written, and readFrom
 * requires no tag. The list elements are encoded through ReportLogItem's own writeTo and readFrom,
 * so the nested tag layout lives there.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Request of CMD_REPORT_LOG: the stored log entries.
 */
public final class CSReportLogReq extends JceStruct implements Cloneable {
   public String strIMEI = "";
   public String strVersion = "";
   public String strUserID = "";
   public ArrayList<ReportLogItem> vList = null;
   /**
    * A static one-element prototype list for the reader. It is filled with a default ReportLogItem
    * on the first readFrom of any instance.
    */
   static ArrayList<ReportLogItem> cache_vList;

   public CSReportLogReq() {
   }

   @Override
   public Object clone() {
      // The copy is shallow, so the clone and the original share the same vList.
      try {
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      if (this.strIMEI != null) {
         _os.write(this.strIMEI, 0);
      }
      if (this.strVersion != null) {
         _os.write(this.strVersion, 1);
      }
      if (this.strUserID != null) {
         _os.write(this.strUserID, 2);
      }
      // vList defaults to null, so a request built without entries carries no tag 3.
      if (this.vList != null) {
         _os.write(this.vList, 3);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.strIMEI = _is.readString(0, false);
      this.strVersion = _is.readString(1, false);
      this.strUserID = _is.readString(2, false);
      if (cache_vList == null) {
         cache_vList = new ArrayList<ReportLogItem>();
         cache_vList.add(new ReportLogItem());
      }
      // The prototype serves only as a sample of the element type, and the list returned by the
      // read is assigned to vList.
      this.vList = (ArrayList<ReportLogItem>) _is.read(cache_vList, 3, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.strIMEI, "strIMEI");
      _ds.display(this.strVersion, "strVersion");
      _ds.display(this.strUserID, "strUserID");
      _ds.display(this.vList, "vList");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.strIMEI, true);
      _ds.displaySimple(this.strVersion, true);
      _ds.displaySimple(this.strUserID, true);
      _ds.displaySimple(this.vList, false);
   }
}
