/*
 * Drives the shuttle-bus picker through the app's own screens with ProgramRunner. The first test
 * signs in through the QQ login screen and reaches CityBusSelectActivity from settings; the other
 * two write a saved session with signedIn() and open the activity straight from an Intent. In each
 * test the same ListView first holds the companies (the cities field), and a click on a row
 * replaces them with that company's lines, so row 0 is clicked twice. The last test makes the
 * server fail one kind of request at a time, through a one-element array that its route reads.
 */
package com.tencent.map.ama.tencentbus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.jceutil.AccountJceManager;
import com.tencent.map.ama.tencentbus.data.TencentBusCity;
import com.tencent.map.ama.tencentbus.data.TencentBusLine;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Picking a shuttle-bus city and line; its buses on the map. */
@RunWith(RobolectricTestRunner.class)
public class ShuttleBusJobsTest {

    @Test
    public void citiesThenTheLinesOfTheChosenCompany() throws Exception {
        ProgramRunner run = new ProgramRunner();
        // an employee signs in with QQ from the map's Me tab
        com.tencent.map.app.MapActivity map = com.tencent.map.ama.me.MeFlow.openMap(run);
        android.app.Activity chooser = com.tencent.map.ama.me.MeFlow.openFromMe(run, map, R.id.login);
        chooser.findViewById(R.id.loginQQBtn).performClick();
        // The login screen is started for a result, so it is taken from the chooser's
        // started-for-result queue and opened by the runner.
        android.app.Activity login = run.open(shadowOf(chooser).getNextStartedActivityForResult().intent);
        ((EditText) login.findViewById(R.id.loginName)).setText("10003");
        ((EditText) login.findViewById(R.id.loginPassword)).setText("secret3");
        login.findViewById(R.id.loginBtn).performClick();
        // Login finishes asynchronously; waitFor polls the account singleton for up to 8000 ms and
        // returns false on timeout, which fails the assertion.
        assertTrue(run.waitFor(() -> AccountJceManager.getInstance().hasLogin(), 8000));
        // the Me tab's settings row, then the settings' shuttle-bus row, shown to an employee
        com.tencent.map.ama.me.MeFlow.openMe(run, map);
        map.findViewById(R.id.setting).performClick();
        android.app.Activity settings = run.open(shadowOf(map).getNextStartedActivityForResult().intent);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tencentbus_container).getVisibility());
        settings.findViewById(R.id.tencentbus_select_line).performClick();
        CityBusSelectActivity a = (CityBusSelectActivity) run.open(shadowOf(settings).getNextStartedActivityForResult().intent);
        ListView list = (ListView) a.findViewById(R.id.list);
        // The result of this wait is not asserted; the next line fails instead if the two
        // companies did not arrive.
        run.waitFor(() -> a.cities != null && list.getAdapter().getCount() == 2, 8000);
        assertEquals("North Campus Shuttle", ((TencentBusCity) a.cities.get(0)).name);

        list.performItemClick(list.getChildAt(0), 0, 0);
        run.waitFor(() -> a.lines != null && !a.lines.isEmpty(), 8000);
        // Two lines rather than the lines of both companies, so the request was made for the
        // chosen company alone.
        assertEquals("the lines of the first company only", 2, a.lines.size());
        assertEquals("s1r", ((TencentBusLine) a.lines.get(0)).rev_uid);
    }

    @Test
    public void theBusesOfTheChosenLineAreShownOnTheMap() throws Exception {
        ProgramRunner run = new ProgramRunner();
        signedIn();
        CityBusSelectActivity a = (CityBusSelectActivity) run.open(new Intent(ProgramRunner.app(), CityBusSelectActivity.class));
        ListView list = (ListView) a.findViewById(R.id.list);
        run.waitFor(() -> a.cities != null && list.getAdapter().getCount() == 2, 8000);
        list.performItemClick(list.getChildAt(0), 0, 0);
        run.waitFor(() -> a.lines != null && !a.lines.isEmpty(), 8000);
        // Lets the list redraw with the lines before row 0, now the first line, is clicked.
        run.settle();
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Choosing a line opens a confirmation dialog; its positive button commits the choice
        // before the map is opened.
        ProgramRunner.dialog().findViewById(R.id.button_positive).performClick();

        com.tencent.map.app.MapActivity map = com.tencent.map.ama.poi.ui.SearchFlow.openMap(run);
        com.tencent.map.ama.tencentbus.BusOverlay buses = map.baseView.getTencentBusLocationOverlay();
        run.waitFor(() -> buses.getItem(0) != null, 8000);
        // one bus between each pair of stops of Shuttle A (either way, by the time of day)
        assertEquals(null, buses.getItem(2));
        for (int i = 0; i < 2; i++) {
            com.tencent.map.ama.basemap.GeoPoint p = buses.getItem(i).getPoint();
            // Coordinates are in microdegrees: latitude must lie between 39.9035° and 39.92°
            // north, and the next line keeps longitude between 116.399° and 116.426° east.
            assertTrue(p.getLatitudeE6() >= 39903500 && p.getLatitudeE6() <= 39920000);
            assertTrue(p.getLongitudeE6() >= 116399000 && p.getLongitudeE6() <= 116426000);
        }
    }

    /** The server cannot answer the companies, then a company's lines: each time the spinner stops and the failure is told. */
    @Test
    public void aFailedListStopsTheSpinnerAndSaysSo() throws Exception {
        ProgramRunner run = new ProgramRunner();
        signedIn();
        // Holds the qt parameter value that the route fails; the array lets the lambda see the
        // change made later in the test.
        String[] down = {"comps"};
        run.server.routeFirst(null, "/rtbus", r -> {
            // A request with any other qt gets null from this route and is not answered with 503
            // here.
            if (!down[0].equals(r.param("qt"))) {
                return null;
            }
            r.status = 503;
            return "down".getBytes();
        });
        try {
            CityBusSelectActivity a = (CityBusSelectActivity) run.open(new Intent(ProgramRunner.app(), CityBusSelectActivity.class));
            View spinner = a.findViewById(R.id.progressbar);
            // Both conditions must hold: the spinner hidden and exactly one toast shown.
            assertTrue(run.waitFor(() -> !spinner.isShown() && ShadowToast.shownToastCount() == 1, 8000));
            assertEquals(a.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
            // From here the company list loads, and only the request for a company's lines fails.
            down[0] = "shuttles";
            CityBusSelectActivity b = (CityBusSelectActivity) run.open(new Intent(ProgramRunner.app(), CityBusSelectActivity.class));
            ListView list = (ListView) b.findViewById(R.id.list);
            run.waitFor(() -> b.cities != null && list.getAdapter().getCount() == 2, 8000);
            list.performItemClick(list.getChildAt(0), 0, 0);
            View lineSpinner = b.findViewById(R.id.progressbar);
            // The count is now 2: the earlier net-error toast plus the one for the failed line
            // list.
            assertTrue(run.waitFor(() -> !lineSpinner.isShown() && ShadowToast.shownToastCount() == 2, 8000));
        } finally {
            // Reset even when an assertion fails, so the route stops failing the two list
            // requests.
            down[0] = "";
        }
    }

    /** Signed in on an earlier run. */
    static void signedIn() {
        // Only the session id is set; the account goes through saveLocalAccount rather than
        // through the login screen.
        com.tencent.map.ama.jceutil.Account account = new com.tencent.map.ama.jceutil.Account();
        account.sessionId = "session-1";
        new com.tencent.map.ama.account.data.AccountJceAssist().saveLocalAccount(account);
    }
}
