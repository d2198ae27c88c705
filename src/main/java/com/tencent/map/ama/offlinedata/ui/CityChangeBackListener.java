/*
 * Back-button handler for CityChangeActivity's nav bar: it records a statistics event, then
 * finishes the host activity without opening another screen.
 */
package com.tencent.map.ama.offlinedata.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.map.ama.statistics.UserActionStat;

class CityChangeBackListener implements OnClickListener {
	/**
	 * 当前页面
	 */
	final CityChangeActivity activity;

	/**
	 * 构造方法
	 * 
	 * @param activity 点击事件的宿主页面
	 */
	CityChangeBackListener(CityChangeActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		UserActionStat.statSimpleEvent("map_tc_city_sw_b");
		activity.finish();
	}
}
