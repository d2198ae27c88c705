/*
 * Click listener that closes the location-share screen by calling finish() on the activity it was
 * built with.
 */
package com.tencent.map.ama.locationshare.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final LocationShareActivity activity;

	CloseClickListener(LocationShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
