/*
 * Holds a line query (a short index and four strings) and moves it to and from JCE bytes under
 * tags 0 to 4. The constructor with arguments sets all five fields at once, and the no-argument
 * one keeps the defaults of zero and empty strings for a stream to fill.
 */
package com.tencent.map.service.bus;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The offline bus engine's line query: the line (index, uid) in a city between two stops.
 */
public final class LineDetailSearchParam extends JceStruct implements Cloneable {
   public short index = 0;
   public String uid = "";
   public String city = "";
   public String from = "";
   public String to = "";

   public LineDetailSearchParam() {
   }

   /**
    * Stores the given references as they are, null included; writeTo later skips any null string.
    */
   public LineDetailSearchParam(short index, String uid, String city, String from, String to) {
      this.index = index;
      this.uid = uid;
      this.city = city;
      this.from = from;
      this.to = to;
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
      // The index is a primitive and is always written, while each string goes out only when it is
      // not null.
      _os.write(this.index, 0);
      if (this.uid != null) {
         _os.write(this.uid, 1);
      }
      if (this.city != null) {
         _os.write(this.city, 2);
      }
      if (this.from != null) {
         _os.write(this.from, 3);
      }
      if (this.to != null) {
         _os.write(this.to, 4);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // Tags must match the ones writeTo uses. All are optional because writeTo may have skipped
      // any of the strings.
      this.index = _is.read(this.index, 0, false);
      this.uid = _is.readString(1, false);
      this.city = _is.readString(2, false);
      this.from = _is.readString(3, false);
      this.to = _is.readString(4, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.index, "index");
      _ds.display(this.uid, "uid");
      _ds.display(this.city, "city");
      _ds.display(this.from, "from");
      _ds.display(this.to, "to");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.index, true);
      _ds.displaySimple(this.uid, true);
      _ds.displaySimple(this.city, true);
      _ds.displaySimple(this.from, true);
      _ds.displaySimple(this.to, false);
   }
}
