/*
 * Touch handler for the operation area of a child row. It keeps the adapter's touching flag in
 * step with the gesture and, on release, picks a download action from the item's status.
 */
package com.tencent.map.ama.offlinedata.ui;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.map.ama.offlinedata.download.OfflineDataItem;

class ChildTouchListener implements View.OnTouchListener {
	final ManagerListAdapter adapter;
	final OfflineDataItem item;
	
	ChildTouchListener(ManagerListAdapter adapter, OfflineDataItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() ==MotionEvent.ACTION_DOWN)
		{
			adapter.touching = true;
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			adapter.touching = false;
			// Status codes follow statusText in ManagerListAdapter: 2 (downloading) pauses, and 3
			// (paused) calls updateCity. 0 (waiting), 6 (failed) or an item with a newer version
			// starts a download.
			if(item.getStatus() == 2)
			{
				adapter.activity.pauseCityDownload(item);
			}
			else if(item.getStatus() == 3)
			{
				adapter.activity.updateCity(item);
			}
			else if(item.getStatus() == 0 || item.getStatus() == 6  || item.getHasNewVersion())
			{
				adapter.activity.startCityDownload(item);
			}
		}else if(event.getAction() ==MotionEvent.ACTION_CANCEL){
			adapter.touching = false;
		}
		// Consuming every event keeps the gesture from reaching the operation area's own touch
		// handling.
		return true;
	}

}
