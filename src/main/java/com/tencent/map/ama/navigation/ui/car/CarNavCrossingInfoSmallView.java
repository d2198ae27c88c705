/*
 * Compact crossing view that only swaps the inflated layout through createView, which the parent
 * constructor calls, and that swallows every touch.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qrom.map.R;

/**
 * 路口放大简图布局
 */
public class CarNavCrossingInfoSmallView extends CarNavCrossingInfoView {
	
	public CarNavCrossingInfoSmallView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected View createView(Context context) {
		return LayoutInflater.from(context).inflate(R.layout.car_nav_crossing_info_small_view, null);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning true consumes each touch so it never reaches views beneath.
		return true;
	}
}
