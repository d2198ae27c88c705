package com.tencent.map.app;

class ZoomLevelRunnable implements Runnable {
    final int level;
    final ZoomLevelNotifier owner;

    ZoomLevelRunnable(ZoomLevelNotifier owner, int level) {
        this.owner = owner;
        this.level = level;
    }

    /**
     * The value received as level (the map mode) sets the scale view's colours.
     */
    public void run() {
        this.owner.view.scaleView.setColorMode(this.level);
    }
}
