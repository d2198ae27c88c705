/*
 * Robolectric tests of the map screen, each starting from openMap. Gestures and clicks only queue
 * map actions, so every check first draws frames through CoreFlow.frames, and the engine applies
 * the queued actions there. The tests cover zoom, pan, tilt and rotate with the compass reset, the
 * layer menu's satellite, 3D and traffic switches, the exit question on back, and the no-space
 * notice at start.
 */
package com.tencent.map.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.tencent.map.ProgramRunner;
import com.tencent.map.StartTest;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.core.engine.MapController;
import com.tencent.map.ama.poisearch.PickedPoiSearcher;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** Tests of the map screen itself: browsing, layers, leaving. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    @Test
    public void zoomPanRotateAndTiltMoveTheMap() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = CoreFlow.openMap(run);
        MapController c = map.mapView.getMapController();
        // Draws the first frames so startup's queued actions are applied before the level is read.
        CoreFlow.frames(map, 20);

        int level = c.getScaleLevel();
        map.findViewById(R.id.zoom_in).performClick();
        CoreFlow.frames(map, 40);
        // Forty frames give the zoom step time to be applied before the level is compared.
        assertEquals("the zoom-in button goes one level up", level + 1, c.getScaleLevel());

        int lon = c.getCenter().getLongitudeE6();
        // Moves the content 500 px to the right at a fixed height, so the centre should move to a
        // smaller longitude.
        CoreFlow.drag(map.mapView, 300, 900, 800, 900);
        CoreFlow.frames(map, 40);
        assertTrue("dragging east shows what lies west", c.getCenter().getLongitudeE6() < lon);

        float skew = c.getSkewAngle();
        // Both fingers start 400 px apart and move 300 px down together, so their distance stays
        // the same and only the tilt should change.
        CoreFlow.twoFingers(map.mapView, new float[] {340, 900, 740, 900}, new float[] {340, 1200, 740, 1200});
        CoreFlow.frames(map, 40);
        assertTrue("two fingers sliding down together tilt the map", c.getSkewAngle() > skew);
        // the first finger was not held alone: once the long-press time has passed, no place card comes up
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 300, TimeUnit.MILLISECONDS);
        assertNull("a tilt opens no place card", map.baseView.getHoldMarkOverlay().getFocus());
        assertNull(PickedPoiSearcher.instance.getPoi());

        // a tilted (3D) map turns with two fingers
        CoreFlow.twoFingers(map.mapView, new float[] {540, 700, 540, 1200}, new float[] {290, 950, 790, 950});
        CoreFlow.frames(map, 40);
        assertTrue("turning two fingers rotates the map", c.getRotateAngle() != 0);
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 300, TimeUnit.MILLISECONDS);
        assertNull("a turn opens no place card", map.baseView.getHoldMarkOverlay().getFocus());

        // the compass comes up below the search bar; tapping it lays the map flat
        View compass = map.findViewById(R.id.compass);
        // Polls for up to 2000 ms until the compass is shown on screen.
        assertTrue(run.waitFor(compass::isShown, 2000));
        assertFalse(CoreFlow.overlap(compass, map.findViewById(R.id.searchbar)));
        CoreFlow.tapOn(compass);
        // Each poll draws one frame so the flattening animation advances; the skew must reach
        // exactly 0 within 5000 ms.
        assertTrue(run.waitFor(() -> {
            CoreFlow.frames(map, 1);
            return c.getSkewAngle() == 0;
        }, 5000));
    }

    @Test
    public void menuSwitchesSatellite3DAndTraffic() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = CoreFlow.openMap(run);
        ArrayList<View> layers = new ArrayList<View>();
        map.getWindow().getDecorView().findViewsWithText(layers, map.getString(R.string.layers),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Matches on content descriptions as well as text, and exactly one view must match.
        assertEquals("the map tab shows one Layers button, the search bar's", 1, layers.size());
        assertFalse("traffic is in the menu here; its own button is the taxi and navigation screens'",
                map.findViewById(R.id.btn_traffic).isShown());
        // the search bar leaves the layer button below it free to tap
        View bar = map.findViewById(R.id.searchbar);
        int[] barAt = new int[2];
        int[] streetAt = new int[2];
        bar.getLocationInWindow(barAt);
        map.findViewById(R.id.street_layer).getLocationInWindow(streetAt);
        // The bar's bottom edge must not reach below the street layer button's top edge.
        assertTrue(barAt[1] + bar.getHeight() <= streetAt[1]);
        layers.get(0).performClick();
        run.settle();
        MapMenu menu = (MapMenu) map.findViewById(R.id.menu_content);
        assertEquals(View.VISIBLE, menu.getVisibility());

        menu.findViewById(R.id.satellite).performClick();
        run.settle();
        assertTrue(MapActivity.tencentMap.isSatelliteMode());

        layers.get(0).performClick();
        run.settle();
        menu.findViewById(R.id.mode).performClick();
        // Sixty frames let the 3D tilt be applied before the skew is read.
        CoreFlow.frames(map, 60);
        assertTrue("3D tilts the map", map.mapView.getMapController().getSkewAngle() > 0);

        // the engine knows the city under the map from its own data: traffic is asked for that city's
        assertEquals("Beijing", MapActivity.tencentMap.getCurCity());
        layers.get(0).performClick();
        run.settle();
        menu.findViewById(R.id.traffic).performClick();
        // The toast is read right after the click, before anything is waited for.
        assertEquals("the city has live traffic", map.getString(R.string.pending_traffic), ShadowToast.getTextOfLatestToast());
        // The result of this wait is not checked; the assertion two lines down checks it again and
        // prints the server's requests if it fails.
        run.waitFor(() -> standin.CoreHandlers.received.contains("traffic:Beijing"), 5000);
        assertTrue(MapActivity.tencentMap.isTrafficOpen());
        assertTrue(run.server.requests().toString(), standin.CoreHandlers.received.contains("traffic:Beijing"));
    }

    @Test
    public void backOnTheMainScreenAsksBeforeExiting() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = CoreFlow.openMap(run);
        // Calls onKeyDown directly rather than dispatching the key through the window.
        map.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        run.settle();
        Dialog dialog = ProgramRunner.dialog();
        assertNotNull(dialog);
        assertTrue(ProgramRunner.texts(dialog.getWindow().getDecorView()).contains(map.getString(R.string.exit_message)));
        // Back only asks the question: the activity must still be running.
        assertFalse(map.isFinishing());
    }

    @Test
    public void aDeviceWithoutFreeSpaceIsToldSoOnTheMap() throws Exception {
        // Clears the static flag so a dialog shown in an earlier test in this JVM cannot hide this
        // one.
        OfflineDataManager.noSpaceDialogShown = false;
        ProgramRunner run = new ProgramRunner();
        // Registered before openMap so the startup check sees 8,000,000 blocks with 0 free and 0
        // available.
        ShadowStatFs.registerStats("/", 8000000, 0, 0); // every block in use
        MapActivity map = CoreFlow.openMap(run);
        run.settle();
        assertTrue(StartTest.noSpaceShown(map));
    }
}
