/*
 * Wraps a list of log entries for the statistics command. Only toJceRequest carries the entries,
 * placing them in a CSLogStatisticsReq with the debug flag set.
 */
package com.tencent.map.service.poi;

import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.common.CSLogStatisticsReq;
import com.tencent.map.service.SearchParam;

import java.util.ArrayList;

public class LogStatisticsParam implements SearchParam {
	private ArrayList logs;
	
	public LogStatisticsParam(ArrayList vLogs){
		logs = vLogs;
	}
	
	@Override
	public String getUrl() {
		if (logs == null || logs.size() < 1)
			return null;
		
		// A null or empty list gives null; otherwise the first entry is cast to String, so it must
		// be a String.
		return (String)logs.get(0);
	}

	@Override
	public byte[] toByteArray() {
		return null;
	}
	
	public JceStruct toJceRequest() {
		// Returns null for a null or empty list.
		CSLogStatisticsReq req = null;
		if(logs!=null && logs.size()>0){
			req = new CSLogStatisticsReq();
			req.vJsonLogList = logs;
			req.bDebug=true;
		}
		
		return req;
	}
}
