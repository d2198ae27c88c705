package com.tencent.map.navigation.message;

import android.graphics.Point;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.ama.util.bytes.ByteConvert;

//index:	0	4 bytes type
//index:	4	4 bytes speed
//index:	8	4 bytes	duration
//index:	12	4 bytes distance
//index:	16	512 bytes road_name
//index:	528	8 bytes geopoint 地理坐标
//index:	536	4 bytes subType(DWORD)
//index:	540	4 bytes extra(DWORD) 	–按type取限速、车道数等，其他时候为0
//index:	544	4bytes reserved3
//index:	548	4bytes reserved1
//index:	552	4bytes reserved2

public class RoadEvent {
	//index:0	4 bytes 
	public int type;
	//index:4	4 bytes 
	public int speed;
	//index:8	4 bytes 	
	public int duration;
	//index:12	4 bytes
	public int distance;
	//index:16	512 bytes
	public String roadName;
	//index:528	8 bytes geopoint 地理坐标
	public GeoPoint point;
	//index:536	4bytes subType(DWORD)
	public int subType;
	//index:540	4 bytes extra(DWORD)
	/**
	 * 限速
	 */
	public int speedLimit;
	/**
	 * 车道数
	 */
	public int laneCount;
	/**
	 * 电子眼限速
	 */
	public int cameraSpeed;
	/**
	 * 返回限速
	 */
	public int cameraLimit;
	
	//index:544	4bytes reserved3
	private int reserved3;	

	//index:548	4bytes reserved1
	public int reserved1;
	//index:552	4bytes reserved2
	public int reserved2;
	
	public RoadEvent(){
		point = new GeoPoint();
	}
	public byte[] toBytes(){
		// 4*4+512+8+4+20 = 560 bytes. The last field, reserved2, ends at 556, so bytes 556 to 559
		// stay zero.
		byte  buf[] = new byte[4 * 4+512+8+4+20];
		
		//index:0	4 bytes 
		byte data[] = ByteConvert.intToBytes(type);
		System.arraycopy(data, 0, buf, 0, 4);
		
		//index:4	4 bytes
		data = ByteConvert.intToBytes(speed);
		System.arraycopy(data, 0, buf, 4, 4);
		
		//index:8	4 bytes 	
		data = ByteConvert.intToBytes(duration);
		System.arraycopy(data, 0, buf, 8, 4);
		
		//index:12	4 bytes
		data = ByteConvert.intToBytes(distance);
		System.arraycopy(data, 0, buf, 12, 4);
		
		//index:16	512 bytes 
		data = ByteConvert.stringToBytes(roadName);
		// The encoded road name must fit in the 512-byte slot. A shorter name leaves the rest of
		// the slot zero.
		System.arraycopy(data, 0, buf, 16, data.length);

		//index:528	8 bytes geopoint 地理坐标
		Point pt = TransformUtil.geoPointToServerPoint(point);
		data = ByteConvert.intToBytes(pt.x);
		System.arraycopy(data, 0, buf, 16+512, 4);
		data = ByteConvert.intToBytes(pt.y);
		System.arraycopy(data, 0, buf, 16+512+4, 4);
		
		data = ByteConvert.intToBytes(subType);
		System.arraycopy(data, 0, buf, 16+512+4+4 ,4);
		
		// The slot at 540 is shared by type: 2 speedLimit, 4 laneCount, 7 cameraSpeed, 9
		// cameraLimit. Any other type writes 0 here.
		int extra = 0;
		if (type == 2)  //限速
			extra = speedLimit;
		else if (type == 4) { //车道数
			extra = laneCount;
		}else if (type == 7) {
			extra = cameraSpeed;
		}else if (type == 9) {
			extra = cameraLimit;
		}
		data  = ByteConvert.intToBytes(extra);
		// 16+512+4+8 = 540.
		System.arraycopy(data, 0, buf, 16+512+4+8 ,4);
		
		//index:544	4bytes reserved3
		data = ByteConvert.intToBytes(reserved3);
		System.arraycopy(data, 0, buf, 16+512+4+8+4 ,4);
		
		//index:548	4bytes reserved1
		data = ByteConvert.intToBytes(reserved1);
		System.arraycopy(data, 0, buf, 16+512+4+8+4+4 ,4);
		
		//index:552	4bytes reserved2
		data = ByteConvert.intToBytes(reserved2);
		System.arraycopy(data, 0, buf, 16+512+4+8+4+4 +4 ,4);
		
		return buf;
	}
	
	/**
	 * content needs at least 556 bytes. One 4-byte scratch array is reused for every int read.
	 */
	public static RoadEvent fromBytes (byte[] content){
		RoadEvent roadEvent = new RoadEvent();
		byte newData[]=new byte[4];
		byte buff[] = new byte[512];
		//index:0	4 bytes 
		System.arraycopy(content, 0, newData, 0, 4);
		roadEvent.type=ByteConvert.bytesToInt(newData);
		//index:4	4 bytes
		System.arraycopy(content, 4, newData, 0, 4);
		roadEvent.speed=ByteConvert.bytesToInt(newData);
		//index:8	4 bytes 	
		System.arraycopy(content, 8, newData, 0, 4);
		roadEvent.duration=ByteConvert.bytesToInt(newData);
		//index:12	4 bytes
		System.arraycopy(content, 12, newData, 0, 4);
		roadEvent.distance=ByteConvert.bytesToInt(newData);
		//index:16	512 bytes 
		System.arraycopy(content, 16, buff, 0, 512);
		// Decodes the whole 512-byte slot; how trailing zero bytes are treated depends on
		// ByteConvert.bytesToString.
		roadEvent.roadName=ByteConvert.bytesToString(buff);
		//index:528	8 bytes geopoint 地理坐标
		System.arraycopy(content, 528, newData, 0, 4);
		int x = ByteConvert.bytesToInt(newData);
		System.arraycopy(content, 532, newData, 0, 4);
		int y = ByteConvert.bytesToInt(newData);
		
		roadEvent.point = TransformUtil.serverPointToGeoPoint(x, y);
		
		//index:536	4bytes subType(DWORD)
		System.arraycopy(content, 536, newData, 0, 4);
		roadEvent.subType=ByteConvert.bytesToInt(newData);
		
		//index:540	4 bytes extra(DWORD)
		System.arraycopy(content, 540, newData, 0, 4);
		int extra=ByteConvert.bytesToInt(newData);
		
		// Same type mapping as toBytes. For any other type the value read is dropped, and all four
		// fields stay 0.
		if (roadEvent.type == 2) //限速
			roadEvent.speedLimit = extra;
		else if(roadEvent.type == 4) //车道数
			roadEvent.laneCount = extra;
		else if (roadEvent.type == 7) {
			roadEvent.cameraSpeed = extra;
		}else if (roadEvent.type == 9) {
			roadEvent.cameraLimit = extra;
		}
		
		//index:544	4bytes reserved3
		System.arraycopy(content, 544, newData, 0, 4);
		roadEvent.reserved3=ByteConvert.bytesToInt(newData);
		
		//index:548	4bytes reserved1
		System.arraycopy(content, 548, newData, 0, 4);
		roadEvent.reserved1=ByteConvert.bytesToInt(newData);
		
		//index:552	4bytes reserved2
		System.arraycopy(content, 552, newData, 0, 4);
		roadEvent.reserved2=ByteConvert.bytesToInt(newData);
		
		return roadEvent;
	}
	
	/**
	 * Shows only distance, road name and subType.
	 */
	public String toString(){
		StringBuilder builder = new StringBuilder();
		builder.append("距离:")
		.append(distance)
		.append(", 路名:")
		.append(roadName)
		.append(", subType:")
		.append(subType);
		
		return builder.toString();
	}
}
