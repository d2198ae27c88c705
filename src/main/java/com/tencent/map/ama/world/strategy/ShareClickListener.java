/*
 * Click handler that reads the city pinyin and name from the activity's launch intent, builds a
 * page URL by appending the pinyin and "/index.html" to the WorldCityStore value, and hands both
 * to the activity's share helper.
 */
package com.tencent.map.ama.world.strategy;

import android.view.View;

import com.tencent.map.ama.world.citymap.WorldCityStore;

class ShareClickListener implements View.OnClickListener {

    final StrategyActivity activity;

    ShareClickListener(StrategyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String cityPinyin = activity.getIntent().getStringExtra(
                StrategyActivity.cityPinyinKey);
        String cityName = activity.getIntent().getStringExtra(
                StrategyActivity.cityNameKey);
        String url = WorldCityStore.getInstance().getCityName() + cityPinyin
                + "/index.html";
        activity.shareManager.showLocationShare(activity, url, cityName);

    }

}
