/*
 * Describes one bus plan as four ints in JCE tags 0 to 3 (time, recommend, run_state and
 * distance), plus a list of IntervalContainer at tag 4 and a list of Tran at tag 5, everything
 * optional on read. writeTo always writes the ints and writes a list only when it is non-null.
 * readFrom decodes the lists against static one-element template lists that the first call builds
 * and every later call on any BusRoute reuses.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * One bus plan: time, recommendation, running state, rides and transfers (trans has one more entry than the rides).
 */
public final class BusRoute extends JceStruct implements Cloneable {
   public int time = 0;
   public int recommend = 0;
   public int run_state = 0;
   public int distance = 0;
   public ArrayList<IntervalContainer> vIntervalContainers = null;
   public ArrayList<Tran> trans = null;
   /**
    * Templates for tags 4 and 5; each holds a single default element that the reader models
    * entries on.
    */
   static ArrayList<IntervalContainer> cache_vIntervalContainers;
   static ArrayList<Tran> cache_trans;

   public BusRoute() {
   }

   @Override
   public Object clone() {
      try {
         // Shallow copy: the clone and the original point to the same two lists, so adding to
         // one's trans changes the other's.
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      _os.write(this.time, 0);
      _os.write(this.recommend, 1);
      _os.write(this.run_state, 2);
      _os.write(this.distance, 3);
      if (this.vIntervalContainers != null) {
         _os.write(this.vIntervalContainers, 4);
      }
      if (this.trans != null) {
         _os.write(this.trans, 5);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // Each int falls back to its current value, so reading into a reused object keeps old
      // numbers for absent tags; an object with recommend 2, read from a stream lacking tag 1,
      // still has recommend 2.
      this.time = _is.read(this.time, 0, false);
      this.recommend = _is.read(this.recommend, 1, false);
      this.run_state = _is.read(this.run_state, 2, false);
      this.distance = _is.read(this.distance, 3, false);
      if (cache_vIntervalContainers == null) {
         cache_vIntervalContainers = new ArrayList<IntervalContainer>();
         cache_vIntervalContainers.add(new IntervalContainer());
      }
      this.vIntervalContainers = (ArrayList<IntervalContainer>) _is.read(cache_vIntervalContainers, 4, false);
      if (cache_trans == null) {
         cache_trans = new ArrayList<Tran>();
         cache_trans.add(new Tran());
      }
      this.trans = (ArrayList<Tran>) _is.read(cache_trans, 5, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.time, "time");
      _ds.display(this.recommend, "recommend");
      _ds.display(this.run_state, "run_state");
      _ds.display(this.distance, "distance");
      _ds.display(this.vIntervalContainers, "vIntervalContainers");
      _ds.display(this.trans, "trans");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.time, true);
      _ds.displaySimple(this.recommend, true);
      _ds.displaySimple(this.run_state, true);
      _ds.displaySimple(this.distance, true);
      _ds.displaySimple(this.vIntervalContainers, true);
      _ds.displaySimple(this.trans, false);
   }
}
