/*
 * Clears the animation from the search state's suggestion list when the animation ends, so the
 * list no longer holds the finished animation.
 */
package com.tencent.map.ama.poi.ui;

import android.view.animation.Animation;

import com.tencent.map.common.view.AnimationListener;

class ClearAnimationListener extends AnimationListener {
	final MapStatePoiSearch searchState;

	ClearAnimationListener(MapStatePoiSearch searchState) {
		this.searchState = searchState;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		searchState.suggestionList.clearAnimation();
	}
}
