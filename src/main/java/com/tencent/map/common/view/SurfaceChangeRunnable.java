/*
 * Hides the owning overlay only if a hide was requested, reaching it through the forwarder's owner
 * field.
 */
package com.tencent.map.common.view;

class SurfaceChangeRunnable implements Runnable{
    final SurfaceChangeForwarder owner;

    SurfaceChangeRunnable(SurfaceChangeForwarder forwarder) {
        this.owner = forwarder;
    }

    @Override
    public void run() {
        if (this.owner.owner.hideRequested) {
            this.owner.owner.hide();
        }
    }
}
