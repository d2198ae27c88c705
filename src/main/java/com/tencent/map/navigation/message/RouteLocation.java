/*
 * Snapshot of a position along a route: start index, location, heading, lane, speed and stop type,
 * converted to and from a fixed 28-byte array. fromBytes reads back exactly the offsets toBytes
 * writes.
 */
package com.tencent.map.navigation.message;

import android.graphics.Point;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.ama.util.bytes.ByteConvert;

public class RouteLocation {
  public int startIndex;
  public GeoPoint position = new GeoPoint();
  public float heading;
  public int lane;
  public float speed;
  public int stopType;
  
  // 28-byte layout: startIndex, x, y, heading, lane, speed, stopType (4 bytes each)
  public byte[] toBytes() {
    byte[] data = new byte[28];
    System.arraycopy(ByteConvert.intToBytes(startIndex), 0, data, 0, 4);
    // The position is converted to a server point before writing; fromBytes converts the stored x
    // and y back to a GeoPoint.
    Point point = TransformUtil.geoPointToServerPoint(position);
    System.arraycopy(ByteConvert.intToBytes(point.x), 0, data, 4, 4);
    System.arraycopy(ByteConvert.intToBytes(point.y), 0, data, 8, 4);
    // heading and speed go through the float converters, so they round-trip as floats rather than
    // ints.
    System.arraycopy(ByteConvert.floatToBytes(heading), 0, data, 12, 4);
    System.arraycopy(ByteConvert.intToBytes(lane), 0, data, 16, 4);
    System.arraycopy(ByteConvert.floatToBytes(speed), 0, data, 20, 4);
    System.arraycopy(ByteConvert.intToBytes(stopType), 0, data, 24, 4);
    return data;
  }
  
  /**
   * data needs at least 28 bytes; extra bytes are ignored, and fewer make arraycopy throw
   * IndexOutOfBoundsException.
   */
  public static RouteLocation fromBytes(byte[] data) {
    RouteLocation ret = new RouteLocation();
    // One 4-byte buffer is reused for every field, each copy overwriting it fully.
    byte[] getBts = new byte[4];
    System.arraycopy(data, 0, getBts, 0, 4);
    ret.startIndex = ByteConvert.bytesToInt(getBts);
    System.arraycopy(data, 4, getBts, 0, 4);
    int x = ByteConvert.bytesToInt(getBts);
    System.arraycopy(data, 8, getBts, 0, 4);
    int y = ByteConvert.bytesToInt(getBts);
    ret.position = TransformUtil.serverPointToGeoPoint(x, y);
    System.arraycopy(data, 12, getBts, 0, 4);
    ret.heading = ByteConvert.bytesToFloat(getBts);
    System.arraycopy(data, 16, getBts, 0, 4);
    ret.lane = ByteConvert.bytesToInt(getBts);
    System.arraycopy(data, 20, getBts, 0, 4);
    ret.speed = ByteConvert.bytesToFloat(getBts);
    System.arraycopy(data, 24, getBts, 0, 4);
    ret.stopType = ByteConvert.bytesToInt(getBts);
    return ret;
  }
}
