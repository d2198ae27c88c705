/*
 * Animation listener that clears the controller's animating flag when an animation ends, then lets
 * the base adapter run its own end handling.
 */
package com.tencent.map.ama.core.engine;

import com.tencent.map.model.animator.AnimatorListenerAdapter;
import com.tencent.map.model.animator.PropertyAnimator;

class MapAnimatorAdapter extends AnimatorListenerAdapter {
	final MapController controller;
	MapAnimatorAdapter(MapController controller) {
		this.controller = controller;
	}
	@Override
	public void onAnimationEnd(PropertyAnimator animator) {
		controller.setAnimating(false);
		super.onAnimationEnd(animator);
	}
}
