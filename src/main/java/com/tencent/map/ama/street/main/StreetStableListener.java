/*
 * When the mini map settles, calls searchPoisAt with its center unless miniMapCentered is set or
 * the view is hidden. The flag is cleared after every stable event, so it suppresses one search
 * only.
 */
package com.tencent.map.ama.street.main;

import com.tencent.map.ama.core.engine.IMapStabledListener;

class StreetStableListener implements IMapStabledListener {

    final StreetActivity activity;

    StreetStableListener(final StreetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStable() {
        if (!activity.miniMapCentered && activity.miniMapView.isShown()) {
            activity.searchPoisAt(activity.miniMapView.getMap().getCenter());
        }
        activity.miniMapCentered = false;
    }
}
