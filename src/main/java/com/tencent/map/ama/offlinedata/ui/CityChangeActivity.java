/*
 * Lets the user pick a city to jump to on the map. initNavigationViews inflates the body and
 * restyles the fast-scroll thumb, then loadCityList collects the level-1 CityData entries of
 * type-1 offline items into firstLevelCities. That one list is handed both to a CitySearchWatcher
 * on the input field and to the adapter of the expandable list. enterCity opens MapActivity
 * centred on the chosen city and closes this screen.
 */
package com.tencent.map.ama.offlinedata.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.citydownload.data2.CityData;
import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.common.view.AutoCompleteTextViewPlus;
import com.tencent.map.common.view.NavBarBuilder;
import com.tencent.qrom.map.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CityChangeActivity extends BaseActivity {

	/**
	 * listview 显示当前城市
	 */
	ExpandableListView cityListView;
	/**
	 * list 对应的adapter
	 */
	BaseExpandableListAdapter cityListAdapter;

	/**
	 * 输入栏
	 */
	AutoCompleteTextViewPlus searchInput;

	public static Intent createIntent(Context context) {
		return new Intent(context, CityChangeActivity.class);
	}
	
	protected View createGroupView() {
		return LayoutInflater.from(this).inflate(R.layout.list_item_city_first_level, null);
	}
	
	/**
	 * Fills a first-level row: the label comes from getCityName, the expand arrow shows only when
	 * the city has children, and the checkbox is always hidden.
	 */
	protected void bindGroupView(View convertView, CityData data) {
		((TextView) convertView.findViewById(R.id.text1)).setText(getCityName(data));
		View button = convertView.findViewById(R.id.button_expand);
		if (data.hasChild()) {
			button.setVisibility(View.VISIBLE);
		} else {
			button.setVisibility(View.GONE);
		}
		convertView.findViewById(R.id.checkbox1).setVisibility(View.GONE);
	}

	/**
	 * Returns the raw name field, which bindGroupView uses as the row label.
	 */
	String getCityName(CityData data) {
		return data.name;
	}

	@Override
	protected void initContentViews() {
		// 初始化navbar
		NavBarBuilder navBuilder = NavBarBuilder.createWithTitleRes(this, R.string.city_change);
		navBuilder.getBackView().setOnClickListener(new CityChangeBackListener(this));
		navBar = navBuilder.getRootView();
	}

	@Override
	protected void initNavigationViews() {
		// navShadow must be inflated before loadCityList runs, because loadCityList looks up the
		// input and list views inside it.
		navShadow = this.inflate(R.layout.city_change_body);
		ExpandableListView mListView = (ExpandableListView) navShadow.findViewById(R.id.expandable_listview);
		// 通过反射替换快速滚动条的滑块图片
		try
		  {
		    // The fast scroller and its thumb view are private fields of AbsListView, so they are
		    // reached by reflection. If a field is missing or either object is null, the exception
		    // is printed, the default thumb stays and the list still loads.
		    Field field = AbsListView.class.getDeclaredField("mFastScroller");
		    field.setAccessible(true);
		    Object fastScroller = field.get(mListView);
		    Field f2 = field.getType().getDeclaredField("mThumbImage");
		    f2.setAccessible(true);
		    ImageView thumb = (ImageView)f2.get(fastScroller);
		    thumb.setImageDrawable(getResources().getDrawable(R.drawable.tos_icon_scrollbar));
		  }
		  catch (Exception e)
		  {
		    e.printStackTrace();
		  }
		loadCityList();
	}

	/**
	 * No extras are read; the list comes entirely from OfflineDataManager.
	 */
	@Override
	protected void handleIntent(Intent intent) {
	}

	@Override
	public void finishToBackActivity() {
		// Records an event distinct from the one CityChangeBackListener records for the nav-bar
		// back button.
		UserActionStat.statSimpleEvent("map_tc_city_hw_b");
		finish();
	}
	
	// 第一级的列表，china
	private ArrayList firstLevelCities;

	private void loadCityList() {
		// Each type-1 item's content is cast to CityData, and only entries whose mLevel is 1 are
		// kept, in manager order. With no such items the list and the adapter are empty.
		List<OfflineDataItem> cycleItems = OfflineDataManager.getInstance().getItemsByType(1);

		firstLevelCities = new ArrayList();

		// 读取所有的城市
		for (int i = 0; i < cycleItems.size(); i++) {
			CityData tempData = (CityData) cycleItems.get(i).content;
			if (1 == tempData.mLevel) {
				firstLevelCities.add(tempData);
			}
		}

		searchInput = (AutoCompleteTextViewPlus) navShadow.findViewById(R.id.input);
		// The search watcher and the adapter receive the same list instance.
		bindSearchInput(searchInput, firstLevelCities);
		setupCityListView(firstLevelCities);
	}

	private void bindSearchInput(AutoCompleteTextViewPlus inputView, ArrayList baseCities) {
		inputView.addTextChangedListener(new CitySearchWatcher(this, baseCities));
	}
	
	private void setupCityListView(ArrayList baseCities) {
		cityListAdapter = createAdapter(baseCities);
		cityListView = (ExpandableListView) navShadow.findViewById(R.id.expandable_listview);
		cityListView.setAdapter(cityListAdapter);
		cityListView.setOnScrollListener(new CityScrollListener(this));
	}
	
	/**
	 * A null city does nothing. A city without cityCenter shows a failure toast and the screen
	 * stays open. Otherwise MapActivity gets the center converted from client to geo coordinates
	 * and the scale index, and this screen finishes.
	 */
	void enterCity(CityData city) {
		if (city != null) {
			UserActionStat.statSimpleEvent("map_tc_city_lc");
			String cityName = city.name;
			if (city.cityCenter == null) {
				Toast.makeText(this, "进入"+cityName+"失败", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = MapActivity.getIntentToMe(-1, this);
				intent.putExtra("EXTRA_CENTER", TransformUtil.clientPointToGeoPoint(city.cityCenter.x, city.cityCenter.y));
				intent.putExtra("EXTRA_SCALElEVEL", city.cityCenter.scaleIdx);
				startActivity(intent);
				finish();
			}
		}
	}
	
	BaseExpandableListAdapter createAdapter(ArrayList baseCities) {
		return new CityListAdapter(this, baseCities);
	}
}
