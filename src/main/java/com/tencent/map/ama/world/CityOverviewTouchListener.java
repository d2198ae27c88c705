/*
 * Touch listener on the download tips: when the finger lifts, it hides the tips view and saves in
 * Settings that the tips were clicked.
 */
package com.tencent.map.ama.world;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.map.ama.util.Settings;

// 显示各国或地区城市的Activity
// Tips触碰响应监听器
class CityOverviewTouchListener implements View.OnTouchListener {

    final WorldMapCityOverviewActivity activity;

    CityOverviewTouchListener(WorldMapCityOverviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // hide tips
            activity.tipsView.setVisibility(View.GONE);
            Settings.getInstance().put("WORLD_MAP_DOWNLOAD_TIPS_CLICKED", true);
        }
        // Returning true consumes every touch event, down and move included, so the view's own
        // touch handling never runs.
        return true;
    }
}
