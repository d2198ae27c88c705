/*
 * Car route reply in JCE form: a required error number at tag 0, then an optional Info, URL
 * string, list of CarRoute and Start_roads at tags 1 to 4. writeTo skips null members. readFrom
 * creates a static template for each nested value on its first call and decodes every tag against
 * them. That drives CarRoute decoding, and through it CarRouteSegment decoding, for each route in
 * tag 3.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Reply of CMD_ROUTE_CAR.
 */
public final class CarRouteRsp extends JceStruct implements Cloneable {
   public int iErrNo = 0;
   public Info info = null;
   public String strUrl = "";
   public ArrayList<CarRoute> vCarRoute = null;
   public Start_roads start_roads = null;
   static Info cache_info;
   static ArrayList<CarRoute> cache_vCarRoute;
   static Start_roads cache_start_roads;

   public CarRouteRsp() {
   }

   @Override
   public Object clone() {
      try {
         // Shallow copy: the clone shares info, the route list and start_roads with the original.
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      _os.write(this.iErrNo, 0);
      if (this.info != null) {
         _os.write(this.info, 1);
      }
      if (this.strUrl != null) {
         _os.write(this.strUrl, 2);
      }
      if (this.vCarRoute != null) {
         _os.write(this.vCarRoute, 3);
      }
      if (this.start_roads != null) {
         _os.write(this.start_roads, 4);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // Reading the required error number first means a reply without tag 0 fails before any route
      // is decoded.
      this.iErrNo = _is.read(this.iErrNo, 0, true);
      if (cache_info == null) {
         cache_info = new Info();
      }
      this.info = (Info) _is.read(cache_info, 1, false);
      this.strUrl = _is.readString(2, false);
      if (cache_vCarRoute == null) {
         cache_vCarRoute = new ArrayList<CarRoute>();
         // The one default CarRoute is only the model for entries of tag 3; the list assigned to
         // vCarRoute is the one the reader returns.
         cache_vCarRoute.add(new CarRoute());
      }
      this.vCarRoute = (ArrayList<CarRoute>) _is.read(cache_vCarRoute, 3, false);
      if (cache_start_roads == null) {
         cache_start_roads = new Start_roads();
      }
      this.start_roads = (Start_roads) _is.read(cache_start_roads, 4, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.iErrNo, "iErrNo");
      _ds.display(this.info, "info");
      _ds.display(this.strUrl, "strUrl");
      _ds.display(this.vCarRoute, "vCarRoute");
      _ds.display(this.start_roads, "start_roads");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.iErrNo, true);
      _ds.displaySimple(this.info, true);
      _ds.displaySimple(this.strUrl, true);
      _ds.displaySimple(this.vCarRoute, true);
      _ds.displaySimple(this.start_roads, false);
   }
}
