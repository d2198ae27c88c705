/*
 * Pairs a city name with a count and maps them to JCE tags 0 and 1. The name is mandatory in both
 * directions: writeTo writes it without a null check, and readFrom fails when tag 0 is absent. The
 * count is optional and keeps its current value when it is missing.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A city where a bus route end also matches: name and hit count.
 */
public final class BusPOICity extends JceStruct implements Cloneable {
   public String cname = "";
   public int cnum = 0;

   public BusPOICity() {
   }

   public String getCname() {
      return this.cname;
   }

   public int getCnum() {
      return this.cnum;
   }

   @Override
   public Object clone() {
      try {
         // A shallow copy is complete here, since both fields are an immutable String and an int.
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      _os.write(this.cname, 0);
      _os.write(this.cnum, 1);
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.cname = _is.readString(0, true);
      this.cnum = _is.read(this.cnum, 1, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.cname, "cname");
      _ds.display(this.cnum, "cnum");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.cname, true);
      _ds.displaySimple(this.cnum, false);
   }
}
