/*
 * Robolectric tests that open ShareHelper's share dialog over a map activity, tap one labelled
 * cell and check the result: the clipboard, the next started intent, or the redirect of a short
 * link. Each test makes its own ProgramRunner, and its settle and waitFor calls let queued work
 * finish before the checks. Package manager entries are added before a dialog is shown, because
 * what resolves for a text send is looked up while the share runs. The tap, find and clipboard
 * helpers are used by all three tests.
 */
package com.tencent.map.ama.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.text.ClipboardManager;
import android.widget.ListView;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.me.MeFlow;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.app.MapActivity;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    /**
     * Only the name varies, so the POI and the route's two ends can be told apart in the shared
     * links.
     */
    private static Poi poi(String name) {
        Poi p = new Poi();
        p.uid = "u1";
        p.name = name;
        p.addr = "5 Lake Road";
        p.point = new GeoPoint(39915000, 116404000);
        return p;
    }

    /** Taps the share dialog's cell with this label and lets the share run. */
    private static void tap(ProgramRunner run, MapActivity map, int label) throws Exception {
        // The cast expects the dialog on top to be an ActionDialog; any other dialog fails with
        // ClassCastException.
        ActionDialog dialog = (ActionDialog) ProgramRunner.dialog();
        assertTrue(dialog.isShowing());
        android.widget.GridView grid = (android.widget.GridView) find(dialog.getWindow().getDecorView(), android.widget.GridView.class);
        // Every adapter item is checked by title. If two titles match, the last one wins. The
        // value -1 means no match, which the assert below reports.
        int cell = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (map.getString(label).equals(((ShareItem) grid.getAdapter().getItem(i)).getTitle())) {
                cell = i;
            }
        }
        assertTrue("the dialog offers " + map.getString(label), cell >= 0);
        // a finger's tap on the cell where it lies, inside the dialog's window
        run.settle();
        // getChildAt counts only the visible rows, so the adapter index is shifted by the first
        // visible position: cell 5 with first visible 2 is child 3.
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(dialog, grid.getChildAt(cell - grid.getFirstVisiblePosition()));
        // The second settle lets the share job started by the tap run before the caller checks its
        // effects.
        run.settle();
    }

    /**
     * A depth-first search that returns the first view of the type, the root included. It returns
     * null when none is found, and callers cast the result without a check.
     */
    private static android.view.View find(android.view.View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static String clipboard(MapActivity map) {
        CharSequence t = ((ClipboardManager) map.getSystemService(Context.CLIPBOARD_SERVICE)).getText();
        // An empty clipboard gives null rather than "null", so the waitFor lambdas can test for
        // null first.
        return t == null ? null : t.toString();
    }

    /** A POI, a route and a text shared by copying the short link; the short link leads back to the long one. */
    @Test
    public void shareByCopiedShortLink() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = MeFlow.openMap(run);
        ShareHelper helper = new ShareHelper();
        helper.showPoiShare(map, poi("West Lake"), 0);
        tap(run, map, R.string.share_type_copy_link);
        // The short link arrives asynchronously. The prefix check keeps the test waiting past any
        // other text until the link appears, or until 8000 ms pass.
        assertTrue(run.waitFor(() -> clipboard(map) != null && clipboard(map).startsWith("http://s.geo.example/"), 8000));
        // the short link redirects to the POI's long link
        HttpURLConnection c = (HttpURLConnection) new URL(clipboard(map)).openConnection();
        // Redirects are not followed, so that the 302 and its Location header can be read;
        // following them would report the final page's status.
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        // Location is URL-encoded, so it is decoded before searching for the name with its space.
        assertTrue(URLDecoder.decode(c.getHeaderField("Location"), "UTF-8").contains("West Lake"));

        Route route = new Route();
        route.type = 1;
        route.from = poi("Station");
        route.to = poi("Airport");
        // The POI's link is kept so that the wait below passes only once the route's link replaces
        // it; if the two links were equal, the wait would time out.
        String before = clipboard(map);
        helper.showRouteShare(map, route);
        tap(run, map, R.string.share_type_copy_link);
        assertTrue(run.waitFor(() -> clipboard(map) != null && !clipboard(map).equals(before), 8000));

        helper.showLocationShare(map, "http://locshare.example/i/ls1", "I am here");
        tap(run, map, R.string.share_type_copy_link);
        // No wait here: the location's given URL is expected on the clipboard as soon as tap's
        // settle returns.
        assertEquals("http://locshare.example/i/ls1", clipboard(map));
    }

    /** The SMS and "other app" cells hand the share text to the system. */
    @Test
    public void shareBySmsAndOtherApps() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = MeFlow.openMap(run);
        ShareHelper helper = new ShareHelper();
        helper.showLocationShare(map, "http://locshare.example/i/ls2", "Meet me here");
        tap(run, map, R.string.share_type_sms);
        Intent sms = shadowOf(map).getNextStartedActivity();
        assertNotNull(sms);
        // The extras are searched as one string, so the test does not depend on the key that holds
        // the text.
        assertTrue(String.valueOf(sms.getExtras()).contains("http://locshare.example/i/ls2"));
        // a notes app that takes shared text is installed; "other" lists it and hands it the text
        ResolveInfo notes = new ResolveInfo();
        notes.activityInfo = new ActivityInfo();
        notes.activityInfo.packageName = "com.example.notes";
        notes.activityInfo.name = "com.example.notes.ShareActivity";
        notes.nonLocalizedLabel = "Notes";
        // It is registered before the share is shown, so a query for ACTION_SEND with text/plain
        // resolves to it.
        shadowOf(map.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), notes);
        helper.showLocationShare(map, "http://locshare.example/i/ls3", "Meet me there");
        tap(run, map, R.string.share_type_other);
        // After the tap, the dialog on top is the app list; position 0 is expected to be the notes
        // entry.
        ListView apps = (ListView) find(ProgramRunner.dialog().getWindow().getDecorView(), ListView.class);
        apps.performItemClick(null, 0, 0);
        Intent other = shadowOf(map).getNextStartedActivity();
        assertEquals("com.example.notes.ShareActivity", other.getComponent().getClassName());
        assertTrue(other.getStringExtra(Intent.EXTRA_TEXT).contains("http://locshare.example/i/ls3"));
    }

    /** With the QQ and Weibo apps installed, their cells hand the share to those apps. */
    @Test
    public void shareToQqFriendAndWeibo() throws Exception {
        ProgramRunner run = new ProgramRunner();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Only the first package is installed as a package; both get resolve entries for a text
        // send, all before the map opens.
        shadowOf(ProgramRunner.app().getPackageManager()).installPackage(qq);
        for (String app : new String[] {"com.tencent.mobileqq", "com.tencent.WBlog"}) {
            ResolveInfo takesText = new ResolveInfo();
            takesText.activityInfo = new ActivityInfo();
            takesText.activityInfo.packageName = app;
            takesText.activityInfo.name = app + ".PostActivity";
            shadowOf(ProgramRunner.app().getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_SEND).setType("text/plain"), takesText);
        }
        MapActivity map = MeFlow.openMap(run);
        ShareHelper helper = new ShareHelper();
        helper.showLocationShare(map, "http://locshare.example/i/ls4", "Over here");
        tap(run, map, R.string.share_type_qq_friend);
        Intent toQq = shadowOf(map).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", toQq.getPackage());
        // The first package's intent is addressed by package and carries the link in "targetUrl";
        // the second package gets an explicit component and the link in EXTRA_TEXT.
        assertEquals("http://locshare.example/i/ls4", toQq.getStringExtra("targetUrl"));
        helper.showLocationShare(map, "http://locshare.example/i/ls5", "Over there");
        tap(run, map, R.string.share_type_tencent_weibo);
        Intent toWeibo = shadowOf(map).getNextStartedActivity();
        assertEquals("com.tencent.WBlog.PostActivity", toWeibo.getComponent().getClassName());
        assertTrue(toWeibo.getStringExtra(Intent.EXTRA_TEXT).contains("http://locshare.example/i/ls5"));
    }
}
