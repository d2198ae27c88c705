/*
 * Click listener that records the "per_lo_l_w_s_rei" statistic and asks the activity to send the
 * invite again for its bound session.
 */
package com.tencent.map.ama.locationshare.ui;

import android.view.View;

import com.tencent.map.ama.locationshare.session.LocationSession;
import com.tencent.map.ama.statistics.UserActionStat;

class ResendClickListener implements View.OnClickListener {
	final LocationShareActivity activity;
	final LocationSession target;

	ResendClickListener(LocationShareActivity activity,
			LocationSession target) {
		this.activity = activity;
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		UserActionStat.statSimpleEvent("per_lo_l_w_s_rei");
		activity.resendInvite(target);
	}
}
