/*
 * Groups a walk route with two stop records as one JCE struct under tags 0, 1 and 2. Each member
 * is an optional nested struct: writeTo skips a null one, and readFrom decodes whichever tags are
 * present, using a lazily made static instance of each type as the template.
 */
package com.tencent.map.service.bus;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.routesearch.WalkRoute;

/**
 * A change between two rides: the walk and the stops got on at and off at.
 */
public final class Transfer extends JceStruct implements Cloneable {
   public WalkRoute walkRoute = null;
   public StopSimple on = null;
   public StopSimple off = null;
   /**
    * Created on first use in readFrom and shared by all Transfer objects; readFrom hands each one
    * to the stream as the type to decode.
    */
   static WalkRoute cache_walkRoute;
   static StopSimple cache_on;
   static StopSimple cache_off;

   public Transfer() {
   }

   /**
    * The copy is shallow: it shares walkRoute, on and off with the original, so a change to a
    * nested struct shows in both.
    */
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
      if (this.walkRoute != null) {
         _os.write(this.walkRoute, 0);
      }
      if (this.on != null) {
         _os.write(this.on, 1);
      }
      if (this.off != null) {
         _os.write(this.off, 2);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      if (cache_walkRoute == null) {
         cache_walkRoute = new WalkRoute();
      }
      this.walkRoute = (WalkRoute) _is.read(cache_walkRoute, 0, false);
      if (cache_on == null) {
         cache_on = new StopSimple();
      }
      this.on = (StopSimple) _is.read(cache_on, 1, false);
      if (cache_off == null) {
         cache_off = new StopSimple();
      }
      this.off = (StopSimple) _is.read(cache_off, 2, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.walkRoute, "walkRoute");
      _ds.display(this.on, "on");
      _ds.display(this.off, "off");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.walkRoute, true);
      _ds.displaySimple(this.on, true);
      _ds.displaySimple(this.off, false);
   }
}
