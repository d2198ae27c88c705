package com.tencent.map.app;

class ZoomLevelRunnable implements Runnable {
    final int level;
    final ZoomLevelNotifier owner;

    ZoomLevelRunnable(ZoomLevelNotifier owner, int level) {
        this.owner = owner;
        this.level = level;
    }

    /**
     * The value received as level is applied as the scale view's mode.
     */
    public void run() {
        this.owner.view.scaleView.setMode(this.level);
    }
}
