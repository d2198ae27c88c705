package com.tencent.map;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.map.ama.locationx.CoordinateEncryptor;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** Drives the program as Android would: the launcher intent, its dialogs, the activities it starts. */
public final class ProgramRunner {
    public StandInServer server;
    public Activity current;
    private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();

    public ProgramRunner() {
        // The device's storage roots have free space, as on a phone (Robolectric reports 0 bytes unless told).
        ShadowStatFs.registerStats("/", 8000000, 4000000, 4000000);
        server = StandInServer.start();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches the manifest's MAIN/LAUNCHER activity (or the given intent's target) and runs it until idle. */
    public Activity launch(Intent intent) throws Exception {
        if (intent == null) {
            intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        }
        return open(intent);
    }

    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        controllers.add(c);
        current = c.setup().get();
        settle();
        return current;
    }

    /** The controller that drives an activity this runner opened. */
    public ActivityController<?> controller(Activity a) {
        for (ActivityController<?> c : controllers) {
            if (c.get() == a) {
                return c;
            }
        }
        return null;
    }

    /** Runs the main looper and background work until nothing is left for a short while. */
    public void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to ms until the condition holds, running the main looper meanwhile. */
    public boolean waitFor(java.util.concurrent.Callable<Boolean> cond, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(cond.call())) {
                return true;
            }
            Thread.sleep(20);
        }
        return Boolean.TRUE.equals(cond.call());
    }

    /** Opens the activity that the program asked to start last, if any. */
    public Activity followStarted() throws Exception {
        Intent next = shadowOf(app()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        return open(next);
    }

    /**
     * The GPS fix a receiver at this map position reads: inside a city the program shifts each fix into the map's
     * coordinates (CoordinateEncryptor), so the fix is the point that this shift takes to the position.
     */
    public static Location fixAt(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        double[] shiftedLat = {lat}, shiftedLon = {lon};
        l.setLatitude(lat);
        l.setLongitude(lon);
        for (int i = 0; i < 4; i++) {
            CoordinateEncryptor.encrypt(l.getLongitude(), l.getLatitude(), shiftedLon, shiftedLat);
            l.setLatitude(l.getLatitude() + lat - shiftedLat[0]);
            l.setLongitude(l.getLongitude() + lon - shiftedLon[0]);
        }
        return l;
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the first shown view whose text is the given string resource. */
    public static boolean click(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (click(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v == null || !v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Draws the view into target/NAME.png (needs @GraphicsMode(NATIVE) on the caller). */
    public static File screenshot(View root, String name) throws Exception {
        int w = 480, h = 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File f = new File("target", name + ".png");
        FileOutputStream os = new FileOutputStream(f);
        bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        os.close();
        return f;
    }
}
