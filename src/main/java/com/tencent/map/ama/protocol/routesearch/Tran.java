/*
 * Carries one bus transfer in the JCE format as an int flag plus three nested structs, walk, geton
 * and getoff, under tags 0 to 3. writeTo delegates to each nested struct's own encoding and
 * readFrom rebuilds them. Because of this, a change to Walk or GetOnOff also changes this wire
 * form.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One transfer of a bus route: the walk to the stop, the boarding and alighting stops; internal = 1 for a change inside a station.
 */
public final class Tran extends JceStruct implements Cloneable {
   public int internal = 0;
   public Walk walk = null;
   public GetOnOff geton = null;
   public GetOnOff getoff = null;
   /**
    * Type templates for decoding, created on the first readFrom and shared by every Tran. geton
    * and getoff use separate templates of the same type.
    */
   static Walk cache_walk;
   static GetOnOff cache_geton;
   static GetOnOff cache_getoff;

   public Tran() {
   }

   @Override
   public Object clone() {
      try {
         // Object.clone copies references, so a clone shares its walk, geton and getoff objects
         // with the original.
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      _os.write(this.internal, 0);
      // A null nested struct is skipped and its tag omitted.
      if (this.walk != null) {
         _os.write(this.walk, 1);
      }
      if (this.geton != null) {
         _os.write(this.geton, 2);
      }
      if (this.getoff != null) {
         _os.write(this.getoff, 3);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.internal = _is.read(this.internal, 0, false);
      if (cache_walk == null) {
         cache_walk = new Walk();
      }
      // The result is cast back from the generic struct read. Only the template is passed, not the
      // current walk, so an absent tag does not fall back to the existing value.
      this.walk = (Walk) _is.read(cache_walk, 1, false);
      if (cache_geton == null) {
         cache_geton = new GetOnOff();
      }
      this.geton = (GetOnOff) _is.read(cache_geton, 2, false);
      if (cache_getoff == null) {
         cache_getoff = new GetOnOff();
      }
      this.getoff = (GetOnOff) _is.read(cache_getoff, 3, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.internal, "internal");
      _ds.display(this.walk, "walk");
      _ds.display(this.geton, "geton");
      _ds.display(this.getoff, "getoff");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.internal, true);
      _ds.displaySimple(this.walk, true);
      _ds.displaySimple(this.geton, true);
      _ds.displaySimple(this.getoff, false);
   }
}
