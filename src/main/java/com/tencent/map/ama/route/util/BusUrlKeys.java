package com.tencent.map.ama.route.util;

/**
 * Query-string keys of the bus route URL (BusRouteRequest), appended before their values.
 */
public class BusUrlKeys {
	public static final String CITY = "&c=";
	public static final String START = "&start=";
	public static final String DEST = "&dest=";
	public static final String NO_SUB = "&nosubway=";
	public static final String ROUTE = "&cond=";
}
