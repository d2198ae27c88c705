/*
 * Route event built from an OnRouteEvent protocol message and encoded to a fixed-size byte array.
 * The array holds seven ints, then the start and end points as server-point x and y, then the
 * message bytes from offset 44, and finally the private extra field in the last four bytes. Only
 * encoding is provided; there is no matching decoder.
 */
package com.tencent.map.navigation.message;

import android.graphics.Point;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.protocol.rttradio.OnRouteEvent;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.ama.util.bytes.ByteConvert;

public class RouteEvent {
  private int extra;
  public int eventId;
  public int eventType;
  public int informType;
  public int shapeType;
  public int speed;
  public int coorStart;
  public int coorEnd;
  public GeoPoint startPoint = new GeoPoint();
  public GeoPoint endPoint = new GeoPoint();
  public String msg;
  
  public RouteEvent(OnRouteEvent routeEvent) {
    this.eventId = routeEvent.getEventId();
    this.eventType = routeEvent.getEventType();
    this.informType = routeEvent.getInformType();
    this.shapeType = routeEvent.getShapeType();
    this.speed = routeEvent.getSpeed();
    this.coorStart = routeEvent.getCoorStart();
    this.coorEnd = routeEvent.getCoorEnd();
    // Protocol coordinates are doubles scaled by 1e6 and truncated to int, with getY passed first
    // and then getX; for example, 116.5 becomes 116500000.
    this.startPoint = new GeoPoint((int)(routeEvent.getY() * 1000000.0D), (int)(routeEvent.getX() * 1000000.0D));
    this.endPoint = new GeoPoint((int)(routeEvent.getEndY() * 1000000.0D), (int)(routeEvent.getEndX() * 1000000.0D));
    this.msg = routeEvent.getMsg();
  }
  
  public RouteEvent() {}
  
  public byte[] toBytes() {
    // The length is given as a char literal widened to int; the fields fill offsets 0 to 43 and
    // the final four bytes.
    byte[] event = new byte['Ȱ'];
    System.arraycopy(ByteConvert.intToBytes(this.eventId), 0, event, 0, 4);
    System.arraycopy(ByteConvert.intToBytes(this.eventType), 0, event, 4, 4);
    System.arraycopy(ByteConvert.intToBytes(this.informType), 0, event, 8, 4);
    System.arraycopy(ByteConvert.intToBytes(this.shapeType), 0, event, 12, 4);
    System.arraycopy(ByteConvert.intToBytes(this.speed), 0, event, 16, 4);
    System.arraycopy(ByteConvert.intToBytes(this.coorStart), 0, event, 20, 4);
    System.arraycopy(ByteConvert.intToBytes(this.coorEnd), 0, event, 24, 4);
    Point point = TransformUtil.geoPointToServerPoint(this.startPoint);
    System.arraycopy(ByteConvert.intToBytes(point.x), 0, event, 28, 4);
    System.arraycopy(ByteConvert.intToBytes(point.y), 0, event, 32, 4);
    point = TransformUtil.geoPointToServerPoint(this.endPoint);
    System.arraycopy(ByteConvert.intToBytes(point.x), 0, event, 36, 4);
    System.arraycopy(ByteConvert.intToBytes(point.y), 0, event, 40, 4);
    byte[] msgData = ByteConvert.stringToBytes(this.msg);
    // The encoded msg must end before the last four bytes, or it is partly overwritten by extra or
    // overruns the array.
    System.arraycopy(msgData, 0, event, 44, msgData.length);
    System.arraycopy(ByteConvert.intToBytes(this.extra), 0, event, event.length - 4, 4);
    return event;
  }
  
  @Override
  public String toString() {
    return "eventId:" + this.eventId + ", eventType:" + this.eventType + ", informType:" + this.informType + ", shapeType:" + this.shapeType + ", speed:" + this.speed + ", coorStart:" + this.coorStart + ", coorEnd:" + this.coorEnd + ", msg:" + this.msg;
  }
}
