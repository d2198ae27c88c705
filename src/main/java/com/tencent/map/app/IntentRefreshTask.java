/*
 * Runnable that runs the activity's back hook and then replays its current intent through
 * onNewIntent, in that order.
 */
package com.tencent.map.app;

class IntentRefreshTask implements Runnable {
    final BaseActivity activity;

    IntentRefreshTask(BaseActivity activity) {this.activity = activity;}

    public void run() {
        activity.onBackHook();
        activity.onNewIntent(activity.getIntent());
    }
}
