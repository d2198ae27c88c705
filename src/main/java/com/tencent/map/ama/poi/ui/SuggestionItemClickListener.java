/*
 * Handles a pick in the suggestion list. The clear-history entry, matched by its display text,
 * opens the confirmation dialog. Any other entry is logged and then either searched as text or,
 * for a favorite holding a place, opened on the map. Finally it is added to search history.
 */
package com.tencent.map.ama.poi.ui;

import android.content.Intent;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.data.SearchHistory;
import com.tencent.map.common.data.SearchHistoryInfo;
import com.tencent.map.common.view.SuggestionListView;
import com.tencent.qrom.map.R;

class SuggestionItemClickListener implements SuggestionListView.SelectListener {
	final MapStatePoiSearch searchState;

	SuggestionItemClickListener(MapStatePoiSearch searchState) {
		this.searchState = searchState;
	}

	@Override
	public void onSelected(SearchHistoryInfo info, int index) {
		// Null entries and entries with empty names are ignored.
		if (info == null) {
			return;
		}
		if (StringUtil.isEmpty(info.name)) {
			return;
		}
		if (searchState.mMapActivity.getResources().getString(
				R.string.clear_history).equals(info.name)) {
			searchState.showClearHistoryDialog();
		} else {
			
			// Counters for suggestion types 1, 2, and 3 unless marked special-for-show. Other
			// types log only the generic click below.
			if(info.smartboxType == 1){
				UserActionStat.statSimpleEvent("map_poi_ps_h_l");
			}else if(info.smartboxType == 2){
				UserActionStat.statSimpleEvent("map_poi_ps_fav");
			}else if(info.smartboxType == 3 && !info.isSpecialForShow){
				UserActionStat.statSimpleEvent("map_poi_ps_s_g");
			}
			
			// The position is logged one-based, so index 0 is reported as 1.
			UserActionStat.statSearchClick("search_sug", searchState.inputEdit.getText().toString(), info, index + 1);
			searchState.suggestionClicked = true;
			if (info.favorite == null) {
				searchState.inputEdit.setText(info.name);
				searchState.inputEdit.setSelection(searchState.inputEdit
						.getText().length());
				// The entry's city replaces the state's city only when it is non-empty, but it is
				// passed to search either way.
				if (!StringUtil.isEmpty(info.city)) {
					searchState.city = info.city;
				}
				if (searchState.showingSuggestions) {
					// When suggestions are showing, the assist string records the UTF-8 encoded
					// keyword, the zero-based index and, when present, the entry's uid. For
					// example, index 2 gives sug_num=2 here but is logged as 3 above. Otherwise
					// the pick is tagged as history.
					String assistParam = "&click=search_sug"
							+ "&swd=" + StringUtil.toUTF8(info.name)
							+ "&sug_num=" + index;
					if(info.uid != null && info.uid.length() != 0)
					{
						assistParam = assistParam + "&sid="+ info.uid;
					}
					searchState.search(assistParam, info.city);
				} else {
					searchState.search("&click=history", info.city);
				}
			} else {
				// A favorite whose data is not a Poi opens nothing but is still added to history
				// below.
				Object object = info.favorite.data;
				if (object instanceof Poi) {
					Poi favorite = (Poi) object;
					Intent intent = MapActivity.getIntentToMe(0,
							searchState.mMapActivity);
					intent.putExtra("EXTRA_SHOW_POINT", true);
					intent.putExtra("EXTRA_CENTER", favorite.point);
					intent.putExtra("EXTRA_POINT",
							favorite.toJsonString());
					searchState.mMapActivity.startActivity(intent);
				}
			}
			// Both text picks and favorite picks are recorded, and the clear-history entry is
			// never added.
			SearchHistory.getInstance(searchState.mMapActivity).add(info, 1);
		}
	}
}
