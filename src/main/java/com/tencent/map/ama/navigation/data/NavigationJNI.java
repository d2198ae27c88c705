/*
 * Bridges Java and a native navigation engine. The native methods create and destroy engine
 * instances and feed in route data, fence points, GPS fixes and traffic status, while callback
 * hands packets to a registered PacketHandler. GpsInfo packs one GPS fix into a fixed 28-byte
 * record and reads it back, so the field order in toBytes and fromBytes must stay identical. All
 * native methods except nativeSetWalkUsingHeading and nativeSetGPSTolerantRadius are synchronized,
 * so those calls through one NavigationJNI object run one at a time.
 */
package com.tencent.map.ama.navigation.data;

import com.tencent.map.ama.util.bytes.ByteConvert;
import com.tencent.map.navigation.message.PacketHandler;

public class NavigationJNI {
	/**
	 * Null until setCallback is called; callback treats a null listener as success.
	 */
	private PacketHandler listener = null;

	public void setCallback(PacketHandler listener){
		this.listener = listener;
	}
	/**
	 * Returns 1 when no listener is set or the listener's onPacket returns true. It returns 0 only
	 * when a listener is set and that listener returns false.
	 */
	public int callback(int packettype, int seq, String cmd, byte[] raw_success_ret_bytes){
		if(listener!= null){
			if(listener.onPacket(packettype, seq, cmd, raw_success_ret_bytes)){
				return 1;
			}
			else{
				return 0;
			}
		}
		else{
			return 1;
		}
	}
	/**
	 * Seven fields, each stored as four bytes, give the 28-byte layout used by toBytes and
	 * fromBytes.
	 */
	public static class GpsInfo{
        public int timestamp;
        public int longitude;
        public int latitude;
        public float bearing;
        public int altitude;
        public float accuracy;
        public int status;
        
        //修改字段时，这边需要一起变动
        public byte[] toBytes(){
        	// 28 is 7 fields times 4 bytes, written in declaration order: timestamp, longitude,
        	// latitude, bearing, altitude, accuracy, status. Adding or reordering a field means
        	// changing this size, the offsets here and fromBytes together.
        	byte[] ret = new byte[28];
        	int index = 0;
        	byte[] int_value;
        	int_value = ByteConvert.intToBytes(timestamp);
        	System.arraycopy(int_value, 0, ret, index, 4);
        	index+=4;
        	int_value = ByteConvert.intToBytes(longitude);
        	System.arraycopy(int_value, 0, ret, index, 4);
        	index+=4;
        	int_value = ByteConvert.intToBytes(latitude);
        	System.arraycopy(int_value, 0, ret, index, 4);
        	index+=4;
        	// Floats go through floatToBytes, and bytesToFloat in fromBytes must reverse the same
        	// conversion at the same offset.
        	byte[] float_value = ByteConvert.floatToBytes(bearing);
        	System.arraycopy(float_value, 0, ret, index, 4);
        	index+=4;
        	int_value = ByteConvert.intToBytes(altitude);
        	System.arraycopy(int_value, 0, ret, index, 4);
        	index+=4;
        	float_value = ByteConvert.floatToBytes(accuracy);
        	System.arraycopy(float_value, 0, ret, index, 4);
        	index+=4;
        	int_value = ByteConvert.intToBytes(status);
        	System.arraycopy(int_value, 0, ret, index, 4);
        	index+=4;
        	return ret;
        }
        
        /**
         * Reads the same 28-byte layout that toBytes writes. Data shorter than 28 bytes makes
         * System.arraycopy throw an IndexOutOfBoundsException, and bytes past offset 28 are
         * ignored.
         */
        public static GpsInfo fromBytes(byte[] data){
        	GpsInfo ret = new GpsInfo();
        	int index = 0;
        	// One 4-byte buffer is reused for every field; each value is converted before the next
        	// copy overwrites the buffer.
        	byte[] int_value = new byte[4];
        	System.arraycopy(data, index, int_value, 0, 4);
        	ret.timestamp = ByteConvert.bytesToInt(int_value);
        	index+=4;
        	System.arraycopy(data, index, int_value, 0, 4);
        	ret.longitude = ByteConvert.bytesToInt(int_value);
        	index+=4;
        	System.arraycopy(data, index, int_value, 0, 4);
        	ret.latitude = ByteConvert.bytesToInt(int_value);
        	index+=4;
        	System.arraycopy(data, index, int_value, 0, 4);
        	ret.bearing = ByteConvert.bytesToFloat(int_value);
        	index+=4;
        	System.arraycopy(data, index, int_value, 0, 4);
        	ret.altitude = ByteConvert.bytesToInt(int_value);
        	index+=4;
        	System.arraycopy(data, index, int_value, 0, 4);
        	ret.accuracy = ByteConvert.bytesToFloat(int_value);
        	index+=4;
        	System.arraycopy(data, index, int_value, 0, 4);
        	ret.status = ByteConvert.bytesToInt(int_value);
        	index+=4;
        	return ret;
        }
        
		@Override
		public String toString() {
			return timestamp + "," + longitude +
					"," + latitude + "," + bearing + 
					"," + altitude + "," + accuracy + "," + status;
		}
	}
	public synchronized native long nativeInitEngine();
	public synchronized native void nativeDestroyEngine(long handle);
	public synchronized native int nativeSetNavData(long handle,
			int[] geodata, int[] temp, int coor_len,
			byte[][] names, int name_count,
			byte[][] ph_infos, int ph_len,
			byte[][] nav_events, int nav_event_len,
			int route_type);
	public synchronized native void nativeSetFencePoints(long handle,int[] x, int[] y, int length);
	public synchronized native void nativeSetGPSPoint(long handle, byte[] pt, byte[] debug_info, byte[] gps_status_info, byte[] car_dist, int road_type);
	public synchronized native void nativeSetWalkFencePoints(long handle,int[] x, int[] y, int length);
	public synchronized native boolean nativeSetWalkGPSPoint(long handle, byte[] gps_info, byte[] data_out);
	public native void nativeSetWalkUsingHeading(long handle, boolean using_heading);
	public synchronized native long nativeInitWalkEngine();
	public synchronized native void nativeDestroyWalkEngine(long handle);
	public synchronized native int nativeSetWalkData(long handle,
			int[] geodata, int[] temp, int coor_len);
	public synchronized native void nativeSetTrafficStatus(long handle,byte[][] traffic_event, int length);
	public native void nativeSetGPSTolerantRadius(long r, int tolerance);
}
