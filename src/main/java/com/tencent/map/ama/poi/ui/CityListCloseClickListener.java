/*
 * Closes the city list and goes back to the previous screen when its close control is clicked.
 */
package com.tencent.map.ama.poi.ui;

import android.view.View;

class CityListCloseClickListener implements View.OnClickListener {
	final PoiCityList cityList;

	CityListCloseClickListener(PoiCityList cityList) {
		this.cityList = cityList;
	}
	
	@Override
	public void onClick(View v) {
		cityList.finishToBackActivity();
	}
}
