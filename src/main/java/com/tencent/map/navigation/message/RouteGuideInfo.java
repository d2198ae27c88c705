package com.tencent.map.navigation.message;

import com.tencent.map.ama.util.bytes.ByteConvert;

/**
 * Fixed-layout route record: a 16-byte header, two 512-byte names with counters between them, four
 * ints, then a LaneGuideInfo block and three trailing ints.
 */
public class RouteGuideInfo {
	//index:0	4 bytes type
	public int type;
	//index:4	4 bytes versionNo
	public int version;
	
	//index:8	4 bytes sequenceNo
	public int sequenceNo;
	//index:12	4 bytes 	
	public int flags;
	//路线名称
	//index:16	512 bytes routeName
	public String routeName;
	//路线总长度(DWORD)
	//index:528	4 bytes totalDistance
	public int totalDistance;
	//路线预计行车耗时(DWORD)
	//index:532	4 bytes totalTime
	public int totalTime;
	//沿途红绿灯个数(DWORD)
	//index:536	4 bytes trafficLightCount
	public int trafficLightCount;
	//沿途收费站个数
	//index:540	4 bytes tollCount
	public int tollCount;
	//沿途摄像头个数
	//index:544	4 bytes cameraCount
	public int cameraCount;
	//index:548	4 bytes speedLimit;
	
	public int speedLimit;
	//下一段的道路名
	//index:552	512 bytes nextRoadName
	public String nextRoadName;
	
	//index:1064	4 bytes 	
	private int reserved1;
	
	//index:1068	4 bytes
	public int segmentCount;
	//index:1072	4 bytes 
	public int laneCount;
	//index:1076	4 bytes currentIndex
	public int currentIndex;
	//index:1080	lanesize bytes laneInfo
	public LaneGuideInfo laneInfo;
	//index:1080+lanesize	4 bytes pictureWidth
	public int pictureWidth;
	
	//index:1084+lanesize	4 bytes reserved2
	private int reserved2;
	//index:1088+lanesize 4 bytes extra
	public int extra;
	
	public RouteGuideInfo(){
		laneInfo = new LaneGuideInfo();
	}
	
	public byte[] toBytes(){
		//1064+4*4 + lanesize + 4*3
		byte buf[] = new byte[1064+4*4+LaneGuideInfo.getLength()+4*3];
		
		byte data[] = ByteConvert.intToBytes(type);
		System.arraycopy(data, 0, buf, 0, 4);
		data = ByteConvert.intToBytes(version);
		System.arraycopy(data, 0, buf, 4, 4);
		
		data = ByteConvert.intToBytes(sequenceNo);
		System.arraycopy(data, 0, buf, 8, 4);
		data = ByteConvert.intToBytes(flags);
		System.arraycopy(data, 0, buf, 12, 4);
		
		//index:16	512 bytes routeName
		data = ByteConvert.stringToBytes(routeName);
		System.arraycopy(data, 0, buf, 16, data.length);
		
		//528	4 bytes totalDistance
		data = ByteConvert.intToBytes(totalDistance);
		System.arraycopy(data, 0, buf, 16+512, 4);
		//index:532	4 bytes totalTime
		data = ByteConvert.intToBytes(totalTime);
		System.arraycopy(data, 0, buf, 16+512+4, 4);
		//index:536	4 bytes trafficLightCount
		data = ByteConvert.intToBytes(trafficLightCount);
		System.arraycopy(data, 0, buf, 16+512+4+4, 4);
		
		//index:540	4 bytes tollCount
		data = ByteConvert.intToBytes(tollCount);
		// 16+512+4+8 = 540, the tollCount slot.
		System.arraycopy(data, 0, buf, 16+512+4+8, 4);
		
		//index:544	4 bytes cameraCount
		data = ByteConvert.intToBytes(cameraCount);
		System.arraycopy(data, 0, buf, 16+512+4+8+4, 4);
	
		//index:548	4 bytes speedLimit;
		data = ByteConvert.intToBytes(speedLimit);
		System.arraycopy(data, 0, buf, 16+512+4+8+4+4, 4);
		
		//552	512 bytes nextRoadName
		data = ByteConvert.stringToBytes(nextRoadName);
		// 16+512+8+8+4+4 = 552, straight after speedLimit (548+4).
		System.arraycopy(data, 0, buf, 16+512+8+8+4+4, data.length);
		
		//index:1064	4 bytes  reserved1
		int lenoff = 16+512+8+8+4+4+512;
		data = ByteConvert.intToBytes(reserved1);
		System.arraycopy(data, 0, buf, lenoff, 4);
		
		//index:1068	4 bytes  	segmentCount;
		data = ByteConvert.intToBytes(segmentCount);
		System.arraycopy(data, 0, buf, lenoff+4, 4);
		
		//index:1072;	4 bytes laneCount
		data = ByteConvert.intToBytes(laneCount);
		System.arraycopy(data, 0, buf, lenoff+4+4, 4);
		
		//index:1076;	4 bytes currentIndex
		data = ByteConvert.intToBytes(currentIndex);
		System.arraycopy(data, 0, buf, lenoff+4+4+4, 4);
		
		//index:1080	lanesize bytes laneInfo 
		data = laneInfo.toBytes();
		// Copies exactly L bytes, so laneInfo.toBytes() must return at least L bytes.
		System.arraycopy(data, 0, buf, lenoff+4+4+4+4 ,LaneGuideInfo.getLength());
		
		//index:1080+lanesize	4 bytes pictureWidth
		data = ByteConvert.intToBytes(pictureWidth);
		// pictureWidth sits right after the lane block, at 1080+L.
		System.arraycopy(data, 0, buf, lenoff+4+4+4+4+LaneGuideInfo.getLength() ,4);
		
		//index:1084+lanesize	4bytes reserved2
		data = ByteConvert.intToBytes(reserved2);
		System.arraycopy(data, 0, buf, lenoff+4+4+4+4+LaneGuideInfo.getLength() + 4,4);
		
		//index:1088+lanesize 4 bytes extra
		data = ByteConvert.intToBytes(extra);
		System.arraycopy(data, 0, buf, lenoff+4+4+4+4+LaneGuideInfo.getLength() + 4 + 4,4);
		
		return buf;
	}
	/**
	 * content needs at least 1092+L bytes.
	 */
	public static RouteGuideInfo fromBytes(byte[] content){
		RouteGuideInfo routeInfo = new RouteGuideInfo();
		byte newData[]=new byte[4];
		byte buff[] = new byte[512];
		byte buff1[] = new byte[LaneGuideInfo.getLength()];
		//index:0	4 bytes 
		System.arraycopy(content, 0, newData, 0, 4);
		routeInfo.type=ByteConvert.bytesToInt(newData);

		//index:4	4 bytes
		System.arraycopy(content, 4, newData, 0, 4);
		routeInfo.version=ByteConvert.bytesToInt(newData);
		
		//index:8	4 bytes 	
		System.arraycopy(content, 8, newData, 0, 4);
		routeInfo.sequenceNo=ByteConvert.bytesToInt(newData);
		//index:12	4 bytes
		System.arraycopy(content, 12, newData, 0, 4);
		routeInfo.flags=ByteConvert.bytesToInt(newData);
		//index:16	512 bytes 
		System.arraycopy(content, 16, buff, 0, 512);

		routeInfo.routeName = ByteConvert.bytesToString(buff);
		//index：528	4 bytes
		System.arraycopy(content, 528, newData, 0, 4);
		routeInfo.totalDistance = ByteConvert.bytesToInt(newData);
		//index：532	4 bytes
		System.arraycopy(content, 532, newData, 0, 4);
		routeInfo.totalTime = ByteConvert.bytesToInt(newData);
		//index：536	4 bytes
		System.arraycopy(content, 536, newData, 0, 4);
		routeInfo.trafficLightCount = ByteConvert.bytesToInt(newData);
		
		//index：540	4 bytes
		System.arraycopy(content, 540, newData, 0, 4);
		routeInfo.tollCount = ByteConvert.bytesToInt(newData);
		
		//index：544	4 bytes
		System.arraycopy(content, 544, newData, 0, 4);
		routeInfo.cameraCount = ByteConvert.bytesToInt(newData);
		
		//index：548	4 bytes
		System.arraycopy(content, 548, newData, 0, 4);
		routeInfo.speedLimit = ByteConvert.bytesToInt(newData);

		//index：552	512 bytes
		System.arraycopy(content, 552, buff, 0, 512);
		routeInfo.nextRoadName = ByteConvert.bytesToString(buff);
		
		//index:1064	4 bytes
		int offset = 16+512+8+8+4+4+512; 
		System.arraycopy(content, offset, newData, 0, 4);
		routeInfo.reserved1 = ByteConvert.bytesToInt(newData);
		
		//index:1068	4 bytes       	
		System.arraycopy(content, 1068, newData, 0, 4);
		routeInfo.segmentCount = ByteConvert.bytesToInt(newData);

		//index:1072	4 bytes          
		System.arraycopy(content, 1072, newData, 0, 4);
		routeInfo.laneCount = ByteConvert.bytesToInt(newData);
		
		//index:1076	4 bytes           	
		System.arraycopy(content, 1076, newData, 0, 4);
		routeInfo.currentIndex = ByteConvert.bytesToInt(newData);
		
		//index:1080	lanesize bytes
		System.arraycopy(content, 1080, buff1, 0, LaneGuideInfo.getLength());
		routeInfo.laneInfo = LaneGuideInfo.fromBytes(buff1); 
		
		//index:1080+lanesize	4 bytes 	pictureWidth
		System.arraycopy(content, 1080 + LaneGuideInfo.getLength(), newData, 0, 4);
		routeInfo.pictureWidth = ByteConvert.bytesToInt(newData);
		
		//index:1084+lanesize	4 bytes     reserved2
		System.arraycopy(content, 1080 + LaneGuideInfo.getLength() + 4, newData, 0, 4);
		routeInfo.reserved2 = ByteConvert.bytesToInt(newData);
		
		//index:1088+lanesize	4 bytes extra
		System.arraycopy(content, 1080 + LaneGuideInfo.getLength() + 4 + 4, newData, 0, 4);
		routeInfo.extra = ByteConvert.bytesToInt(newData);
		
		return routeInfo;
		
	}
}
