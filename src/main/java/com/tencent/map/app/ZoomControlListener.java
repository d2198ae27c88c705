/*
 * Connects the zoom slider to the map. On start it records the map's current scale. On each change
 * it scales the map to that recorded scale times the slider factor, and on end it shows a toast at
 * the zoom limits. Each event is also forwarded to the view's optional zoom listener.
 */
package com.tencent.map.app;

import android.widget.Toast;

import com.tencent.qrom.map.R;

class ZoomControlListener implements ZoomControl.ZoomListener {
    final MapBaseView view;

    ZoomControlListener(MapBaseView view) {
        this.view = view;
    }

    public void onZoomChanged(float level) {
        // The factor applies to the scale recorded at start, not the current one. For example, a
        // start scale of 2 and a factor of 3 post scale 6.
        float scale = this.view.dragOffset * level;
        this.view.activity.mapView.getMapController().postScaleTo(scale);
        if (this.view.zoomChangeListener != null) {
            this.view.zoomChangeListener.onZoomChanged(level);
        }

    }

    public void onZoomStart() {
        // Must run before any change so the base scale is set for this drag.
        this.view.dragOffset = this.view.activity.mapView.getMapController().getScale();
        if (this.view.zoomChangeListener != null) {
            this.view.zoomChangeListener.onZoomStart();
        }

    }

    public void onZoomEnd() {
        int scaleLevel = this.view.activity.mapView.getMapController().getScaleLevel();
        // A toast is shown only when the level is exactly at the maximum or the minimum.
        if (scaleLevel == this.view.activity.mapView.getMap().getMaxScaleLevel()) {
            Toast.makeText(this.view.activity, R.string.no_more_zoomin, Toast.LENGTH_SHORT).show();
        } else if (scaleLevel == this.view.activity.mapView.getMap().getMinScaleLevel()) {
            Toast.makeText(this.view.activity, R.string.no_more_zoomout,
                    Toast.LENGTH_SHORT).show();
        }

        if (this.view.zoomChangeListener != null) {
            this.view.zoomChangeListener.onZoomEnd();
        }

    }
}
