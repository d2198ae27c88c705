/*
 * Posts the send-to-car request off the UI thread and acts only on failure: an empty reply, a
 * nonzero decode code, a nonzero server error number or any exception leads to showError. Success
 * needs nothing here, because the activity's delayed success runnable handles it.
 */
package com.tencent.map.ama.sendcar;

import android.os.Handler;

import com.tencent.map.app.ServiceProtocol;
import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.ama.protocol.sendtocar.CSSendInfoToCarReq;
import com.tencent.map.ama.protocol.sendtocar.SCSendInfoToCarRsp;
import com.tencent.map.ama.protocol.sosomap.Package;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.common.task.AsyncTaskBase;
import com.tencent.map.common.net.NetUtil;

class SendCarTask extends AsyncTaskBase<Void, Void, Void>
{
	/**
	 * Time the send started, taken just before the activity schedules its delay; showError
	 * measures elapsed time from it.
	 */
	final long startTime;
	final Handler handler;
	final SendCarActivity activity;
	final CSSendInfoToCarReq request;
	final Runnable timeoutTask;

	SendCarTask(SendCarActivity activity, CSSendInfoToCarReq request, long startTime, Handler handler, Runnable timeoutTask)
	{
		this.activity = activity;
		this.request = request;
		this.startTime = startTime;
		this.handler = handler;
		this.timeoutTask = timeoutTask;
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		Package pak = JceRequestManager.encodePackage(28, "CMD_SEND_INFO_TO_CAR", request);

		try
		{
			byte[] data = NetUtil.doPost(ServiceProtocol.SEND_CAR_HOST, "QQ Map Mobile",
                    pak.toByteArray("UTF-8"), 3).data;

			if (data == null || data.length == 0)
			{
				showError(null);
				return null;
			}

			Package respPak = JceRequestManager.getPackage(data, "UTF-8");
			SCSendInfoToCarRsp rsp = new SCSendInfoToCarRsp();

			int code = JceRequestManager.readResponse(respPak, rsp, "UTF-8");
			LogUtil.e(rsp.toString());
			// The server's strErrMsg is passed on so that the toast can show it;
			// SendFailureRunnable falls back to generic text when it is empty.
			if (code != 0 || rsp.iErrorNo != 0)
			{
				showError(rsp.strErrMsg);
				return null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			showError(null);
		}
		return null;
	}

	private void showError(String message)
	{
		long now = System.currentTimeMillis();

		// Example: a failure at 1500 ms cancels the pending success and posts the failure toast on
		// the handler's thread, while one at 2500 ms does nothing.
		if (now - startTime <= 2000)
		{
			// 2秒之内的错误，以错误信息提示为准
			handler.removeCallbacks(timeoutTask);
			handler.post(new SendFailureRunnable(this, message));
		}
	}
}
