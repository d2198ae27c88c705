package com.tencent.map.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Frame that can draw its children upside down, so that their reflection in a windscreen reads
 * the right way up. Touches are mapped through the same flip.
 */
public class MirrorView extends FrameLayout {

	private boolean mirror;

	public MirrorView(Context context) {
		super(context);
	}

	public MirrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Starts mirrored, the way the view is meant to be seen.
	 */
	public void initMirror() {
		mirror = true;
		invalidate();
	}

	public boolean isMirror() {
		return mirror;
	}

	public void toggleMirror() {
		mirror = !mirror;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (!mirror) {
			super.dispatchDraw(canvas);
			return;
		}
		canvas.save();
		// Flips top and bottom around the middle of the view.
		canvas.scale(1f, -1f, getWidth() / 2f, getHeight() / 2f);
		super.dispatchDraw(canvas);
		canvas.restore();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (!mirror) {
			return super.dispatchTouchEvent(event);
		}
		// The children see the point where their flipped content was touched.
		MotionEvent flipped = MotionEvent.obtain(event);
		flipped.setLocation(event.getX(), getHeight() - event.getY());
		boolean handled = super.dispatchTouchEvent(flipped);
		flipped.recycle();
		return handled;
	}
}
