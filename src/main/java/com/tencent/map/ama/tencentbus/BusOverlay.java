/*
 * Map overlay that shows live bus positions for one line, polled on a Timer. startBusUpdates reads
 * the line and reverse-line ids from Settings, picks one by time of day and schedules
 * BusUpdateTask every 10 seconds. Each tick calls requestBusData, whose BusLoaderObserver fills
 * busItems and calls back into populate, fitMapToBus, adjustUpdateInterval, toggleBusLine and
 * stopBusUpdates. The static lineName, revLineName and centerOnLoad are shared across instances,
 * and forceRefresh, failCount and busItems are shared with the observer.
 */
package com.tencent.map.ama.tencentbus;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.locationx.GLLocationOverlay;
import com.tencent.map.ama.tencentbus.data.TencentBusPoi;
import com.tencent.map.ama.tencentbus.loader.TencentBusLoader;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.gl.GLItemizedOverlay;
import com.tencent.map.gl.GLOverlayItem;
import com.tencent.map.location.LocationObserver;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;

import javax.microedition.khronos.opengles.GL10;

public class BusOverlay extends GLItemizedOverlay {

    /**
     * Bus markers in loader order, null until the first non-empty response; index 0 is the marker
     * used for fitting and distance.
     */
    ArrayList busItems;
    public static String lineName = "";
    public static String revLineName = "";
    public static boolean centerOnLoad = false;
    private Timer updateTimer;
    /**
     * True for the first request after a start or line switch, which omits the refresh and city
     * parameters and makes the observer refill the station list.
     */
    boolean forceRefresh;
    /**
     * Whether the last measured user-to-bus distance was under 1000, so the timer is rescheduled
     * only when that threshold is crossed.
     */
    private boolean nearBus = false;
    /**
     * Exceptions since the last successful parse or start; any non-zero value hides the bus
     * markers in drawItem.
     */
    int failCount = 0;
    /**
     * Line id sent with each request; set from lineName or revLineName.
     */
    private String currentLine = "";
    MapActivity activity;
    TencentBusPoi busPoi;

    public BusOverlay(MapActivity activity) {
        super(activity.mapView);
        this.activity = activity;
        busPoi = new TencentBusPoi();
    }

    @Override
    public void releaseData() {
        stopBusUpdates();
        // Clearing the static ids leaves a later overlay with no line until startBusUpdates reads
        // Settings again.
        lineName = "";
        revLineName = "";
    }

    @Override
    protected ArrayList populateItemList() {
        // Copies busItems into a new list, so the list handed to the base class is separate from
        // busItems.
        ArrayList list = new ArrayList();
        if (busItems != null) {
            for (int i = 0; i < busItems.size(); i++) {
                list.add(busItems.get(i));
            }
        }
        return list;
    }

    public void startBusUpdates() {
        LogUtil.i("in build update timer");
        forceRefresh = true;
        failCount = 0;
        revLineName = Settings.getInstance().getString("TENCENTBUS_REV_LINE");
        lineName = Settings.getInstance().getString("TENCENTBUS_LINE");
        // Keeps the current line unless it is empty or differs from both ids just read, otherwise
        // picks one by time of day.
        if (currentLine == "" || (currentLine != revLineName && currentLine != lineName)) {
            currentLine = chooseBusLine();
        }
        // An existing timer is left alone, so a repeated start adds no second task; the first poll
        // runs after 100 ms, then every 10000 ms on a daemon timer.
        if (updateTimer == null) {
            updateTimer = new Timer(true);
            updateTimer.schedule(new BusUpdateTask(this), 100, 10000);
        }
    }

    public void stopBusUpdates() {
        if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer = null;
        }
    }

    final void fitMapToBus(Runnable runnable) {
        if (busItems != null && busItems.size() > 0 && isVisible()) {
            GLLocationOverlay locOverlay = (GLLocationOverlay) mMapView.getOverlay(GLLocationOverlay.class.getName());

            if (locOverlay != null && locOverlay.getItem(0) != null) {
                GeoPoint gpUser = locOverlay.getItem(0).getPoint();
                GeoPoint gpBus = ((BusLocationItem) busItems.get(0)).getPoint();
                // Builds the box around user and bus in integer E6 degrees, then pads each side by
                // a third of its span; e.g. a longitude span of 3000 gets 1000 added on each side,
                // 5000 in total.
                int sLat = Math.min(gpUser.getLatitudeE6(), gpBus.getLatitudeE6());
                int nLat = Math.max(gpUser.getLatitudeE6(), gpBus.getLatitudeE6());
                int wLon = Math.min(gpUser.getLongitudeE6(), gpBus.getLongitudeE6());
                int eLon = Math.max(gpUser.getLongitudeE6(), gpBus.getLongitudeE6());

                Rect bound = new Rect(wLon, sLat, eLon, nLat);
                int nLonSpan = bound.width();
                int nLatSpan = bound.height();
                nLonSpan /= 3;
                nLatSpan /= 3;
                bound.set(wLon - nLonSpan, sLat - nLatSpan, eLon + nLonSpan, nLat + nLatSpan);
                mMapView.getMapController().animateToBound(bound, null);

            } else {
                // Without a user location the map animates to the bus alone and the runnable is
                // passed on; the bounded case passes null instead.
                mMapView.getMapController().animateToLocationBounds(((BusLocationItem) busItems.get(0)).getPoint(),
                        runnable);
            }

        }
    }

    final void adjustUpdateInterval() {
        if (busItems != null && busItems.size() > 0 && isVisible()) {
            long newInterval = 0;
            GLLocationOverlay locOverlay = (GLLocationOverlay) mMapView.getOverlay(GLLocationOverlay.class.getName());
            if (locOverlay != null && locOverlay.getItem(0) != null) {
                float dist = TransformUtil.distanceBetweenPoints(locOverlay.getItem(0).getPoint(), ((BusLocationItem) busItems
                        .get(0)).getPoint());
                // Rescheduling happens only on a crossing: under 1000 while far switches to 5000
                // ms polls, over 1000 while near goes back to 10000 ms, and exactly 1000 changes
                // nothing. E.g. dist 800 with nearBus false sets newInterval 5000.
                if (dist < 1000 && !nearBus) {
                    nearBus = true;
                    newInterval = 5000;
                } else if (dist > 1000 && nearBus) {
                    nearBus = false;
                    newInterval = 10000;
                }
                if (newInterval > 0) {
                    // The running timer is replaced by one running BusRefreshTask; both task types
                    // call requestBusData, so only the period changes.
                    updateTimer.cancel();
                    updateTimer = null;
                    updateTimer = new Timer();
                    updateTimer.schedule(new BusRefreshTask(this), 100, newInterval);
                }
            }

        }

    }

    final void requestBusData() {
        String parameter = "";
        // The first request after a forced refresh sends only the line id; later polls add
        // refresh=1 and the stored city code.
        if (forceRefresh) {
            parameter = "";
        } else {
            parameter = "&refresh=1&c=" + Settings.getInstance().getInt("TENCENTBUS_CITY");
        }
        TencentBusLoader.getInstance().getBusInfoFromNet(2,
                "http://rtbus.example/rtbus?qt=line2stop&uid=" + currentLine + parameter,
                new BusLoaderObserver(this));
    }

    private String chooseBusLine() {
        Calendar calendar = Calendar.getInstance();
        int iDay = calendar.get(Calendar.HOUR_OF_DAY);
        // Between 05:00 and 16:59 the reverse line is preferred when set, otherwise the forward
        // line; e.g. hour 8 with revLineName set returns revLineName, hour 17 returns lineName.
        if (iDay >= 5 && iDay < 17) {
            if (revLineName == null || revLineName.equals("")) {
                return lineName;
            } else {
                return revLineName;
            }
        } else {
            return lineName;
        }
    }

    final void toggleBusLine() {
        // Moves to the forward line when on the reverse one or when no reverse is set, else to the
        // reverse; forceRefresh makes the next poll reload stations for the new line.
        if (currentLine == revLineName || StringUtil.isEmpty(revLineName)) {
            currentLine = lineName;
        } else {
            currentLine = revLineName;
        }
        forceRefresh = true;
    }

    @Override
    protected void drawItem(int busItemIndex, GL10 gl) {
        // Any outstanding failure hides every bus marker until a successful parse resets
        // failCount.
        if (failCount > 0) {
            return;
        }
        GLOverlayItem busItem;
        // Draws only indexes present and non-null in busItems, while the item itself comes from
        // the base class list built by populateItemList.
        if (busItems != null && busItemIndex >= 0 && busItemIndex < busItems.size() && busItems.get(busItemIndex) != null) {
            busItem = getItem(busItemIndex);
            drawIcon(gl, busItem.getGlIcon3D(gl, mMapView, false), busItem.getPoint());
        }
    }

    @Override
    public boolean onTap(float x, float y) {
        // Returns false, so taps on bus markers are not handled by this overlay.
        return false;
    }

    /**
     * Marker for one bus position that starts at (0,0), takes its point and texts from a location
     * result, and uses the bus drawable as its icon; the fourth constructor argument is true when
     * locSvid is non-empty.
     */
    static class BusLocationItem extends GLOverlayItem {
        public BusLocationItem(LocationObserver.LocationResult location) {
            super(new GeoPoint(0, 0), null, null, !StringUtil.isEmpty(location.locSvid));
            updateFromLocation(location);

            setIcon(false, ((BitmapDrawable) MapApplication.getContext().getResources().getDrawable(
                    R.drawable.marker_poi_bus)).getBitmap(), "bus_location", 1);
        }

        public void updateFromLocation(LocationObserver.LocationResult location) {
            // Degrees are scaled to integer E6 units and truncated toward zero, e.g. 39.9087654
            // becomes 39908765.
            getPoint().setLatitudeE6((int) (location.latitude * 1E6));
            getPoint().setLongitudeE6((int) (location.longitude * 1E6));

            // The title shows accuracyRevised truncated to whole meters; the snippet is empty when
            // the location has no locName.
            setTitle(MapApplication.getContext().getString(R.string.location_n_meters_accuracy,
                    Integer.valueOf((int) location.accuracyRevised)));

            if (StringUtil.isEmpty(location.locName)) {
                setSnippet("");
            } else {
                setSnippet(MapApplication.getContext().getString(R.string.where_around, location.locName));
            }
        }
    }

}
