/*
 * Handles a tap on a city row by logging the click and rerunning the held search in the chosen
 * city. When no search parameters are held, it closes the city list instead.
 */
package com.tencent.map.ama.poi.ui;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.map.ama.poi.data.PoiPageInfo;
import com.tencent.map.ama.poi.data.PoiResultHolder;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.service.poi.PoiQueryParam;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	final PoiCityList cityList;

	CityItemClickListener(PoiCityList cityList) {
		this.cityList = cityList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		UserActionStat.statSimpleEvent("map_poi_ps_cr_city_d_c");
		Object obj = parent.getAdapter().getItem(position);
		PoiPageInfo pageInfo = (PoiPageInfo) obj;
		PoiQueryParam query0 = (PoiQueryParam) PoiResultHolder.instance.searchParam;
		if (query0 == null) {
			cityList.finishToBackActivity();
		} else {
			// The held query is copied so the stored parameters stay unchanged. Only the city, the
			// jump flag and the assist tag are overridden, and the row's page token serves as the
			// city name.
			PoiQueryParam query = new PoiQueryParam(query0);
			query.city = pageInfo.pageToken;
			query.cityJump = false;
			query.assistParam = "&click=choosecityfromlist";
			cityList.cityAdapter.search(query, 2);
		}
	}
}
