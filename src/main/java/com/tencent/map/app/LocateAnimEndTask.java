/*
 * Runnable given to animateToLocationEx in locateNow; when the animation ends it posts
 * RECENTER_COMPASS to the controller's handler.
 */
package com.tencent.map.app;

class LocateAnimEndTask implements Runnable {
    final MapLocationController mOwner;
    
    LocateAnimEndTask(MapLocationController owner) {
        this.mOwner = owner;
    }

    @Override
    public void run() {
        mOwner.mHandler.sendEmptyMessage(MapLocationController.RECENTER_COMPASS);
    }
}
