package com.tencent.map.ama.navigation.data;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.navigation.message.RoadEvent;

import java.util.ArrayList;

/**
 * Guidance data of one car route segment, as the route result gives it: the turn at its end
 * (intersection icon code, action length, entry action, auxiliary action text such as entering a
 * highway), road limits and class, lane counts, the road events along it (cameras, lane and
 * junction tips; view URLs are indexed by a tip's reserved2) and the junction enlargement arrows.
 */
public class NavSegment {

	public int intersection;
	public int limitHeight;
	public int limitSpeed;
	public int maxLanes;
	public int minLanes;
	public int gradeId;
	public int actionLength;
	public int enterAction;
	public int formId;
	/** Distance from the previous intersection, in metres. */
	public int prevInterDist;
	public String accessorialInfo = "";
	/** Expected driving time, in seconds; the route result does not give it per segment. */
	public int time;
	/** Traffic lights along the segment; the route result does not give it per segment. */
	public int trafficLightCount;
	public ArrayList<RoadEvent> events = new ArrayList<RoadEvent>();
	public ArrayList<NavArrow> arrows = new ArrayList<NavArrow>();
	public ArrayList<String> viewUrls = new ArrayList<String>();

	/**
	 * A junction enlargement at a point: the background picture (pattern) and the arrow drawn
	 * over it.
	 */
	public static class NavArrow {
		public GeoPoint point;
		public String pattern;
		public String arrow;
	}
}
