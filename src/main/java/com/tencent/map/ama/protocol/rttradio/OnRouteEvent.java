/*
 * Carries one traffic event in the JCE format under tags 0 to 11: seven ints, four doubles for the
 * two end points, and the text msg. writeTo always writes the numbers and writes msg only when it
 * is non-null. readFrom decodes every tag as optional. OnRouteRes holds a list of these events.
 */
package com.tencent.map.ama.protocol.rttradio;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A traffic event on a route: kind, shape, speed, the route points it covers and its ends (x longitude, y latitude, degrees).
 */
public final class OnRouteEvent extends JceStruct implements Cloneable {
   public int eventId = 0;
   public int eventType = 0;
   public int informType = 0;
   public int shapeType = 0;
   public int speed = 0;
   public int coorStart = 0;
   public int coorEnd = 0;
   /**
    * The doubles default to 0d, so an unset end point is sent as 0, 0 rather than left out.
    */
   public double x = 0d;
   public double y = 0d;
   public double endX = 0d;
   public double endY = 0d;
   public String msg = "";

   public OnRouteEvent() {
   }

   /**
    * Plain accessors over the public fields that do no copying or checking. A value set directly
    * on the field is exactly what they return.
    */
   public int getEventId() {
      return this.eventId;
   }

   public int getEventType() {
      return this.eventType;
   }

   public int getInformType() {
      return this.informType;
   }

   public int getShapeType() {
      return this.shapeType;
   }

   public int getSpeed() {
      return this.speed;
   }

   public int getCoorStart() {
      return this.coorStart;
   }

   public int getCoorEnd() {
      return this.coorEnd;
   }

   public double getX() {
      return this.x;
   }

   public double getY() {
      return this.y;
   }

   public double getEndX() {
      return this.endX;
   }

   public double getEndY() {
      return this.endY;
   }

   public String getMsg() {
      return this.msg;
   }

   @Override
   public Object clone() {
      // The copy is shallow, but every field except msg is a primitive and String is immutable, so
      // the clone is fully independent.
      try {
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      _os.write(this.eventId, 0);
      _os.write(this.eventType, 1);
      _os.write(this.informType, 2);
      _os.write(this.shapeType, 3);
      _os.write(this.speed, 4);
      _os.write(this.coorStart, 5);
      _os.write(this.coorEnd, 6);
      // The doubles are always written, so an event with no end point still sends endX and endY as
      // 0.
      _os.write(this.x, 7);
      _os.write(this.y, 8);
      _os.write(this.endX, 9);
      _os.write(this.endY, 10);
      if (this.msg != null) {
         _os.write(this.msg, 11);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.eventId = _is.read(this.eventId, 0, false);
      this.eventType = _is.read(this.eventType, 1, false);
      this.informType = _is.read(this.informType, 2, false);
      this.shapeType = _is.read(this.shapeType, 3, false);
      this.speed = _is.read(this.speed, 4, false);
      this.coorStart = _is.read(this.coorStart, 5, false);
      this.coorEnd = _is.read(this.coorEnd, 6, false);
      // An absent optional double keeps its current value, as the ints above do.
      this.x = _is.read(this.x, 7, false);
      this.y = _is.read(this.y, 8, false);
      this.endX = _is.read(this.endX, 9, false);
      this.endY = _is.read(this.endY, 10, false);
      // Unlike the numbers, msg gets no current value as a default when its tag is missing.
      this.msg = _is.readString(11, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.eventId, "eventId");
      _ds.display(this.eventType, "eventType");
      _ds.display(this.informType, "informType");
      _ds.display(this.shapeType, "shapeType");
      _ds.display(this.speed, "speed");
      _ds.display(this.coorStart, "coorStart");
      _ds.display(this.coorEnd, "coorEnd");
      _ds.display(this.x, "x");
      _ds.display(this.y, "y");
      _ds.display(this.endX, "endX");
      _ds.display(this.endY, "endY");
      _ds.display(this.msg, "msg");
   }

   @Override
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.eventId, true);
      _ds.displaySimple(this.eventType, true);
      _ds.displaySimple(this.informType, true);
      _ds.displaySimple(this.shapeType, true);
      _ds.displaySimple(this.speed, true);
      _ds.displaySimple(this.coorStart, true);
      _ds.displaySimple(this.coorEnd, true);
      _ds.displaySimple(this.x, true);
      _ds.displaySimple(this.y, true);
      _ds.displaySimple(this.endX, true);
      _ds.displaySimple(this.endY, true);
      // No separator follows msg, the last value.
      _ds.displaySimple(this.msg, false);
   }
}
