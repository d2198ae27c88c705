package com.tencent.map.ama.tencentbus.data;

/**
 * A stop of the polled shuttle line, bound by JsonBinder from an entry of detail.stations
 * (x is the longitude, y the latitude, as for the bus positions).
 */
public class TencentBusStation {
	public String name;
	public double x;
	public double y;
}
