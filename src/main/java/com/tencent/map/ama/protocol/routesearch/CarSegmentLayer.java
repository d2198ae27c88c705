/*
 * Moves a named layer record, two strings and three ints, to and from a JCE byte stream under tags
 * 0 to 4, and renders it as text for logs. writeTo and readFrom use the same tag numbers in the
 * same order, so a change to one must be mirrored in the other.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A named stretch over several segments of a car route.
 */
public final class CarSegmentLayer extends JceStruct implements Cloneable {
   public String name = "";
   public int roadLength = 0;
   public int segmentStart = 0;
   public int segmentEnd = 0;
   public String exitName = "";

   public CarSegmentLayer() {
   }

   /**
    * super.clone copies the field values, and the catch turns the checked exception into an
    * AssertionError because the class implements Cloneable.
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
      // A null string is skipped, so tag 0 is absent from the stream, while the int tags 1 to 3
      // are always written, even when 0.
      if (this.name != null) {
         _os.write(this.name, 0);
      }
      _os.write(this.roadLength, 1);
      _os.write(this.segmentStart, 2);
      _os.write(this.segmentEnd, 3);
      if (this.exitName != null) {
         _os.write(this.exitName, 4);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.name = _is.readString(0, false);
      // Each int read passes the current field value as its fallback, so a missing optional tag
      // leaves that field unchanged.
      this.roadLength = _is.read(this.roadLength, 1, false);
      this.segmentStart = _is.read(this.segmentStart, 2, false);
      this.segmentEnd = _is.read(this.segmentEnd, 3, false);
      this.exitName = _is.readString(4, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.name, "name");
      _ds.display(this.roadLength, "roadLength");
      _ds.display(this.segmentStart, "segmentStart");
      _ds.display(this.segmentEnd, "segmentEnd");
      _ds.display(this.exitName, "exitName");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.name, true);
      _ds.displaySimple(this.roadLength, true);
      _ds.displaySimple(this.segmentStart, true);
      _ds.displaySimple(this.segmentEnd, true);
      _ds.displaySimple(this.exitName, false);
   }
}
