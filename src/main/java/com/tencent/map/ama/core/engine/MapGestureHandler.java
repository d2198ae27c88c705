/*
 * Turns map gestures into camera actions posted to the engine's controller, and passes taps to the
 * element layer for hit testing. The constructor registers the handler with the renderer. A fling
 * starts a ScrollAnimation and sets scrolling; a later onSwipe or onLongPressEnd clears the
 * controller's actions and the flag. Tilt and rotation apply only while 3D is enabled.
 */
package com.tencent.map.ama.core.engine;

import android.graphics.PointF;

import com.tencent.map.app.ZoomControl;
import com.tencent.map.gl.GLRenderUtil;

public class MapGestureHandler extends NoOpGestureListener {
    /**
     * Set while a posted fling may still run; a second fling is ignored until the flag is cleared.
     */
    boolean scrolling = false;
    /**
     * Captured by onLongPress; onScroll scales from it, so onLongPress must come first.
     */
    private float startScale;
    private EngineContext engine;

    public MapGestureHandler(EngineContext engine) {
        this.engine = engine;
        engine.getRenderer().addMapGestureListener(this);
    }

    /**
     * 手指按下
     */
    public boolean onTouchDown(float x1, float y1) {
        engine.getController().postZoomIn(null);
        return false;
    }

    /**
     * 手指移动
     */
    public boolean onTouchMove(float deltaX, float deltaY) {
        return handleTap(deltaX, deltaY);
    }

    @Override
    /**
     * 手指抬起
     */
    public boolean onTouchUp(float velocityX, float velocityY) {
        startFling(velocityX, velocityY);
        return false;
    }

    /**
     * 单击
     */
    public boolean onSingleTap(float x1, float y1) {
        engine.getController().postMoveByPixel(x1, y1);
        return false;
    }

    public boolean onDoubleTap(float x1, float y1) {
        return false;
    }

    /**
     * 长按
     */
    public boolean onLongPress(float x1, float y1) {
        startScale = engine.getController().getScale();
        return false;
    }

    /**
     * Swipe scroll (press-scroll-release)
     */
    public boolean onScroll(float dx, float dy) {
        // The zoomToScale argument falls linearly with dy: 10 at 0, 5 at half the screen height, 0
        // at the full height.
        engine.getController().postScaleTo(startScale * ZoomControl.zoomToScale(10F * (1.0F - (dy / (float) GLRenderUtil.SCREEN_HEIGHT))));
        return true;
    }

    public boolean onPress(float x1, float y1) {
        return false;
    }

    public boolean onFling(float speed, float direction) {
        return false;
    }

    public boolean onDoubleTapUp() {
        engine.getController().postZoomOut(null);
        return false;
    }

    /**
     * 长按结束
     */
    public boolean onLongPressEnd() {
        if (scrolling) {
            engine.getController().clearActions();
            scrolling = false;
        }
        return false;
    }

    public boolean onScale(float distance) {
        if (!engine.getController().is3DEnable()) return false;
        else {
            // Skew is distance / 4, so a drag of 40 tilts by 10; the gesture is consumed only when
            // 3D is enabled.
            engine.getController().postSkew(distance / 8F * 2F);
            return true;
        }
    }

    public boolean onSingleTapConfirmed() {
        return false;
    }

    public boolean onPinch(PointF p1, PointF p2, float sweepAngle) {
        if (engine.getController().is3DEnable()) engine.getController().postRotateFix(sweepAngle, p1.x, p1.y, p2.x, p2.y);
        return false;
    }

    /**
     * 手指缩放
     */
    public boolean onTwoPointerMove(PointF point1, PointF point2, double startDistance, double distance) {
        // The scale factor is current over start distance: fingers spreading from 100 to 200 post
        // 2, closing to 50 post 0.5.
        engine.getController().postScaleFix(distance / startDistance, point1.x, point1.y, point2.x, point2.y);
        return false;
    }

    /**
     * 手指滑动
     */
    public boolean onSwipe(float x, float y) {
        if (scrolling) {
            engine.getController().clearActions();
            scrolling = false;
        }
        return false;
    }

    private void startFling(float velocityX, float velocityY) {
        if (scrolling) return;
        // Duration is the larger absolute speed shifted right by 3, at least 512: speeds 8000 and
        // -2000 give 1000 ms, while a speed of 1000 gives 125, raised to 512.
        long duration = Math.max(512L, (long) Math.max(Math.abs(velocityX), Math.abs(velocityY)) >> 3);
        // Velocity is scaled down by 64, so 8000 becomes 125; if both components are zero, nothing
        // is posted and scrolling stays false.
        PointF velocity = new PointF(velocityX / 64F, velocityY / 64F);
        if (velocity.x == 0.0F && velocity.y == 0.0F) {
            return;
        } else {
            long startTime = System.currentTimeMillis();
            scrolling = true;
            ScrollAnimation scrollAnimation = new ScrollAnimation(this, 3, new double[]{
                    0.0D, 0.0D
            }, startTime, duration, velocity);
            engine.getController().postAction(scrollAnimation);
            return;
        }
    }

    private boolean handleTap(float x, float y) {
        return engine.getElementLayer().onTap(engine.getHitTester(), x, y);
    }

}
