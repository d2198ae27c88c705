/*
 * Fixed 48-byte record of lane guidance: a start index, a position stored as server-point x and y,
 * two 16-byte string slots for flag and lane, and a direction. toBytes and fromBytes use the same
 * offsets.
 */
package com.tencent.map.navigation.message;

import android.graphics.Point;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.ama.util.bytes.ByteConvert;

public class LaneGuideInfo {
  public int startIndex;
  public GeoPoint position = new GeoPoint();
  public String flag;
  public String lane;
  public int direction;
  
  public static int getLength() {
    // Layout offsets are startIndex 0, x 4, y 8, flag 12, lane 28 and direction 44, so
    // 4+4+4+16+16+4 = 48 bytes.
    return 48;
  }
  
  public byte[] toBytes() {
    byte[] segment = new byte[getLength()];
    System.arraycopy(ByteConvert.intToBytes(startIndex), 0, segment, 0, 4);
    Point point = TransformUtil.geoPointToServerPoint(position);
    System.arraycopy(ByteConvert.intToBytes(point.x), 0, segment, 4, 4);
    System.arraycopy(ByteConvert.intToBytes(point.y), 0, segment, 8, 4);
    byte[] strData = ByteConvert.stringToBytes(flag);
    // The whole encoded string is copied, so flag and lane must each encode to at most 16 bytes to
    // stay inside their slots.
    System.arraycopy(strData, 0, segment, 12, strData.length);
    strData = ByteConvert.stringToBytes(lane);
    System.arraycopy(strData, 0, segment, 28, strData.length);
    System.arraycopy(ByteConvert.intToBytes(direction), 0, segment, 44, 4);
    return segment;
  }
  
  public static LaneGuideInfo fromBytes(byte[] data) {
    LaneGuideInfo segment = new LaneGuideInfo();
    byte[] tmpInt = new byte[4];
    byte[] tmpStr = new byte[16];
    // data must hold at least 48 bytes; shorter arrays make arraycopy throw
    // IndexOutOfBoundsException.
    System.arraycopy(data, 0, tmpInt, 0, 4);
    segment.startIndex = ByteConvert.bytesToInt(tmpInt);
    System.arraycopy(data, 4, tmpInt, 0, 4);
    int x = ByteConvert.bytesToInt(tmpInt);
    System.arraycopy(data, 8, tmpInt, 0, 4);
    int y = ByteConvert.bytesToInt(tmpInt);
    segment.position = TransformUtil.serverPointToGeoPoint(x, y);
    // The 16-byte buffer is overwritten completely, so reusing it for lane carries nothing over
    // from flag.
    System.arraycopy(data, 12, tmpStr, 0, 16);
    segment.flag = ByteConvert.bytesToString(tmpStr);
    System.arraycopy(data, 28, tmpStr, 0, 16);
    segment.lane = ByteConvert.bytesToString(tmpStr);
    System.arraycopy(data, 44, tmpInt, 0, 4);
    segment.direction = ByteConvert.bytesToInt(tmpInt);
    return segment;
  }
  
  @Override
  public String toString() {
    return "startIndex:" + startIndex + ", flag:" + flag + ", lane:" + lane;
  }
}
