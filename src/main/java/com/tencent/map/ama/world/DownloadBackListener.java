/*
 * Click listener that sends the download page's back action to the activity's
 * finishToBackActivity.
 */
package com.tencent.map.ama.world;

import android.view.View;

class DownloadBackListener implements View.OnClickListener {

	final WorldMapDownloadActivity activity;

	DownloadBackListener(WorldMapDownloadActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishToBackActivity();
	}
}
