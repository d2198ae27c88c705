/*
 * Process-wide singleton that looks up what lies at a picked map point and notifies registered
 * listeners. search() cancels any running request and replaces the current POI with a placeholder
 * holding only the point. It then searches local offline POI data when the point's city has it,
 * and the network otherwise. onResult fills the placeholder from the result, or gives it a
 * fallback name on failure, and then passes that same POI object to each listener.
 */
package com.tencent.map.ama.poisearch;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.offlinedata.download.OfflineCityInfo;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.common.Listener;
import com.tencent.map.service.MapService;
import com.tencent.map.service.poi.LocalSearchParam;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.Iterator;

public class PickedPoiSearcher  implements Listener {
	public static PickedPoiSearcher instance = new PickedPoiSearcher();
	
	private ArrayList listeners = new ArrayList();
	private Poi currentPoi;
	
	private PickedPoiSearcher(){}
	
	public void search(GeoPoint point) {
		
		MapService mapService = MapService.getService(3);
		
		// Cancelling the earlier request keeps its result from being written into the new
		// placeholder.
		mapService.cancel();
		
		clearPoi();

		currentPoi = new Poi();
		// The coordinates are copied into a new GeoPoint, so the caller's object is not stored.
		currentPoi.point = new GeoPoint(point.getLatitudeE6(), point.getLongitudeE6());

		// 根据点的位置，判断是否有离线数据包
		String cityName = MapActivity.tencentMap.getCity(point);
		OfflineCityInfo cityInfo = OfflineDataManager.getInstance().buildCityInfo(cityName);
		if (cityInfo != null && cityInfo.hasPoiData) {
			// 有离线数据包的，从本地搜索
			LocalSearchParam param = new LocalSearchParam(point);
			mapService.search(param, this);
		} else {
			// 没有离线数据包的，从网络搜索
			LocalSearchParam param = new LocalSearchParam(point);
			mapService.searchNet(param, this);
		}	
	}

	public void addListener(PickedPoiListener listener) {
		// Duplicate registrations are ignored, so each listener is called once per result.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
	
	public void removeListener(PickedPoiListener listener) {
		listeners.remove(listener);
	}
	
	public void clearPoi() {
		currentPoi = null;
	}
	
	/**
	 * 取消搜索
	 */
	public void cancelSearch() {
		MapService mapService = MapService.getService(3);
		mapService.cancel();
	}
	
	public Poi getPoi() {
		return currentPoi;
	}
	
	@Override
	public void onResult(int code1, int code2, Object result) {
		// After clearPoi() a late result is dropped and no listener is told.
		if (currentPoi != null) {
			Poi actualPoi = (Poi) result;
			// A code of 0 copies the address, name, type, locality and street-view info onto the
			// placeholder. Any other code only sets the fallback name and keeps the point.
			if (code2 == 0) {
				currentPoi.addr = actualPoi.addr;
				currentPoi.name = actualPoi.name;
				currentPoi.poiType = actualPoi.poiType;
				currentPoi.isLocal = actualPoi.isLocal;
				currentPoi.streetViewInfo = actualPoi.streetViewInfo;
			} else {
				// 搜索失败
				currentPoi.name = MapApplication.getContext().getString(R.string.markpoint);
			}
			
			// Listeners are called from a copy, so a listener can add or remove listeners during
			// its callback without disturbing the loop.
			ArrayList tempList = new ArrayList(listeners.size());
			tempList.addAll(listeners);
			
			for (Iterator it = tempList.iterator(); it.hasNext();) {
				PickedPoiListener listener = (PickedPoiListener) it.next();
				listener.onPoiUpdated(code2, currentPoi);
			}
		}
	}
}
