/*
 * Base for frame-driven GL animations: start() sets the running state, and each update() measures
 * elapsed milliseconds and passes them to the subclass's onFrame. The clock is read on the first
 * update after start or restart, so time counts from the first drawn frame, and frames inside the
 * delay are skipped.
 */
package com.tencent.map.gl.animation;

import javax.microedition.khronos.opengles.GL10;

public abstract class GLAnimation {
	protected long duration;
	protected int state;// 0 ready, 1 running, 2 finished
	private long startTime;
	private long delay;
	private boolean repeat;

	public GLAnimation(long duration) {
		this.duration = duration;
		startTime = -1L;
		state = 0;
	}
	
	public long getDuration(){
		return this.duration;
	}

	public void start() {
		state = 1;
		startTime = -1L;
	}

	public void finish() {
		state = 2;
	}

	public boolean isFinished() {
		return state == 2;
	}

	public boolean isRunning() {
		return state == 1;
	}

	public void update(GL10 gl) {
		if (state != 1) {
			return;
		}

		if (startTime == -1L) 
			startTime = System.currentTimeMillis();
		
		long elapsed = System.currentTimeMillis() - startTime;


		if (delay - elapsed > 0) {
			return;
		}

		long actualElapsed = elapsed - delay;

		// The frame that reaches the end still calls onFrame below, with elapsed possibly past
		// duration (duration 300, frame at 320 passes 320), so subclasses must clamp.
		if (actualElapsed >= duration) {
			if (repeat) {
				restart();
			}

			state = 2;
		}
		
		onFrame(gl, actualElapsed);
	}

	protected void restart() {
		state = 1;
		startTime = -1L;
	}

	protected abstract void onFrame(GL10 gl, long actualElapsed);
}
