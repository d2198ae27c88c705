/*
 * Opens the offline mode settings screen from MeState. A per_fr_set action is logged first, and
 * the intent comes from OfflineModeSettingActivity.createIntent with MeState's map activity as
 * context.
 */
package com.tencent.map.ama.me;

import android.content.Intent;
import android.view.View;

import com.tencent.map.ama.offlinemode.OfflineModeSettingActivity;
import com.tencent.map.ama.statistics.UserActionStat;

class OfflineModeClickListener implements View.OnClickListener
{
	final MeState owner;
	
	OfflineModeClickListener(MeState outer)
	{
		super();
		owner = outer;
	}
	
	@Override
	public void onClick(View view)
	{
		UserActionStat.statSimpleEvent("per_fr_set");
		Intent intent = OfflineModeSettingActivity.createIntent(owner.mMapActivity);
		owner.mMapActivity.startActivity(intent);
	}
}
