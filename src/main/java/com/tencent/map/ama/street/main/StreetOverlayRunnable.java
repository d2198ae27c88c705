/*
 * Runnable that, when run, dispatches event code 19 with the activity's entranceViews through the
 * StreetListenerManager singleton.
 */
package com.tencent.map.ama.street.main;

import com.tencent.map.ama.street.cache.StreetListenerManager;

class StreetOverlayRunnable implements Runnable {

    final StreetActivity activity;

    StreetOverlayRunnable(final StreetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final StreetListenerManager listeners = StreetListenerManager.getInstance();
        listeners.dispatch(19, activity.entranceViews);
    }
}
