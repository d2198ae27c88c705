/*
 * Runs a native POI lookup on a background task and hands the parsed result to a listener.
 * searchHandbook starts one SearchTask per request. Its doInBackground fills preallocated result
 * and name arrays through JNI.handbookLookup, turns the filled JSON entries into WorldPoi objects
 * with PoiJsonParser, and builds a PoiResult whose subcatalogs come from the returned names.
 * onPostExecute then passes that result to the listener given at construction, if there is one.
 */
package com.tencent.map.ama.world.mapDisplay;

import com.tencent.map.ama.poi.data.Catalog;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.PoiResult;
import com.tencent.map.common.task.AsyncTaskBase;
import com.tencent.map.service.poi.JNI;
import com.tencent.map.service.poi.model.PoiJsonResult;
import com.tencent.map.service.poi.model.PoiNameHolder;

import java.util.ArrayList;
import java.util.List;

public class HandbookSearcher {

    private ResultListener listener = null; 
	
	/**
	 * 构造函数
	 * 
	 * @param resultListener
	 *            查询结果监听器
	 */
	public HandbookSearcher(ResultListener resultListener) {
		this.listener = resultListener;
	}
	
	/**
	 * 执行查询
	 * @param param 查询参数
	 */
	public void searchHandbook(PoiSearchRequest param){
		// A null request starts no task, so the listener is not called.
		if (param == null) {
			return;
		}
		SearchTask task = new SearchTask();
		task.execute(new PoiSearchRequest[] { param });
	}

	/**
	 * 查询任务
	 *
	 */
	private class SearchTask extends AsyncTaskBase {
		
		@Override
		protected Object doInBackground(Object[] params) {
			return queryPois((PoiSearchRequest[]) params);
		}
		
		@Override
		protected void onPostExecute(Object result) {
			notifyListener((PoiResult) result);
		}

		protected PoiResult queryPois(PoiSearchRequest... params) {
			// The native lookup writes into these preallocated slots, so at most 1024 POIs and 128
			// names can come back from one search.
			PoiJsonResult[] jsonResults = new PoiJsonResult[1024];
			for (int i = 0; i < jsonResults.length; i++) {
				jsonResults[i] = new PoiJsonResult();
			}
			PoiNameHolder[] nameHolders = new PoiNameHolder[128];
			for (int i = 0; i < nameHolders.length; i++) {
				nameHolders[i] = new PoiNameHolder();
			}
			jsonResults = lookupPois(params[0], jsonResults, nameHolders);
			List pois = PoiJsonParser.toPoiList(jsonResults);
			PoiResult result = new PoiResult();
			int size = pois.size();
			for (int i = 0 ; i < size ; i++) {
				WorldPoi wp =  (WorldPoi)pois.get(i); 
				if (wp != null) {
					// Each POI gets the request's country and city2, which replace the values
					// parsed from its JSON.
					wp.country = params[0].country;
					wp.city = params[0].city2;
				}
				result.pois.add(wp);
			}
			int holderLen = nameHolders.length;

			result.topCatalog = new Catalog();
			result.topCatalog.subCatalog = new ArrayList();
			// Only holders that the lookup filled with a name become subcatalogs.
			for (int i = 0; i < holderLen; i++) {
				PoiNameHolder holder = nameHolders[i];
				if (holder.name == null) {
					continue;
				}
				result.topCatalog.subCatalog.add(new Catalog(holder.name));
			}
			return result;
		}
		
		protected void notifyListener(PoiResult result) {
			if (listener != null) {
				listener.onResult(result);
			}
		}
		
		private PoiJsonResult[] lookupPois(PoiSearchRequest request,
				PoiJsonResult[] jsonResults, PoiNameHolder[] nameHolders) {
			int x = 0;
			int y = 0;
			Poi poi = request.origin;
			if (poi != null && poi.point != null) {
				// x receives the latitude and y the longitude, both in microdegrees; without an
				// origin point both stay 0.
				x = poi.point.getLatitudeE6();
				y = poi.point.getLongitudeE6();
			}
			JNI.handbookLookup(request.keyword2, request.category, jsonResults ,nameHolders, request.range, x, y);
			return jsonResults;
		}
	}
	
	/**
	 * 查询结果监听器
	 *
	 */
	public static interface ResultListener {
		
		void onResult(PoiResult result);
	}
}
