/*
 * Runnable that starts the owner's HUD road animation when it runs.
 */
package com.tencent.map.ama.navigation.ui.car;

class ResetCameraTask implements Runnable {
    final MapStateCarNav owner;

    ResetCameraTask(MapStateCarNav nav) {
        this.owner = nav;
    }

    @Override
    public void run() {
        owner.hudView.startRoadAnimation();
    }
}
