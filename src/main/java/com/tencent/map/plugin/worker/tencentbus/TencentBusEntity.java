/*
 * Persisted record of the current line; the tasks read uin, line_name, line_id and bus_no from it.
 */
package com.tencent.map.plugin.worker.tencentbus;

import com.tencent.map.common.database.Entity;

public class TencentBusEntity extends Entity {
	public String uin = "";
	public int type = 0;
	public String line_name = "";
	public String bus_no = "";
	public String driver_phone = "";
	public String line_detail = "";
	public String bj_line_id;
	public int city;
	public int line_id;
}
