/*
 * Touch listener that consumes every touch event it receives by returning true, so the view it is
 * attached to passes no touches on.
 */
package com.tencent.map.ama.world;

import android.view.MotionEvent;
import android.view.View;

class MapTouchBlocker implements View.OnTouchListener {

	final MapStateWorldMap mapState;
	
	MapTouchBlocker(MapStateWorldMap state)
	{
		super();
		mapState = state;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e)
	{
		return true;
	}
	
}
