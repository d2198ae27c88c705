/*
 * Static helpers for walk navigation. startNavigation decides whether to launch the
 * walk-navigation map state or show a dialog, using isAtStartPoint to compare the latest location
 * fix with the route's start point. The remaining methods turn distances, durations and turn
 * actions into display text and drawable resources for the walk-navigation views.
 */
package com.tencent.map.ama.navigation.ui.walk;

import android.content.Context;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.navigation.data.RouteNavData;
import com.tencent.map.ama.navigation.ui.car.CarNavUtil;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.map.ama.util.SystemUtil;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;
import com.tencent.qrom.map.R;

import java.text.DecimalFormat;

public class WalkNavUtil {
    /**
     * Does nothing for a missing or finishing activity. Away from the start point it stores the
     * route's destination and asks for confirmation. At the start point with GPS it launches walk
     * navigation only when RouteNavData accepts the route, and otherwise shows a notice whose
     * negative button is hidden. Without GPS it shows the GPS-disabled dialog.
     */
    public static void startNavigation(MapActivity mapActivity, Route route, CarNavUtil.OnFinishedCallback onFinishedCallback) {
        if (mapActivity != null && !mapActivity.isFinishing()) {
            if (!isAtStartPoint()) {
                RouteNavData.getInstance().setDestination(route.to);
                showStartConfirmDialog(mapActivity);
            } else if (SystemUtil.isGpsExist()) {
                if (RouteNavData.getInstance().setRoute(route)) {
                    mapActivity.startActivity(MapActivity.getIntentToMe(MapActivity.MAP_STATE_WALK_NAV, mapActivity));
                    return;
                }
                showFarStartDialog(mapActivity);
            } else {
                CarNavUtil.showGpsDisabledDialog(mapActivity, 1, onFinishedCallback);
            }
        }
    }

    public static boolean isAtStartPoint() {
        // Start mode 0 counts as already being at the start, with no location needed.
        if (RouteEndpoints.getInstance().getStartMode() == 0) {
            return true;
        }
        LocationObserver.LocationResult lastLocation = LocationAPI.getInstance().getLatestLocation();
        if (lastLocation == null) {
            return false;
        }
        // Degrees are scaled by one million and truncated into GeoPoint's integer coordinates, so
        // 22.5 becomes 22500000.
        GeoPoint geoPoint = new GeoPoint((int) (lastLocation.latitude * 1000000.0d), (int) (lastLocation.longitude * 1000000.0d));
        Poi startPoi = RouteEndpoints.getInstance().getStartPoi();
        if (startPoi == null || startPoi.point == null) {
            return false;
        }
        // within 10 metres of the start point
        return ((double) TransformUtil.distanceBetweenPoints(startPoi.point, geoPoint)) <= 10.0d;
    }

    private static void showStartConfirmDialog(MapActivity mapActivity) {
        ConfirmDialog confirmDialog = new ConfirmDialog(mapActivity);
        confirmDialog.setTitle(R.string.confirm);
        confirmDialog.setMsg(R.string.alert_start_msg);
        confirmDialog.setListener(new WalkNavConfirmListener(mapActivity));
        confirmDialog.show();
    }

    private static void showFarStartDialog(MapActivity mapActivity) {
        ConfirmDialog confirmDialog = new ConfirmDialog(mapActivity);
        confirmDialog.setTitle(R.string.confirm);
        confirmDialog.setMsg(R.string.alert_start_far_msg);
        confirmDialog.hideNegtiveButton();
        confirmDialog.show();
    }

    /**
     * Zero or negative gives 0 metres. Values up to 1000 stay in metres, so 1000 gives 1000 plus
     * the meter string. Anything above that is shown in kilometres with one decimal, so 1500 gives
     * 1.5 plus the kilometer string.
     */
    public static String formatDistance(Context context, int distance) {
        if (distance <= 0) {
            return "0" + context.getString(R.string.meter);
        }
        if (distance > 1000) {
            return new DecimalFormat("###.0").format((float) distance / 1000.0) + context.getString(R.string.kilometer);
        }
        return Integer.toString(distance) + context.getString(R.string.meter);
    }

    /**
     * Treats the time as minutes. 125 gives 2, the hours string, a space, 5 and the minutes
     * string. 120 drops the zero minutes. 30.7 truncates to 30 minutes. Anything below 1 gives 1
     * minute followed by the in string.
     */
    public static String formatTime(Context context, float time) {
        if (time >= 60.0f) {
            StringBuilder builder = new StringBuilder();
            builder.append(Integer.toString(((int) time) / 60));
            builder.append(context.getString(R.string.hours));
            int minutes = ((int) time) % 60;
            if (minutes <= 0) {
                return builder.toString();
            }
            builder.append(' ').append(Integer.toString(minutes));
            builder.append(context.getString(R.string.minutes));
            return builder.toString();
        }
        if (time >= 1.0f) {
            return Integer.toString((int) time) + context.getString(R.string.minutes);
        }
        return "1" + context.getString(R.string.minutes) + context.getString(R.string.in);
    }

    /**
     * Maps a route's turn action text to an icon. The start and end actions get preview icons, and
     * null or unlisted actions fall back to navi_icon_1.
     */
    public static int getTurnIconRes(String action) {
        int iconRes = R.drawable.navi_icon_1;
        if (action != null) {
            if ("起点".equals(action)) {
                iconRes = R.drawable.navi_icon_start_preview;
            } else if ("终点".equals(action)) {
                iconRes = R.drawable.navi_icon_end_preview;
            } else if ("靠左".equals(action)) {
                iconRes = R.drawable.navi_icon_10;
            } else if ("靠右".equals(action)) {
                iconRes = R.drawable.navi_icon_20;
            } else if ("左转".equals(action)) {
                iconRes = R.drawable.navi_icon_2;
            } else if ("右转".equals(action)) {
                iconRes = R.drawable.navi_icon_3;
            } else if ("偏左转".equals(action)) {
                iconRes = R.drawable.navi_icon_12;
            } else if ("偏右转".equals(action)) {
                iconRes = R.drawable.navi_icon_22;
            } else if ("左后转".equals(action)) {
                iconRes = R.drawable.navi_icon_30;
            } else if ("右后转".equals(action)) {
                iconRes = R.drawable.navi_icon_40;
            } else if ("左转调头".equals(action)) {
                iconRes = R.drawable.navi_icon_4;
            } else if ("进入环岛".equals(action)) {
                iconRes = R.drawable.navi_icon_51;
            }
        }
        return iconRes;
    }
}
