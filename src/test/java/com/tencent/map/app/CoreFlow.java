package com.tencent.map.app;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.map.ProgramRunner;
import com.tencent.map.WelcomeActivity;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.location.LocationAPI;
import com.tencent.qrom.map.R;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

/** How the core tests reach the map: the launcher, the EULA, then MapActivity. */
public final class CoreFlow {
    private CoreFlow() {
    }

    /** Forgets what an earlier test in this JVM left in the app's static start flags. */
    public static void freshStart() throws Exception {
        WelcomeActivity.shouldShowWelcome = true;
        for (String name : new String[] {"appRunning", "mapRunning"}) {
            Field f = MapApplication.class.getDeclaredField(name);
            f.setAccessible(true);
            f.setBoolean(null, false);
        }
        MapActivity.isNavigating = false;
        // the storage manager outlives a test and its root is chosen on the first access to the data directory, which
        // only the JVM's first start makes: this test's device is chosen the same way
        QStorageManager.getInstance().getDataDir();
        // the location module binds to the application it starts with: this test's start makes a new one
        for (Class<?> c : new Class<?>[] {LocationAPI.class, com.tencent.map.location.LocationManager.class}) {
            Field f = c.getDeclaredField("mInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Starts the program from its launcher, accepts the first-run EULA and returns the map screen. */
    public static MapActivity openMap(ProgramRunner run) throws Exception {
        freshStart();
        Activity first = run.launch(null);
        run.waitFor(() -> ProgramRunner.dialog() != null && ProgramRunner.dialog().isShowing(), 3000);
        Dialog eula = ProgramRunner.dialog();
        if (eula != null && eula.isShowing()) {
            ProgramRunner.click(eula.getWindow().getDecorView(), first.getString(R.string.eula_accept));
            run.settle();
        }
        MapActivity map = (MapActivity) (first instanceof MapActivity ? first : run.followStarted());
        surface(map);
        return map;
    }

    /** Marks the EULA as accepted, as after a first run. */
    public static void eulaAccepted() throws Exception {
        freshStart();
        Settings.getInstance().put("eula.accepted", true);
    }

    private static GL10 gl;

    /** The GL10 the host cannot provide: every call does nothing and answers 0, false or "". */
    static GL10 gl() {
        if (gl == null) {
            gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[] {GL10.class},
                    (proxy, method, args) -> {
                        Class<?> r = method.getReturnType();
                        if (r == boolean.class) {
                            return false;
                        } else if (r == int.class) {
                            return 0;
                        } else if (r == String.class) {
                            return "";
                        }
                        return null;
                    });
        }
        return gl;
    }

    /** Plays the GL thread's part: the surface is created and sized like the window. */
    public static void surface(MapActivity map) {
        map.mapView.onSurfaceCreated(gl(), null);
        map.mapView.onSurfaceChanged(gl(), 1080, 1920);
    }

    /** Draws n frames at the display's pace; each frame applies the next queued map action. */
    public static void frames(MapActivity map, int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            map.mapView.onDrawFrame(gl());
            Thread.sleep(16);
        }
    }

    /** A one-finger drag on the view from (x1, y1) to (x2, y2) in steps. */
    public static void drag(View v, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 40, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** A tap at (x, y): down, up, then the double-tap wait passes on the main looper's clock. */
    public static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    /** Whether the two views' rectangles on the window overlap. */
    public static boolean overlap(View a, View b) {
        int[] p = new int[2];
        int[] q = new int[2];
        a.getLocationInWindow(p);
        b.getLocationInWindow(q);
        return p[0] < q[0] + b.getWidth() && q[0] < p[0] + a.getWidth() && p[1] < q[1] + b.getHeight() && q[1] < p[1] + a.getHeight();
    }

    /** A tap at the view's centre given to the window, as a finger there: whatever lies on top there takes it. */
    public static void tapOn(View v) {
        int[] p = new int[2];
        v.getLocationInWindow(p);
        tap(v.getRootView(), p[0] + v.getWidth() / 2f, p[1] + v.getHeight() / 2f);
    }

    /** A finger held still at (x, y) past the long-press time, then lifted. */
    public static void hold(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Two fingers moving from (a1, b1) to (a2, b2): each pair is {x0, y0, x1, y1}. */
    public static void twoFingers(View v, float[] from, float[] to) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, from, 1));
        v.dispatchTouchEvent(event(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), from, 2));
        for (int i = 1; i <= 10; i++) {
            float[] p = new float[4];
            for (int k = 0; k < 4; k++) {
                p[k] = from[k] + (to[k] - from[k]) * i / 10;
            }
            v.dispatchTouchEvent(event(t, t + 10 + i * 40, MotionEvent.ACTION_MOVE, p, 2));
        }
        v.dispatchTouchEvent(event(t, t + 600, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), to, 2));
        v.dispatchTouchEvent(event(t, t + 620, MotionEvent.ACTION_UP, to, 1));
    }

    private static MotionEvent event(long down, long time, int action, float[] p, int count) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = p[i * 2];
            coords[i].y = p[i * 2 + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, time, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
