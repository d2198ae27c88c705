/*
 * Forwards every click on the view it is attached to into the activity's confirmOption, whichever
 * view was clicked.
 */
package com.tencent.map.ama.route.ui;

import android.view.View;

class BusRouteOptionClickListener implements View.OnClickListener {
	final BusRouteOptionActivity activity;

	BusRouteOptionClickListener(BusRouteOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmOption();
	}
}
