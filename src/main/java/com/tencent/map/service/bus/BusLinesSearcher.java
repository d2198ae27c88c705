/*
 * Runs a synchronous bus-line search by name and converts the reply into a BusLinePage of brief
 * lines inside a PlanResult. search sends the param's request. parseResponse checks the list and
 * the error number, splits each returned name into line name and direction, and attaches the
 * original param as the page's query. Exceptions escape unwrapped, checked ones too.
 */
package com.tencent.map.service.bus;

import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.ama.protocol.poiquery.BriefLine;
import com.tencent.map.ama.protocol.poiquery.SCBusLinesSearchRsp;
import com.tencent.map.service.PlanResult;
import com.tencent.map.service.RouteException;

import java.io.IOException;
import java.util.ArrayList;

public class BusLinesSearcher {
	private static BusLinesSearcher instance;
	public static BusLinesSearcher getInstance(){
		if(instance == null){
			instance = new BusLinesSearcher();
		}
		return instance;
	}
	private BusLinesSearcher(){
		
	}
	
	public PlanResult search(BusLinesSearchParam param){
		SCBusLinesSearchRsp rsp = new SCBusLinesSearchRsp();
		rsp.shErrNo = -1;
		JceRequestManager.doSyncSendJce("CMD_POI_BUS_LINES_SEARCH_V02", 3, param.toRequest(), rsp, 3);
		
		return parseResponse(param, rsp);
	}
	
	public PlanResult parseResponse(BusLinesSearchParam param, SCBusLinesSearchRsp rsp){
		try {
			// A missing or empty list is reported as a RouteException before the error number is
			// checked, so a failed reply with no lines gives "empty data", not "wrong data".
			if (rsp.getVBusList() == null || rsp.getVBusList().size() == 0)
				throw new RouteException("empty data");
			if (rsp.getShErrNo() != 0)
				throw new IOException("wrong data");

			com.tencent.map.ama.bus.cache.BusLinePage result = new com.tencent.map.ama.bus.cache.BusLinePage();
			result.total = rsp.getTotal();
			int linesCount = rsp.getVBusList().size();
			result.items = new ArrayList(linesCount);
			for (int i = 0; i < linesCount; i++) {
				BriefLine briefLine = rsp.getVBusList().get(i);
				com.tencent.map.ama.bus.cache.BusLine line = new com.tencent.map.ama.bus.cache.BusLine();
				
				// the name has the form "name(direction)"
				line.name = briefLine.getName().substring(0, briefLine.getName().indexOf('('));
				line.direction = briefLine.getName().substring(briefLine.getName().indexOf('(') + 1, briefLine.getName().length() - 1);

				line.uid = briefLine.getUid();
				result.items.add(line);
			}
			result.query = param;
			return new PlanResult(0, result);
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}
	
	/**
	 * T is inferred as RuntimeException at the call, so the cast is unchecked and any throwable
	 * leaves unchanged.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(
			Throwable e) throws T {
		throw (T) e;
	}
}
