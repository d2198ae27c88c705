/*
 * Forwards any click to the activity's handleOptionClick, ignoring which view was clicked.
 */
package com.tencent.map.ama.route.ui;

import android.view.View;

class CarRouteOptionClickListener implements android.view.View.OnClickListener {
	final CarRouteOptionActivity activity;

	CarRouteOptionClickListener(CarRouteOptionActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.handleOptionClick();
	}
	
}
