/*
 * Static helpers that start car navigation and turn guidance data into display strings, icons and
 * lane bitmaps. The navigation entry points check for GPS hardware, the latest location and the
 * law agreement flag, which is stored as int "agreelaw" in the "user_info" preferences. If those
 * checks pass, they put the route or destination into the RouteNavData and RouteEndpoints
 * singletons and start MapActivity with MAP_STATE_NAV. If the agreement is missing, a confirm
 * dialog is shown instead. The formatting helpers read the shared route for time estimates, and
 * the icon and lane helpers map type codes to drawable resource ids.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.navigation.data.RouteNavData;
import com.tencent.map.ama.navigation.ui.guidance.NavStateManager;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.map.ama.route.util.RouteDisplayUtil;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.SystemUtil;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.common.view.ConfirmCheckDialog;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;
import com.tencent.qrom.map.R;

import java.text.DecimalFormat;

public class CarNavUtil {

    /**
     * Static flag that lives only as long as the process and starts false. It lets
     * hasConfirmedNoGps clear the stored no-GPS bits at most once per process while GPS hardware
     * exists.
     */
    private static boolean noGpsConfirmed = false;

    /**
     * Public entry point for navigating to a POI. Without GPS hardware it shows the no-GPS dialog
     * with startMode 1 and hands cb to that dialog's listener. This method itself never calls cb.
     */
    public static void startNavToPoi(Poi poi, Context context, OnFinishedCallback cb) {
        if (!SystemUtil.isGpsExist()) {
            showGpsDisabledDialog(context, 1, cb);
            return;
        }

        RouteEndpoints routeEndpoints = RouteEndpoints.getInstance();
        LocationObserver.LocationResult loc = LocationAPI.getInstance().getLatestLocation();
        // The latest fix is used only when it is non-null, both coordinates are non-zero and
        // status is not 4. Any other fix ends in the locate_error toast below.
        if (null != loc && 0 != loc.latitude && 0 != loc.longitude && 4 != loc.status) {
            Poi startPoi = new Poi();
            startPoi.name = context.getString(R.string.location);
            startPoi.addr = loc.locAddr;
            // Degrees become integer microdegrees, and the int cast truncates toward zero. For
            // example, a latitude of 39.9 becomes 39900000.
            startPoi.point = new GeoPoint( (int) (loc.latitude * 1E6), (int) (loc.longitude * 1E6));
            routeEndpoints.setStartPoiMode(0, startPoi);
            routeEndpoints.setFlags(1);

            routeEndpoints.setEndPoiMode(2, poi);
            // Clears any route held in RouteNavData and records poi as the destination before
            // navigation is started.
            RouteNavData.getInstance().setRoute(null);
            RouteNavData.getInstance().setDestination(poi);

            if (routeEndpoints.getFlags() == 0 || routeEndpoints.getStartCity() == null
                    || !routeEndpoints.getStartCity().equals(routeEndpoints.getEndCity())) {
                // result of the cross-city check is not used here
            }

            // Outside offline mode navigation starts directly. In offline mode it starts only when
            // checkRoutePlanOfflineData returns true, and otherwise this method does nothing more.
            // Passing false marks the navigation as not off-route.
            if (!OfflineModeHelper.isOfflineMode()
                    || OfflineModeHelper.getInstance().checkRoutePlanOfflineData(context,
                            new CityDownloadCallback(context, poi))) {
                startNavToPoi(context, poi, false);
            }
        } else {
            Toast.makeText(context, R.string.locate_error, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Starts real navigation on a prepared route. It goes ahead only when the current location is
     * not within 10 units of RouteEndpoints' end POI and NavStateManager does not report ended.
     * Otherwise the too-near dialog is shown, and that also happens after navigation has ended.
     */
    public static void startCarNavigation(MapActivity ctx, Route route) {
        if (!isAtStartPoint() && !NavStateManager.getInstance().isEnded()) {
            if (!SystemUtil.isGpsExist()) {
                showGpsDisabledDialog(ctx, 1, null);
                return;
            }
            // Any running navigation is stopped before its route is replaced in the shared
            // RouteNavData.
            if (NavStateManager.getInstance().isNavigating()) {
                NavStateManager.getInstance().stopNavigation();
            }
            RouteNavData.getInstance().setRoute(route);
            new MapStateCarNav(ctx, ctx.getState(), null);
            // When the law has not been agreed, no activity is started here. The dialog's positive
            // button gets an ExitNavConfirmListener, and its message uses the extra argument 3,
            // which the POI law dialog does not pass.
            if (isLawAgreed(ctx)) {
                ctx.startActivity(MapActivity.getIntentToMe(MapActivity.MAP_STATE_NAV, ctx));
            } else {
                ConfirmDialog ensureDiag = new ConfirmDialog(ctx);
                ensureDiag.getPositiveButton().setText(R.string.law_agree);
                ensureDiag.getPositiveButton().setOnClickListener(new ExitNavConfirmListener(ctx, ensureDiag));
                ensureDiag.getNegativeButton().setText(R.string.law_not_agree);
                ensureDiag.getNegativeButton().setOnClickListener(new DismissDialogClickListener(ensureDiag));
                ensureDiag.setTitle(R.string.law_title);
                ensureDiag.setMsg(R.string.law, 3);
                ensureDiag.show();
            }
        } else {
            showTooNearDialog(ctx);
        }
    }

    /**
     * Starts navigation with the "real_nav" extra set to false. It skips the GPS, location,
     * distance and law checks that startCarNavigation performs.
     */
    public static void startSimulatedNav(MapActivity ctx, Route source) {
        if (NavStateManager.getInstance().isNavigating()) {
            NavStateManager.getInstance().stopNavigation();
        }
        RouteNavData.getInstance().setRoute(source);
        Intent i = MapActivity.getIntentToMe(MapActivity.MAP_STATE_NAV, ctx);
        i.putExtra("real_nav", false);
        ctx.startActivity(i);
    }

    /**
     * Writing 0 clears both bits that hasConfirmedNoGps tests, so any earlier "don't remind"
     * choice is reset.
     */
    public static void markNoGpsConfirmed() {
        Settings.getInstance().put("HAS_NO_GPS_CONFIRMED_IN_ROUTE", 0);
        noGpsConfirmed = true;
    }

    /**
     * When GPS exists, this clears the stored bits once per process and always returns false.
     * Without GPS it reads a bitmask: startMode 0 tests bit 1 and every other mode tests bit 2.
     * For example, a stored 2 gives false for mode 0 and true for mode 1, while a stored 3 gives
     * true for both.
     */
    public static boolean hasConfirmedNoGps(int startMode) {
        if (SystemUtil.isGpsExist()) {
            if (!noGpsConfirmed) {
                markNoGpsConfirmed();
            }
            return false;
        } else {
            int confirmed = Settings.getInstance().getInt("HAS_NO_GPS_CONFIRMED_IN_ROUTE");
            if (0 == startMode) {
                return 1 == (confirmed & 1);
            } else {
                return 2 == (confirmed & 2);
            }
        }
    }

    /**
     * Builds a check dialog with a no_more_notify option. Only the positive button gets a listener
     * here, and the startMode and cb are handed to it. Both callers in this class pass startMode
     * 1.
     */
    public static void showGpsDisabledDialog(Context ctx, int startMode, OnFinishedCallback cb) {
        ConfirmCheckDialog dialog = new ConfirmCheckDialog(ctx);
        dialog.setTitle(R.string.notify);
        dialog.setMessage(R.string.gps_disable_message);
        dialog.setSettingText(R.string.no_more_notify);
        dialog.getPositiveButton().setOnClickListener(new NoGpsConfirmListener(dialog, startMode, cb));
        dialog.show();
    }

    /**
     * The off-route flag is set before branching, so it is already stored whether navigation
     * starts now or only after the law dialog.
     */
    static void startNavToPoi(Context ctx, Poi poi, boolean offRoute) {
        RouteNavData.getInstance().setOffRoute(offRoute);
        if (isLawAgreed(ctx)) {
            launchNavigation(poi, ctx);
        } else {
            showLawDialogForPoi(poi, ctx);
        }
    }

    /**
     * The statistics event is logged before the location check, so it is counted even when the
     * toast is shown. Only a null location is rejected here, unlike the stricter check in the
     * public startNavToPoi.
     */
    static void launchNavigation(Poi poi, Context context) {
        UserActionStat.statSimpleEvent("map_poi_pd_nav");
        LocationObserver.LocationResult loc = LocationAPI.getInstance().getLatestLocation();
        if (loc == null) {
            Toast.makeText(context, R.string.locate_error, Toast.LENGTH_LONG).show();
        } else {
            // The poi goes into RouteEndpoints through setStartPoi. isAtDestination later reads it
            // back through getStartPoi.
            RouteEndpoints.getInstance().setStartPoi(poi);
            Intent intent = MapActivity.getIntentToMe(MapActivity.MAP_STATE_NAV, context);
            context.startActivity(intent);
        }
    }

    /**
     * Law dialog for the POI path. The positive listener receives the poi. The negative button
     * keeps its default text and gets a CancelDialogClickListener.
     */
    private static void showLawDialogForPoi(final Poi poi, final Context ctx) {
        final ConfirmDialog ensureDiag = new ConfirmDialog(ctx);
        ensureDiag.getPositiveButton().setText(R.string.law_agree);
        ensureDiag.getPositiveButton().setOnClickListener(new PoiNavConfirmListener(ctx, ensureDiag, poi));
        ensureDiag.getNegativeButton().setOnClickListener(new CancelDialogClickListener(ensureDiag));
        ensureDiag.setTitle(R.string.law_title);
        ensureDiag.setMsg(R.string.law);
        ensureDiag.show();
    }

    /**
     * Shows a message-only dialog with the title and positive button hidden. The one remaining
     * negative button is labelled submit_result_btn, and no click listener is set on it here.
     */
    private static void showTooNearDialog(Context context) {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setMsg(R.string.end_too_near);
        dialog.hideTitleView();
        dialog.hidePostiveButton();
        dialog.getNegativeButton().setText(R.string.submit_result_btn);
        dialog.show();
    }

    /**
     * Preference mode 0 is Context.MODE_PRIVATE. A missing key defaults to 0, so this returns
     * false until setLawAgreed has written 1, and any value other than 1 also counts as not
     * agreed.
     */
    public static boolean isLawAgreed(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("user_info", 0);
        return sp.getInt("agreelaw", 0) == 1;
    }

    /**
     * commit() writes the preference synchronously before returning.
     */
    public static void setLawAgreed(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("user_info", 0);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("agreelaw", 1);
        edit.commit();
    }

    /**
     * Start mode 0 returns true without consulting the location. For other modes, a null location
     * or a missing POI point gives false. Otherwise the result is whether the fix lies within 10
     * units of the stored start POI, measured by TransformUtil.distanceBetweenPoints.
     */
    public static boolean isAtDestination() {
        if (RouteEndpoints.getInstance().getStartMode() != 0) {
            LocationObserver.LocationResult loc = LocationAPI.getInstance().getLatestLocation();
            if (null == loc) {
                return false;
            } else {
                GeoPoint locationPoi = new GeoPoint( (int) (loc.latitude * 1E6), (int) (loc.longitude * 1E6));
                Poi destinationPoi = RouteEndpoints.getInstance().getStartPoi();
                if (null == destinationPoi || null == destinationPoi.point) {
                    return false;
                }
                double distance = TransformUtil.distanceBetweenPoints(destinationPoi.point, locationPoi);
                // The float literal 10.0f is widened to double for the comparison, so the
                // threshold is inclusive.
                return distance <= 10.0f;
            }
        } else {
            return true;
        }
    }

    /**
     * Compares the latest fix with RouteEndpoints' end POI using the same inclusive 10-unit
     * threshold. A null fix or a missing point gives false, which lets startCarNavigation proceed.
     */
    public static boolean isAtStartPoint() {
        LocationObserver.LocationResult loc = LocationAPI.getInstance().getLatestLocation();
        if (null != loc) {
            GeoPoint locationPoi = new GeoPoint( (int) (loc.latitude * 1E6), (int) (loc.longitude * 1E6));
            Poi startPoi = RouteEndpoints.getInstance().getEndPoi();
            if (null == startPoi || null == startPoi.point) {
                return false;
            }

            double distance = TransformUtil.distanceBetweenPoints(startPoi.point, locationPoi);
            return distance <= 10.0f;
        } else {
            return false;
        }
    }

    /**
     * Uses RouteDisplayUtil.formatDistance, not this class's formatDistance, and then appends the
     * localized "after" string.
     */
    public static String formatDistanceAfter(int distance) {
        return RouteDisplayUtil.formatDistance(MapApplication.getContext(), distance)
                + MapApplication.getContext().getResources().getString(R.string.after);
    }

    /**
     * Anything below 100, negative values included, becomes the near_dest text. Values from 100 to
     * 999 become whole meters, so 250 becomes "250" followed by the meter string. Values of 1000
     * and above become kilometers with one decimal.
     */
    public static String formatDistance(int distance) {
        Context context = MapApplication.getContext();
        if (distance < 100) {
            return context.getString(R.string.near_dest);
        } else if (distance < 1000) {
            return String.valueOf(distance) + context.getString(R.string.meter);
        } else {
            StringBuilder distanceStr = new StringBuilder();
            // The pattern "##0.0" keeps one decimal, so 1234 becomes 1.234 and then "1.2".
            // DecimalFormat uses the default locale's separator. Either way the trailing-zero
            // strip below removes the separator and the zero together.
            double tempDistance = distance / 1000.0;
            DecimalFormat df = new DecimalFormat("##0.0");
            distanceStr.append(df.format(tempDistance));
            String kilometerStr = distanceStr.toString();
            // Whole kilometers lose their ".0". For example, 2000 formats as "2.0" and becomes
            // "2", and 10000 becomes "10". A value like 1500 stays "1.5".
            if (kilometerStr.endsWith("0")) {
                kilometerStr = kilometerStr.substring(0, kilometerStr.length() - 2);
            }
            // Replaces the builder's entire content with the possibly shortened number plus the
            // kilometer unit.
            distanceStr.replace(0, distanceStr.length(), kilometerStr + context.getString(R.string.kilometer));
            return distanceStr.toString();
        }
    }

    /**
     * Scales the route's total time by the share of distance remaining. It returns 0 when there is
     * no route or when its time or distance is not positive. A remaining distance larger than the
     * route's distance returns the full route time.
     */
    public static int estimateRemainingTime(long distance) {
        Route route = RouteNavData.getInstance().getRoute();
        if (null != route && route.time > 0 && route.distance > 0) {
            if (distance > route.distance) {
                return route.time;
            }
            // The product is computed in long because distance is long, and the division then
            // truncates. For example, with a route time of 60, a route distance of 12000 and 3000
            // remaining, the result is 60*3000/12000 = 15.
            return (int) (route.time * distance / route.distance);
        } else {
            return 0;
        }
    }

    /**
     * Treats the estimate as minutes. Anything below 1, including the 0 returned when no route is
     * set, becomes minute_less. Below 60 it shows plain minutes.
     */
    public static String formatRemainingTime(long distance) {
        StringBuilder timeStr = new StringBuilder();
        Context context = MapApplication.getContext();
        int minutes = estimateRemainingTime(distance);
        if (minutes < 1) {
            return context.getString(R.string.minute_less);
        } else if (minutes < 60) {
            return String.valueOf(minutes) + context.getString(R.string.minutes);
        } else {
            // For example, 135 becomes 2 plus the hours string, a space, then 15 plus the minutes
            // string. An exact 120 shows only the hours part.
            int hours = minutes / 60;
            timeStr.append(hours).append(context.getString(R.string.hours));
            int minutesLeft = minutes % 60;
            if (minutesLeft != 0) {
                timeStr.append(' ').append(minutesLeft).append(context.getString(R.string.minutes));
            }
            return timeStr.toString();
        }
    }

    /**
     * Listed codes map directly to compiled drawable ids. Codes 60, 61 and 62 share navi_icon_end,
     * and these are the same three codes that isEndIcon accepts.
     */
    public static int getNaviIconRes(int iconType) {
        switch (iconType) {
        case 1:
            return R.drawable.navi_icon_1;
        case 2:
            return R.drawable.navi_icon_2;
        case 3:
            return R.drawable.navi_icon_3;
        case 4:
            return R.drawable.navi_icon_4;
        case 60:
        case 61:
        case 62:
            return R.drawable.navi_icon_end;
        case 6:
            return R.drawable.navi_icon_6;
        case 7:
            return R.drawable.navi_icon_7;
        case 8:
            return R.drawable.navi_icon_8;
        case 10:
            return R.drawable.navi_icon_10;
        case 11:
            return R.drawable.navi_icon_11;
        case 12:
            return R.drawable.navi_icon_12;
        case 13:
            return R.drawable.navi_icon_13;
        case 14:
            return R.drawable.navi_icon_14;
        case 15:
            return R.drawable.navi_icon_15;
        case 20:
            return R.drawable.navi_icon_20;
        case 21:
            return R.drawable.navi_icon_21;
        case 22:
            return R.drawable.navi_icon_22;
        case 23:
            return R.drawable.navi_icon_23;
        case 24:
            return R.drawable.navi_icon_24;
        case 25:
            return R.drawable.navi_icon_25;
        case 30:
            return R.drawable.navi_icon_30;
        case 31:
            return R.drawable.navi_icon_31;
        case 40:
            return R.drawable.navi_icon_40;
        case 41:
            return R.drawable.navi_icon_41;
        case 51:
            return R.drawable.navi_icon_51;
        case 52:
            return R.drawable.navi_icon_52;
        case 53:
            return R.drawable.navi_icon_53;
        case 54:
            return R.drawable.navi_icon_54;
        case 55:
            return R.drawable.navi_icon_55;
        case 56:
            return R.drawable.navi_icon_56;
        case 57:
            return R.drawable.navi_icon_57;
        case 58:
            return R.drawable.navi_icon_58;
        case 59:
            return R.drawable.navi_icon_59;
        default:
            // Unlisted codes, such as 5 or 9, are looked up by name as "navi_icon_<code>" in the
            // app package. Resources.getIdentifier returns 0 when no such drawable exists.
            String imgName = "navi_icon_" + iconType;
            return MapApplication
                    .getContext()
                    .getResources()
                    .getIdentifier(MapApplication.getContext().getPackageName() + ":drawable/" + imgName, null, null);
        }
    }

    /**
     * Must stay in step with the three codes that getNaviIconRes maps to navi_icon_end.
     */
    public static boolean isEndIcon(int iconType) {
        if (iconType == 60 || iconType == 61 || iconType == 62) {// types that use the end icon
            return true;
        }
        return false;
    }

    /**
     * Decodes one bitmap per lane; a lane is highlighted where the matching char is '1'.
     * Returns null if either array is null or their lengths differ.
     */
    public static Bitmap[] decodeLaneBitmaps(char[] laneCharArray, char[] isHighlight) {
        if (laneCharArray == null) {
            return null;
        }

        if (isHighlight == null) {
            return null;
        }

        int length = laneCharArray.length;
        if (isHighlight.length != length) {
            return null;
        }
        Resources res = MapApplication.getContext().getResources();
        Bitmap[] laneBitmaps = new Bitmap[length];
        // Bitmaps are decoded anew on each call. A lane whose char has no drawable (id -1) leaves
        // a null slot, so callers must allow null elements. For example, lanes "1A" with highlight
        // "01" give lane_1 and lane_a_highlight. Zero-length arrays yield an empty array.
        for (int i = 0; i < length; i++) {
            char laneChar = laneCharArray[i];
            char highlight = isHighlight[i];
            boolean hl = highlight == '1' ? true : false;//是否选中当前车道
            int id = getLaneDrawableRes(laneChar, hl);
            if (id != -1) {
                laneBitmaps[i] = BitmapFactory.decodeResource(res, id);
            }
        }

        return laneBitmaps;
    }

    /**
     * Maps a lane code to a drawable id and picks the highlight variant when hl is true. Digits
     * '0' to '9' map to lane_0 to lane_9, and letters match in either case. A, B, C, E, F and P
     * have their own drawables, while most other letters reuse one of these. Any unlisted char
     * returns -1.
     */
    private static int getLaneDrawableRes(char laneType, boolean hl) {
        int d = -1;

        if (laneType == '0') {
            if (!hl) {
                d = R.drawable.lane_0;
            } else {
                d = R.drawable.lane_0_highlight;
            }
        } else if (laneType == '1') {
            if (!hl) {
                d = R.drawable.lane_1;
            } else {
                d = R.drawable.lane_1_highlight;
            }

        } else if (laneType == '2') {
            if (!hl) {
                d = R.drawable.lane_2;
            } else {
                d = R.drawable.lane_2_highlight;
            }
        } else if (laneType == '3') {
            if (!hl) {
                d = R.drawable.lane_3;
            } else {
                d = R.drawable.lane_3_highlight;
            }
        } else if (laneType == '4') {
            if (!hl) {
                d = R.drawable.lane_4;
            } else {
                d = R.drawable.lane_4_highlight;
            }
        } else if (laneType == '5') {
            if (!hl) {
                d = R.drawable.lane_5;
            } else {
                d = R.drawable.lane_5_highlight;
            }
        } else if (laneType == '6') {
            if (!hl) {
                d = R.drawable.lane_6;
            } else {
                d = R.drawable.lane_6_highlight;
            }
        } else if (laneType == '7') {
            if (!hl) {
                d = R.drawable.lane_7;
            } else {
                d = R.drawable.lane_7_highlight;
            }
        } else if (laneType == '8') {
            if (!hl) {
                d = R.drawable.lane_8;
            } else {
                d = R.drawable.lane_8_highlight;
            }

        } else if (laneType == '9') {
            if (!hl) {
                d = R.drawable.lane_9;
            } else {
                d = R.drawable.lane_9_highlight;
            }
        } else if (laneType == 'A' || laneType == 'a') {
            if (!hl) {
                d = R.drawable.lane_a;
            } else {
                d = R.drawable.lane_a_highlight;
            }
        } else if (laneType == 'B' || laneType == 'b') {
            if (!hl) {
                d = R.drawable.lane_b;
            } else {
                d = R.drawable.lane_b_highlight;
            }
        } else if (laneType == 'C' || laneType == 'c') {
            if (!hl) {
                d = R.drawable.lane_c;
            } else {
                d = R.drawable.lane_c_highlight;
            }
        } else if (laneType == 'D' || laneType == 'd') {
            // no drawable for this lane type
        } else if (laneType == 'E' || laneType == 'e') {
            if (!hl) {
                d = R.drawable.lane_e;
            } else {
                d = R.drawable.lane_e_highlight;
            }
        } else if (laneType == 'F' || laneType == 'f') {
            if (!hl) {
                d = R.drawable.lane_f;
            } else {
                d = R.drawable.lane_f_highlight;
            }
        } else if (laneType == 'G' || laneType == 'g') {
            if (!hl) {
                d = R.drawable.lane_0;
            } else {
                d = R.drawable.lane_0_highlight;
            }
        } else if (laneType == 'H' || laneType == 'h') {
            if (!hl) {
                d = R.drawable.lane_1;
            } else {
                d = R.drawable.lane_1_highlight;
            }
        } else if (laneType == 'I' || laneType == 'i') {
            if (!hl) {
                d = R.drawable.lane_5;
            } else {
                d = R.drawable.lane_5_highlight;
            }
        } else if (laneType == 'J' || laneType == 'j') {
            if (!hl) {
                d = R.drawable.lane_2;
            } else {
                d = R.drawable.lane_2_highlight;
            }
        } else if (laneType == 'K' || laneType == 'k') {
            if (!hl) {
                d = R.drawable.lane_9;
            } else {
                d = R.drawable.lane_9_highlight;
            }
        } else if (laneType == 'L' || laneType == 'l') {
            if (!hl) {
                d = R.drawable.lane_6;
            } else {
                d = R.drawable.lane_6_highlight;
            }
        } else if (laneType == 'M' || laneType == 'm') {
            if (!hl) {
                d = R.drawable.lane_b;
            } else {
                d = R.drawable.lane_b_highlight;
            }
        } else if (laneType == 'N' || laneType == 'n') {
            if (!hl) {
                d = R.drawable.lane_7;
            } else {
                d = R.drawable.lane_7_highlight;
            }
        } else if (laneType == 'O' || laneType == 'o') {
            if (!hl) {
                d = R.drawable.lane_3;
            } else {
                d = R.drawable.lane_3_highlight;
            }
        } else if (laneType == 'P' || laneType == 'p') {
            // P is the only letter after F with drawables of its own.
            if (!hl) {
                d = R.drawable.lane_p;
            } else {
                d = R.drawable.lane_p_highlight;
            }
        } else if (laneType == 'Q' || laneType == 'q') {
            if (!hl) {
                d = R.drawable.lane_a;
            } else {
                d = R.drawable.lane_a_highlight;
            }
        } else if (laneType == 'R' || laneType == 'r') {
            if (!hl) {
                d = R.drawable.lane_0;
            } else {
                d = R.drawable.lane_0_highlight;
            }
        } else if (laneType == 'S' || laneType == 's') {
            if (!hl) {
                d = R.drawable.lane_3;
            } else {
                d = R.drawable.lane_3_highlight;
            }
        } else if (laneType == 'T' || laneType == 't') {
            if (!hl) {
                d = R.drawable.lane_8;
            } else {
                d = R.drawable.lane_8_highlight;
            }
        } else if (laneType == 'U' || laneType == 'u') {
            if (!hl) {
                d = R.drawable.lane_4;
            } else {
                d = R.drawable.lane_4_highlight;
            }
        } else if (laneType == 'V' || laneType == 'v') {
            if (!hl) {
                d = R.drawable.lane_a;
            } else {
                d = R.drawable.lane_a_highlight;
            }
        } else if (laneType == 'W' || laneType == 'w') {
            if (!hl) {
                d = R.drawable.lane_6;
            } else {
                d = R.drawable.lane_6_highlight;
            }
        } else if (laneType == 'X' || laneType == 'x') {
            if (!hl) {
                d = R.drawable.lane_c;
            } else {
                d = R.drawable.lane_c_highlight;
            }
        } else if (laneType == 'Y' || laneType == 'y') {
            if (!hl) {
                d = R.drawable.lane_7;
            } else {
                d = R.drawable.lane_7_highlight;
            }
        } else if (laneType == 'Z' || laneType == 'z') {
            if (!hl) {
                d = R.drawable.lane_1;
            } else {
                d = R.drawable.lane_1_highlight;
            }
        }

        // The value -1 is the "no drawable" marker that decodeLaneBitmaps skips.
        return d;
    }

    /**
     * Passed through showGpsDisabledDialog to its NoGpsConfirmListener. Nothing in this class
     * calls onFinished itself.
     */
    public interface OnFinishedCallback {
        public void onFinished();
    }
}
