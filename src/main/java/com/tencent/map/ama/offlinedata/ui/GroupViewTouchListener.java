/*
 * Touch handler for a whole group row that only records, in the adapter's touching flag, whether a
 * finger is down.
 */
package com.tencent.map.ama.offlinedata.ui;

import android.view.MotionEvent;
import android.view.View;

class GroupViewTouchListener implements View.OnTouchListener {
	final ManagerListAdapter adapter;
	GroupViewTouchListener(ManagerListAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			adapter.touching = true;
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			adapter.touching = false;
		}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
			adapter.touching = false;
		}
		// Returning false lets the row's own click and long-click handling run as usual.
		return false;
	}
}
