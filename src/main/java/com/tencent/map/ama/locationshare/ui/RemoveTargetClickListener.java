/*
 * Click listener for removing a session target: it records "per_lo_l_w_s_dc" and then stops
 * sharing with the session bound at construction.
 */
package com.tencent.map.ama.locationshare.ui;

import android.view.View;

import com.tencent.map.ama.locationshare.session.LocationSession;
import com.tencent.map.ama.statistics.UserActionStat;

class RemoveTargetClickListener implements View.OnClickListener {
	final LocationShareActivity activity;
	final LocationSession target;

	RemoveTargetClickListener(LocationShareActivity activity,
			LocationSession target) {
		this.activity = activity;
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		UserActionStat.statSimpleEvent("per_lo_l_w_s_dc");
		// Uses the same stopSharing path as StopSharingClickListener; only the statistic event
		// differs.
		activity.stopSharing(target);
	}
}
