/*
 * Holds one shared-location session as seen from this device: the other member's phone, name,
 * position, radius and update time, plus meeting info and a wap flag. fromJson builds it from a
 * server session object. updateFrom merges a fresher copy into an existing instance and keeps old
 * values where the new ones are empty. Identity is the session id alone, and getDisplayStatus
 * collapses raw status codes into three display states.
 */
package com.tencent.map.ama.locationshare.session;

import android.content.Context;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.util.JsonUtil;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationSession {

	private String sessionId;
	private int status;
	private String phone;
	private String targetName;
	private GeoPoint location;
	private int distance;
	private String lastUpdateTime;

	private MeetInfo meetInfo;
	private boolean isWap;

	/**
	 * Reset by setStatus for any status other than 1.
	 */
	private boolean reported;
	
	public LocationSession() {
		
	}
	
	public LocationSession(String sessionId, int status, String phone, String targetName, GeoPoint location,
			int distance, String lastUpdateTime) {
		this.sessionId = sessionId;
		this.status = status;
		this.phone = phone;
		this.targetName = targetName;
		this.location = location;
		this.distance = distance;
		this.lastUpdateTime = lastUpdateTime;
	}
	
	/**
	 * Status, distance, isWap and meetInfo are always overwritten, so a null meetInfo in from
	 * clears the meeting. Phone, name, location and update time change only when from has a
	 * non-empty value. The session id is never copied, so callers should merge only copies of the
	 * same session.
	 */
	public void updateFrom(LocationSession from) {
		setStatus(from.status);
		distance = from.distance;
		isWap = from.isWap;
		if (!StringUtil.isEmpty(from.phone)) {
			phone = from.phone;
		}
		
		if (!StringUtil.isEmpty(from.targetName)) {
			LogUtil.i("session update cur targetName" + targetName + ", serverTargetName:" + from.targetName);
			targetName = from.targetName;
		}
		
		if (from.location != null) {
			location = from.location;
		}
		if (!StringUtil.isEmpty(from.lastUpdateTime)) {
			lastUpdateTime = from.lastUpdateTime;
		}
		
		meetInfo = from.meetInfo;
	}
	
	public String getSessionId() {
		return sessionId;
	}
	
	public int getStatus() {
		return status;
	}
	
	public int getDisplayStatus() {
		return mapStatus();
	}
	
	/**
	 * Any status other than 1 clears reported; setting 1 leaves it as it was.
	 */
	public void setStatus(int status) {
		this.status = status;
		if (status != 1) {
			reported = false;
		}
	}
	
	public String getPhone() {
		return phone;
	}
	
	public String getTargetName() {
		return targetName;
	}
	
	public GeoPoint getLocation() {
		return location;
	}
	
	public int getDistance() {
		return distance;
	}
	
	public String getLastUpdateTime() {
		return lastUpdateTime;
	}
	
	/**
	 * Reads the status stored in Settings under this session's id, which saveStatus writes.
	 */
	public int loadStatus(Context context) {
		return Settings.getInstance().getInt(sessionId);
	}

	public void saveStatus(Context context, int status) {
		Settings.getInstance().put(sessionId, status);
	}
	
	/**
	 * Falls back to the phone number when no name is known.
	 */
	public String getDisplayName() {
		return StringUtil.isEmpty(targetName) ? phone : targetName;
	}
	
	public void setMeetInfo(MeetInfo meetInfo) {
		this.meetInfo = meetInfo;
	}
	
	public boolean isWap() {
		return isWap;
	}

	public void setWap(boolean isWap) {
		this.isWap = isWap;
	}
	/**
	 * Two sessions are equal whenever their ids match, whatever their other fields hold. Both
	 * equals and hashCode need a non-null sessionId.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o != null && o instanceof LocationSession) {
			LocationSession another = (LocationSession) o;
			return sessionId.equals(another.sessionId);
		}
		return result;
	}
	
	@Override
	public int hashCode() {
		return sessionId.hashCode();
	}
	
	/**
	 * A missing "members" array raises JSONException, which is rethrown unchecked rather than
	 * returned as null. Meeting info is parsed from the same top-level object.
	 */
	public static LocationSession fromJson(JSONObject json) {
		try {
			String sessionId = JsonUtil.getString(json, "session_id");
			int status = JsonUtil.getInt(json, "status");
			
			MeetInfo meetInfo = MeetInfo.fromJson(json);
			String selfImsi = SessionManager.getInstance().getImsi();
			
			JSONArray array = json.getJSONArray("members");
			
			String phone = "";
			String targetName = "";
			String lastUpdateTime = "";
			GeoPoint location = null;
			int distance = 0;
			boolean isWap = false;
			
			// Members whose imsi matches this device's are skipped. Each other member overwrites
			// the fields, so with several the last one wins. With none, the strings stay "" and
			// location stays null.
			for (int i = 0; i < array.length(); i++) {
				JSONObject c = array.getJSONObject(i);
				
				String imsi = JsonUtil.getString(c, "imsi");
				if (!imsi.equals(selfImsi)) {
					// A member with this exact imsi marks the session as wap, and that member's
					// fields are still read below.
					if (imsi.equals("sosomapwap2012")) {
						
						LogUtil.i("对方是wap!!!!!!!!!!!!!!!!!!!!!!!!");
						isWap = true;
					}

					phone = JsonUtil.getString(c, "pho");
					targetName = JsonUtil.getString(c, "name");
					lastUpdateTime = JsonUtil.getString(c, "update_time");
					double x = JsonUtil.getDouble(c, "x");
					double y = JsonUtil.getDouble(c, "y");
					distance = JsonUtil.getInt(c, "r");
					// The server sends degrees, with y as latitude and x as longitude, and
					// GeoPoint takes microdegrees. The cast truncates, so y = 39.9080005 becomes
					// 39908000.
					location = new GeoPoint((int)(y*1E6), (int)(x*1E6));
				}
			}
			
			LocationSession ret = new LocationSession(sessionId, status, phone, targetName, location, distance, lastUpdateTime);
			ret.setMeetInfo(meetInfo);
			ret.setWap(isWap);
			return ret;
		} catch (JSONException e) {
			throw rethrow(e);
		}
	}
	
	/**
	 * Statuses 0 and 1 display as 1, -3 displays as 2, and every other code, such as 2, falls
	 * through to 3.
	 */
	private int mapStatus() {
		int ret = 3;
		switch (status) {
		case 0:
		case 1:
			ret = 1;
			break;
		case -3:
			ret = 2;
			break;
		}
		return ret;
	}
	
	@Override
	public String toString() {
		String locationStr = location != null ? location.toString() : "";
		return "sessionId:" + sessionId  + ", location:" + locationStr + ", targetName:" + targetName + ", targetPhoneNum" + phone + ", lastUpdateTime" + lastUpdateTime;
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original JSONException propagates
		// unchanged. The RuntimeException return type only lets callers write throw rethrow(e).
		throw (T) thrown;
	}
}
