/*
 * Receives the city download from TencentBusLoader. onData wraps the bytes in a stream, and
 * onInputStream parses them into activity.cities and messages the activity's handler. Returning
 * false on a failed parse makes the loader report a TencentBusException through onException.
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

class CityLoadObserver implements ITencentBusLoaderObserver{ 
           
    final CityBusSelectActivity activity;
    
	CityLoadObserver( CityBusSelectActivity activity ) {
        super();
        this.activity = activity;
    }
	
	@Override
	public boolean onInputStream(InputStream data) {
		activity.cities = TencentBusParser.parserCity(data);
		
        // A null result leaves cities null, so loadCities retries next time. The UI update is
        // skipped, and the loader's onException call hides the spinner.
        if(activity.cities == null)
            return false;
        Message message = new Message();
        message.obj = activity.cities;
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
