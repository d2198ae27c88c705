package com.tencent.map.common.view;

import android.view.animation.Animation;

/**
 * Animation.AnimationListener with empty callbacks: subclasses override only what they need.
 */
public abstract class AnimationListener implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
