/*
 * Feeds each touch event of a view through onTouch. One-finger events go to a platform
 * GestureDetector, whose callbacks in the inner Detector forward to the listeners. A two-finger
 * gesture is tracked by hand in the multi and last fields and is classified once as tilt or as
 * zoom and rotate. Every dispatch walks a snapshot of the listeners taken under their lock and
 * stops at the first listener that returns true. The detector and touch slop are created on the
 * first touch, so Detector callbacks only start after onTouch has run.
 */
package com.tencent.map.ama.core.engine;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;

/**
 * Turns the map view's touch events into map gestures (see MapGestureListener for what each
 * callback stands for) and hands them to the listeners, the last added first, until one consumes
 * the gesture.
 */
public class FavoriteSource {

	private final ArrayList<MapGestureListener> listeners = new ArrayList<MapGestureListener>();

	private GestureDetector detector;

	private int touchSlop;

	private boolean multiTouch;
	private boolean multiMoved;
	private int multiMode; // 0 undecided, 1 zoom and rotate, 2 tilt
	private long multiDownTime;
	private double lastDistance;
	private double lastAngle;
	private PointF lastMid;
	private PointF startMid;

	private boolean doubleTapping;
	private boolean doubleTapDragging;
	private float doubleTapX;
	private float doubleTapY;

	public void addGestureListener(MapGestureListener listener) {
		synchronized (listeners) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public void removeGestureListener(MapGestureListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/**
	 * The copy is reversed, so listeners added A, B, C are walked C, B, A. Because dispatch walks
	 * a copy, adding or removing listeners during a callback does not affect the walk in progress.
	 */
	private MapGestureListener[] snapshot() {
		synchronized (listeners) {
			MapGestureListener[] copy = new MapGestureListener[listeners.size()];
			for (int i = 0; i < copy.length; i++) {
				copy[i] = listeners.get(copy.length - 1 - i);
			}
			return copy;
		}
	}

	/**
	 * Returns true for every event, so the view consumes all touches.
	 */
	public boolean onTouch(View view, MotionEvent event) {
		if (detector == null) {
			detector = new GestureDetector(view.getContext(), new Detector());
			touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
		}
		switch (event.getActionMasked()) {
		// After onSwipe, the down event falls through to the detector at the end, as does any
		// single-finger move.
		case MotionEvent.ACTION_DOWN:
			multiTouch = false;
			for (MapGestureListener l : snapshot()) {
				if (l.onSwipe(event.getX(), event.getY())) {
					break;
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Only the second finger starts a two-finger gesture, and a third finger leaves the
			// state as it is. startMid stays fixed for classification while lastMid follows each
			// move.
			if (event.getPointerCount() == 2) {
				multiTouch = true;
				multiMoved = false;
				multiMode = 0;
				multiDownTime = event.getEventTime();
				lastDistance = distance(event);
				lastAngle = angle(event);
				lastMid = mid(event);
				startMid = mid(event);
			}
			// a second finger is no long press of the first: the detector cancels the pending one
			detector.onTouchEvent(event);
			return true;
		case MotionEvent.ACTION_MOVE:
			// Moves are kept from the detector while two fingers are down, so no one-finger scroll
			// starts.
			if (multiTouch) {
				if (event.getPointerCount() >= 2) {
					onMultiMove(event);
				}
				return true;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// When one of exactly two fingers lifts, a quick gesture with no classified move
			// (under twice the tap timeout) sends onDoubleTapUp, and onSingleTapConfirmed is then
			// sent in either case. multiTouch stays true, so moves of the remaining finger are
			// swallowed until ACTION_UP.
			if (multiTouch && event.getPointerCount() == 2) {
				if (!multiMoved && event.getEventTime() - multiDownTime < ViewConfiguration.getTapTimeout() * 2) {
					for (MapGestureListener l : snapshot()) {
						if (l.onDoubleTapUp()) {
							break;
						}
					}
				}
				for (MapGestureListener l : snapshot()) {
					if (l.onSingleTapConfirmed()) {
						break;
					}
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The detector sees the final up only if no two-finger gesture occurred, while every
			// up or cancel sends onPress.
			if (!multiTouch) {
				detector.onTouchEvent(event);
			}
			multiTouch = false;
			for (MapGestureListener l : snapshot()) {
				if (l.onPress(event.getX(), event.getY())) {
					break;
				}
			}
			return true;
		default:
			break;
		}
		if (!multiTouch) {
			detector.onTouchEvent(event);
		}
		return true;
	}

	private void onMultiMove(MotionEvent event) {
		double dist = distance(event);
		double ang = angle(event);
		PointF m = mid(event);
		// Tilt means the midpoint moved vertically beyond slop while the finger distance changed
		// less than slop, with the fingers more side by side than stacked. For example, with a
		// slop of 16, the midpoint 30 px lower and the distance changed by 4 gives tilt. A return
		// without a decision leaves the last values unchanged, so small moves add up against the
		// starting baseline.
		if (multiMode == 0) {
			float dy = m.y - startMid.y;
			double dDist = Math.abs(dist - lastDistance);
			if (Math.abs(dy) > touchSlop && dDist < touchSlop
					&& Math.abs(event.getY(0) - event.getY(1)) < Math.abs(event.getX(0) - event.getX(1))) {
				multiMode = 2;
			} else if (dDist > touchSlop || Math.abs(ang - lastAngle) > 5) {
				multiMode = 1;
			} else {
				return;
			}
			multiMoved = true;
		}
		MapGestureListener[] ls = snapshot();
		if (multiMode == 2) {
			float dy = m.y - lastMid.y;
			for (MapGestureListener l : ls) {
				if (l.onScale(dy)) {
					break;
				}
			}
		} else {
			// The call is skipped when either distance is 0, because a listener may take their
			// ratio.
			if (lastDistance > 0 && dist > 0) {
				for (MapGestureListener l : ls) {
					if (l.onTwoPointerMove(new PointF(lastMid.x, lastMid.y), new PointF(m.x, m.y), lastDistance, dist)) {
						break;
					}
				}
			}
			// atan2 gives angles in the range -180 to 180, so crossing that line jumps by about
			// 360. For example, 170 to -175 gives -345, which is corrected to 15.
			float sweep = (float) (ang - lastAngle);
			if (sweep > 180) {
				sweep -= 360;
			} else if (sweep < -180) {
				sweep += 360;
			}
			if (sweep != 0) {
				for (MapGestureListener l : ls) {
					if (l.onPinch(new PointF(m.x, m.y), new PointF(m.x, m.y), sweep)) {
						break;
					}
				}
			}
		}
		// The baseline moves forward, so the next move reports changes since this one.
		lastDistance = dist;
		lastAngle = ang;
		lastMid = m;
	}

	private static double distance(MotionEvent e) {
		float dx = e.getX(0) - e.getX(1);
		float dy = e.getY(0) - e.getY(1);
		return Math.sqrt(dx * dx + dy * dy);
	}

	private static double angle(MotionEvent e) {
		return Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
	}

	private static PointF mid(MotionEvent e) {
		return new PointF((e.getX(0) + e.getX(1)) / 2, (e.getY(0) + e.getY(1)) / 2);
	}

	private class Detector extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			for (MapGestureListener l : snapshot()) {
				if (l.onTouchMove(e.getX(), e.getY())) {
					break;
				}
			}
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// Records the second tap's position; later events of that tap arrive in
			// onDoubleTapEvent.
			doubleTapping = true;
			doubleTapDragging = false;
			doubleTapX = e.getX();
			doubleTapY = e.getY();
			return true;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			if (!doubleTapping) {
				return false;
			}
			if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
				// After the second tap drags vertically beyond slop, onLongPress fires once with
				// the tap position, then each move goes to onScroll. On up, a drag sends
				// onLongPressEnd, and no drag sends onTouchDown with the tap position.
				if (!doubleTapDragging && Math.abs(e.getY() - doubleTapY) > touchSlop) {
					doubleTapDragging = true;
					for (MapGestureListener l : snapshot()) {
						if (l.onLongPress(doubleTapX, doubleTapY)) {
							break;
						}
					}
				}
				if (doubleTapDragging) {
					for (MapGestureListener l : snapshot()) {
						if (l.onScroll(e.getX(), e.getY())) {
							break;
						}
					}
				}
			} else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
				doubleTapping = false;
				if (doubleTapDragging) {
					doubleTapDragging = false;
					for (MapGestureListener l : snapshot()) {
						if (l.onLongPressEnd()) {
							break;
						}
					}
				} else {
					for (MapGestureListener l : snapshot()) {
						if (l.onTouchDown(doubleTapX, doubleTapY)) {
							break;
						}
					}
				}
			}
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			for (MapGestureListener l : snapshot()) {
				if (l.onDoubleTap(e.getX(), e.getY())) {
					break;
				}
			}
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			for (MapGestureListener l : snapshot()) {
				// The detector reports the previous position minus the current one, so negating
				// gives the finger's movement. For example, a move of 10 px right arrives as -10
				// and is sent as 10.
				if (l.onSingleTap(-distanceX, -distanceY)) {
					break;
				}
			}
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// onTouchUp and onFling each walk the same snapshot in turn, so a listener that
			// consumes the first does not stop the second.
			MapGestureListener[] ls = snapshot();
			for (MapGestureListener l : ls) {
				if (l.onTouchUp(velocityX, velocityY)) {
					break;
				}
			}
			for (MapGestureListener l : ls) {
				if (l.onFling(velocityX, velocityY)) {
					break;
				}
			}
			return true;
		}
	}
}
