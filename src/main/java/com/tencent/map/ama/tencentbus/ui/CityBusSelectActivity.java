/*
 * Two-step picker: one list view first shows cities, and tapping a city swaps in that city's bus
 * lines; tapping a line opens a confirm dialog. Both lists come from the network through
 * TencentBusLoader. CityLoadObserver or LineLoadObserver stores the parsed result in cities or
 * lines and messages handler. CityListHandler then hides the spinner and fills whichever adapter
 * showingCities names. Back from the line list returns to the city list instead of closing.
 */
package com.tencent.map.ama.tencentbus.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.ama.tencentbus.data.TencentBusCity;
import com.tencent.map.ama.tencentbus.data.TencentBusLine;
import com.tencent.map.ama.tencentbus.loader.TencentBusLoader;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.common.view.NavBarBuilder;
import com.tencent.map.common.view.ItemAdapter;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

public class CityBusSelectActivity extends BaseActivity {
	ArrayList cities;// :TencentBusCity
	ArrayList lines;// :TencentBusLine
	
	private ListView listView;
	private ItemAdapter cityAdapter;
	private ItemAdapter lineAdapter;
	private NavBarBuilder titleBar;
	ProgressBar progressBar;

	Handler handler;

	/**
	 * True while the city list is shown; it steers item clicks, back presses and which adapter
	 * CityListHandler fills.
	 */
	boolean showingCities;
	/**
	 * The chosen city's city field, kept for LineConfirmListener to save.
	 */
	int selectedCity;

	@Override
	protected void initContentViews() {
		titleBar = NavBarBuilder.createWithTitleRes(this,R.string.tencent_bus_city_select);
		titleBar.getBackView().setOnClickListener(new BackClickListener(this));
		navBar = titleBar.getRootView();
	}

	@Override
	protected void initNavigationViews() {
		navShadow = inflate(R.layout.map_tencentbus_select_city);
		listView = (ListView) navShadow.findViewById(R.id.list);
		
		progressBar = (ProgressBar) navShadow.findViewById(R.id.progressbar);
	}

	@Override
	protected void handleIntent(Intent intent) {
		// Created before loadCities, since the load observers send their results through it.
		handler = new CityListHandler(this);
		
		showingCities = true;
		if (listView.getAdapter() == null)
			listView.setAdapter(getCityAdapter());
		loadCities();
		listView.setOnItemClickListener(new ItemClickListener(this));
	}
	
	final ItemAdapter getCityAdapter(){
		if(cityAdapter == null){
			cityAdapter = new ItemAdapter(new CityItemViewFactory(this));
		}
		return cityAdapter;
	}
	
	/**
	 * Cities are fetched once: after a successful parse the cached list is reused and no request
	 * is sent. A failed parse leaves cities null, so the next call fetches again.
	 */
	private void loadCities() {
		if (cities != null) {
			cityAdapter.setItems(cities);// 更新Adapter
		} else {
			progressBar.setVisibility(View.VISIBLE);
			TencentBusLoader.getInstance().getBusInfoFromNet(
					TencentBusLoader.TYPE_GET_CITY,
					"http://rtb.transit.example/rtbus?qt=comps",
					new CityLoadObserver(this));
		}
	}
	
	/**
	 * position indexes cities, because ItemClickListener calls this only while the city list is
	 * showing.
	 */
	void showLines(int position){
		showingCities = false;
		titleBar.setTitle(getString(R.string.tencent_bus_busline_select));
		listView.setAdapter(getLineAdapter());
		loadLines(position);

	}
	private void showCityList() {
		showingCities = true;
		titleBar.setTitle(getString(R.string.tencent_bus_city_select));
		listView.setAdapter(getCityAdapter());
		loadCities();
	}
	final ItemAdapter getLineAdapter(){
		if (lineAdapter == null) {
			lineAdapter = new ItemAdapter(new LineItemViewFactory(this));
		}
		return lineAdapter;
	}

	/**
	 * The request names the city and its comp_id; the result arrives through LineLoadObserver.
	 */
	private void loadLines(int position) {
		TencentBusCity city = (TencentBusCity) cities.get(position);
		if (city != null) {
			// The previous city's lines are cleared so none can be picked, and the spinner shows
			// until the new city's list arrives.
			lines = null;
			getLineAdapter().setItems(new ArrayList());
			if (lines == null || lines.size() == 0) {
				progressBar.setVisibility(View.VISIBLE);
			}
			selectedCity = city.city;
			TencentBusLoader.getInstance().getBusInfoFromNet(
					TencentBusLoader.TYPE_GET_BUSLINE,
					"http://rtb.transit.example/rtbus?qt=shuttles&c=" + city.city
							+ "&comp_id=" + city.comp_id,
					new LineLoadObserver(this));
		}

	}
	
	/**
	 * 选定具体线路
	 * @param position
	 */
	final void confirmLine(int position){
		// position indexes lines. The chosen line goes to LineConfirmListener, which saves it when
		// the positive button is pressed.
		TencentBusLine line = (TencentBusLine) lines.get(position);
		ConfirmDialog dia = new ConfirmDialog(CityBusSelectActivity.this);
		dia.setMsg(String.format(getResources().getString(R.string.tencent_bus_selectline_dialog), line.name));
		dia.setTitle(R.string.tencent_bus_busline_select);
		dia.getPositiveButton().setOnClickListener(new LineConfirmListener(this,dia,line));
		dia.show();
	}

	/**
	 * Back leaves the activity only from the city list; from the line list it restores the city
	 * title and list.
	 */
	@Override
	public void finishToBackActivity() {
		if (showingCities) {
			super.finishToBackActivity();
		} else {
			showCityList();
		}
	}
}
