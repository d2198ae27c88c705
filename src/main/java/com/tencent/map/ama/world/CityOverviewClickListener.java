/*
 * Click listener for the city overview's top-left back control: every click calls the activity's
 * finishToBackActivity.
 */
package com.tencent.map.ama.world;

import android.view.View;

// 显示各国或地区城市的Activity
// 左上角返回点击事件监听器
class CityOverviewClickListener implements View.OnClickListener {

    final WorldMapCityOverviewActivity activity;

    CityOverviewClickListener(WorldMapCityOverviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishToBackActivity();
    }
}
