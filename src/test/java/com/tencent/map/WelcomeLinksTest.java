/*
 * Tests how WelcomeActivity routes incoming intents once the EULA counts as accepted. Geo and
 * sosogeo links, and a short link resolved through the server, all start MapActivity with the
 * point as EXTRA_CENTER. A push with URL and name extras starts MapActivity and then
 * WebViewActivity. A street-topic link starts StreetDiscoveryActivity. Each test launches
 * WelcomeActivity directly with its intent and reads the started intents from the welcome
 * activity's shadow, opening a started page only when its WebView must be checked.
 */
package com.tencent.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.tencent.map.ama.adver.AdverManager;
import com.tencent.map.ama.adver.ui.StreetDiscoveryActivity;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.app.CoreFlow;
import com.tencent.map.app.MapActivity;
import com.tencent.map.common.WebViewActivity;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.CoreHandlers;

/** Links and pushes that open the program at a place or page. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeLinksTest {

    /**
     * Builds a VIEW intent for the URI and names WelcomeActivity explicitly, because
     * ProgramRunner.open needs a component class to build the activity from.
     */
    private Intent view(String uri) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        i.setClassName(ProgramRunner.app(), WelcomeActivity.class.getName());
        return i;
    }

    /**
     * Waits up to 5 seconds until the head of the started-activity queue is the target. It only
     * peeks while polling, so the queue stays intact, then takes that intent off. The assertions
     * catch both a timeout and a different activity at the head.
     */
    private Intent started(ProgramRunner run, Activity welcome, Class<?> target) throws Exception {
        run.waitFor(() -> {
            Intent next = shadowOf(welcome).peekNextStartedActivity();
            return next != null && target.getName().equals(next.getComponent().getClassName());
        }, 5000);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertNotNull("the link opens " + target.getSimpleName(), next);
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void geoLinkCentresTheMapOnThePoint() throws Exception {
        CoreFlow.eulaAccepted();
        ProgramRunner run = new ProgramRunner();
        Activity welcome = run.launch(view("geo:39.908823,116.397470?q=39.908823,116.397470(Tiananmen)"));
        Intent map = started(run, welcome, MapActivity.class);
        GeoPoint center = map.getParcelableExtra(MapActivity.EXTRA_CENTER);
        // 39.908823 degrees in millionths is 39908823. The delta of 10 allows up to 10 millionths
        // of a degree of rounding.
        assertEquals(39908823, center.getLatitudeE6(), 10);
        assertEquals(116397470, center.getLongitudeE6(), 10);
    }

    @Test
    public void sosogeoLinkWithMoreParametersCentresTheMapOnThePoint() throws Exception {
        CoreFlow.eulaAccepted();
        ProgramRunner run = new ProgramRunner();
        // Besides q, this link carries z=15. The extra parameter must not make the program reject
        // the link.
        Activity welcome = run.launch(view("sosogeo:39.908823,116.397470?q=39.908823,116.397470&z=15"));
        Intent map = started(run, welcome, MapActivity.class);
        GeoPoint center = map.getParcelableExtra(MapActivity.EXTRA_CENTER);
        assertNotNull("the link is read, not refused as a bad link", center);
        assertEquals(39908823, center.getLatitudeE6(), 10);
        assertEquals(116397470, center.getLongitudeE6(), 10);
    }

    @Test
    public void shortLinkIsResolvedByTheServerThenOpened() throws Exception {
        CoreFlow.eulaAccepted();
        ProgramRunner run = new ProgramRunner();
        Activity welcome = run.launch(view("http://l.map.qq.com/abc123"));
        Intent map = started(run, welcome, MapActivity.class);
        // The server's handlers record each request they receive. The entry short:abc123 shows
        // that the code from the link's path was sent to be resolved.
        assertTrue(CoreHandlers.received.contains("short:abc123"));
        GeoPoint center = map.getParcelableExtra(MapActivity.EXTRA_CENTER);
        assertEquals(39908823, center.getLatitudeE6(), 10);
    }

    @Test
    public void pushedWebPageOpensInTheWebView() throws Exception {
        CoreFlow.eulaAccepted();
        ProgramRunner run = new ProgramRunner();
        // A push carries no URI. The page and its title arrive only as the EXTRA_PUSH_URL and
        // EXTRA_PUSH_NAME extras.
        Intent push = new Intent();
        push.setClassName(ProgramRunner.app(), WelcomeActivity.class.getName());
        push.putExtra("EXTRA_PUSH_URL", "http://news.example/today.html");
        push.putExtra("EXTRA_PUSH_NAME", "Today");
        Activity welcome = run.launch(push);
        // the map opens first, the page on top of it (the last started comes out first)
        Intent web = started(run, welcome, WebViewActivity.class);
        Intent map = shadowOf(welcome).getNextStartedActivity();
        assertNotNull(map);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // The started intent is opened so its WebView's loaded URL, and the pushed name among the
        // page's texts, can be checked.
        Activity page = run.open(web);
        WebView view = (WebView) page.findViewById(R.id.map_adver_webview);
        assertEquals("http://news.example/today.html", shadowOf(view).getLastLoadedUrl());
        assertTrue(ProgramRunner.texts(page.getWindow().getDecorView()).contains("Today"));
    }

    @Test
    public void streetTopicLinkOpensStreetDiscovery() throws Exception {
        CoreFlow.eulaAccepted();
        ProgramRunner run = new ProgramRunner();
        // The weburl and moreurl parameters are percent-encoded. The WebView is expected to load
        // the decoded weburl.
        Activity welcome = run.launch(view("sososvtopic://?weburl=http%3A%2F%2Fportal.example%2Fwap%2Fn%2Ftopic13.html"
                + "&moreurl=http%3A%2F%2Fportal.example%2Fwap%2Fn%2Fmore.html"));
        Intent discovery = started(run, welcome, StreetDiscoveryActivity.class);
        Activity page = run.open(discovery);
        WebView view = (WebView) page.findViewById(R.id.map_adver_webview);
        assertEquals("http://portal.example/wap/n/topic13.html", shadowOf(view).getLastLoadedUrl());
        // Back loads the street index; the page that loads is told to the ad manager as shown, not failed
        List<String> told = new ArrayList<String>();
        // Records every outcome in order, so the final check demands exactly one shown report and
        // no failed report.
        AdverManager.getInstance().setCallback(new AdverManager.Callback() {
            public void onShown() {
                told.add("shown");
            }

            public void onFailed() {
                told.add("failed");
            }
        });
        // Runs the WebView client's callbacks for a successful page load before back is pressed.
        shadowOf(view).performSuccessfulPageLoadClientCallbacks();
        page.findViewById(R.id.back).performClick();
        run.settle();
        // After back, the WebView must be on the street index page.
        assertEquals("http://portal.example/wap/v/n/index.html", shadowOf(view).getLastLoadedUrl());
        assertEquals(Arrays.asList("shown"), told);
        // The callback lives on the shared AdverManager instance, so it is cleared here. This line
        // is skipped if an assertion above fails.
        AdverManager.getInstance().setCallback(null);
    }
}
