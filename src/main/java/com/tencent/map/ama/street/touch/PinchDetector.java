/*
 * Turns two-finger touch sequences into pinch callbacks. ACTION_POINTER_DOWN saves both pointer
 * positions and calls onPinchStart. Each ACTION_MOVE while pinching reports the change in distance
 * from the saved positions. ACTION_POINTER_UP ends the pinch and marks a release, so the following
 * ACTION_UP is consumed as well. Pointer coordinates are read through reflection on
 * MotionEvent.getX(int) and getY(int), and the looked-up methods are cached in static fields.
 */
package com.tencent.map.ama.street.touch;

import android.graphics.PointF;
import android.view.MotionEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;

public class PinchDetector {
	public interface Listener2 {
		void onPinchStart(float x, float y, float x2, float y2);

		void onPinchEnd(MotionEvent event);

		boolean onPinchScale(double delta);
	}

	private Listener2 listener;
	private boolean pinching;
	private boolean releasing;
	private LinkedList points;

	public PinchDetector(Listener2 listener) {
		this.listener = listener;
		points = new LinkedList();
	}

	private static Method getXMethod;
	private static Method getYMethod;

	/**
	 * If the lookup fails, the field stays null, the lookup is retried on every call, and 0 is
	 * returned.
	 */
	public static float pointerX(MotionEvent event, int index) {
		if (getXMethod == null) {
			try {
				getXMethod = MotionEvent.class.getMethod("getX", int.class);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
		float x = 0;
		if (getXMethod != null) {
			try {
				// The index is boxed for invoke, and the Float result is unboxed.
				x = (Float) getXMethod.invoke(event, new Integer(index));
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return x;
	}

	public static float pointerY(MotionEvent event, int index) {
		if (getYMethod == null) {
			try {
				getYMethod = MotionEvent.class.getMethod("getY", int.class);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
		float y = 0;
		if (getYMethod != null) {
			try {
				y = (Float) getYMethod.invoke(event, new Integer(index));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return y;
	}

	private void savePoints(float x, float y, float x2, float y2) {
		points.clear();
		points.add(new PointF(x, y));
		points.add(new PointF(x2, y2));
	}

	public boolean onTouchEvent(MotionEvent event) {
		boolean pinchEventConsumed = false;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			if (releasing) {
				releasing = false;
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (pinching) {
				handleMove(event);
			}
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			// A third pointer also lands here and resets the baseline to pointers 0 and 1.
			pinching = true;
			float x = pointerX(event, 0);
			float y = pointerY(event, 0);
			float x2 = pointerX(event, 1);
			float y2 = pointerY(event, 1);
			savePoints(x, y, x2, y2);
			listener.onPinchStart(x, y, x2, y2);
			break;

		case MotionEvent.ACTION_POINTER_UP:
			pinching = false;
			releasing = true;
			listener.onPinchEnd(event);
			break;
		}

		// The event is consumed from the second finger down until the ACTION_UP that clears
		// releasing.
		if (pinching || releasing) {
			pinchEventConsumed = true;
		}
		return pinchEventConsumed;

	}

	private void handleMove(MotionEvent event) {
		float x = pointerX(event, 0);
		float y = pointerY(event, 0);
		float x2 = pointerX(event, 1);
		float y2 = pointerY(event, 1);
		// Example: the saved pointers are 100 apart and the current ones 130 apart, so delta is
		// +30. If onPinchScale returns false the baseline is kept, and a later move to 140 apart
		// reports +40.
		double distance = Math.sqrt(Math.pow(x - x2, 2) + Math.pow(y - y2, 2));
		float oldX = ((PointF) points.get(0)).x;
		float oldY = ((PointF) points.get(0)).y;
		float oldX2 = ((PointF) points.get(1)).x;
		float oldY2 = ((PointF) points.get(1)).y;
		double oldDistance = Math.sqrt(Math.pow(oldX - oldX2, 2) + Math.pow(oldY - oldY2, 2));

		double delta = distance - oldDistance;

		if (listener.onPinchScale(delta)) {
			savePoints(x, y, x2, y2);
		}
	}
}
