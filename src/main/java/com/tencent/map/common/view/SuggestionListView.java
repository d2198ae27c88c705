/*
 * Shows search history when the keyword is empty. For a keyword, it shows matching favorites and
 * history and starts a suggestion query. setHistoryType builds the adapter and loads history and
 * favorites. search then switches the adapter between the history view, which has pinned items at
 * the front and extras at the end, and the filtered view. The query goes through MapService with
 * the current city and screen bounds, and each search cancels the previous suggestion query first.
 * Rows come from SuggestionItemViewProvider, and clicks go to SuggestionItemClickListener.
 */
package com.tencent.map.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.favorite.data.FavoriteItem;
import com.tencent.map.ama.favorite.data.FavoriteManager;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.Listener;
import com.tencent.map.common.data.SearchHistory;
import com.tencent.map.common.data.SearchHistoryInfo;
import com.tencent.map.service.MapService;
import com.tencent.map.service.poi.SuggestionSearchParamEX;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.List;

public class SuggestionListView extends ListView
{

	public SuggestionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.busStopLabel = context.getString(R.string.type_bus_stop);
		this.subwayStopLabel = context.getString(R.string.type_subway_stop);
	}

	public List historyList;
	public List pinnedList = null;
	public List appendedList = null;
	protected List favoriteList;
	public ItemAdapter adapter;
	public String keyword;
	protected boolean keywordUpEnabled = true;
	public SelectListener selectListener;
	public KeywordUpListener keywordUpListener;
	/**
	 * Passed to SearchHistory.getHistory to choose which history is loaded.
	 */
	protected int historyType = 1;
	public String busStopLabel;
	public String subwayStopLabel;
	private Listener searchListener;

	/**
	 * Builds a new adapter on every call. search does nothing until this has run.
	 */
	public void setHistoryType(int type) {
		historyType = type;
		adapter = createAdapter();
		if (adapter.getCount() != 0) {
		}
		setAdapter(adapter);
		loadHistory();
		setOnItemClickListener(new SuggestionItemClickListener(this));
	}

	public void setKeywordUpFunctionOn(boolean enabled) {
		keywordUpEnabled = enabled;
	}

	/**
	 * Needs the adapter from setHistoryType. Clearing the lists before refilling keeps a reload
	 * from duplicating entries, but it also drops pinned and extra items. Each favorite is wrapped
	 * with its position in the favorite list, and only history goes into the adapter.
	 */
	protected void loadHistory() {
		if (historyList == null) {
			historyList = new ArrayList();
		} else {
			historyList.clear();
		}

		if (favoriteList == null) {
			favoriteList = new ArrayList();
		} else {
			favoriteList.clear();
		}

		if (pinnedList != null) {
			pinnedList.clear();
		}

		if (appendedList != null) {
			appendedList.clear();
		}

		historyList.addAll(SearchHistory.getInstance(getContext()).getHistory(
				historyType));
		List<FavoriteItem> items = FavoriteManager.instance.getItems();
		int len = items.size();
		for (int i = 0; i < len; i++) {
			FavoriteItem favItem = items.get(i);
			favoriteList.add(new SearchHistoryInfo(favItem, i));
		}

		adapter.setItems(historyList);
	}

	public void search(String newKeyword) {
		if (adapter != null) {
			// Cancels any running suggestion query, so results for an older keyword are not
			// requested further.
			MapService.getService(MapService.TYPE_SUGGESTION).cancel();
			keyword = newKeyword;
			if (StringUtil.isEmpty(keyword)) {
				if (historyList != null) {
					adapter.setItems(historyList);
				}

				// 添加数据后通知到适配器上
				if (pinnedList != null) {
					// Pinned items go to positions 0, 1, 2 and so on, ahead of the history.
					for (int i = 0; i < pinnedList.size(); i++) {
						adapter.insertItem(i, pinnedList.get(i));
					}
				}

				// 添加数据后通知到适配器上
				if (appendedList != null
						&& adapter.getCount() > (pinnedList != null ? pinnedList
								.size() : 0)) {
					adapter.addItems(appendedList);
				}

				adapter.notifyDataSetChanged();
			} else {
				// Favorites come before history, each filtered against the keyword by ListFilter.
				adapter.clearItems();
				if (favoriteList != null) {
					adapter.addItems(ListFilter.filter(favoriteList, keyword));
				}
				if (historyList != null) {
					adapter.addItems(ListFilter.filter(historyList, keyword));
				}
				adapter.notifyDataSetChanged();

				// Without a map, no query is sent, and only the local matches show.
				if (MapActivity.tencentMap != null) {
					String city = MapActivity.tencentMap.getCurCity();
					Rect bound = MapActivity.tencentMap.getCurScreenBound();
					SuggestionSearchParamEX param = new SuggestionSearchParamEX(
							city, keyword, bound);
					Listener listener = getSearchListener();
					MapService.getService(MapService.TYPE_SUGGESTION)
							.search(param, listener);
				}
			}
		}
	}

	public void setSelectListener(SelectListener listener) {
		selectListener = listener;
	}

	public void setKeywordUpListener(KeywordUpListener listener) {
		keywordUpListener = listener;
	}

	public void reload() {
		loadHistory();
	}

	/**
	 * A new pinned item goes right after the existing pinned ones. A duplicate, by equals, is
	 * skipped, but the adapter is still refreshed.
	 */
	public void addPinned(SearchHistoryInfo info) {
		if (pinnedList == null)
			pinnedList = new ArrayList();

		if (!pinnedList.contains(info)) {
			adapter.insertItem(pinnedList.size(), info);
			pinnedList.add(info);
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * Extras are appended at the end of the adapter, and duplicates are skipped as in addPinned.
	 */
	public void addExtra(SearchHistoryInfo info) {
		if (appendedList == null)
			appendedList = new ArrayList();

		if (!appendedList.contains(info)) {
			adapter.addItem(info);
			appendedList.add(info);
		}

		adapter.notifyDataSetChanged();
	}

	public interface KeywordUpListener {
		void onKeywordUp(SearchHistoryInfo info);
	}

	public interface SelectListener {
		void onSelected(SearchHistoryInfo info, int position);
	}

	protected ItemAdapter createAdapter() {
		return new ItemAdapter(new SuggestionItemViewProvider(this));
	}

	/**
	 * Created once and reused for every suggestion query.
	 */
	protected Listener getSearchListener() {
		if (searchListener == null) {
			searchListener = new SuggestionResultListener(this);
		}
		return searchListener;
	}

	public View inflateView(int res) {
		return LayoutInflater.from(getContext()).inflate(res, null);
	}

}
