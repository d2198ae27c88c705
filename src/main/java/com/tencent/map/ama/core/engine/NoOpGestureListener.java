/*
 * Implements MapGestureListener with every shown method returning false and touching no state.
 * This covers touch down, move and up, taps, long press, scroll, fling, scale, pinch, two-pointer
 * move, swipe and press. Because the class is concrete, it can be registered as is or subclassed
 * to override only the needed callbacks, for example through MapViewHost.addMapGestureListener.
 */
package com.tencent.map.ama.core.engine;

import android.graphics.PointF;

public class NoOpGestureListener implements MapGestureListener {

	@Override
	public boolean onTouchDown(float x, float y) {
		return false;
	}

	@Override
	public boolean onTouchMove(float x, float y) {
		return false;
	}

	@Override
	public boolean onTouchUp(float x, float y) {
		return false;
	}

	@Override
	public boolean onSingleTap(float x, float y) {
		return false;
	}

	@Override
	public boolean onDoubleTap(float x, float y) {
		return false;
	}

	@Override
	public boolean onLongPress(float x, float y) {
		return false;
	}

	@Override
	public boolean onScroll(float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean onFling(float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onDoubleTapUp() {
		return false;
	}

	@Override
	public boolean onLongPressEnd() {
		return false;
	}

	@Override
	public boolean onScale(float deltaScale) {

		return false;
	}

	@Override
	public boolean onSingleTapConfirmed() {

		return false;
	}

	@Override
	public boolean onPinch(PointF center, PointF deltaSpan, float deltaAngle) {

		return false;
	}

	@Override
	public boolean onTwoPointerMove(PointF p1, PointF p2, double startAngle,
			double endAngle) {
		return false;
	}

	@Override
	public boolean onSwipe(float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean onPress(float x, float y) {
		return false;
	}

}
