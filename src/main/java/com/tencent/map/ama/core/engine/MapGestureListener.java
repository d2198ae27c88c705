package com.tencent.map.ama.core.engine;

import android.graphics.PointF;

/**
 * Gestures on the map as FavoriteSource reports them. Returning true consumes the gesture.
 * onSwipe: a finger goes down; onPress: the last finger goes up; onTouchMove: a tap at (x, y);
 * onSingleTap: a one-finger drag by (dx, dy); onTouchUp: a fling with velocity (vx, vy);
 * onTouchDown: a double tap at (x, y); onDoubleTap: a long press (hold) at (x, y);
 * onLongPress / onScroll / onLongPressEnd: a double tap held and dragged: start at (x, y), finger
 * now at (x, y), release; onDoubleTapUp: a two-finger tap; onScale: a two-finger vertical drag by
 * the given distance; onPinch: two fingers turning by an angle; onTwoPointerMove: two fingers
 * spreading or closing from the start distance to the current distance; onSingleTapConfirmed:
 * the end of a two-finger gesture; onFling: the end of a one-finger drag with its velocity.
 */
public interface MapGestureListener {

	boolean onTouchDown(float x, float y);

	boolean onTouchMove(float x, float y);

	boolean onTouchUp(float x, float y);

	boolean onSingleTap(float x, float y);

	boolean onDoubleTap(float x, float y);

	boolean onLongPress(float x, float y);

	boolean onScroll(float x, float y);

	boolean onFling(float velocityX, float velocityY);

	boolean onDoubleTapUp();

	boolean onLongPressEnd();

	boolean onScale(float distance);

	boolean onSingleTapConfirmed();

	boolean onPinch(PointF p1, PointF p2, float angle);

	boolean onTwoPointerMove(PointF p1, PointF p2, double startDistance, double distance);

	boolean onSwipe(float x, float y);

	boolean onPress(float x, float y);
}
