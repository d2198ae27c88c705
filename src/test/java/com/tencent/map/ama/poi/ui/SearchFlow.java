package com.tencent.map.ama.poi.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.map.ProgramRunner;
import com.tencent.map.app.CoreFlow;
import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapState;
import com.tencent.qrom.map.R;

import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.service.poi.PoiSearchEngine;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;

/** How the search tests reach their screens: from the map's search box. */
public final class SearchFlow {
    private SearchFlow() {
    }

    /** Opens the map as a fresh program start; the map engine knows the city under it. */
    public static MapActivity openMap(ProgramRunner run) throws Exception {
        // a fresh program start: no map state kept from an earlier test of the class (MapActivity's exit resets it)
        com.tencent.map.app.MapStateFactory.reset();
        MapActivity map = CoreFlow.openMap(run);
        CoreFlow.frames(map, 10);
        return map;
    }

    /**
     * Offline POI data of the city around the map's centre, as an offline city package installs it for the POI engine
     * (name, address, phone, city, type, latE6, lonE6); the engine is then reloaded.
     */
    public static void installCityData() throws Exception {
        File dir = new File(QStorageManager.getInstance().getStorageRootDir(3), "/SOSOMap/data/poi");
        dir.mkdirs();
        FileWriter w = new FileWriter(new File(dir, "pois.tsv"));
        w.write("Tiananmen Square\tChang'an Avenue\t\tBeijing\t0\t39905000\t116397500\n");
        w.write("Garden Noodle House\t18 Garden Street\t010-5550102\tBeijing\t0\t39910000\t116400000\n");
        w.write("Garden Street Stop\tGarden Street\t\tBeijing\t1\t39910500\t116399000\n");
        w.write("Line 1(Garden Street Stop-Lake Road Stop)\t\t\tBeijing\t11\t39910500\t116399000\n");
        w.write("Harbour Noodle Bar\t12 Harbour Road\t\tShanghai\t0\t31233000\t121479000\n");
        w.close();
        PoiSearchEngine.getInstance().reinit();
    }

    /** Taps the search box of the main screen: the keyword search screen opens. */
    public static MapStatePoiSearch openSearch(ProgramRunner run, MapActivity map) throws Exception {
        View box = map.findViewById(R.id.input);
        box.performClick();
        run.settle();
        return (MapStatePoiSearch) map.getState();
    }

    /** Types the keyword and presses the keyboard's Enter key (down, then up). */
    public static void typeAndSearch(ProgramRunner run, MapStatePoiSearch s, String keyword) throws Exception {
        s.inputEdit.setText(keyword);
        s.inputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        s.inputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        run.waitFor(() -> shadowOf(ProgramRunner.app()).peekNextStartedActivity() != null, 8000);
    }

    /** A finger's tap at the centre of the view as laid out on the window, given to the activity. */
    public static void fingerTap(Activity a, View v) {
        int[] p = new int[2];
        v.getLocationInWindow(p);
        float x = p[0] + v.getWidth() / 2f, y = p[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        a.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        a.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, x, y, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * A finger's tap at the centre of a view of a dialog as laid out on its window, given to the dialog (as
     * SearchFlow.fingerTap gives one to an activity). The view must lie whole in the window: a touch outside it
     * cancels the dialog.
     */
    public static void fingerTap(android.app.Dialog dialog, android.view.View v) {
        int[] p = new int[2];
        v.getLocationInWindow(p);
        android.view.View window = dialog.getWindow().getDecorView();
        org.junit.Assert.assertTrue("the view is shown whole in the " + window.getWidth() + "x" + window.getHeight() + " window, not at "
                        + p[0] + "," + p[1] + " " + v.getWidth() + "x" + v.getHeight(),
                v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && p[0] >= 0 && p[1] >= 0
                        && p[0] + v.getWidth() <= window.getWidth() && p[1] + v.getHeight() <= window.getHeight());
        float x = p[0] + v.getWidth() / 2f, y = p[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        dialog.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        dialog.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, x, y, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Follows the screen the program started last: the map's own intents go to the running map. */
    public static Activity follow(ProgramRunner run, MapActivity map) throws Exception {
        Intent next = shadowOf(ProgramRunner.app()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        if (MapActivity.class.getName().equals(next.getComponent().getClassName())) {
            Method m = Activity.class.getDeclaredMethod("onNewIntent", Intent.class);
            m.setAccessible(true);
            m.invoke(map, next);
            run.settle();
            return map;
        }
        return run.open(next);
    }

    public static MapState state(MapActivity map) {
        return map.getState();
    }
}
