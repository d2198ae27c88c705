package com.tencent.map.ama.tencentbus.data;

/**
 * A shuttle line, bound by JsonBinder from an entry of detail.shuttle_list; rev_uid is the same
 * line run the other way.
 */
public class TencentBusLine {
	public String uid;
	public String rev_uid;
	public String name;
	public String from;
	public String to;
}
