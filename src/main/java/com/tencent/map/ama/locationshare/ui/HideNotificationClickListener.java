/*
 * Click listener that hides the notification bar in the activity's root view and clears the shared
 * static flag.
 */
package com.tencent.map.ama.locationshare.ui;

import android.view.View;

import com.tencent.qrom.map.R;

class HideNotificationClickListener implements View.OnClickListener {
	final LocationShareActivity activity;

	HideNotificationClickListener(LocationShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The flag is static, so the bar stays hidden for every LocationShareActivity instance,
		// not only this one.
		LocationShareActivity.showNotificationBar = false;
		activity.rootView.findViewById(R.id.notification_bar).setVisibility(View.GONE);
	}
}
