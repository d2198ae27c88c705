/*
 * Background loop for BusShowView that sends a request through the state manager each round and
 * sleeps intervalMs between rounds, until the view's running flag goes false. For QQ type 1 it
 * calls requestDriverMatch when the saved line's city is 1 and requestSearchLine otherwise. For
 * type 3 it starts location and uploads the position, ending the session after limit rounds. Any
 * other type ends the loop.
 */
package com.tencent.map.plugin.worker.tencentbus;

import android.os.Looper;

import com.tencent.map.plugin.comm.PluginUtil;

// while running, polls the server periodically; the request depends on the saved QQ type
class LocationLoopRunnable implements Runnable {

    final BusShowView state;

    LocationLoopRunnable(BusShowView state) {
        this.state = state;
    }

    @Override
    public void run() {
        // Looper.prepare gives this thread a message queue, and Looper.loop at the end keeps the
        // thread blocked on it after polling stops.
        Looper.prepare();
        while (state.running) {

            // Without a saved line nothing is sent and the sleep is skipped, so the check repeats
            // at once.
            if (state.getStateManager().getSavedEntity() != null) {
                if (1 == PluginUtil.getSavedQQType()) {
                    if (state.getStateManager().getSavedEntity().city == 1) {
                        state.getStateManager().requestDriverMatch(state.responseListener);
                    } else {
                        state.getStateManager().requestSearchLine(state.responseListener);
                    }
                } else if (3 == PluginUtil.getSavedQQType()) {
                    state.count++;

                    // count grows only on type-3 rounds. E.g. with limit 3 the fourth round
                    // exceeds it and ends the session before uploading.
                    if (state.count > state.limit) {
                        // Location updates are stopped only when the app is not showing.
                        if (!PluginUtil.isApplicationShowing(state.mapActivity)) {
                            PluginUtil.stopLocation();
                        }

                        state.running = false;
                        BusShowView.refreshThread = null;
                        state.count = 0;
                        state.getStateManager().back2Map();
                        break;
                    }

                    PluginUtil.startLocation();

                    state.getStateManager().uploadPosition(state.responseListener);
                } else {
                    break;
                }
                try {
                    // An interrupt only cuts the sleep short; the loop goes on while running is
                    // true.
                    Thread.sleep(state.intervalMs);
                } catch (InterruptedException e) {
                    // ignored
                }
            }
        }
        Looper.loop();
    }
}
