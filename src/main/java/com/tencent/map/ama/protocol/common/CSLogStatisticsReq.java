/*
 * Wraps a list of log strings and a debug flag for JCE transfer, with the list at tag 0 and the
 * flag at tag 1. The list is required when read. The flag is optional and passes its current value
 * as the fallback.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Request of CMD_LOG_STATISTICS: JSON log lines.
 */
public final class CSLogStatisticsReq extends JceStruct implements Cloneable {
   public ArrayList<String> vJsonLogList = null;
   public boolean bDebug = false;
   /**
    * A shared prototype list handed to the stream on read. It is built once, on the first
    * readFrom, and then reused by every instance.
    */
   static ArrayList<String> cache_vJsonLogList;

   public CSLogStatisticsReq() {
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
      // vJsonLogList starts as null and is written here without a null check, unlike the list
      // fields of the other requests.
      _os.write(this.vJsonLogList, 0);
      _os.write(this.bDebug, 1);
   }

   @Override
   public void readFrom(JceInputStream _is) {
      if (cache_vJsonLogList == null) {
         cache_vJsonLogList = new ArrayList<String>();
         // The single empty string is a sample element that gives the reader the element type to
         // decode.
         cache_vJsonLogList.add("");
      }
      this.vJsonLogList = (ArrayList<String>) _is.read(cache_vJsonLogList, 0, true);
      this.bDebug = _is.read(this.bDebug, 1, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.vJsonLogList, "vJsonLogList");
      _ds.display(this.bDebug, "bDebug");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.vJsonLogList, true);
      _ds.displaySimple(this.bDebug, false);
   }
}
