/*
 * UI-side contract that the navigation core drives. It covers showing and hiding the route,
 * animation, map level and centre, compass, lock and visibility flags, lane and traffic display,
 * messages, and cleanup. Matched locations and route positions arrive through updateLocation.
 */
package com.tencent.map.ama.navigation.core;

import android.graphics.drawable.Drawable;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.navigation.message.RouteHeader;
import com.tencent.map.navigation.message.LaneGuideInfo;

/**
 * [导航效果实现的接口]
 */
public interface NavCallback {

    void showRoute();

    void hideRoute();

    void pauseAnimation();

    void startAnimation();

    int findIndex(RouteHeader header);

    void refreshView();

    /**
     * Each update pairs the snapped point with the route position computed for it.
     */
    void updateLocation(MatchedLocation matchedPoint, NavPosition position);

    void setTrafficLevel(int trafficLevel);

    void setSpeed(int speed);

    void setMapLevel(int valueLevel);

    void clearOverlays();

    void setVisible(boolean isUpdate);

    void setLocked(boolean isLockedKed);

    void setCenter(GeoPoint lastCenterPoint);

    void setCompassEnabled(boolean isCompass);

    void setBackground(Drawable background);

    void setIcon(Drawable icon);

    void hideArrow();

    void showTrafficInfo(LaneGuideInfo curSegment);

    void showMessage(String str);

    void setNavState(NavState state);

    void releaseResources();

    void resetView();

    void setZoomLevel(int curZoom);
}
