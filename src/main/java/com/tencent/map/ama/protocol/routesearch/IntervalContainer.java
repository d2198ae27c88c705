/*
 * Wraps a list of Interval records under the single JCE tag 0. It writes the list when non-null,
 * reads it back through a static prototype list, and the display methods print it for debugging.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * The alternative lines of one ride.
 */
public final class IntervalContainer extends JceStruct implements Cloneable {
   public ArrayList<Interval> vIntervals = null;
   /**
    * One-element prototype shared by all containers; its single Interval tells the stream which
    * element type to decode.
    */
   static ArrayList<Interval> cache_vIntervals;

   public IntervalContainer() {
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
      // A null list is left out, so a container whose list is null writes nothing at all.
      if (this.vIntervals != null) {
         _os.write(this.vIntervals, 0);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      if (cache_vIntervals == null) {
         cache_vIntervals = new ArrayList<Interval>();
         cache_vIntervals.add(new Interval());
      }
      this.vIntervals = (ArrayList<Interval>) _is.read(cache_vIntervals, 0, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.vIntervals, "vIntervals");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.vIntervals, false);
   }
}
