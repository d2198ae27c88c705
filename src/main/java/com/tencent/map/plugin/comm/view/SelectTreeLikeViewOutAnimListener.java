/*
 * Animation listener for the view's out animation: when the animation ends, it calls
 * clearAnimation on the SelectTreeLikeView it was built with.
 */
package com.tencent.map.plugin.comm.view;

import android.view.animation.Animation;

/**
 * 出场动画结束时清除视图动画
 */
class SelectTreeLikeViewOutAnimListener extends PluginSimpleAnimationListener {
	final SelectTreeLikeView view;

	SelectTreeLikeViewOutAnimListener(SelectTreeLikeView selecttreelikeview) {
		super();
		view = selecttreelikeview;
	}
	
	@Override
	public void onAnimationEnd(
		Animation animation) {
		view.clearAnimation();
	}
}
