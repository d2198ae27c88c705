/*
 * Carries an exit's uid and name across a JCE stream under tags 0 and 1, and prints them for
 * debugging; the tags written by writeTo must match those read in readFrom.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A station exit: uid and name.
 */
public final class Exit extends JceStruct implements Cloneable {
   public String uid = "";
   public String name = "";

   public Exit() {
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
      // Null strings are left out of the stream rather than written, so a reader finds that tag
      // missing.
      if (this.uid != null) {
         _os.write(this.uid, 0);
      }
      if (this.name != null) {
         _os.write(this.name, 1);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.uid = _is.readString(0, false);
      this.name = _is.readString(1, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.uid, "uid");
      _ds.display(this.name, "name");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.uid, true);
      // The last value passes false so no separator follows it.
      _ds.displaySimple(this.name, false);
   }
}
