/*
 * Refreshes the tab badges of a map state when posted to run.
 */
package com.tencent.map.app;

class EmptyStateRunnable implements Runnable {
    final MapState state;
    final MapActivity activity;

    EmptyStateRunnable(MapActivity activity, MapState state) {
        this.activity = activity;
        this.state = state;
    }

    /**
     * The state passed in must be a MapStateEmpty, or the cast throws ClassCastException.
     */
    public void run() {
        ((MapStateEmpty) this.state).updateTabBadges();
    }
}
