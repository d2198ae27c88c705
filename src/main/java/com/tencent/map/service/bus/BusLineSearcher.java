/*
 * Fetches one bus line's details synchronously and converts the reply into a BusLineDetail inside
 * a PlanResult. search builds the request from the param, sends it, and hands the filled response
 * to parseResponse. parseResponse copies the line summary, stops and shape points, widens the
 * bounds to cover every shape point, and then ties each stop to an index on the shape. Any failure
 * while parsing leaves parseResponse as the original exception, unwrapped, checked ones included.
 */
package com.tencent.map.service.bus;

import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.ama.protocol.common.Point;
import com.tencent.map.ama.protocol.poiquery.BriefBusStop;
import com.tencent.map.ama.protocol.poiquery.BusLine;
import com.tencent.map.ama.protocol.poiquery.SCBusLineSearchRsp;
import com.tencent.map.ama.route.util.RouteDisplayUtil;
import com.tencent.map.service.PlanResult;
import com.tencent.map.service.poi.PoiSearcher;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BusLineSearcher{
	private static BusLineSearcher instance;
	/**
	 * Creates the single instance lazily on the first call, with no locking.
	 */
	public static BusLineSearcher getInstance(){
		if(instance == null){
			instance = new BusLineSearcher();
		}
		return instance;
	}
	private BusLineSearcher(){
		
	}
	
	public PlanResult search(BusLineDetailSearchParam param){
		SCBusLineSearchRsp rsp = new SCBusLineSearchRsp();
		// Starting at -1 means a reply that never sets the error number is not read as success.
		rsp.shErrNo = -1;
		JceRequestManager.doSyncSendJce("CMD_POI_BUS_LINE_SEARCH_V02", 3, param.toRequest(), rsp, 3);
		
		return parseResponse(param, rsp);
	}
	
	public PlanResult parseResponse(BusLineDetailSearchParam param, SCBusLineSearchRsp rsp){
		try {
			if (rsp.getLine() == null)
				throw new IOException("empty data");
			if (rsp.getShErrNo() != 0)
				throw new IOException("wrong data");
			
			int offset = 0;

			BusLine line = rsp.getLine();
			
			com.tencent.map.ama.bus.cache.BusLineDetail result = new com.tencent.map.ama.bus.cache.BusLineDetail();
			
			result.uid = line.getTBriefLine().getUid();
			result.name = line.getTBriefLine().getName();
			result.from = line.getTBriefLine().getFrom();
			result.to = line.getTBriefLine().getTo();
			result.direction = result.from + "-" + result.to;
			result.startTime = line.getTBriefLine().getSatime();
			result.endTime = line.getTBriefLine().getEatime();
			
			// get startName,endName,lineTypeName
			result.startName = line.getDist();
			result.endName= line.getPrice();
			result.lineTypeName = line.getReverse();
			
			// get stop info
			ArrayList<BriefBusStop> busStopList = line.getVStops();
			for (int i = 0; i < busStopList.size(); i++) {
				BriefBusStop busStop =  busStopList.get(i);
				
				com.tencent.map.ama.bus.cache.BusPoi busPoi = new com.tencent.map.ama.bus.cache.BusPoi();
				busPoi.uid = busStop.getUid();
				busPoi.name = busStop.getName();
				busPoi.poiType = busStop.getPoiType();
				busPoi.point = new com.tencent.map.ama.basemap.GeoPoint(busStop.getTPoint().getLatitude(), busStop.getTPoint()
						.getLongitude());
				busPoi.streetViewInfo = PoiSearcher.toStreetViewPoi(busStop.getTXPInfo());
				result.stops.add(busPoi);
			}
			
			// get shape point
			List<Point> shapPointList = line.getPoints();
			for (Point point : shapPointList) {
				com.tencent.map.ama.basemap.GeoPoint geoPoint =  new com.tencent.map.ama.basemap.GeoPoint(point.getLatitude(), point.getLongitude());
				// x is the longitude and y the latitude in E6 form, so left and right track the
				// smallest and largest longitude, and bottom and top the smallest and largest
				// latitude.
				int x = geoPoint.getLongitudeE6(), y = geoPoint.getLatitudeE6();
				result.shapePoints.add(geoPoint);
				// if not in the bound
				if (x < result.bounds.left)
					result.bounds.left = x;
				if (x > result.bounds.right)
					result.bounds.right = x;
				if (y < result.bounds.bottom)
					result.bounds.bottom = y;
				if (y > result.bounds.top)
					result.bounds.top = y;

				
			}			
			
			// match each stop to a shape point index, searching on from the previous stop's index
			for (int i = 0, size = result.stops.size(); i < size; i++) {
				com.tencent.map.ama.bus.cache.BusPoi stop = (com.tencent.map.ama.bus.cache.BusPoi) result.stops.get(i);
				// offset starts at 0 and takes each matched index, so each stop's search begins
				// where the previous stop landed; with stops matched at 0, 7 and 15, the third
				// search starts from 7.
				stop.index = RouteDisplayUtil.nearestPointIndex(result.shapePoints, offset, stop.point);
				offset = stop.index;
			}
			return new PlanResult(0, result);
		} catch (Throwable e) {
			// Rethrows whatever was caught, including the IOExceptions above, without wrapping, so
			// callers of search receive a checked exception even though no throws clause names it.
			throw rethrowUnchecked(e);
		}
	}
	
	/**
	 * At the call site T is inferred as RuntimeException and the erased cast checks nothing, so
	 * the original throwable is thrown as is; the RuntimeException return type only lets callers
	 * write throw so the compiler treats the path as ending.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(
			Throwable e) throws T {
		throw (T) e;
	}
}
