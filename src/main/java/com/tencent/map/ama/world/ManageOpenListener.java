/*
 * Click listener that opens the download management page for the country currently shown on the
 * download page. It passes the country under the management page's own extra key.
 */
package com.tencent.map.ama.world;

import android.content.Intent;
import android.view.View;

class ManageOpenListener implements View.OnClickListener {

	final WorldMapDownloadActivity activity;

	ManageOpenListener(WorldMapDownloadActivity owner) {
		super();
		activity = owner;
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent(activity, WorldMapDownloadManageActivity.class);
		// The country may be null if the download page received none, and it is passed on as is.
		it.putExtra(WorldMapDownloadManageActivity.EXTRA_COUNTRY_KEY, activity.country);
		activity.startActivity(it);
	}
}
