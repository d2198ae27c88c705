/*
 * Carries the reply to a walk-route request in the JCE format. A required error number sits at tag
 * 0, followed by the optional info, strUrl and a list of WalkRoute plans. readFrom decodes each
 * plan through WalkRoute.readFrom, so the plans' nested segments and tips come along with them.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Reply of CMD_ROUTE_WALK.
 */
public final class WalkRouteRsp extends JceStruct implements Cloneable {
   public int iErrNo = 0;
   public Info info = null;
   public String strUrl = "";
   public ArrayList<WalkRoute> vWalkRoute = null;
   static Info cache_info;
   /**
    * Decode templates shared by all instances. The list's single WalkRoute fixes the element type.
    */
   static ArrayList<WalkRoute> cache_vWalkRoute;

   public WalkRouteRsp() {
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
      _os.write(this.iErrNo, 0);
      // Null fields are left out, and iErrNo alone is always written.
      if (this.info != null) {
         _os.write(this.info, 1);
      }
      if (this.strUrl != null) {
         _os.write(this.strUrl, 2);
      }
      if (this.vWalkRoute != null) {
         _os.write(this.vWalkRoute, 3);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // Only tag 0 is required, so a reply without it fails to decode.
      this.iErrNo = _is.read(this.iErrNo, 0, true);
      if (cache_info == null) {
         cache_info = new Info();
      }
      this.info = (Info) _is.read(cache_info, 1, false);
      this.strUrl = _is.readString(2, false);
      if (cache_vWalkRoute == null) {
         cache_vWalkRoute = new ArrayList<WalkRoute>();
         cache_vWalkRoute.add(new WalkRoute());
      }
      this.vWalkRoute = (ArrayList<WalkRoute>) _is.read(cache_vWalkRoute, 3, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.iErrNo, "iErrNo");
      _ds.display(this.info, "info");
      _ds.display(this.strUrl, "strUrl");
      _ds.display(this.vWalkRoute, "vWalkRoute");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.iErrNo, true);
      _ds.displaySimple(this.info, true);
      _ds.displaySimple(this.strUrl, true);
      _ds.displaySimple(this.vWalkRoute, false);
   }
}
