/*
 * Click listener that dismisses the activity's progress dialog and then finishes the activity, so
 * progressDialog must be set before any click arrives.
 */
package com.tencent.map.ama.world;

import android.view.View;

// 显示各国或地区城市的Activity
// 返回取消点击事件监听器
class CityOverviewDismissListener implements View.OnClickListener {

    final WorldMapCityOverviewActivity activity;

    CityOverviewDismissListener(WorldMapCityOverviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressDialog.dismiss();
        activity.finish();
    }
}
