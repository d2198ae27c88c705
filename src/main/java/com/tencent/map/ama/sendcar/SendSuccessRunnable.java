/*
 * Runs after the 2000 ms delay unless SendCarTask removed it, then shows the success toast and
 * leaves the send screen.
 */
package com.tencent.map.ama.sendcar;

import android.widget.Toast;

import com.tencent.qrom.map.R;

class SendSuccessRunnable implements Runnable
{
	final SendCarActivity activity;

	SendSuccessRunnable(SendCarActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		Toast.makeText(activity, activity.getString(R.string.sendcar_send_success), Toast.LENGTH_SHORT).show();
		activity.finishToBackActivity();
	}
}
