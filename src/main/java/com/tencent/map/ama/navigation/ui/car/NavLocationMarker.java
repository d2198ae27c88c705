/*
 * Map element that draws the vehicle location icon on the navigation map; it ignores taps, is
 * never selected and reports no bounds. Callers set the mode flags, visibility, position and
 * rotation, and each draw picks the icons from these fields.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.core.engine.MapOverlayRenderer;
import com.tencent.map.ama.core.engine.projection.ScreenProjection;
import com.tencent.map.gl.model.texture.IconTexture;
import com.tencent.map.model.MapElement;
import com.tencent.map.model.SelectionListener;
import com.tencent.qrom.map.R;

public class NavLocationMarker implements MapElement {
    private boolean navMode = false;
    private boolean followLocation = true;
    private boolean visible = false;
    private GeoPoint locationPoint = new GeoPoint();
    private int rotation = 0;
    /**
     * Both textures are built once in the constructor from drawable resources and are reused by
     * every draw.
     */
    private IconTexture locationIcon;
    private IconTexture compassIcon;

    public NavLocationMarker() {
        BitmapDrawable bmpLocation = (BitmapDrawable) MapApplication.getContext().getResources().getDrawable(R.drawable.navi_marker_location);
        this.locationIcon = new IconTexture("nav_location", 1, new Bitmap[]{bmpLocation.getBitmap()});
        BitmapDrawable bmpCompass = (BitmapDrawable) MapApplication.getContext().getResources().getDrawable(R.drawable.navi_location_compass_nav);
        this.compassIcon = new IconTexture("nav_compass", 1, new Bitmap[]{bmpCompass.getBitmap()});
    }

    public void setNavMode(boolean modeNav) {
        this.navMode = modeNav;
    }

    public void setFollowLocation(boolean follow) {
        this.followLocation = follow;
    }

    public void setVisible(boolean b) {
        this.visible = b;
    }

    /**
     * Copies the coordinates into its own point, so the caller's object is not kept; a null point
     * keeps the old position but still updates the rotation.
     */
    public void setLocation(GeoPoint point, int rotate) {
        if (point != null) {
            this.locationPoint.setLatitudeE6(point.getLatitudeE6());
            this.locationPoint.setLongitudeE6(point.getLongitudeE6());
        }
        this.rotation = rotate;
    }

    @Override
    public void draw(MapOverlayRenderer mapOverlayRenderer) {
        if (this.visible) {
            // While following the location, a null point is passed instead of locationPoint. In
            // nav mode one rotated location icon is drawn; otherwise the location icon is drawn
            // unrotated with the compass icon drawn after it.
            if (this.followLocation) {
                if (this.navMode) {
                    mapOverlayRenderer.drawGeoItem(null, this.locationIcon, true, this.rotation, true);
                    return;
                } else {
                    mapOverlayRenderer.drawGeoItem(null, this.locationIcon, true, 0, false);
                    mapOverlayRenderer.drawGeoItem(null, this.compassIcon, true, 0, true);
                    return;
                }
            }
            // When not following, the icon is drawn at the stored point with the stored rotation.
            mapOverlayRenderer.drawGeoItem(this.locationPoint, this.locationIcon, true, this.rotation, true);
        }
    }

    @Override
    public boolean onTap(ScreenProjection screenProjection, float x, float y) {
        return false;
    }

    @Override
    public void setSelectedListener(SelectionListener l) {
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public void setSelected(boolean isSelected) {
    }

    @Override
    public Rect getBound(ScreenProjection screenProjection) {
        return null;
    }
}
