/*
 * Makes each page as wide as the pager's measured width, which updatePageWidth stores, and lets
 * the pager handle every touch event. A LayoutListener is registered with the view tree at
 * construction and again after each configuration change.
 */
package com.tencent.map.ama.route.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.map.common.view.ViewPager;

/**
 * @Description: 出行方案预览View
 */
public class RoutePreviewViewPager extends ViewPager {

	private int 			pageWidth;
	
	public RoutePreviewViewPager(Context context) {
		super(context);
		initLayoutListener();
	}

	public RoutePreviewViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayoutListener();
	}
	
	public RoutePreviewViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayoutListener();
	}

	@Override
	public int getPageWidth() {
		// Stays 0 until updatePageWidth first runs.
		return pageWidth;
	}
	
	@Override
	protected boolean canHandleTouch(MotionEvent event) {
		// Returning true lets the pager take touches in every case.
		return true;
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		initLayoutListener();
	}
	
	private void initLayoutListener() {
		this.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
	}
	
	final void updatePageWidth(){
		pageWidth = getMeasuredWidth();
		//页面宽度更新后，重新定位当前页。
		int currentScreen = currentScreenIndex;
		setCurrentScreen(currentScreen);
	}
}
