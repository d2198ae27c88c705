/*
 * Runnable, posted by MeCallback, that redraws MeState's entry badges on the UI thread.
 */
package com.tencent.map.ama.me;

class MeRefreshTask implements Runnable {
    final MeCallback callback;

    MeRefreshTask(MeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.meState.refreshBadges();
    }
}
