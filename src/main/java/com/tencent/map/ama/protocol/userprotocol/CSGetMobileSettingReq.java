/*
 * Encodes the get-settings request as a JCE struct with three tags, all optional on read: strImei
 * under tag 0, strUserId under tag 1 and vTypeList under tag 2. There are no accessors, so callers
 * set the public fields directly.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Request of CMD_GET_MOBILE_SETTING: the setting types wanted.
 */
public final class CSGetMobileSettingReq extends JceStruct implements Cloneable {
   public String strImei = "";
   public String strUserId = "";
   public ArrayList<Integer> vTypeList = null;
   static ArrayList<Integer> cache_vTypeList;

   public CSGetMobileSettingReq() {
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
      // Each field is skipped only when null. The strings start as empty strings and so are
      // written unless cleared, while vTypeList starts null and is omitted until set, for example
      // to [1, 2].
      if (this.strImei != null) {
         _os.write(this.strImei, 0);
      }
      if (this.strUserId != null) {
         _os.write(this.strUserId, 1);
      }
      if (this.vTypeList != null) {
         _os.write(this.vTypeList, 2);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.strImei = _is.readString(0, false);
      this.strUserId = _is.readString(1, false);
      // The single Integer 0 in the shared prototype list only tells the reader the element type;
      // it is not a default value for vTypeList.
      if (cache_vTypeList == null) {
         cache_vTypeList = new ArrayList<Integer>();
         cache_vTypeList.add(0);
      }
      this.vTypeList = (ArrayList<Integer>) _is.read(cache_vTypeList, 2, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.strImei, "strImei");
      _ds.display(this.strUserId, "strUserId");
      _ds.display(this.vTypeList, "vTypeList");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.strImei, true);
      _ds.displaySimple(this.strUserId, true);
      _ds.displaySimple(this.vTypeList, false);
   }
}
