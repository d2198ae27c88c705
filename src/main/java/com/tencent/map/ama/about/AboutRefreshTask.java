/*
 * Runnable posted to the UI thread that re-reads the upgrade flags through the activity's
 * refreshUpgradeItem.
 */
package com.tencent.map.ama.about;

class AboutRefreshTask implements Runnable {
    final AboutActivityCallback callback;

    AboutRefreshTask(AboutActivityCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.refreshUpgradeItem();
    }

}
