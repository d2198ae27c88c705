/*
 * Copies a list of GeoPoint objects and computes their bounding box once, at construction, into
 * the public Rect in E6 units; the icons and the selected index are only held.
 */
package com.tencent.map.ama.route.ui;

import android.graphics.Rect;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.gl.GLIconItem;

import java.util.ArrayList;
import java.util.List;

public class RouteBounds {
    private GLIconItem endIcon;
    public Rect bounds = new Rect();
    /**
     * Private copy, so later changes to the caller's list do not shift the bounds.
     */
    private ArrayList points;
    private int selected = 0;
    private GLIconItem startIcon;

    public RouteBounds(List points) {
        this.points = new ArrayList<>();
        this.points.addAll(points);
        computeBounds();
    }

    public ArrayList getPoints() {
        return this.points;
    }

    public GLIconItem getStartIcon() {
        return this.startIcon;
    }

    public GLIconItem getEndIcon() {
        return this.endIcon;
    }

    public int getSelected() {
        return this.selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    private void computeBounds() {
        int minLat = 0;
        int maxLat = 0;
        int maxLng = 0;
        int minLng = 0;
        for (int i = 0; i < this.points.size(); i++) {
            GeoPoint geoPoint = (GeoPoint) this.points.get(i);
            int lat = geoPoint.getLatitudeE6();
            int lng = geoPoint.getLongitudeE6();
            // The first point seeds all four extremes; an empty list leaves the Rect all zeros.
            if (i == 0) {
                minLat = lat;
                maxLat = lat;
                maxLng = lng;
                minLng = lng;
            } else {
                if (lng < minLng) {
                    minLng = lng;
                }
                if (lng > maxLng) {
                    maxLng = lng;
                }
                if (lat > maxLat) {
                    maxLat = lat;
                }
                if (lat < minLat) {
                    minLat = lat;
                }
            }
        }
        // Left is min longitude, top max latitude, right max longitude, bottom min latitude:
        // points (lat 30, lng 10) and (lat 32, lng 14) give (10, 32, 14, 30).
        this.bounds.set(minLng, maxLat, maxLng, minLat);
    }
}
