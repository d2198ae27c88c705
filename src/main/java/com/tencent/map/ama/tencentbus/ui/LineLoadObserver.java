/*
 * Receives a city's line download from TencentBusLoader. onData wraps the bytes in a stream, and
 * onInputStream parses them into activity.lines and messages the handler, which shows them if the
 * line list is still the mode. Returning false on a failed parse makes the loader call onException
 * with a TencentBusException.
 */
package com.tencent.map.ama.tencentbus.ui;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.tencent.map.ama.tencentbus.loader.ITencentBusLoaderObserver;
import com.tencent.map.ama.tencentbus.loader.TencentBusParser;
import com.tencent.qrom.map.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

class LineLoadObserver implements ITencentBusLoaderObserver{

	final CityBusSelectActivity activity;
	LineLoadObserver(CityBusSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onInputStream(InputStream data) {
		activity.lines = TencentBusParser.parserBusLine(data);
		// A null result skips the UI update; the spinner is then hidden by onException.
		if(activity.lines == null)
			return false;
		Message message = new Message();
		message.obj = activity.lines;
		activity.handler.sendMessage(message);
		return true;
	}

	@Override
	public void onException(Exception e) {
		// Called on the loader's thread: the spinner is hidden and the failure told on the UI thread.
		activity.handler.post(new Runnable() {
			public void run() {
				activity.progressBar.setVisibility(View.INVISIBLE);
				Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public boolean onData(byte[] bs) {
		return onInputStream(new ByteArrayInputStream(bs));
	}

}
