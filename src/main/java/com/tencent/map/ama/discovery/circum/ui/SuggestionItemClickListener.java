/*
 * Handles a tap on a suggestion or history row of the search screen. Entries with no name are
 * ignored, and the clear-history footer, matched by its name, opens the confirm dialog. A plain
 * keyword is written into the input and searched at once, while a saved favourite holding a Poi
 * opens the map at that point. Every named entry other than the footer records a statistic.
 */
package com.tencent.map.ama.discovery.circum.ui;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.data.SearchHistoryInfo;
import com.tencent.map.common.view.SuggestionListView;
import com.tencent.qrom.map.R;

class SuggestionItemClickListener implements SuggestionListView.SelectListener {
    final CircumSearchActivity activity;

    SuggestionItemClickListener(CircumSearchActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onSelected(SearchHistoryInfo historyInfo, int mCurIndex) {
		if (historyInfo != null && !StringUtil.isEmpty(historyInfo.name)) {
			String resName = activity.getResources().getString(R.string.clear_history);
			if (resName.equals(historyInfo.name)) {
				activity.showClearHistoryDialog();

			} else {
				// got a keyword string. don't kick off autosearch.
				activity.suppressSuggestion = true;
				if (historyInfo.favorite == null) {
					// replace the input
					activity.searchInput.setText(historyInfo.name);
					activity.searchInput.setSelection(activity.searchInput
							.getText().length());

					// A history entry's city replaces the screen's city before searching.
					if (!StringUtil.isEmpty(historyInfo.city))
						activity.city = historyInfo.city;

					// Passing goButton runs the go-button case of onClick, which records its
					// statistic and calls doSearch.
					activity.onClick(activity.goButton);
				} else if (historyInfo.favorite.data instanceof Poi) {
					Poi historyPoi = (Poi) historyInfo.favorite.data;

					Intent intent = MapActivity.getIntentToMe(
							0, activity);
					intent.putExtra("EXTRA_SHOW_POINT", true);
					intent.putExtra("EXTRA_CENTER", historyPoi.point);
					intent.putExtra("EXTRA_BACK_ACTIVITY",
							CircumSearchActivity.class.getName());
					intent.putExtra("EXTRA_POINT",
							historyPoi.toJsonString());

					// The search screen's own incoming extras are forwarded so the map can return
					// here with them.
					Intent preIntent = activity.getIntent();
					Bundle bundle = preIntent.getExtras();
					intent.putExtra("EXTRA_BACK_BUNDLE_EXTRA", bundle);
					activity.startActivity(intent);
				}

				UserActionStat.statSimpleEvent("dis_nea_a_h_l");
			}
		}
	}
}
