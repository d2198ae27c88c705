package com.tencent.map.ama.route.util;

/**
 * Query-string keys of the route, bus-line and place search URLs; each is appended right before
 * its value, after one of the ServiceProtocol prefixes.
 */
public class RouteUrlParams {
	public static final String PARAM_CITY = "&c=";
	public static final String PARAM_START = "&start=";
	public static final String PARAM_DEST = "&dest=";
	public static final String PARAM_COND = "&cond=";
	public static final String PARAM_ROUTE_ID = "&routeid=";
	public static final String PARAM_PAGE = "&pn=";
	public static final String PARAM_TYPE = "&type=";
	public static final String PARAM_LINE_UID = "&uid=";
	public static final String PARAM_BUS_LINE_NAME = "&wd=";

	public static final String KEY_UID = "&uid=";
	public static final String KEY_POI_TYPE = "&poitype=";

	public static final String CITY = "&c=";
	public static final String KEYWORD = "&wd=";
	public static final String LATITUDE = "&lat=";
	public static final String LONGITUDE = "&lon=";
}
