/*
 * Search screen for picking a bus line. The user chooses a city and a time from two drop-down
 * trees, types a query, searches, and then taps a line in the result list. Widget updates go
 * through handler messages 1001 to 1007, which handleMessageImpl processes; BusResponseHandler and
 * the listener classes post these messages or write the view's package-private fields. initView
 * must run before initStateView, because initStateView uses listView and cityInfos.
 */
package com.tencent.map.plugin.worker.tencentbus;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.comm.view.CategoryData;
import com.tencent.map.plugin.comm.view.SelectTreeLikeView;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.CityInfo;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.LineInfo;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class BusSearchView extends BaseBusState {
	private View backButton;

	private View infoButton;

	private TextView titleView;

	EditText searchEdit = null;

	private Button searchButton = null;

	private ListView listView = null;

	BusLineAdapter adapter = null;

	/**
	 * Given to the adapter at creation; CityItemClickListener clears it, and BusResponseHandler
	 * replaces it with each successful search result.
	 */
	ArrayList lines = new ArrayList();

	/**
	 * When true, BusResponseHandler discards the next line-search reply and sets this back to
	 * false.
	 */
	boolean ignoreResult = false;

	private SelectTreeLikeView cityTree = null;

	private SelectTreeLikeView timeTree = null;

	private ArrayList cityInfos = null;

	/**
	 * Paired by index with cityNames in initView, so cityNames must have at least as many entries
	 * or the loop throws ArrayIndexOutOfBoundsException.
	 */
	private int[] cityIds = PluginRes.getIns().getIntArray(
			4, R.array.tencentbus_city_id);

	private String[] cityNames = PluginRes.getIns().getStringArray(
			4, R.array.tencentbus_city_name);

	/**
	 * Defaults to the first city on first entry and is later set by CityItemClickListener; a
	 * search needs it to be non-null.
	 */
	CityInfo selectedCity = null;

	private String[] timeNames = PluginRes.getIns().getStringArray(
			4, R.array.tencentbus_time_array);

	/**
	 * Must be set before requestMatchLine is sent, because the match reply writes the line number
	 * into it and saves it.
	 */
	LineInfo selectedLine = null;

	/**
	 * A single handler instance serves every request made from this view and from its listeners.
	 */
	BusResponseListener responseListener = new BusResponseHandler(this);

	TextView cityView, timeView;

	public BusSearchView(MapActivity activity, ViewGroup contentRoot,
			TencentBusStateManager stateManager) {
		super(activity, stateManager);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) { // 左上角按钮响应
		case R.id.plugin_btn_back: {
			onBackKey();
			break;
		}
		case R.id.tencentbus_city: {
			toggleCategory(v.getId());
			break;
		}
		case R.id.tencentbus_time: {
			toggleCategory(v.getId());
			break;
		}
			// 搜索按钮
		case R.id.tencentbus_search: {
			// Nothing happens until initView has built the trees.
			if (cityTree == null) {
				return;
			} else if (this.selectedCity != null) {
				// City id 1 skips the text query and requests positions by line instead, just as
				// picking that city in the tree does.
				if (this.selectedCity.getICityId() == 1) {
					this.showProgress(null);
					this.getStateManager().requestPosByLine(this.responseListener);
				} else if (this.searchEdit.getText().toString()
							.equalsIgnoreCase("")) {
					this.getStateManager().showToast(
							PluginRes.getIns().getString(
									4,
									R.string.tencentbus_sugg_search_input));
				} else {
					this.showProgress(null);
					// The time argument is the index of the time entry currently pressed in the
					// time tree.
					this.getStateManager().requestDriverSetup(
							this.searchEdit.getText().toString(),
							this.selectedCity.getICityId(),
							this.timeTree.getCurrentPress(),
							this.responseListener);
				}
			} else {
				this.getStateManager().showToast(
						PluginRes.getIns().getString(4,
								R.string.tencentbus_driver_sugg));
			}
			break;
		}
		default:

		}
	}

	@Override
	public void onBackKey() {
		// 如果分类列表显示中先关闭分类列表,否则清空列表并返回上一状态
		if (this.isCategoryShown()) {
			this.hideCategory();
		} else {
			this.lines.clear();
			this.getStateManager().backState(null);
		}
	}

	@Override
	public View initView()
	{
		// Later calls return the cached view, so the listeners, adapter and city list are set up
		// only once.
		if (contentView != null)
			return contentView;
		// 判断view是否已加载，已加载就直接返回
		contentView = PluginRes.getIns().getInflater(4,
				R.layout.tencentbus_list_search);

		backButton = (Button) contentView.findViewById(R.id.plugin_btn_back);
		backButton.setOnClickListener(this);

		infoButton = (Button) contentView.findViewById(R.id.plugin_info);
		infoButton.setVisibility(View.INVISIBLE);

		titleView = (TextView) contentView.findViewById(R.id.plugin_title);
		titleView.setText(PluginRes.getIns().getString(
				4, R.string.tencentbus_app_name));

		searchEdit = (EditText) contentView
				.findViewById(R.id.tencentbus_search_edit);

		searchButton = (Button) contentView
				.findViewById(R.id.tencentbus_search);
		searchButton.setOnClickListener(this);

		listView = (ListView) contentView.findViewById(R.id.tencentbus_list);

		adapter = new BusLineAdapter(this.mapActivity,
				R.layout.tencentbus_list_search_item, this.lines);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new LineItemClickListener(this));

		cityView = (TextView) contentView.findViewById(R.id.tencentbus_city);
		timeView = (TextView) contentView.findViewById(R.id.tencentbus_time);
		cityView.setOnClickListener(this);
		timeView.setOnClickListener(this);

		cityTree = (SelectTreeLikeView) contentView
				.findViewById(R.id.category_list_city);
		cityTree.addVisibilityChangeLinster(new CityVisibilityListener(this));

		timeTree = (SelectTreeLikeView) contentView
				.findViewById(R.id.category_list_time);
		timeTree.addVisibilityChangeLinster(new TimeVisibilityListener(this));

		// 创建城市列表数据
		this.cityInfos = new ArrayList();
		CityInfo info;
		// One CityInfo per city, in resource order; index 0 becomes the default city in
		// initStateView.
		for (int i = 0; i < this.cityIds.length; i++) {
			info = new CityInfo(this.cityIds[i], this.cityNames[i]);
			this.cityInfos.add(info);
		}
		// The tree data is built by messages 1003 and 1004, so the trees are filled only when the
		// handler runs, after initView returns.
		this.handler.sendEmptyMessage(1003);
		// 创建时间列表数据
		this.handler.sendEmptyMessage(1004);
		return contentView;
	}

	@Override
	public void initStateView(Intent data) // 进入state界面时需要更新的数据放这里
	{
		listView.requestFocus();
		// The default-line request is sent only when the saved type is 3.
		if (1 != PluginUtil.getSavedQQType() && 3 == PluginUtil.getSavedQQType()) {
			this.showProgress(null);
			this.getStateManager().requestDefaultLine(this.responseListener);
		}

		// A city chosen earlier is kept; on first entry index 0 is used, which throws if the city
		// arrays are empty.
		if (this.selectedCity == null) {
			this.selectedCity = (CityInfo) this.cityInfos.get(0);
		}
	}

	@Override
	public void offStateView() // 退出state界面需要更新的数据放这里
	{
		hideProgress();
	}

	void showProgress(String msg) {
		// A null msg falls back to the generic searching text; the view itself is passed to the
		// progress bar as its listener.
		if (msg == null) {
			PluginUtil.showProcessBar(
					this.mapActivity,
					PluginRes.getIns().getString(4,
							R.string.plugin_all_searching), this);
		} else {
			PluginUtil.showProcessBar(this.mapActivity, msg, this);
		}
	}

	final void hideProgress() {
		PluginUtil.dismissProcessBar();
	}

	@Override
	public boolean handleMessageImpl(Message m) {
		switch (m.what) {
		case 1001: {
			// m.obj must be an ArrayList of LineInfo, as BusResponseHandler sends after a
			// successful search.
			this.adapter.setLines((ArrayList) m.obj);
			this.adapter.notifyDataSetChanged();
			break;
		}
		case 1002:
			this.hideProgress();
			break;
		case 1003: {
			HashMap categoryCity = new HashMap();
			ArrayList categoryData = new ArrayList();
			CategoryData data;
			for (Iterator itor = this.cityInfos.iterator(); itor.hasNext();) {
				CityInfo info = (CityInfo) itor.next();
				data = new CategoryData();
				// Each entry keeps its CityInfo so that CityItemClickListener can read the city
				// back from the clicked item.
				data.setobject(info);
				data.setName(info.getStrCityName());
				categoryData.add(data);
			}
			// Each tree gets a map whose single key holds its top-level entries.
			categoryCity.put("STR_KEY_MAIN_CATAGORY_NAME",
					categoryData);
			cityTree.setData(1, categoryCity, new CityItemClickListener(this));
			break;
		}
		case 1004: {

			// If there is no time array, the time tree is left without data.
			if (this.timeNames != null) {
				HashMap categoryTime = new HashMap();
				ArrayList categoryData = new ArrayList();
				CategoryData data;
				for (int i = 0, len = this.timeNames.length; i < len; i++) {
					data = new CategoryData(this.timeNames[i]);
					categoryData.add(data);
				}
				categoryTime.put("STR_KEY_MAIN_CATAGORY_NAME",
						categoryData);
				this.timeTree.setData(1, categoryTime,
						new TimeItemClickListener(this));
			}
			break;
		}
		case 1005: {
			// arg1 picks the label: 1 sets the city text and 2 sets the time text; any other value
			// changes nothing.
			switch (m.arg1) {
			case 1: {
				this.cityView.setText((CharSequence) m.obj);
				break;
			}
			case 2: {
				this.timeView.setText((CharSequence) m.obj);
				break;
			}
			}
			break;
		}
		// Messages 1006 and 1007 grey out and disable the city label or the time label.
		case 1006: {
			this.cityView.setTextColor(PluginRes.getIns().getColor(
					4, R.color.plugin_all_text_grey));
			this.cityView.setEnabled(false);
			break;
		}
		case 1007: {
			this.timeView.setTextColor(PluginRes.getIns().getColor(
					4, R.color.plugin_all_text_grey));
			this.timeView.setEnabled(false);
			break;
		}
		}

		// Every message, handled here or not, is passed on to the superclass as well.
		return super.handleMessageImpl(m);
	}

	/**
	 * index is a view id; any other value, such as the -1 from hideCategory, hides both trees
	 * without animation.
	 */
	private void toggleCategory(int index) {
		switch (index) {
		case R.id.tencentbus_city: {
			// At most one tree is open at a time: opening either tree first hides the other one.
			if (this.timeTree.getVisibility() == View.VISIBLE) {
				this.timeTree.setVisibility(View.GONE);
			}
			if (this.cityTree.getVisibility() == View.VISIBLE) {
				this.cityTree.playOutAnimation();
				this.cityTree.setVisibility(View.GONE);
			} else {
				this.cityTree.setVisibility(View.VISIBLE);
				this.cityTree.requestLayout();
				this.cityTree.playInAnimation();
			}
			break;
		}
		case R.id.tencentbus_time: {
			if (this.cityTree.getVisibility() == View.VISIBLE) {
				this.cityTree.setVisibility(View.GONE);
			}
			if (this.timeTree.getVisibility() == View.VISIBLE) {
				this.timeTree.playOutAnimation();
				this.timeTree.setVisibility(View.GONE);
			} else {
				this.timeTree.setVisibility(View.VISIBLE);
				this.timeTree.requestLayout();
				this.timeTree.playInAnimation();
			}
			break;
		}
		default: {
			if (this.cityTree.getVisibility() == View.VISIBLE) {
				this.cityTree.setVisibility(View.GONE);
			}
			if (this.timeTree.getVisibility() == View.VISIBLE) {
				this.timeTree.setVisibility(View.GONE);
			}
		}

		}
	}

	private boolean isCategoryShown() {
		return this.cityTree.getVisibility() == View.VISIBLE
				|| this.timeTree.getVisibility() == View.VISIBLE;
	}

	public void hideCategory() {
		this.toggleCategory(-1);
	}
}
