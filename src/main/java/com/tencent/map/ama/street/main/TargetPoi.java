package com.tencent.map.ama.street.main;

/**
 * The POI a street view was opened for: its identity and text, its server point (x, y), the
 * latitude/longitude the initial heading is taken towards, and where the request came from.
 */
public class TargetPoi {
	public String uid;
	public String name;
	public String addr;
	public String phone;
	public double x;
	public double y;
	public double latitude;
	public double longitude;
	public int poiType;
	public int src;
	public boolean isReversed;
	public boolean hasHeading;
	public float starLevel;
}
