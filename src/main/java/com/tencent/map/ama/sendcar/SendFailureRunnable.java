/*
 * Shows the failure toast on the handler's thread, using the server message when it has text and
 * the generic failure string otherwise.
 */
package com.tencent.map.ama.sendcar;

import android.widget.Toast;

import com.tencent.map.ama.util.StringUtil;
import com.tencent.qrom.map.R;

class SendFailureRunnable implements Runnable
{
	final SendCarTask task;
	final String message;

	SendFailureRunnable(SendCarTask task, String message)
	{
		this.task = task;
		this.message = message;
	}

	@Override
	public void run()
	{
		String msg = StringUtil.isEmpty(message) ?
                task.activity.getString(R.string.sendcar_send_failure) : message;

		Toast.makeText(task.activity, msg, Toast.LENGTH_SHORT).show();
	}
}
