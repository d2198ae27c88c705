/*
 * Wraps a list of Bound records under JCE tag 0, writing it only when non-null and reading it
 * through a static one-element prototype list; the display methods print the list.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * The roads near the start of a car route.
 */
public final class Start_roads extends JceStruct implements Cloneable {
   public ArrayList<Bound> vBounds = null;
   /**
    * Its single Bound tells the stream which element type to decode; it is shared by all instances
    * and built on the first readFrom.
    */
   static ArrayList<Bound> cache_vBounds;

   public Start_roads() {
   }

   @Override
   public Object clone() {
      // Only super.clone runs, so the list itself is not copied by this method.
      try {
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      if (this.vBounds != null) {
         _os.write(this.vBounds, 0);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      if (cache_vBounds == null) {
         cache_vBounds = new ArrayList<Bound>();
         cache_vBounds.add(new Bound());
      }
      this.vBounds = (ArrayList<Bound>) _is.read(cache_vBounds, 0, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.vBounds, "vBounds");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.vBounds, false);
   }
}
