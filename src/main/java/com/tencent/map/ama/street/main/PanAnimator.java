/*
 * A per-frame GL task that rotates the display by an eased step taken from the zoom animation's
 * velocity and adds up the distance travelled.
 */
package com.tencent.map.ama.street.main;

import com.tencent.map.ama.street.animation.Easing;
import com.tencent.map.ama.street.map.view.DisplayScale;

import javax.microedition.khronos.opengles.GL10;

class PanAnimator implements StreetRenderer.GlTask {
	
	final StreetRenderer owner;
	final StreetRenderer.ZoomAnimation state;
	
	PanAnimator(StreetRenderer owner, StreetRenderer.ZoomAnimation state) {
		this.owner = owner;
		this.state = state;
	}

	@Override
	public void draw(GL10 gl) {
		long interval = System.currentTimeMillis()-state.startTime;
		// Passes elapsed milliseconds as time, a start of 0, a change of velocity and a duration
		// of 300.
		double speed = Easing.interpolate(interval, 0, state.velocity, 300);
		// Adds the step's magnitude, so steps in opposite directions do not cancel.
		state.distance += Math.abs(speed);
		// Rotates about the pivot only when both coordinates are nonzero.
		if(owner.pivotPoint.x != 0 && owner.pivotPoint.y != 0) {
			DisplayScale.getInstance().rotateAround(gl, (float)speed, owner.pivotPoint.x, owner.pivotPoint.y);
		}else{
			DisplayScale.getInstance().rotate(gl, (float)speed);
		}
	}

}
