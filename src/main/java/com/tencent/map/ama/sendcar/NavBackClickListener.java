/*
 * Leaves the send screen through the activity's finishToBackActivity when the navigation bar back
 * view is clicked.
 */
package com.tencent.map.ama.sendcar;

import android.view.View;

class NavBackClickListener implements View.OnClickListener
{
	final SendCarActivity activity;

	NavBackClickListener(SendCarActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finishToBackActivity();
	}
}
