/*
 * Turns raw fixes and GPS status callbacks from LocationAPI, or from a LocationSimulator, into
 * navigation events for a LocationTrackerListener. Fixes with status 2 can be filtered for tiny
 * jumps, are copied into the shared lastLocation object and are forwarded. Other fixes only drive
 * a one-shot "unavailable" signal and satellite-count updates. Wireless callbacks keep lastGpsOk
 * and gpsStatus, which decide which GPS event to raise and also feed the jump filter through
 * isGpsStatusNotReady. Callers register observers, or create a simulator, first.
 * unregisterLocationObserver sets paused, drops the listener and detaches from LocationAPI, and
 * callbacks are then ignored until a register or initSimulator call clears paused.
 */
package com.tencent.map.ama.navigation.support;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.navigation.data.RouteNavData;
import com.tencent.map.ama.navigation.log.NavLogger;
import com.tencent.map.ama.navigation.log.TrackLogPlayer;
import com.tencent.map.ama.navigation.simulate.LocationSimulator;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.location.PhoneWirelessStatusObserver;

public class LocationTracker implements LocationObserver, PhoneWirelessStatusObserver {
    private LocationTrackerListener listener;
    private LocationSimulator simulator;
    /**
     * Lets the first wireless callback raise one event unconditionally instead of comparing
     * against the initial defaults.
     */
    private boolean wirelessInitialized = false;
    private boolean hasGpsFix = false;
    private boolean lastGpsOk = true;
    /**
     * Starts at 3, not 1, so isGpsStatusNotReady reports true until a wireless callback delivers
     * gpsValid 1; after that it holds the latest gpsValid.
     */
    private int gpsStatus = 3;
    /**
     * Together with hasGpsFix, limits onLocationUnavailable to one call per registration, and only
     * before the first status-2 fix.
     */
    private boolean noLocationReported = false;
    /**
     * Created on the first status-2 fix and then overwritten field by field, so listeners always
     * receive this same object and see it change on the next accepted fix.
     */
    public LocationResult lastLocation;
    /**
     * Wall-clock time of the last accepted fix; the jump filter measures against it.
     */
    public long lastLocationTime;
    /**
     * When true, status-2 fixes that isDuplicateLocation rejects are dropped before they reach the
     * listener.
     */
    private boolean filterJumps;
    /**
     * Passed to every NavLog call to pick the log file; mode 2 also turns on NavLogger recording
     * and the floating satellite line.
     */
    private int mode = 0;
    /**
     * Set by unregisterLocationObserver; both observer callbacks return immediately while it is
     * true.
     */
    private boolean paused = false;
    private int lastStarCount = 0;
    /**
     * Package-visible; when it is null, satellite-count changes are not reported.
     */
    StarCountListener starCountListener;

    public LocationTracker(LocationTrackerListener listener, boolean filterJumps, int mode) {
        this.listener = listener;
        this.filterJumps = filterJumps;
        this.mode = mode;
    }

    public void registerWirelessObserver() {
        LocationAPI.getInstance().addWirelessObserver(this);
    }

    /**
     * Clears paused even in simulator debug mode, but only re-arms the unavailable signal and
     * attaches to LocationAPI when debug mode is off.
     */
    public void registerLocationObserver() {
        NavLog.getInstance().logNavigation("registerLocationObserver()", mode);
        paused = false;
        if (!LocationSimulator.debugMode) {
            this.noLocationReported = false;
            this.hasGpsFix = false;
            LocationAPI.getInstance().addOberver(this);
        }
    }

    public void unregisterLocationObserver() {
        NavLog.getInstance().logNavigation("unregisterLocationObserver()", mode);
        paused = true;
        // The listener is only set in the constructor, so after this the instance raises no
        // listener events even if it is registered again.
        this.listener = null;
        if (simulator != null) {
            simulator.destroy();
            simulator = null;
        }
        LocationAPI.getInstance().removeObserver(this);
        LocationAPI.getInstance().removeWirelessObserver(this);
    }

    /**
     * Destroys any previous simulator before building one bound to this tracker, so only the
     * newest simulator feeds the callbacks; it also clears paused.
     */
    public void initSimulator() {
        NavLog.getInstance().logNavigation("initSimulator()", mode);
        paused = false;
        if (simulator != null) {
            simulator.destroy();
        }
        simulator = new LocationSimulator(this);
    }

    /**
     * Builds a synthetic fix at the first point of the current route, facing toward the second
     * point; returns null when there is no route, fewer than two points, or a null first point.
     */
    public LocationResult getRouteLocation() {
        LocationResult locationResult = null;
        Route route = RouteNavData.getInstance().getRoute();
        if (route != null && route.points != null && route.points.size() >= 2) {
            GeoPoint startPoint = route.points.get(0);
            if (startPoint != null) {
                locationResult = new LocationResult();
                // E6 coordinates are integer microdegrees, e.g. 39908000 / 1E6 gives 39.908
                // degrees.
                locationResult.latitude = startPoint.getLatitudeE6() / 1E6;
                locationResult.longitude = startPoint.getLongitudeE6() / 1E6;
                locationResult.direction = calcBearing(startPoint, route.points.get(1));
                // In mode 2 with track playback in debug mode, the speed comes from the player;
                // otherwise it is the latest LocationAPI speed, or 0 when there is none.
                if (TrackLogPlayer.debugMode && mode == 2) {
                    locationResult.speed = TrackLogPlayer.getInstance().readDistance();
                } else {
                    LocationResult lastLoc = LocationAPI.getInstance().getLatestLocation();
                    locationResult.speed = lastLoc == null ? 0.0 : lastLoc.speed;
                }
                if (simulator == null && mode == 2) {
                    NavLogger.getInstance().logSpeed(locationResult.speed);
                }
            }
        }
        return locationResult;
    }

    /**
     * 获取最后一次位置
     */
    public LocationResult getLastLocation() {
        if (lastLocation != null) {
            NavLog.getInstance().logNavigation("getLocationResult: " + lastLocation.toString(), mode);
        }
        return lastLocation;
    }

    /**
     * True for any gpsValid other than 1, including the initial 3 before any wireless callback.
     */
    public boolean isGpsStatusNotReady() {
        return gpsStatus != 1;
    }

    @Override
    public void onPhoneWirelessStatusChanged(int wifiStatus, int gpsStat, int gpsValid) {
        NavLog.getInstance().logNavigation("onPhoneWirelessStatusChanged wifistat=" + wifiStatus + ", gpsStat=" + gpsStat
                + ", gpsValid=" + gpsValid, mode);
        if (paused) {
            return;
        }
        boolean gpsStateChanged = false;
        boolean gpsOk = gpsStat == 1;
        // After the first callback, an on/off flip takes precedence: if gpsStat and gpsValid
        // change together, only onGpsStateChanged fires, and because gpsStatus is still updated
        // below, that validity change is never reported later.
        if (wirelessInitialized) {
            if (lastGpsOk != gpsOk || gpsStatus != gpsValid) {
                gpsStateChanged = true;
            } else {
                gpsStateChanged = lastGpsOk != gpsOk;
            }
            if (gpsStateChanged) {
                if (lastGpsOk != gpsOk) {
                    if (listener != null) {
                        listener.onGpsStateChanged(gpsOk);
                    }
                } else if (gpsStatus != gpsValid) {
                    if (listener != null) {
                        listener.onGpsValidChanged(gpsValid);
                    }
                }
            }
        } else {
            // The first callback always raises exactly one event: GPS off is reported as a state
            // change, and GPS on reports the current validity.
            wirelessInitialized = true;
            if (!gpsOk) {
                if (listener != null) {
                    listener.onGpsStateChanged(gpsOk);
                }
            } else {
                if (listener != null) {
                    listener.onGpsValidChanged(gpsValid);
                }
            }
        }

        // Logs validity only when it differs from the stored value, so the first callback logs any
        // value other than 3.
        if (gpsStatus != gpsValid && simulator == null && mode == 2) {
            NavLogger.getInstance().logStatus(gpsValid);
        }
        // Stored last so that the comparisons above see the previous values.
        lastGpsOk = gpsOk;
        gpsStatus = gpsValid;
    }

    @Override
    public void onGetLocation(LocationResult location) {
        NavLog.getInstance().logNavigation(
                "onGetLocation(): location.status = " + location.status + ",mHasGpsLocSuc = " + hasGpsFix + ",location("
                        + location.longitude + "," + location.latitude + ")", mode);
        if (paused) {
            return;
        }

        // Records every raw fix, before any filtering, when running in mode 2 without a simulator.
        if (simulator == null && mode == 2) {
            NavLogger.getInstance().logLocation(location);
        }

        // Runs for every fix, including ones that are later filtered or have a status other than
        // 2.
        reportStarCount(location);

        // Only status 2 counts as a usable fix; it sets hasGpsFix, which suppresses the
        // unavailable signal until the next registerLocationObserver.
        if (location.status == 2) {
            this.hasGpsFix = true;
            // The first usable fix is never filtered, since there is nothing to compare it with.
            if (lastLocation == null) {
                lastLocation = new LocationResult();
            } else {
                // GPS状态不可用时，过滤掉一秒内运动距离小于2米的位置点
                if (filterJumps && this.isDuplicateLocation(location)) {
                    return;
                }
            }

            // Updated only for accepted fixes, so a burst of rejected fixes keeps being measured
            // against the same kept point and time.
            lastLocationTime = System.currentTimeMillis();
            lastLocation.accuracy = location.accuracy;
            lastLocation.accuracyRevised = location.accuracyRevised;
            lastLocation.altitude = location.altitude;
            lastLocation.direction = location.direction;
            lastLocation.latitude = location.latitude;
            lastLocation.locAddr = location.locAddr;
            lastLocation.locName = location.locName;
            lastLocation.locSvid = location.locSvid;
            lastLocation.longitude = location.longitude;
            lastLocation.speed = location.speed;
            lastLocation.status = location.status;
            lastLocation.usedMac = location.usedMac;
            lastLocation.usedStar = location.usedStar;
            lastLocation.viewStar = location.viewStar;

            if (listener != null) {
                listener.onLocationResult(lastLocation);
            }
        } else {
            // Non-usable fixes before any usable one raise onLocationUnavailable once;
            // noLocationReported stays set even if the listener was null at that moment.
            if (!hasGpsFix && !noLocationReported) {
                if (listener != null) {
                    listener.onLocationUnavailable();
                }
                noLocationReported = true;
            }
        }
    }

    /**
     * Converts both E6 points to degrees and takes slot 1 of the results that
     * TransformUtil.distanceBetween fills as the heading; returns 0 when either point is null.
     */
    private float calcBearing(GeoPoint startPoint, GeoPoint endPoint) {
        float direction = 0;
        if (startPoint != null && endPoint != null) {
            float[] results = new float[10];
            TransformUtil.distanceBetween(startPoint.getLatitudeE6() / 1E6, startPoint.getLongitudeE6() / 1E6,
                    endPoint.getLatitudeE6() / 1E6, endPoint.getLongitudeE6() / 1E6, results);
            direction = results.length < 2 ? 0 : results[1];
        }
        return direction;
    }

    /**
     * 对比是新的位置信息和最新位置信息的距离
     *
     * @return 当GPS处于不可用状态，一秒内距离小于2米的GPS位置点不处理
     */
    private boolean isDuplicateLocation(LocationResult newLocationResult) {
        // A fix is a duplicate only if all of these hold: GPS validity is not 1, the last accepted
        // fix is under 1000 ms old, and the points, rounded to E6 integers, are under 2 apart by
        // TransformUtil.distanceBetweenPoints. E.g. a fix 500 ms later and 1.5 away is dropped,
        // while one 1.2 s later is kept.
        if (newLocationResult != null && lastLocation != null && isGpsStatusNotReady() && System.currentTimeMillis()
                - lastLocationTime < 1000 && TransformUtil.distanceBetweenPoints(new GeoPoint(
                (int) (newLocationResult.latitude * 1E6), (int) (newLocationResult.longitude * 1E6)), new GeoPoint(
                (int) (lastLocation.latitude * 1E6), (int) (lastLocation.longitude * 1E6))) < 2) {
            return true;
        }
        return false;
    }

    private void reportStarCount(LocationResult location) {
        if (location == null) {
            return;
        }
        if (mode == 2) {
            // 在悬浮日志中显示卫星信息
            NavLog.getInstance().updateFloatLog("loc", "Stars:" + location.usedStar + "-" + location.viewStar);
        }
        // Counts are reported only for non-status-2 fixes and only when usedStar differs from the
        // last reported value, which starts at 0.
        if (location.status != 2 && lastStarCount != location.usedStar) {
            lastStarCount = location.usedStar;
            if (starCountListener != null) {
                starCountListener.onStarCountChanged(lastStarCount);
            }
        }
    }

    public interface LocationTrackerListener {
        public void onLocationResult(LocationResult locationResult);

        public void onGpsStateChanged(boolean gpsAvailable);

        public void onGpsValidChanged(int validStatus);

        public void onLocationUnavailable();
    }

    public interface StarCountListener {
        public void onStarCountChanged(int starCount);
    }
}
