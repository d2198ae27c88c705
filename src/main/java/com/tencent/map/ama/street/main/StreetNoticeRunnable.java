/*
 * Runnable that, when run, dispatches event code 20 with the activity's linkPoiViews through the
 * StreetListenerManager singleton.
 */
package com.tencent.map.ama.street.main;

import com.tencent.map.ama.street.cache.StreetListenerManager;

class StreetNoticeRunnable implements Runnable {

    final StreetActivity activity;

    StreetNoticeRunnable(final StreetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final StreetListenerManager listeners = StreetListenerManager.getInstance();
        listeners.dispatch(20, activity.linkPoiViews);
    }
}
