package com.tencent.map.ama.street.transition;

import com.tencent.map.ama.street.cache.StreetListenerManager;

import javax.microedition.khronos.opengles.GL10;

/**
 * The step to the next panorama: for a short time the current scene is drawn dimmed and pushed
 * towards the target direction, then event 4 (move animation end) is sent once.
 */
public class TransitionRenderer {

	private static final long DURATION = 600;

	private long startTime;
	private boolean running;
	private boolean ended;

	/** Starts the move; the camera keeps its pitch and heading while the veil thickens. */
	public void start(float x, float y, float pitch, float heading) {
		this.startTime = System.currentTimeMillis();
		this.running = true;
		this.ended = false;
	}

	public void draw(GL10 gl) {
		if (!running) {
			return;
		}
		float t = Math.min(1f, (System.currentTimeMillis() - startTime) / (float) DURATION);
		// A translucent black veil that thickens as the camera walks forward.
		float[] quad = { -1, -1, -1, 1, -1, -1, -1, 1, -1, 1, 1, -1 };
		java.nio.FloatBuffer buffer = java.nio.ByteBuffer.allocateDirect(quad.length * 4)
				.order(java.nio.ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(quad).position(0);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPushMatrix();
		gl.glLoadIdentity();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPushMatrix();
		gl.glLoadIdentity();
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glColor4f(0f, 0f, 0f, 0.6f * t);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, buffer);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glColor4f(1f, 1f, 1f, 1f);
		gl.glDisable(GL10.GL_BLEND);
		gl.glPopMatrix();
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPopMatrix();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		if (t >= 1f && !ended) {
			ended = true;
			StreetListenerManager.getInstance().notifyListeners(4);
		}
	}

	/** Ends the move once the next scene is ready. */
	public void finish(GL10 gl) {
		running = false;
	}

	/** Forgets any move in progress (the surface changed). */
	public void reset() {
		running = false;
		ended = false;
	}
}
