/*
 * Chains child animations. start() arms every child at once, but a child's clock is read at its
 * own first update, and onFrame feeds only the earliest unfinished child, so each child begins
 * timing only after the one before it finishes.
 */
package com.tencent.map.gl.animation;

import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

public class GLAnimationSequence extends GLAnimation {

	private ArrayList animations ;
	
	
	public GLAnimationSequence(GLAnimation... animations) {
		super(0);

		this.animations = new ArrayList();
		
		long duration = 0;
		for(int i = 0; i < animations.length; i++)
		{
			this.animations.add(animations[i]);
			duration += animations[i].getDuration();
		}
		
		// The children's durations are summed, so 200 and 300 give 500; the overridden update
		// below never reads it.
		this.duration = duration;

	}

	@Override
	protected void restart() {
		super.restart();
		for (GLAnimation animation : (ArrayList<GLAnimation>) animations) {
			animation.start();
		}
	}

	@Override
	public void start() {
		super.start();
		for (GLAnimation animation : (ArrayList<GLAnimation>) animations) {
			animation.start();
		}
	}

	@Override
	public boolean isFinished() {
		// A sequence with no children reports finished at once.
		boolean finished = true;
		for (GLAnimation animation : (ArrayList<GLAnimation>) animations) {
			if (!animation.isFinished()) {
				finished = false;
				break;
			}
		}
		return finished;
	}
	
	/**
	 * Skips GLAnimation.update, so the set's own clock, delay and state are unused; only the
	 * children's state counts.
	 */
	@Override
	public void update(GL10 gl) {
		onFrame(gl, 0);
	}
	
	@Override
	protected void onFrame(GL10 gl, long actualElapsed) {
		if ((animations != null) && (!animations.isEmpty())) {
			// 只推进第一个未结束的动画，依次播放
			for (Iterator it = animations.iterator(); it
					.hasNext();) {
				GLAnimation animation = (GLAnimation) it.next();
				// A child that reaches its end is marked finished on this frame, and the next
				// child gets its first update, and so its start time, on the following call.
				if (!animation.isFinished()) {
					animation.update(gl);
					break;
				}
			}

		}

	}
}
