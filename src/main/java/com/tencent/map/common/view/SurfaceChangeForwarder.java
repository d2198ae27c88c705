/*
 * On a GL map surface change, posts a SurfaceChangeRunnable to the overlay's handler so the hide
 * check runs on that handler's thread.
 */
package com.tencent.map.common.view;

import com.tencent.map.gl.GLMapSurfaceChangeListener;

class SurfaceChangeForwarder implements GLMapSurfaceChangeListener {
    final MapOverlay owner;

    SurfaceChangeForwarder(MapOverlay overlay) {
        this.owner = overlay;
    }

    @Override
    public void onGLMapSurfaceChanged() {
        this.owner.handler.post(new SurfaceChangeRunnable(this));
    }
}
