/*
 * Runs the synchronous annotation search and converts its JCE reply into a PlanResult. searchAnno
 * sends the AnnoSearchParam's request, then parseResponse picks a plain POI, a bus station or a
 * fallback POI by the response's type. convertBusStop maps a BusStop with its lines and exits into
 * the cached BusStation model and can also be called on its own. The instance is created lazily on
 * the first getInstance call.
 */
package com.tencent.map.service.poi;

import com.tencent.map.ama.bus.cache.BusLine;
import com.tencent.map.ama.bus.cache.BusStation;
import com.tencent.map.ama.bus.cache.StorableBusPoi;
import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.protocol.poiquery.BriefLine;
import com.tencent.map.ama.protocol.poiquery.BusStop;
import com.tencent.map.ama.protocol.poiquery.Exit;
import com.tencent.map.ama.protocol.poiquery.FullPOI;
import com.tencent.map.ama.protocol.poiquery.SCAnnoSearchRsp;
import com.tencent.map.service.PlanResult;
import com.tencent.map.service.RouteException;

import java.io.IOException;
import java.util.ArrayList;

public class PoiSearchManager {
	
	private static PoiSearchManager instance = null;
		
	public static PoiSearchManager getInstance() {
		if (instance == null) {
			instance = new PoiSearchManager();
		}
		return instance;
	}
	
	private PoiSearchManager() {
		
	}
	
	public PlanResult searchAnno(AnnoSearchParam param) throws IOException, RouteException {
		SCAnnoSearchRsp rsp = new SCAnnoSearchRsp();
		// Preset to -1 so that a reply the request layer leaves unfilled fails the error check in
		// parseResponse with a RouteException.
		rsp.shErrNo = -1;
		int err = JceRequestManager.doSyncSendJce("CMD_POI_ANNO_SEARCH_V02", 3,
				param.toJceRequest(), rsp, 3);
		if (err == 0) {
			return parseResponse(param, rsp);
		}
		// Any nonzero result from the send is reported as a network IOException.
		throw new IOException("net error");
	}
	
	public PlanResult parseResponse(AnnoSearchParam param, SCAnnoSearchRsp rsp) throws IOException, RouteException {
		if (rsp == null) {
			throw new IOException("empty data");
		} else if (rsp.getShErrNo() != 0) {
			throw new RouteException("wrong data");
		}
		short type = rsp.getTInfo().getType();
		// 77: the response carries a POI, 19: it carries a bus stop
		if (type == 77) {
			Poi p = new Poi();
			PoiSearcher.fillPoi(p, rsp.getTQueryPOI(), false);
			return new PlanResult(0, p);
		} else if (type == 19) {
			return convertBusStop(rsp.getTBusStop());
		} else {
			// Other types fall back to a POI of type 0 built only from the request's keyword and
			// point.
			Poi p = new Poi();
			p.poiType = 0;
			p.name = param.getKeyword();
			p.point = param.getPoint();
			return new PlanResult(0, p);
		}		
	}
	
	public static PlanResult convertBusStop(BusStop busstop) {
		BusStation bs = new BusStation();
		bs.uid = busstop.getUid();
		bs.name = busstop.getName();
		bs.poiType = busstop.getPoiType();
		// A null line or exit list is skipped, leaving that field of the station as the BusStation
		// constructor set it.
		if (busstop.getVLines() != null) {
			for (int i = 0; i < busstop.getVLines().size(); i++) {
				BriefLine brief = busstop.getVLines().get(i);
				BusLine line = new BusLine();
				line.uid = brief.getUid();
				line.name = brief.getName();
				line.from = brief.getFrom();
				line.to = brief.getTo();
				line.startTime = brief.getSatime();
				line.endTime = brief.getEatime();
				bs.lines.add(line);
			}						
		}
		if (busstop.getVExits() != null) {
			int n = busstop.getVExits().size();
			bs.exits = new ArrayList(n);
			for (int j = 0; j < n; j++) {
				Exit exit = busstop.getVExits().get(j);
				// Each exit becomes a StorableBusPoi whose landmarks fill items and whose lines
				// fill routes; route lines keep only uid and name, unlike the station's own lines,
				// which also copy endpoints and times.
				StorableBusPoi busPoi =  new StorableBusPoi();
				PoiSearcher.fillPoi(busPoi, exit.getTPoi(), true);
				
				ArrayList jceItems = exit.getVLandmarks();
				if (jceItems != null) {
					int m = jceItems.size();
					busPoi.items = new ArrayList(m);
					for (int k = 0; k < m; k++) {
						Poi p = new Poi();
						PoiSearcher.fillPoi(p, (FullPOI)jceItems.get(k), true);
						busPoi.items.add(p);
					}
				}
				ArrayList jceRoutes = exit.getVLines();
				if (jceRoutes != null) {
					int m = jceRoutes.size();
					busPoi.routes = new ArrayList(m);
					for (int k = 0; k < m; k++) {
						BriefLine brief = (BriefLine)jceRoutes.get(k);
						BusLine line = new BusLine();
						line.uid = brief.getUid();
						line.name = brief.getName();
						busPoi.routes.add(line);
					}
				}
				bs.exits.add(busPoi);
			}
		}
		bs.streetViewInfo = PoiSearcher.toStreetViewPoi(busstop.getTXPInfo());
		return new PlanResult(0, bs);
	}

}
