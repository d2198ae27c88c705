/*
 * Serializes a result end, query and uid strings plus a Point, under JCE tags 0 to 2, and renders
 * it as text. Its tags differ from SimplePOIRequestInfo, where uid is tag 0 and point is tag 1, so
 * reading one type's bytes as the other would put fields in the wrong places.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.common.Point;

/**
 * A route end as the route replies give it: the matched query, uid and position.
 */
public final class SimplePOIResultInfo extends JceStruct implements Cloneable {
   public String query = "";
   public String uid = "";
   public Point point = null;
   /**
    * Prototype Point shared by all instances and built on the first readFrom.
    */
   static Point cache_point;

   public SimplePOIResultInfo() {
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
      // Each field is written only when non-null; with all three null the stream gets no tags.
      if (this.query != null) {
         _os.write(this.query, 0);
      }
      if (this.uid != null) {
         _os.write(this.uid, 1);
      }
      if (this.point != null) {
         _os.write(this.point, 2);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // Fields are read in ascending tag order, matching the order in which writeTo emits them.
      this.query = _is.readString(0, false);
      this.uid = _is.readString(1, false);
      if (cache_point == null) {
         cache_point = new Point();
      }
      this.point = (Point) _is.read(cache_point, 2, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.query, "query");
      _ds.display(this.uid, "uid");
      _ds.display(this.point, "point");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.query, true);
      _ds.displaySimple(this.uid, true);
      _ds.displaySimple(this.point, false);
   }
}
