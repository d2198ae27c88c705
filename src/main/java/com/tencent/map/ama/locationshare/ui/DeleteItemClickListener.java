/*
 * Click listener for a session row's delete button: it records the "per_lo_l_dc_del" statistic and
 * asks the activity to delete the session bound at construction.
 */
package com.tencent.map.ama.locationshare.ui;

import android.view.View;

import com.tencent.map.ama.locationshare.session.LocationSession;
import com.tencent.map.ama.statistics.UserActionStat;

class DeleteItemClickListener implements View.OnClickListener {
	final LocationShareActivity activity;
	final LocationSession target;

	DeleteItemClickListener(LocationShareActivity activity,
			LocationSession target) {
		this.activity = activity;
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		UserActionStat.statSimpleEvent("per_lo_l_dc_del");
		activity.deleteSession(target);
	}
}
