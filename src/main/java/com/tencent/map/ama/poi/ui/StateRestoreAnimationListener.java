/*
 * When the animation ends, switches the activity to the saved return state, or to a new empty map
 * state when none is saved, then clears the suggestion list's animation. Unlike
 * RestoreStateRunnable, it does not check the current state first.
 */
package com.tencent.map.ama.poi.ui;

import android.view.animation.Animation;

import com.tencent.map.app.MapStateEmpty;
import com.tencent.map.common.view.AnimationListener;

class StateRestoreAnimationListener extends AnimationListener {
	final MapStatePoiSearch searchState;

	StateRestoreAnimationListener(MapStatePoiSearch searchState) {
		this.searchState = searchState;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		searchState.mMapActivity.setState(searchState.returnState == null ? new MapStateEmpty(
				searchState.mMapActivity) : searchState.returnState);
		searchState.suggestionList.clearAnimation();
	}
}
