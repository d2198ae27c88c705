/*
 * Robolectric tests that drive the map activity through its tools: distance measuring, the
 * screenshot handed to a crop screen, the offer of offline city data after a GPS fix, long-press
 * place marking, the scale bar under the device-list flag, and the street view picker. Each test
 * builds its own ProgramRunner and opens the map through CoreFlow.openMap, some after
 * MapStateFactory.reset. A test then clicks, taps or holds, calls run.settle or runs frames, and
 * asserts on views, map state, started intents and toasts. The helpers geoAt and metres turn
 * screen pixels into the distances the measuring bubble should show, and menuItem reaches the
 * layer menu's items.
 */
package com.tencent.map.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.basemap.DoublePoint;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.core.engine.MapController;
import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.device.DeviceModelFlags;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.ui.SearchFlow;
import com.tencent.map.ama.poisearch.PickedPoiSearcher;
import com.tencent.map.ama.route.util.DistanceToStringUtil;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** The map screen's tools: measuring, marking, screenshots and the offers it makes. */
@RunWith(RobolectricTestRunner.class)
public class MapToolsJobsTest {

    /**
     * Converts a screen pixel to a GeoPoint through the controller's own projection, so the
     * expected points use the same mapping as the taps.
     */
    private static GeoPoint geoAt(MapController c, float x, float y) {
        return c.fromScreenLocation(new DoublePoint(x, y), null);
    }

    /**
     * GeoPoint holds degrees times a million, so dividing by 1e6 gives degrees: 39910000 becomes
     * 39.91.
     */
    private static float metres(GeoPoint a, GeoPoint b) {
        // Location.distanceBetween writes the distance in metres into index 0, so a one-element
        // array is enough.
        float[] d = new float[1];
        Location.distanceBetween(a.getLatitudeE6() / 1e6, a.getLongitudeE6() / 1e6, b.getLatitudeE6() / 1e6,
                b.getLongitudeE6() / 1e6, d);
        return d[0];
    }

    /** The layer menu's handler for one of its items; this build hides the measure and screenshot items. */
    private static void menuItem(ProgramRunner run, MapActivity map, int id) throws Exception {
        map.findViewById(R.id.menu).performClick();
        run.settle();
        MapMenu menu = (MapMenu) map.findViewById(R.id.menu_content);
        // The item's handler is called with its view directly instead of performClick, so the
        // item's visibility plays no part.
        menu.onClick(menu.findViewById(id));
        run.settle();
    }

    @Test
    public void measuringAddsUpTheTappedLegsAndClearStartsAgain() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = CoreFlow.openMap(run);
        CoreFlow.frames(map, 10);
        menuItem(run, map, R.id.dis_measure);
        SearchFlow.follow(run, map);
        // The menu item alone is not enough. SearchFlow.follow must run before the activity's
        // state is MapStateDisMeasure.
        assertTrue(map.getState() instanceof MapStateDisMeasure);

        MapController c = map.mapView.getMapController();
        // Three taps make two legs: 500 px across from (300,900) to (800,900), then 500 px down to
        // (800,1400).
        float[][] taps = {{300, 900}, {800, 900}, {800, 1400}};
        for (float[] p : taps) {
            CoreFlow.tap(map.mapView, p[0], p[1]);
            run.settle();
        }
        // The expected length is the sum of the two legs, not the straight line from the first tap
        // to the last. It uses the current projection, so it matches only if the taps did not move
        // the map.
        float total = metres(geoAt(c, 300, 900), geoAt(c, 800, 900)) + metres(geoAt(c, 800, 900), geoAt(c, 800, 1400));
        ViewGroup bubbles = (ViewGroup) map.findViewById(R.id.bubble_manager);
        TextView shown = (TextView) bubbles.getChildAt(0).findViewById(R.id.titleTV);
        // The total is cut to whole metres by the int cast, then formatted with distance2string
        // before it is compared with the first bubble's title.
        assertEquals("the bubble shows the whole length", DistanceToStringUtil.distance2string(map, (int) total),
                shown.getText().toString());
        TextView title = (TextView) map.baseView.getStateViewContainer().findViewById(R.id.titleTV);
        assertEquals(map.getString(R.string.continue_dis_measure), title.getText().toString());

        // Clear should put the prompt back to its starting text and disable the clear button
        // itself, so a second clear has nothing to act on.
        map.findViewById(R.id.clearBtn).performClick();
        run.settle();
        assertEquals(map.getString(R.string.begin_dis_measure), title.getText().toString());
        assertFalse(map.findViewById(R.id.clearBtn).isEnabled());
    }

    @Test
    public void screenshotIsSavedAndHandedToTheCropScreen() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = CoreFlow.openMap(run);
        // The storage state is set before the snapshot item runs, so the save sees mounted
        // storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        menuItem(run, map, R.id.snapshot);
        CoreFlow.frames(map, 3);
        run.settle();

        // The crop request's data URI names the full screenshot file, which is decoded here to
        // check its size.
        Intent crop = shadowOf(map).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        File shot = new File(crop.getData().getPath());
        Bitmap bmp = BitmapFactory.decodeFile(shot.getPath());
        assertEquals("the whole map surface is captured", 1080, bmp.getWidth());
        assertEquals(1920, bmp.getHeight());

        // the crop screen writes its result where it was asked to
        File out = new File(((Uri) crop.getParcelableExtra("output")).getPath());
        // An empty file is enough, because only the output file's existence is checked.
        new FileOutputStream(out).close();
        // The activity gets RESULT_OK with no data for the same crop intent. It must delete the
        // uncropped copy and show a toast naming the output's folder.
        shadowOf(map).receiveResult(crop, Activity.RESULT_OK, null);
        assertFalse("the uncropped copy is removed", shot.exists());
        assertTrue(out.exists());
        assertEquals(map.getString(R.string.snapshot_saved_where, out.getParent()), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFixInACityWithoutOfflineDataOffersItsDownload() throws Exception {
        ProgramRunner run = new ProgramRunner();
        CoreFlow.freshStart();
        // The guide flag is set after freshStart, so the map opens as one already seen.
        Settings.getInstance().put("OFFLINE_UPDATE_GUIDE", true); // the map has been opened before
        LocationManager lm = (LocationManager) ProgramRunner.app().getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled on the shadowed LocationManager before the map opens, so the simulated
        // fix below has an enabled provider.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MapStateFactory.reset();
        MapActivity map = CoreFlow.openMap(run);
        // the offline POI engine tells from its city data whether a fix is in a city (PoiSearchEngine.isInCity)
        com.tencent.map.ama.poi.ui.SearchFlow.installCityData();
        // the card has room: 1 GB free
        ShadowStatFs.registerStats(QStorageManager.getInstance().getCurRootPath(), 1 << 18, 1 << 18, 1 << 18);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS); // the start's background init is due
        // waitFor's result is asserted, so a manager that never finishes its init fails the test
        // here instead of later.
        assertTrue(run.waitFor(() -> OfflineDataManager.getInstance().isInitFinished(), 8000));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        fix.setAccuracy(8);
        // The fix carries the current time and an accuracy of 8 m.
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        // Three rounds of 30 frames, each followed by settle, give the fix time to reach the offer
        // dialog.
        for (int i = 0; i < 3; i++) {
            CoreFlow.frames(map, 30);
            run.settle();
        }
        Dialog offer = ProgramRunner.dialog();
        assertTrue(offer != null && offer.isShowing());
        String title = map.getString(R.string.offline_citydata_tips_title, "Beijing");
        assertTrue(ProgramRunner.texts(offer.getWindow().getDecorView()).contains(title));

        OfflineDataItem beijing = OfflineDataManager.getInstance().getItemByName("Beijing");
        // Only zero against nonzero is checked: status 0 before the positive button, any other
        // value after it.
        assertEquals(0, beijing.getStatus());
        ((ConfirmDialog) offer).getPositiveButton().performClick();
        run.settle();
        assertTrue("the city's data is being fetched, status " + beijing.getStatus(), beijing.getStatus() != 0);
        assertFalse(offer.isShowing());
    }

    @Test
    public void longPressMarksThePlaceUnderTheFinger() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = CoreFlow.openMap(run);
        MapController c = map.mapView.getMapController();
        c.setCenter(39910000, 116400000);
        CoreFlow.frames(map, 5);
        // The same E6 point as the centre is projected back to pixels, so the hold lands on the
        // centred place.
        DoublePoint p = c.toScreentLocation(new GeoPoint(39910000, 116400000), null);
        CoreFlow.hold(map.mapView, (float) p.x, (float) p.y);
        // The wait's result is not asserted. If no named Poi arrives, the asserts below fail
        // instead.
        run.waitFor(() -> PickedPoiSearcher.instance.getPoi() != null && PickedPoiSearcher.instance.getPoi().name != null, 8000);
        Poi marked = PickedPoiSearcher.instance.getPoi();
        assertEquals("the nearest place is named", "Garden Noodle House", marked.name);
        assertEquals("18 Garden Street", marked.addr);
        // A delta of 50 in E6 units allows 0.00005 degrees of drift.
        assertEquals(39910000, marked.point.getLatitudeE6(), 50);
        // The hold marker's focus must sit exactly on the returned Poi's point.
        assertEquals("the marker stands on the point", marked.point, map.baseView.getHoldMarkOverlay().getFocus().getPoint());

        // back closes the card; a hold on another spot opens it again with that place's name
        map.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        run.settle();
        // ... also after a keyword search whose result list is left by Back, Back to the map
        SearchFlow.fingerTap(map, map.findViewById(R.id.input));
        run.settle();
        SearchFlow.typeAndSearch(run, (com.tencent.map.ama.poi.ui.MapStatePoiSearch) map.getState(), "Garden");
        SearchFlow.follow(run, map);
        assertTrue(map.getState() instanceof com.tencent.map.ama.poi.ui.MapStatePoiList);
        // Two Backs are needed: the first leaves the result list and the second returns to the
        // plain map state.
        for (int i = 0; i < 2; i++) {
            map.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            run.settle();
        }
        assertTrue(map.getState() instanceof MapStateEmpty);
        c.setCenter(39921000, 116410000);
        CoreFlow.frames(map, 5);
        DoublePoint q = c.toScreentLocation(new GeoPoint(39921000, 116410000), null);
        CoreFlow.hold(map.mapView, (float) q.x, (float) q.y);
        run.waitFor(() -> PickedPoiSearcher.instance.getPoi() != null && PickedPoiSearcher.instance.getPoi().name != null, 8000);
        TextView name = (TextView) map.findViewById(R.id.detail_container).findViewById(R.id.name);
        // the card takes the answer once it has slid in
        waitAsTimePasses(() -> name.isShown() && "Lake Bank ATM".equals(name.getText().toString()));
        assertTrue(name.isShown());
        assertEquals("Lake Bank ATM", name.getText().toString());
        // the title stands clear of the card's left edge (at 320x470 it lay flush against it, 0 px)
        int[] card = new int[2], title = new int[2];
        map.findViewById(R.id.detail_container).findViewById(0).getLocationOnScreen(card);
        name.getLocationOnScreen(title);
        // The title's left edge plus its left padding, minus the card's left edge. For example,
        // card at 0, title at 20 and padding 16 give 36 px, which passes the 12 dp bound at
        // density 3, where that bound is 36 px.
        int inset = title[0] + name.getTotalPaddingLeft() - card[0];
        assertTrue("the title lies " + inset + " px from the card's left edge",
                inset >= 12 * map.getResources().getDisplayMetrics().density);
        // a tap on the card opens its details
        map.findViewById(R.id.detail_container).findViewById(0).performClick();
        waitAsTimePasses(() -> map.baseView.getHoldMarkOverlay().isDetailViewOpen());
        assertTrue(map.baseView.getHoldMarkOverlay().isDetailViewOpen());
    }

    @Test
    public void theScaleBarIsAsLongOnAListedModelAsOnAnyOther() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = CoreFlow.openMap(run);
        MapController c = map.mapView.getMapController();
        c.setCenter(39910000, 116400000);
        CoreFlow.frames(map, 5);
        ScaleView scale = map.baseView.scaleView;
        int level = map.mapView.getMap().getScaleLevel();
        scale.setScaleLevel(c, level);
        // The width of child 1 is measured with the flag as the device left it, then measured
        // again with the flag forced on.
        int plain = scale.getChildAt(1).getLayoutParams().width;
        // The static flag is saved and restored in finally, so later tests see the original value
        // even if setScaleLevel throws.
        boolean listed = DeviceModelFlags.isInBlacklist;
        DeviceModelFlags.isInBlacklist = true;
        try {
            scale.setScaleLevel(c, level);
        } finally {
            DeviceModelFlags.isInBlacklist = listed;
        }
        assertTrue(plain > 0);
        // The widths may differ by at most 1 px.
        assertEquals("the bar measures the same metres on a model of the device list", plain,
                scale.getChildAt(1).getLayoutParams().width, 1.0);
    }

    /** Lets the program's clock run on in 50 ms steps until the condition holds, for up to 8 s of real time. */
    private static void waitAsTimePasses(java.util.concurrent.Callable<Boolean> cond) throws Exception {
        // The condition is checked before each step, so no time passes if it already holds. Each
        // round advances the main looper 50 ms and sleeps 10 ms of real time. A timeout returns
        // without error, so callers assert afterwards.
        for (long end = System.currentTimeMillis() + 8000; !cond.call() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void theStreetViewPickerNamesTheNearestStreetViewPlace() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapStateFactory.reset();
        MapActivity map = CoreFlow.openMap(run);
        map.mapView.getMapController().setCenter(39903500, 116426000);
        CoreFlow.frames(map, 5);
        map.findViewById(R.id.street_layer).performClick();
        SearchFlow.follow(run, map);
        assertTrue(map.getState() instanceof MapStateSelectStreet);
        MapStateSelectStreet pick = (MapStateSelectStreet) map.getState();
        // The picker fills selectedPoi some time after it opens. The 40 frames that follow let the
        // centre move before the checks.
        run.waitFor(() -> pick.selectedPoi != null, 8000);
        CoreFlow.frames(map, 40);
        // The expected name is the place's name with the R.string.near text appended, both on the
        // state's Poi and in its title view.
        String near = "Central Station Hotel" + map.getString(R.string.near);
        assertEquals(near, pick.selectedPoi.name);
        TextView name = (TextView) map.baseView.getStateViewContainer().findViewById(R.id.poiview).findViewById(R.id.title);
        assertEquals(near, name.getText().toString());
        // The centre was set to 39903500 but must end within 50 E6 units of 39903000.
        assertEquals("the map centres on the street view spot", 39903000, map.mapView.getMapController().getCenter().getLatitudeE6(), 50);
    }
}
