/*
 * Click listener that asks the location-share activity to refresh its session data.
 */
package com.tencent.map.ama.locationshare.ui;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final LocationShareActivity activity;

	RefreshClickListener(LocationShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refresh();
	}
}
