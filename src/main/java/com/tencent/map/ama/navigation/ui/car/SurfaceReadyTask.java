/*
 * Posted to the UI thread by ZoomScaleSurfaceListener; applies that listener's captured zoom scale
 * to the owner's tip view layout.
 */
package com.tencent.map.ama.navigation.ui.car;

class SurfaceReadyTask implements Runnable {
    final ZoomScaleSurfaceListener listener;

    SurfaceReadyTask(ZoomScaleSurfaceListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.owner.tipView.updateLayoutParams(this.listener.zoomScale);
    }
}
