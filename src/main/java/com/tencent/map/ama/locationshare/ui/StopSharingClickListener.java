/*
 * Click listener that records the "per_lo_l_dc_i" statistic and asks the activity to stop sharing
 * with the session it was built for.
 */
package com.tencent.map.ama.locationshare.ui;

import android.view.View;

import com.tencent.map.ama.locationshare.session.LocationSession;
import com.tencent.map.ama.statistics.UserActionStat;

class StopSharingClickListener implements View.OnClickListener {
	final LocationShareActivity activity;
	final LocationSession target;

	StopSharingClickListener(LocationShareActivity activity,
			LocationSession target) {
		this.activity = activity;
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		UserActionStat.statSimpleEvent("per_lo_l_dc_i");
		activity.stopSharing(target);
	}
}
