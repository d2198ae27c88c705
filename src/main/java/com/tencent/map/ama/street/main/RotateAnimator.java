/*
 * A per-frame GL task that eases fling velocities over 500 and applies the negated steps to the
 * display's rotation.
 */
package com.tencent.map.ama.street.main;

import com.tencent.map.ama.street.animation.Easing;
import com.tencent.map.ama.street.map.view.DisplayScale;

import javax.microedition.khronos.opengles.GL10;

class RotateAnimator implements StreetRenderer.GlTask {
	
	final StreetRenderer owner;
	final StreetRenderer.FlingAnimation anim;
	
	RotateAnimator(StreetRenderer owner, StreetRenderer.FlingAnimation anim) {
		this.owner = owner;
		this.anim = anim;
	}

	@Override
	public void draw(GL10 gl) {
		long interval = System.currentTimeMillis() - anim.startTime;
		float x = anim.velocityX;
		float y = anim.velocityY;
		// An axis with zero velocity is skipped.
		if(x != 0) {
			// Passes the same elapsed time for both axes, with x as the start and -x as the
			// change; the result is negated before rotating.
			double speed = Easing.interpolate(interval, x, -x, 500);
			DisplayScale.getInstance().rotateX(-(float)speed);
		}
		if(y != 0) {
			double speed = Easing.interpolate(interval, y, -y, 500);
			DisplayScale.getInstance().rotateY(-(float)speed);
		}
	}

}
