/*
 * Fixed 32-byte record of one route segment: two indices, a geographic point, direction, light
 * flag, speed and duration. toBytes writes each field as a 4-byte int at its offset, converting
 * the point to server coordinates via TransformUtil and storing x then y. toString reports only
 * the indices, direction and light flag.
 */
package com.tencent.map.navigation.message;

import android.graphics.Point;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.ama.util.bytes.ByteConvert;

public class RouteSegment {
	//index:0	4 bytes startIndex
	public int startIndex;
	//index:4	4 bytes segmentIndex
	public int segmentIndex;

	//index:8	8 bytes point
	public GeoPoint point;
	//index:16	4 bytes direction
	public int direction;
	
	//index:20	4 bytes lightFlag 						
	public int lightFlag;		
	//index:24	4 bytes speed
	public int speed;
	//index:28	4 bytes duration
	public int duration;
	public RouteSegment(){
		point = new GeoPoint();
	}
	
	public byte[] toBytes(){
		// 32 bytes are six 4-byte ints plus the 8-byte point (two ints), so the offsets run 0, 4,
		// 8, 12, 16, 20, 24, 28.
		byte buf[] = new byte[32];
		
		byte data[] = ByteConvert.intToBytes(startIndex);
		System.arraycopy(data, 0, buf, 0, 4);
		data = ByteConvert.intToBytes(segmentIndex);
		System.arraycopy(data, 0, buf, 4, 4);
		//8	8 bytes point
		Point pt = TransformUtil.geoPointToServerPoint(point);
		data = ByteConvert.intToBytes(pt.x);
		System.arraycopy(data, 0, buf, 8, 4);
		data = ByteConvert.intToBytes(pt.y);
		System.arraycopy(data, 0, buf, 12, 4);
		//16	4 bytes direction
		data = ByteConvert.intToBytes(direction);
		System.arraycopy(data, 0, buf, 16, 4);
		//20	4 bytes lightFlag
		data = ByteConvert.intToBytes(lightFlag);
		System.arraycopy(data, 0, buf, 20, 4);
		//24	4 bytes speed
		data = ByteConvert.intToBytes(speed);
		System.arraycopy(data, 0, buf, 24, 4);
		
		//28	4 bytes duration
		data = ByteConvert.intToBytes(duration);
		System.arraycopy(data, 0, buf, 28, 4);
		
		return buf;
		
		
	}
	
		public String toString(){
			StringBuilder builder = new StringBuilder();
			builder.append("segmentIndex:")
			.append(segmentIndex)
			.append(",startIndex:")
			.append(startIndex)
			.append(", direction:")
			.append(direction)
			.append(", lightFlag:")
			.append(lightFlag);
			
			return builder.toString();
		}
}
