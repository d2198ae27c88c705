/*
 * Relays each compass heading to the activity's selection icon by posting a StreetCompassRunnable
 * to that view, so the icon update runs on the UI thread.
 */
package com.tencent.map.ama.street.main;

import com.tencent.map.ama.street.compass.CompassManager;

class StreetCompassListener implements CompassManager.OnCompassChangedListener {

    final StreetActivity activity;

    StreetCompassListener(final StreetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompassChanged(final float degree) {
        activity.svSelectIcon.post(new StreetCompassRunnable(this, degree));
    }
}
