package com.tencent.map.plugin.comm.view;

import android.view.animation.Animation;

/**
 * An animation listener that does nothing; subclasses override only the events they need.
 */
public class PluginSimpleAnimationListener implements Animation.AnimationListener {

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
