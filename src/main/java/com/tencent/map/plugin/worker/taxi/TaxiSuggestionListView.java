package com.tencent.map.plugin.worker.taxi;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ListView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.protocol.common.POI;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.data.SearchHistory;
import com.tencent.map.common.data.SearchHistoryInfo;
import com.tencent.map.common.view.ListFilter;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.service.MapService;
import com.tencent.map.service.poi.SuggestionSearchParamEX;

import java.util.ArrayList;
import java.util.List;

/**
 * The taxi address list: the taxi search history while nothing is typed, else the history rows
 * that match the text followed by the suggestion service's answers for it. Each row's tag is the
 * place as a POI.
 */
public class TaxiSuggestionListView extends ListView {

	List items = new ArrayList();
	String keyword;
	SuggestionAdapter adapter;
	private List historyItems = new ArrayList();
	private int historyType = SearchHistory.HISTORY_TYPE_TAXI;
	private boolean showHistory = true;
	private SuggestionResultListener searchListener;

	public TaxiSuggestionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		adapter = new SuggestionAdapter(this);
		searchListener = new SuggestionResultListener(this);
		setAdapter(adapter);
	}

	void addItem(SearchHistoryInfo info) {
		items.add(info);
	}

	/** The history type to list, and whether the history shows while nothing is typed. */
	public void setSuggestionMode(int type, boolean showHistory) {
		historyType = type;
		this.showHistory = showHistory;
		reloadHistory();
	}

	public List getHistoryItems() {
		return historyItems;
	}

	/** Reads the history again and shows it. */
	public void reloadHistory() {
		historyItems.clear();
		if (showHistory) {
			historyItems.addAll(SearchHistory.getInstance(getContext()).getHistory(historyType));
		}
		filterSuggestions(keyword);
	}

	/** Back to the plain history, nothing typed. */
	public void resetHistory() {
		keyword = null;
		reloadHistory();
	}

	public void clearHistory(Context context) {
		PluginUtil.clearSearchHistory(context, historyType);
	}

	/** The history rows matching text, then the suggestion service's answers for it. */
	public void filterSuggestions(String text) {
		MapService.getService(14).cancel();
		keyword = text;
		items.clear();
		if (StringUtil.isEmpty(keyword)) {
			items.addAll(historyItems);
			adapter.notifyDataSetChanged();
			return;
		}
		items.addAll(ListFilter.filter(historyItems, keyword));
		adapter.notifyDataSetChanged();
		searchPoi(null, keyword);
	}

	/** Asks the suggestion service for places named like text in the map's current city. */
	public void searchPoi(MapActivity activity, String text) {
		if (StringUtil.isEmpty(text) || MapActivity.tencentMap == null) {
			return;
		}
		keyword = text;
		String city = MapActivity.tencentMap.getCurCity();
		Rect bound = MapActivity.tencentMap.getCurScreenBound();
		MapService.getService(14).search(new SuggestionSearchParamEX(city, text, bound), searchListener);
	}

	/** The picked row goes into the history. */
	public void onItemSelected(Context context, int position) {
		if (position >= 0 && position < items.size()) {
			PluginUtil.addSearchHistory(context, (SearchHistoryInfo) items.get(position), historyType);
		}
	}

	/** The row's place as a POI (degrees). */
	POI createTag(SearchHistoryInfo info) {
		POI poi = new POI();
		poi.sName = info.name;
		poi.sAddr = info.address;
		if (info.point != null) {
			poi.fLatitude = (float) (info.point.getLatitudeE6() / 1E6);
			poi.fLongitude = (float) (info.point.getLongitudeE6() / 1E6);
		}
		return poi;
	}
}
