package com.tencent.map.ama.bus.cache;

/**
 * A bus or subway line as found by a line search, a stop search or the offline engine: the list
 * row shows name and direction, the detail adds the ends (from, to: the first and last stop) and the
 * service times.
 */
public class BusLine {
	public String uid;
	public String name;
	public String city;
	public String from;
	public String to;
	public String startTime;
	public String endTime;
	public String startName;
	public String endName;
	public String detail;
	public String summary;
	public String direction;
	public boolean isLine;
	public boolean isLocal;
	public int co;
}
