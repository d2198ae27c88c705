package com.tencent.map.ama.tencentbus.data;

/**
 * A city with a shuttle bus company, bound by JsonBinder from an entry of detail.comp_list.
 */
public class TencentBusCity {
	public int city;
	public String comp_id;
	public String name;
}
