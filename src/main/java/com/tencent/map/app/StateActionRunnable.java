/*
 * Refreshes badges of the "me" state when run.
 */
package com.tencent.map.app;

import com.tencent.map.ama.me.MeState;

class StateActionRunnable implements Runnable {
    final MapState state;
    final MapActivity activity;

    StateActionRunnable(MapActivity activity, MapState state) {
        this.activity = activity;
        this.state = state;
    }

    /**
     * The state passed in must be a MeState, or the cast throws ClassCastException.
     */
    public void run() {
        ((MeState) this.state).refreshBadges();
    }
}
