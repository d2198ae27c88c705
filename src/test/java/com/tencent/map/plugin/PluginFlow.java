package com.tencent.map.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.map.ProgramRunner;
import com.tencent.map.app.CoreFlow;
import com.tencent.map.app.MapActivity;
import com.tencent.map.plugin.comm.view.CategoryData;
import com.tencent.qrom.map.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** How the plugin tests reach the workers: launcher, EULA, the map with a GPS fix, then the worker's entry. */
final class PluginFlow {
    static final double LAT = 39.9087, LNG = 116.3975;

    private PluginFlow() {
    }

    /**
     * Opens the map from the launcher with GPS on and the device at (LAT, LNG) (the app takes fixes from GPS only);
     * the map engine knows the city it is in. The test class needs
     * {@code @Config(shadows = LegacyGpsShadow.class)} for the fix to reach the app.
     */
    static MapActivity openMap(ProgramRunner run) throws Exception {
        LocationManager lm = (LocationManager) ProgramRunner.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MapActivity map = CoreFlow.openMap(run);
        fix(LAT, LNG);
        // a second later the app's background start (MapInitHelper: offline data list) runs
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        run.settle();
        return map;
    }

    /** The device moves far: two fixes a second apart (the app takes the first fix of a jump as drift). */
    static void moveTo(double lat, double lng) {
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            fix(lat, lng);
        }
    }

    private static void fix(double lat, double lng) {
        LocationManager lm = (LocationManager) ProgramRunner.app().getSystemService(Context.LOCATION_SERVICE);
        Location l = ProgramRunner.fixAt(lat, lng);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
    }

    /** The items of the list's adapter that are of the given type (headers left out). */
    static <T> List<T> items(ListView list, Class<T> type) {
        List<T> out = new ArrayList<T>();
        Adapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            if (type.isInstance(a.getItem(i))) {
                out.add(type.cast(a.getItem(i)));
            }
        }
        return out;
    }

    /** Clicks the list row holding this item, as a tap does. */
    static void clickItem(ListView list, Object item) {
        Adapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (a.getItem(i) == item) {
                list.performItemClick(a.getView(i, null, list), i, a.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row for " + item);
    }

    /** Picks the entry with this name in a filter panel (a SelectTreeLikeView). */
    static void pick(View panel, String name) {
        ListView lv = (ListView) panel.findViewById(R.id.category_list);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (name.equals(((CategoryData) lv.getAdapter().getItem(i)).getName())) {
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + name);
    }

    /** Picks an entry and then one of its sub-entries in a two-level filter panel (a SelectTreeLikeView). */
    static void pick(View panel, String name, String sub) {
        pick(panel, name);
        List<ListView> lists = new ArrayList<ListView>();
        collect(panel, ListView.class, lists);
        ListView lv = lists.get(1);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (sub.equals(((CategoryData) lv.getAdapter().getItem(i)).getName())) {
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + sub + " under " + name);
    }

    private static <T extends View> void collect(View root, Class<T> type, List<T> out) {
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), type, out);
            }
        }
    }

    /**
     * How far in brightness (0 to 1) the text or hint in a field, as its window draws it, lies from the colour there
     * most (its background): the farthest colour in the field's text area from the commonest one.
     */
    static double contrast(View field) {
        View root = field.getRootView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        TextView t = (TextView) field;
        int[] at = new int[2];
        t.getLocationInWindow(at);
        Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
        for (int x = at[0] + t.getCompoundPaddingLeft(); x < at[0] + t.getWidth() - t.getCompoundPaddingRight(); x++) {
            for (int y = at[1] + t.getCompoundPaddingTop(); y < at[1] + t.getHeight() - t.getCompoundPaddingBottom(); y++) {
                counts.merge(b.getPixel(x, y), 1, Integer::sum);
            }
        }
        double common = luminance(Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey()), far = 0;
        for (int color : counts.keySet()) {
            far = Math.max(far, Math.abs(luminance(color) - common));
        }
        return far;
    }

    private static double luminance(int color) {
        return (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
    }

    /** The first shown view of this type under root. */
    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
