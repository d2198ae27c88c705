/*
 * Handles the search state's request bar. Picking a category searches it within the visible map
 * area and the current city, and the more button opens the full category screen with the current
 * map bound.
 */
package com.tencent.map.ama.poi.ui;

import android.content.Intent;
import android.graphics.Rect;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.basemap.DoublePoint;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.core.engine.MapController;
import com.tencent.map.ama.poi.ui.view.GeneralRequestBar;
import com.tencent.map.gl.GLRenderUtil;
import com.tencent.map.service.poi.PoiQueryParam;

class RequestBarListener implements GeneralRequestBar.GeneralSearchListener {
	final MapStatePoiSearch searchState;

	RequestBarListener(MapStatePoiSearch searchState) {
		this.searchState = searchState;
	}

	@Override
	public void onCategorySelected(String category) {
		searchState.hideKeyboard();

		// Builds the bound by converting the GL screen corner at (screen width, screen height) and
		// the one at (0, 0) to geographic points, taken as right-top and left-bottom.
		MapController mc = searchState.mMapActivity.mapView.getMapController();
		DoublePoint right_top = new DoublePoint(GLRenderUtil.SCREEN_WIDTH,
				GLRenderUtil.SCREEN_HEIGHT);
		GeoPoint rightTopGeo = mc.pixelToGeo(mc.glScreen2Pixel(right_top, right_top),
				null);
		DoublePoint left_bottom = new DoublePoint(0, 0);
		GeoPoint leftBottomGeo = mc.pixelToGeo(
				mc.glScreen2Pixel(left_bottom, left_bottom), null);

		// The Rect holds E6 longitude and latitude as left, top, right and bottom. Top gets the
		// left-bottom corner's latitude and bottom gets the right-top corner's.
		searchState.searchBound = new Rect(leftBottomGeo.getLongitudeE6(), leftBottomGeo
				.getLatitudeE6(), rightTopGeo.getLongitudeE6(), rightTopGeo.getLatitudeE6());

		searchState.city = MapActivity.tencentMap.getCurCity();
		PoiQueryParam searchParam = new PoiQueryParam(category,
				searchState.city, searchState.searchBound);
		searchParam.assistParam = "&click=recommend";
		searchState.searchHelper.search(searchParam);
	}

	@Override
	public void onMoreClick() {
		searchState.hideKeyboard();
		Intent intent = PoiSearchCategoryActivity.createIntent(searchState.mMapActivity);
		// The bound travels as a flattened string, which PoiSearchCategoryActivity parses back
		// with Rect.unflattenFromString.
		intent.putExtra("EXTRA_SEARCH_BOUND", searchState.currentMapBound().flattenToString());
		searchState.mMapActivity.startActivity(intent);
	}
}
