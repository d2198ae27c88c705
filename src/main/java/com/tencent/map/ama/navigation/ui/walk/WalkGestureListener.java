/*
 * Forwards map gestures to WalkCameraController, then passes each on to the default no-op handling
 * for its return value. Scrolls and flings count as the start of interaction, which enters preview
 * mode or restarts the reset timer. Double taps, two-finger moves and presses are treated as
 * possible zoom changes and call onZoomChanged.
 */
package com.tencent.map.ama.navigation.ui.walk;

import android.graphics.PointF;

import com.tencent.map.ama.core.engine.NoOpGestureListener;

class WalkGestureListener extends NoOpGestureListener {

    final WalkCameraController owner;

    WalkGestureListener(WalkCameraController camera) {
        super();
        owner = camera;
    }

    @Override
    public boolean onScroll(float x, float y) {
        owner.onMapInteractionStart();
        return super.onScroll(x, y);
    }

    @Override
    public boolean onFling(float x, float y) {
        owner.onMapInteractionStart();
        return super.onFling(x, y);
    }

    @Override
    public boolean onDoubleTap(float x, float y) {
        owner.onZoomChanged();
        return super.onDoubleTap(x, y);
    }

    @Override
    public boolean onTwoPointerMove(PointF first, PointF second, double scale, double angle) {
        owner.onZoomChanged();
        return super.onTwoPointerMove(first, second, scale, angle);
    }

    @Override
    public boolean onPress(float x, float y) {
        owner.onZoomChanged();
        return super.onPress(x, y);
    }
}
