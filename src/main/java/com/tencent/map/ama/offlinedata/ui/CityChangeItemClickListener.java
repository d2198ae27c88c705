/*
 * Handles a click on the list item by sending its fixed city to enterCity on the owning adapter's
 * activity. This matches what the button listener does.
 */
package com.tencent.map.ama.offlinedata.ui;

import android.view.View;

import com.tencent.map.ama.citydownload.data2.CityData;

/**
 * 城市变更建议点击事件
 */
class CityChangeItemClickListener implements View.OnClickListener {
    final CityData city;
    final CityListAdapter owner;

    CityChangeItemClickListener(CityListAdapter aOwner, CityData aCity) {
        owner = aOwner;
        city = aCity;
    }

    @Override
    public void onClick(View v) {
        owner.activity.enterCity(city);
    }
}
