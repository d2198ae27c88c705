/*
 * Runnable passed as an animation-end callback; running it posts RECENTER_COMPASS to the owning
 * controller's handler.
 */
package com.tencent.map.app;

class CenterAnimEndTask implements Runnable {
    final MapLocationController mOwner;
    
    CenterAnimEndTask(MapLocationController owner) {
        this.mOwner = owner;
    }

    @Override
    public void run() {
        mOwner.mHandler.sendEmptyMessage(MapLocationController.RECENTER_COMPASS);
    }
}
