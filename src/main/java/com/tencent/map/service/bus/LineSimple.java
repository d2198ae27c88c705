/*
 * Holds one line summary (an int id and five strings for name, end stops and times) and converts
 * it to and from JCE bytes under tags 0 to 5. Fields start as zero and empty strings, so a fresh
 * instance writes every tag.
 */
package com.tencent.map.service.bus;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A bus line passing a stop.
 */
public final class LineSimple extends JceStruct implements Cloneable {
   public int id = 0;
   public String name = "";
   public String startStop = "";
   public String endStop = "";
   public String startTime = "";
   public String endTime = "";

   public LineSimple() {
   }

   /**
    * Object.clone makes a shallow copy, but the fields are an int and immutable strings, so the
    * copy shares nothing it can change. The catch cannot run while the class implements Cloneable.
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
      // Writes in tag order 0 to 5, and a null string leaves its tag out of the stream.
      _os.write(this.id, 0);
      if (this.name != null) {
         _os.write(this.name, 1);
      }
      if (this.startStop != null) {
         _os.write(this.startStop, 2);
      }
      if (this.endStop != null) {
         _os.write(this.endStop, 3);
      }
      if (this.startTime != null) {
         _os.write(this.startTime, 4);
      }
      if (this.endTime != null) {
         _os.write(this.endTime, 5);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.id = _is.read(this.id, 0, false);
      this.name = _is.readString(1, false);
      this.startStop = _is.readString(2, false);
      this.endStop = _is.readString(3, false);
      this.startTime = _is.readString(4, false);
      this.endTime = _is.readString(5, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.id, "id");
      _ds.display(this.name, "name");
      _ds.display(this.startStop, "startStop");
      _ds.display(this.endStop, "endStop");
      _ds.display(this.startTime, "startTime");
      _ds.display(this.endTime, "endTime");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      // Each flag but the last is true, so a separator follows every value except endTime.
      _ds.displaySimple(this.id, true);
      _ds.displaySimple(this.name, true);
      _ds.displaySimple(this.startStop, true);
      _ds.displaySimple(this.endStop, true);
      _ds.displaySimple(this.startTime, true);
      _ds.displaySimple(this.endTime, false);
   }
}
