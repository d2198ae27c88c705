/*
 * Wraps a list of AddrInfo as a JCE struct under optional tag 0. Both settings replies nest it,
 * and getVAddrList hands the decoded list to callers.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * The user's mobile settings: the common addresses.
 */
public final class MobileInfo extends JceStruct implements Cloneable {
   public ArrayList<AddrInfo> vAddrList = null;
   static ArrayList<AddrInfo> cache_vAddrList;

   public MobileInfo() {
   }

   public ArrayList<AddrInfo> getVAddrList() {
      return this.vAddrList;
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
      // A null list writes nothing, so a fresh MobileInfo encodes no tags; an empty but non-null
      // list is still written.
      if (this.vAddrList != null) {
         _os.write(this.vAddrList, 0);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // The shared prototype holds one blank AddrInfo only so the reader knows the element type of
      // the list.
      if (cache_vAddrList == null) {
         cache_vAddrList = new ArrayList<AddrInfo>();
         cache_vAddrList.add(new AddrInfo());
      }
      this.vAddrList = (ArrayList<AddrInfo>) _is.read(cache_vAddrList, 0, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.vAddrList, "vAddrList");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.vAddrList, false);
   }
}
