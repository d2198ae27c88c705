/*
 * When a title animation finishes, hides the title view and shifts its container up by the title's
 * height so it sits off-screen. It works directly on fields of the owning StreetActivity.
 */
package com.tencent.map.ama.street.main;

import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

class AnimationEndListener implements Animation.AnimationListener {

	final StreetActivity activity;

	AnimationEndListener(StreetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.titleContainer.clearAnimation();
		activity.titleView.setVisibility(View.INVISIBLE);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.titleContainer.getLayoutParams();
		// A negative margin equal to the title height moves the container fully above its parent;
		// for example, a 120-pixel title gives a top margin of -120.
		params.topMargin = -activity.titleView.getHeight();
		activity.titleContainer.setLayoutParams(params);
	}
}
