/*
 * Text watcher on the city search box that swaps the city list's adapter as the query changes. An
 * empty query restores the activity's full adapter, and any other query builds a new adapter over
 * the matching cities.
 */
package com.tencent.map.ama.offlinedata.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.map.ama.offlinedata.download.OfflineCityManager;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.StringUtil;

import java.util.ArrayList;

class CitySearchWatcher implements TextWatcher {
	final CityChangeActivity activity;
	final ArrayList cities;
	CitySearchWatcher(CityChangeActivity activity, ArrayList cities) {
		this.activity = activity;
		this.cities = cities;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void afterTextChanged(Editable s) {
		// Trimming first means a query made only of spaces counts as empty and shows the full
		// list.
		String text = s.toString().trim();
		if (StringUtil.isEmpty(text)) {
			activity.cityListView.setAdapter(activity.cityListAdapter);
		} else {
			UserActionStat.statSimpleEvent("map_tc_city_s_c");
			// Matches are searched within the list given at construction, not within whatever the
			// list currently shows.
			ArrayList searchResult = OfflineCityManager.getInstance().searchCities(text, cities);
			activity.cityListView.setAdapter(activity.createAdapter(searchResult));
		}
	}
}
