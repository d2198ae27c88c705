package com.tencent.map.ama.navigation.ui.car;

import android.content.Intent;
import android.view.View;

import com.tencent.map.app.MapActivity;
import com.tencent.map.common.view.ConfirmDialog;

/**
 * Saves the law agreement, dismisses the dialog, then opens MapActivity with the intent from
 * getIntentToMe(MAP_STATE_NAV).
 */
final class ExitNavConfirmListener implements View.OnClickListener {
	
	final MapActivity activity;
	final ConfirmDialog dialog;
	
	ExitNavConfirmListener(MapActivity a, ConfirmDialog d) {
		activity = a;
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		CarNavUtil.setLawAgreed(activity);
		dialog.dismiss();
		Intent intentToMe = MapActivity.getIntentToMe(MapActivity.MAP_STATE_NAV, activity);
		activity.startActivity(intentToMe);
	}
	
}
