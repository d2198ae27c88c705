/*
 * When a street scene finishes loading, posts a MapCenterTask carrying this listener and the scene
 * to the mini map view, so it runs on the UI thread.
 */
package com.tencent.map.ama.street.main;

import com.tencent.map.ama.street.model.StreetScene;

class StreetPanoramaListener implements StreetSceneListener {
    final StreetActivity activity;

    StreetPanoramaListener(final StreetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSceneLoaded(final StreetScene scene) {
        activity.miniMapView.post(new MapCenterTask(this, scene));
    }
}
