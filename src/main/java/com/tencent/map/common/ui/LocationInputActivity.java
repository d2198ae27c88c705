/*
 * Lets the user type or search for a route start or end point through a LocationInputView.
 * onCreate reads the plugin and mobile-setting flags before calling super.onCreate, and initView
 * passes those fields to the view, so they have to be set before the view is built. When the view
 * reports a Poi through onPoiSelected, recordSelection stores it in RouteEndpoints as the start
 * (type 1) or end (type 2). returnToMap then starts the map activity and finishes this one, and
 * finishToBackActivity takes the same path. The speech recognizer is destroyed in onCreate, in
 * finish and in onDestroy.
 */
package com.tencent.map.common.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.audio.recognition.RecognizerManager;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.map.common.view.LocationInputView;
import com.tencent.qrom.map.R;

public class LocationInputActivity extends BaseActivity implements
		LocationInputView.ResultObserver {

	private boolean fromPlugin;
	private String pluginListAction;
	private boolean fromMobileSetting;

	private Poi selectedPoi;
	// 输入的类型，起点或者终点
	private int inputType = 0;

	private LocationInputView inputView = null;

	/**
	 * Set to 1 when the intent has no location_search_type extra, and otherwise to that extra's
	 * value.
	 */
	private int searchType = 0;

	public LocationInputActivity() {
	}

	public static Intent createIntent(Context activity) {
		return new Intent(activity, LocationInputActivity.class);
	}

	@Override
	protected void initNavigationViews() {
		Intent intent = getIntent();
		// With no intent, no view is built and navShadow keeps its current value.
		if (intent != null) {
			if (intent.hasExtra("location_input_type")) {
				inputType = intent.getIntExtra("location_input_type", 0);
			}
			if (intent.hasExtra("location_search_type")) {
				searchType = intent.getIntExtra("location_search_type", 0);
			} else {
				searchType = 1;
			}
			navShadow = initView();
		}
	}

	protected View initView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		inputView = (LocationInputView) inflater.inflate(
				R.layout.map_state_route_input, null);
		// 传入的默认文本不是“我的位置”时才填入输入框
		String myLoc = getResources().getString(R.string.my_location);
		Intent intent = getIntent();
		if (intent.hasExtra("default_input_text")) {
			String input = intent
					.getStringExtra("default_input_text");
			// Default text equal to the localized my_location string is not filled in, so the box
			// stays empty and shows its hint.
			if (!myLoc.equals(input)) {
				inputView.setText(input);
			}
		}
		// 按起点或终点设置输入框的默认提示
		switch (inputType) {
		case 1:
			inputView.setNormalHint(R.string.input_from_where);
			break;
		case 2:
			inputView.setNormalHint(R.string.input_to_where);
			break;
		}
		inputView.setInputType(inputType);
		inputView.setResultObserver(this);
		inputView.setSearchType(searchType);

		inputView.showAssistButtons();
		// 将当前intent传给location_intputView
		inputView.setBackIntent(getIntent());
		inputView.setFromPlugin(fromPlugin, pluginListAction);
		inputView.setFromMobileSetting(fromMobileSetting);
		return inputView;
	}

	private void returnToMap() {
		Intent intent = MapActivity.getIntentToMe(-1, this);
		intent.putExtra("EXTRA_REPOPULATE", true);
		// Unlike on the favorites screen, the input type is forwarded only together with a chosen
		// Poi.
		if (fromPlugin) {
			intent.putExtra("ACTION_FROM_PLUGIN", true);
			intent.putExtra("ACTION_FROM_MOBILESETTING", fromMobileSetting);
			if (selectedPoi != null) {
				intent.putExtra("POI", selectedPoi.toJCEPOI());
				intent.putExtra("location_input_type", inputType);
			}
			if (pluginListAction != null && pluginListAction.length() > 0) {
				intent.putExtra("ACTION_FROM_PLUGIN_LIST", pluginListAction);
			}
		}
		startActivity(intent);
		// Calls the overridden finish, which also plays the fade animation and destroys the
		// recognizer.
		finish();
	}

	/**
	 * 读取来源参数后创建，并销毁语音识别引擎
	 * 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		fromPlugin = getIntent().getBooleanExtra("ACTION_FROM_PLUGIN", false);

		if (getIntent().hasExtra("ACTION_FROM_PLUGIN_LIST")) {
			pluginListAction = getIntent().getStringExtra(
					"ACTION_FROM_PLUGIN_LIST");
		} else {
			pluginListAction = null;
		}

		fromMobileSetting = getIntent().getBooleanExtra(
				"ACTION_FROM_MOBILESETTING", false);

		super.onCreate(savedInstanceState);
		RecognizerManager.getInstance().destroy();
	}

	/**
	 * 重载实现引擎销毁方法
	 */
	@Override
	public void onDestroy() {
		RecognizerManager.getInstance().destroy();
		super.onDestroy();
	}

	@Override
	public void finishToBackActivity() {
		returnToMap();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		// This runs after super.finish and again in onDestroy, so destroy must tolerate repeated
		// calls.
		RecognizerManager.getInstance().destroy();
	}

	@Override
	protected void initContentViews() {

	}

	@Override
	protected void handleIntent(Intent intent) {
		// Refreshes only the mobile-setting flag, and reads it from getIntent().
		fromMobileSetting = getIntent().getBooleanExtra(
				"ACTION_FROM_MOBILESETTING", false);
	}

	@Override
	public void onPoiSelected(Poi poi) {
		// A null Poi skips RouteEndpoints but still sets selectedPoi to null, so returnToMap sends
		// no POI extra.
		if (poi != null) {
			recordSelection(poi);
		}
		selectedPoi = poi;
		returnToMap();
	}

	private void recordSelection(Poi poi) {
		// Any input type other than 1 or 2 leaves RouteEndpoints unchanged.
		switch (inputType) {
		case 1:
			RouteEndpoints.getInstance().setStartPoiMode(
					2, poi);
			RouteEndpoints.getInstance().setStartState(
					4);
			break;
		case 2:
			RouteEndpoints.getInstance().setEndPoiMode(
					2, poi);
			RouteEndpoints.getInstance().setEndState(
					4);
			break;
		}
	}
}
