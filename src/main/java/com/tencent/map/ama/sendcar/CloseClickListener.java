/*
 * Closes the car picker without setting a result, so the caller gets a cancelled result and keeps
 * its current car.
 */
package com.tencent.map.ama.sendcar;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
	final SelectCarActivity activity;

	CloseClickListener(SelectCarActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
