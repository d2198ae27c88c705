/*
 * Keeps a zoom scale fixed at construction and, on every GL map surface change, posts a
 * SurfaceReadyTask to the activity's UI thread so that the tip view layout is updated there.
 */
package com.tencent.map.ama.navigation.ui.car;

import com.tencent.map.gl.GLMapSurfaceChangeListener;

class ZoomScaleSurfaceListener implements GLMapSurfaceChangeListener {
    final MapStateCarNav owner;
    final int zoomScale;

    ZoomScaleSurfaceListener(MapStateCarNav nav, int i) {
        this.owner = nav;
        this.zoomScale = i;
    }

    @Override
    public void onGLMapSurfaceChanged() {
        this.owner.mMapActivity.runOnUiThread(new SurfaceReadyTask(this));
    }
}
