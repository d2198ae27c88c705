package com.tencent.map.ama.route.data;

/**
 * One taxi fare band of a route (TaxiFareInfo.fares): its name and time span, the unit and start
 * fees, and the fee for the whole route, all as the server words them.
 */
public class TaxiFee {
	public String name;
	public String time;
	public String unitFee;
	public String startFee;
	public String fee;
}
