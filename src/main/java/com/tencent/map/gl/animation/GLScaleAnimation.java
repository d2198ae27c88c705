/*
 * Scales the current GL matrix linearly per axis from a start factor to an end factor, leaving z
 * at 1.
 */
package com.tencent.map.gl.animation;

import com.tencent.map.ama.util.LogUtil;

import javax.microedition.khronos.opengles.GL10;

public class GLScaleAnimation extends GLAnimation {
	protected float startX;
	protected float endX;
	protected float startY;
	protected float endY;

	public GLScaleAnimation(float startScaleX, float endScaleX, float startScaleY, float endScaleY, long duration) {
		super(duration);

		this.startX = startScaleX;
		this.endX = endScaleX;

		this.startY = startScaleY;
		this.endY = endScaleY;
	}

	@Override
	protected void onFrame(GL10 gl, long actualElapsed) {
		// The fraction is capped at 1, and a zero duration jumps straight to the end; startX 1,
		// endX 2, duration 200 and elapsed 50 give 0.25 and x 1.25.
		float fraction = duration > 0 ? Math.min(1f, (float) actualElapsed / duration) : 1f;
		float x = startX + (endX - startX) * fraction;
		float y = startY + (endY - startY) * fraction;

		LogUtil.i("glScale:" + x + "," + y);
		gl.glScalef(x, y, 1);
	}
}
