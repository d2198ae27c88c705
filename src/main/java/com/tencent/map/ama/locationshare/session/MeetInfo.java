/*
 * Meeting details attached to a session, parsed from the same server JSON object as the session
 * itself. fromJson returns null when "rank" is absent or equals "-1". Otherwise it reads the
 * meeting time, x and y coordinates and distance from that object into an immutable holder.
 */
package com.tencent.map.ama.locationshare.session;

import com.tencent.map.ama.util.JsonUtil;

import org.json.JSONObject;

public class MeetInfo {

	private String sessionId;
	private String rank;
	private String meetTime;
	private double meetX;
	private double meetY;
	private int meetDistance;
	
	public MeetInfo(String sessionId, String rank, String meetTime, double meetX, double meetY,
			int meetDistance) {
		super();
		this.sessionId = sessionId;
		this.rank = rank;
		this.meetTime = meetTime;
		this.meetX = meetX;
		this.meetY = meetY;
		this.meetDistance = meetDistance;
	}
	
	public static MeetInfo fromJson(JSONObject json) {
		MeetInfo meetInfo = null;
		
		String sessionId = JsonUtil.getString(json, "session_id");
		
		if (json.has("rank")) {
			String meetInfoRank = JsonUtil.getString(json, "rank");//-1为无会面信息
			
			// The test compares text, so only a rank that reads exactly "-1" means no meeting. Any
			// other value, even an empty one, builds a MeetInfo from whatever the meet_ keys hold.
			if (!meetInfoRank.equals("-1")) {
				
				String meetInfoTime = JsonUtil.getString(json, "meet_time");
				double meetInfoX = JsonUtil.getDouble(json, "meet_x");
				double meetInfoY =  JsonUtil.getDouble(json, "meet_y");
				int meetInfoDistance = JsonUtil.getInt(json, "meet_distance");
				
				meetInfo = new MeetInfo(sessionId, meetInfoRank, meetInfoTime, meetInfoX, meetInfoY, meetInfoDistance);
			}
		}
		return meetInfo;
	}
}
