/*
 * Runnable posted 500 ms after the back tap; it runs the search screen's finishToBackActivity.
 */
package com.tencent.map.ama.discovery.circum.ui;

class DelayedExitTask implements Runnable {
    final CircumSearchActivity activity;

    DelayedExitTask(CircumSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishToBackActivity();        
    }
}
