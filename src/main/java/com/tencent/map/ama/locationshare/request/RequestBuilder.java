/*
 * Builds the query-string URLs for the location-sharing server's commands and queries. Every
 * builder starts from the same base address and sets action, which is vadd for state-changing
 * commands and vget for lookups. It then names the operation in cmd_no or qt and appends
 * parameters through two helpers that drop empty values and a null location. Each builder logs the
 * operation name before returning the finished string.
 */
package com.tencent.map.ama.locationshare.request;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.StringUtil;

public class RequestBuilder {

	/**
	 * a_pho is this device's own phone and b_pho the other party's. Empty arguments leave their
	 * parameter out of the URL rather than sending it blank, but r is always sent because
	 * String.valueOf never yields an empty string, so radius 0 becomes &r=0.
	 */
	public static String buildCreateUrl(String selfImsi, String selfPhone, String targetPhone, String targetName, GeoPoint currentLocation, int radius) {
		StringBuilder sb = new StringBuilder("http://locshare.example/?s=2");
		sb.append(appendParam("action", "vadd"));
		sb.append(appendParam("cmd_no", "locshare_create"));
		sb.append(appendParam("imsi", selfImsi));
		sb.append(appendParam("a_pho", selfPhone));
		sb.append(appendParam("b_pho", targetPhone));
		sb.append(appendParam("b_name", targetName));
		// Latitude goes out as y and longitude as x; with a null location neither parameter is
		// sent.
		sb.append(locationParam(currentLocation));
		sb.append(appendParam("r", String.valueOf(radius)));
		
		LogUtil.i("发送的请求:"+"locshare_create");
		return sb.toString();
	}
	
	/**
	 * Same parameters as create, plus session_id naming an existing session to reactivate.
	 */
	public static String buildActiveUrl(String selfImsi, String sessionId, String selfPhone, String targetPhone, String targetName, GeoPoint currentLocation, int radius) {
		StringBuilder sb = new StringBuilder("http://locshare.example/?s=2");
		sb.append(appendParam("action", "vadd"));
		sb.append(appendParam("cmd_no", "locshare_active"));
		sb.append(appendParam("imsi", selfImsi));
		sb.append(appendParam("session_id", sessionId));
		sb.append(appendParam("a_pho", selfPhone));
		sb.append(appendParam("b_pho", targetPhone));
		sb.append(appendParam("b_name", targetName));
		sb.append(locationParam(currentLocation));
		sb.append(appendParam("r", String.valueOf(radius)));
		
		LogUtil.i("发送的请求:"+"locshare_active");
		return sb.toString();
	}
	
	/**
	 * The signature takes targetPhone before selfPhone, unlike the other builders, so callers must
	 * pass them in this order. The accepting side sends its own name as a_name, and smsUrl goes
	 * out as the url parameter.
	 */
	public static String buildAcceptUrl(String selfImsi, String smsUrl, String targetPhone, String selfPhone,  String selfName, GeoPoint currentLocation,  int radius) {
		StringBuilder sb = new StringBuilder("http://locshare.example/?s=2");
		sb.append(appendParam("action", "vadd"));
		sb.append(appendParam("cmd_no", "locshare_accept"));
		sb.append(appendParam("imsi", selfImsi));
		sb.append(appendParam("url", smsUrl));
		sb.append(appendParam("a_pho", selfPhone));
		sb.append(appendParam("a_name", selfName));
		
		sb.append(appendParam("b_pho", targetPhone));
		
		if (currentLocation != null) {
			sb.append(locationParam(currentLocation));
		}
		sb.append(appendParam("r", String.valueOf(radius)));
		
		
		LogUtil.i("发送的请求:"+"locshare_accept");
		return sb.toString();
	}
	
	/**
	 * Close and delete send identical parameters and differ only in cmd_no.
	 */
	public static String buildCloseUrl(String selfImsi, String sessionId) {
		StringBuilder sb = new StringBuilder("http://locshare.example/?s=2");
		sb.append(appendParam("action", "vadd"));
		sb.append(appendParam("cmd_no", "locshare_close"));
		sb.append(appendParam("imsi", selfImsi));
		sb.append(appendParam("session_id", sessionId));
		LogUtil.i("发送的请求:" + "locshare_close");
		return sb.toString();
	}
	
	public static String buildDeleteUrl(String selfImsi, String sessionId) {
		StringBuilder sb = new StringBuilder("http://locshare.example/?s=2");
		sb.append(appendParam("action", "vadd"));
		sb.append(appendParam("cmd_no", "locshare_delete"));
		sb.append(appendParam("imsi", selfImsi));
		sb.append(appendParam("session_id", sessionId));
		
		LogUtil.i("发送的请求:" + "locshare_delete");
		return sb.toString();
	}
	
	/**
	 * A position update carries only the session, the new position and the radius; names and
	 * phones are not repeated.
	 */
	public static String buildUpdateUrl(String selfImsi, String sessionId, GeoPoint currentLocation, int radius) {
		StringBuilder sb = new StringBuilder("http://locshare.example/?s=2");
		sb.append(appendParam("action", "vadd"));
		sb.append(appendParam("cmd_no", "locshare_up"));
		sb.append(appendParam("imsi", selfImsi));
		sb.append(appendParam("session_id", sessionId));
		sb.append(locationParam(currentLocation));
		sb.append(appendParam("r", String.valueOf(radius)));
		LogUtil.i("发送的请求:" + "locshare_up");
		return sb.toString();
	}
	
	/**
	 * Lookups use qt rather than cmd_no to name the query.
	 */
	public static String buildStatusUrl(String selfImsi, String sessionId) {
		StringBuilder sb = new StringBuilder("http://locshare.example/?s=2");
		sb.append(appendParam("action", "vget"));
		sb.append(appendParam("qt", "locshare_status"));
		sb.append(appendParam("imsi", selfImsi));
		sb.append(appendParam("session_id", sessionId));
		LogUtil.i("发送的请求:" + "locshare_status");
		return sb.toString();
	}
	
	public static String buildListUrl(String selfImsi) {
		StringBuilder sb = new StringBuilder("http://locshare.example/?s=2");
		sb.append(appendParam("action", "vget"));
		sb.append(appendParam("qt", "locshare_list"));
		sb.append(appendParam("imsi", selfImsi));
		
		LogUtil.i("发送的请求:" + "locshare_list");
		return sb.toString();
	}
	/*----------------------------------    help method     ------------------------------------*/
	private static String appendParam(String name, String value) {
		return StringUtil.isEmpty(value) ? "" : "&" + name + "=" + StringUtil.toGBK(value);
	}
	
	/**
	 * GeoPoint stores microdegrees, so dividing by 1000000.0 gives decimal degrees: a latitudeE6
	 * of 39908000 becomes &y=39.908. LocationSession.fromJson reverses this by multiplying by 1E6.
	 */
	private static String locationParam(GeoPoint location) {
		return location == null ? "" : "&y=" + (location.getLatitudeE6() / 1000000.0) + "&x=" + (location.getLongitudeE6() / 1000000.0);
	}
	
}
