package com.tencent.map.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.basemap.DoublePoint;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.core.engine.MapController;
import com.tencent.map.ama.jceutil.AccountJceManager;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poisearch.PickedPoiSearcher;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.app.CoreFlow;
import com.tencent.map.app.MapActivity;
import com.tencent.map.common.NotificationHelper;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.comm.PluginWorkerManager;
import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.data.Contacts;
import com.tencent.map.plugin.comm.inf.PluginWorkerCallBack;
import com.tencent.map.plugin.comm.view.CustomerDialog;
import com.tencent.map.plugin.worker.feedback.PoiFeedbackWorker;
import com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.DealDetailInfo;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.LineInfo;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The group-buy, discount, shuttle-bus, post-office, push and POI-feedback tests, each from the program's start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LegacyGpsShadow.class)
public class PluginWorkerJobsTest {

    private final ProgramRunner run = new ProgramRunner();

    private List<String> names(List<?> items, String field) throws Exception {
        List<String> out = new ArrayList<String>();
        for (Object o : items) {
            out.add((String) o.getClass().getField(field).get(o));
        }
        return out;
    }

    private String diag(MapActivity map) {
        com.tencent.map.location.LocationObserver.LocationResult l = com.tencent.map.location.LocationAPI.getInstance().getLatestLocation();
        return map.getState() + " loc=" + l.status + "," + l.latitude + " city=" + com.tencent.map.plugin.comm.PluginUtil.getCurCityData() + " " + run.server.requests();
    }

    private String shownText(int id, MapActivity map) {
        return ((TextView) map.findViewById(id)).getText().toString();
    }

    /** Group-buy (discovery entry 5): the worker opened, its list filled with the deals around the device. */
    private ListView openGroupBuy(MapActivity map) throws Exception {
        // the workers outlive a test as they would not the app's process: let go of them as the app's exit does
        PluginWorkerManager.getInstance().cleanUp();
        PluginWorkerManager.getInstance().startPluginHome(2, map);
        run.settle();
        final ListView list = ((PullToRefreshListView) map.findViewById(R.id.groupbuy_list)).getRefreshableView();
        assertTrue(diag(map), run.waitFor(() -> PluginFlow.items(list, DealDetailInfo.class).size() > 0, 8000));
        return list;
    }

    private boolean dealsAre(ListView list, String... titles) throws Exception {
        return run.waitFor(() -> names(PluginFlow.items(list, DealDetailInfo.class), "sTitle").equals(Arrays.asList(titles)), 8000);
    }

    /** Group-buy: the deals around the device, nearest first, with their pictures; the filters name what they hold. */
    @Test
    public void groupBuyListsDealsAroundTheDevice() throws Exception {
        MapActivity map = PluginFlow.openMap(run);
        ListView list = openGroupBuy(map);
        assertTrue(dealsAre(list, "Noodle set", "Hot pot for two", "Sushi lunch", "Cinema ticket", "Spa afternoon", "Karaoke 3 hours"));
        // the deal list covers the map: an opaque part of the page lies over the map's Locate and zoom buttons
        for (int control : new int[] {R.id.locate, R.id.zoom_two_btns}) {
            assertTrue(com.tencent.map.ama.me.MeJobsTest.opaqueOver(map.findViewById(R.id.state_view_container), map.findViewById(control)));
        }
        assertTrue(run.waitFor(() -> run.server.requests().toString().contains("deals.example/img/d2s.png"), 8000));
        assertEquals("All areas", shownText(R.id.range, map));
        assertEquals("All categories", shownText(R.id.catagory, map));
    }

    /** Group-buy: a category from the config narrows the list. */
    @Test
    public void groupBuyCategoryNarrowsTheDeals() throws Exception {
        MapActivity map = PluginFlow.openMap(run);
        ListView list = openGroupBuy(map);
        PluginFlow.pick(map.findViewById(R.id.category_list_type), "Food", "Noodles");
        assertTrue(dealsAre(list, "Noodle set"));
    }

    /** Group-buy: a business area of the city's regions narrows the list. */
    @Test
    public void groupBuyBusinessAreaNarrowsTheDeals() throws Exception {
        MapActivity map = PluginFlow.openMap(run);
        ListView list = openGroupBuy(map);
        PluginFlow.pick(map.findViewById(R.id.category_list_region), "Chaoyang", "Sanlitun");
        assertTrue(dealsAre(list, "Hot pot for two"));
    }

    /** Group-buy: in another city the deals are that city's, named by its districts. */
    @Test
    public void groupBuyDealsInAnotherCityAreItsOwn() throws Exception {
        MapActivity map = PluginFlow.openMap(run);
        ListView list = openGroupBuy(map);
        PluginFlow.moveTo(31.2330, 121.4790);
        PluginFlow.pick(map.findViewById(R.id.category_list_type), "Food", "All Food");
        assertTrue(dealsAre(list, "Soup dumplings for two", "Crab dinner"));
        assertEquals(Arrays.asList("Huangpu"), PluginFlow.items(list, DealDetailInfo.class).get(0).vRegions);
    }

    /** Group-buy: a deal opens its page, whose title shows in the header as the page gives it. */
    @Test
    public void groupBuyDealOpensItsPage() throws Exception {
        MapActivity map = PluginFlow.openMap(run);
        ListView list = openGroupBuy(map);
        for (DealDetailInfo deal : PluginFlow.items(list, DealDetailInfo.class)) {
            if ("Hot pot for two".equals(deal.sTitle)) {
                PluginFlow.clickItem(list, deal);
            }
        }
        run.settle();
        WebView page = PluginFlow.first(map.getWindow().getDecorView(), WebView.class);
        assertEquals("http://deals.example/h5/d1", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "Hot%20pot: 50% off + a drink");
        assertEquals("Hot pot: 50% off + a drink", shownText(R.id.plugin_title, map));
        // the deal's page covers the map; its Back reads Back and, tapped by finger, goes back to the deals
        assertTrue(com.tencent.map.ama.me.MeJobsTest.opaqueOver(map.findViewById(R.id.state_view_container), map.findViewById(R.id.locate)));
        assertEquals(map.getString(R.string.back), shownText(R.id.plugin_btn_back, map));
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, map.findViewById(R.id.plugin_btn_back));
        run.settle();
        assertTrue(list.isShown());
    }

    /** Discount (discovery entry 6): coupons within the default range; sorting by price and a category re-ask the server. */
    @Test
    public void discountListsCouponsByRangeSortAndCategory() throws Exception {
        MapActivity map = PluginFlow.openMap(run);
        PluginWorkerManager.getInstance().startPluginHome(3, new ArrayList<Object>(Arrays.asList(true, true)), map);
        run.settle();
        final ListView list = ((PullToRefreshListView) map.findViewById(R.id.discount_list)).getRefreshableView();
        assertTrue(diag(map), run.waitFor(() -> PluginFlow.items(list, Poi.class).size() > 0, 8000));
        assertEquals(Arrays.asList("Golden Duck", "Tea House", "Harbour Hotel"), names(PluginFlow.items(list, Poi.class), "name"));
        // the coupon list covers the map: an opaque part of the page lies over the map's Locate and zoom buttons
        for (int control : new int[] {R.id.locate, R.id.zoom_two_btns}) {
            assertTrue(com.tencent.map.ama.me.MeJobsTest.opaqueOver(map.findViewById(R.id.state_view_container), map.findViewById(control)));
        }
        // a coupon's five stars lie side by side in one row
        int[] first = new int[2], last = new int[2];
        list.findViewById(R.id.star0).getLocationInWindow(first);
        list.findViewById(R.id.star4).getLocationInWindow(last);
        assertTrue(first[1] == last[1] && last[0] >= first[0] + 4 * list.findViewById(R.id.star0).getWidth());

        PluginFlow.pick(map.findViewById(R.id.category_list_sort), "Lowest price");
        assertTrue(run.waitFor(() -> "Tea House".equals(PluginFlow.items(list, Poi.class).get(0).name), 8000));
        assertEquals(Arrays.asList("Tea House", "Golden Duck", "Harbour Hotel"), names(PluginFlow.items(list, Poi.class), "name"));

        PluginFlow.pick(map.findViewById(R.id.category_list_type), "Hotels");
        assertTrue(run.waitFor(() -> PluginFlow.items(list, Poi.class).size() == 1, 8000));
        Poi hotel = PluginFlow.items(list, Poi.class).get(0);
        assertEquals("Harbour Hotel", hotel.name);

        PluginFlow.clickItem(list, hotel);
        run.settle();
        WebView page = PluginFlow.first(map.getWindow().getDecorView(), WebView.class);
        assertEquals("http://coupon.example/app/poi/couponv1.html?pid=" + hotel.uid, shadowOf(page).getLastLoadedUrl());
        // the coupon's page covers the map; its Back reads Back
        assertTrue(com.tencent.map.ama.me.MeJobsTest.opaqueOver(map.findViewById(R.id.state_view_container), map.findViewById(R.id.locate)));
        assertEquals(map.getString(R.string.back), shownText(R.id.plugin_btn_back, map));
    }

    /** Shuttle bus (plugin_type 4), passenger signed in with QQ: the city's lines are listed; a line shows its buses on the map. */
    @Test
    public void shuttleBusPassengerSeesTheLinesBuses() throws Exception {
        MapActivity map = PluginFlow.openMap(run);
        AccountJceManager.getInstance().loginQQAsyc("10001", "secret1", null);
        assertTrue(run.waitFor(() -> AccountJceManager.getInstance().getSavedQQType() == 1, 8000));
        PluginWorkerManager.getInstance().startPluginHome(4, map);
        run.settle();
        // the search page covers the map; its line field and time label say what they are
        assertTrue(com.tencent.map.ama.me.MeJobsTest.opaqueOver(map.findViewById(R.id.state_view_container), map.findViewById(R.id.locate)));
        assertEquals(map.getString(R.string.tencentbus_sugg_search_input), String.valueOf(((TextView) map.findViewById(R.id.tencentbus_search_edit)).getHint()));
        assertEquals(map.getString(R.string.tencentbus_time_select), String.valueOf(((TextView) map.findViewById(R.id.tencentbus_time)).getHint()));
        // a line's name typed into the line field, tapped by finger, shows clearly on the page
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, map.findViewById(R.id.tencentbus_search_edit));
        ((EditText) map.findViewById(R.id.tencentbus_search_edit)).setText("Shuttle");
        run.settle();
        assertTrue(PluginFlow.contrast(map.findViewById(R.id.tencentbus_search_edit)) > 0.3);
        // the city and time lists stay closed until their labels are tapped; the city label, tapped by finger, opens
        // the city list and the city picked there is shown on it
        assertFalse(map.findViewById(R.id.category_list_city).isShown());
        assertFalse(map.findViewById(R.id.category_list_time).isShown());
        TextView city = (TextView) map.findViewById(R.id.tencentbus_city);
        assertEquals(map.getString(R.string.tencent_bus_city_select), String.valueOf(city.getHint()));
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, city);
        run.settle();
        assertTrue(map.findViewById(R.id.category_list_city).isShown());
        PluginFlow.pick(map.findViewById(R.id.category_list_city), "Beijing");
        run.settle();
        assertEquals("Beijing", city.getText().toString());
        // the search button, reading Search, is tapped by finger
        TextView search = (TextView) map.findViewById(R.id.tencentbus_search);
        assertEquals(map.getString(R.string.search), search.getText().toString());
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, search);
        final ListView list = (ListView) map.findViewById(R.id.tencentbus_list);
        assertTrue(diag(map), run.waitFor(() -> PluginFlow.items(list, LineInfo.class).size() > 0, 8000));
        LineInfo line = PluginFlow.items(list, LineInfo.class).get(0);
        assertEquals("Shuttle A", line.strLineName);
        assertEquals("Station Square---Lake Road", line.strLineDetail);

        PluginFlow.clickItem(list, line);
        run.settle();
        assertEquals("Shuttle A", shownText(R.id.plugin_title, map));
        assertTrue(run.waitFor(() -> busesOnMap(map) == 2, 8000));
        // over the map, Back, Change line and Stop sharing read their words; Change line, tapped by finger, asks to confirm
        assertEquals(map.getString(R.string.back), shownText(R.id.plugin_btn_back, map));
        assertEquals(map.getString(R.string.location_share_stop), shownText(R.id.cancel_bus, map));
        assertEquals(map.getString(R.string.tencentbus_alert_change_title), shownText(R.id.change_line, map));
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, map.findViewById(R.id.change_line));
        run.settle();
        assertTrue(ProgramRunner.dialog().isShowing());
        assertTrue(ProgramRunner.texts(ProgramRunner.dialog().getWindow().getDecorView()).contains(map.getString(R.string.tencentbus_alert_change_info)));
    }

    private int busesOnMap(MapActivity map) throws Exception {
        return ((com.tencent.map.plugin.comm.inf.PluginWorkerOverlay) field(map.getState(), "workerOverlay")).getItems().size();
    }

    /** Post office (discovery entry 8): the postcard templates and the weather where the device is come from the server; the message is edited. */
    @Test
    public void postOfficeLoadsTemplatesAndWeather() throws Exception {
        MapActivity map = PluginFlow.openMap(run);
        Object sendState = openPostOffice(map);
        List<?> templates = (List<?>) field(sendState, "templateList");
        assertEquals(Arrays.asList("Greetings from the city", "Happy holidays", "Thinking of you"), names(templates, "card_title"));
        // the card reads the temperature with its unit once
        assertTrue(run.waitFor(() -> ProgramRunner.texts(map.getWindow().getDecorView()).toString().contains(Math.round(32 - LAT_HALF) + "℃\n"), 8000));

        // a finger tap on the card's picture slides the template strip away: the message and the record button lie in
        // the window; the message, tapped by finger, is edited and shows on the card
        showWholeCard(map);
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, map.findViewById(R.id.postcontent));
        run.settle();
        // the edit page covers the map's Locate and zoom buttons; its Back says so and, tapped by finger, drops a change
        coversMap(map);
        ((EditText) map.findViewById(R.id.postoffice_contenttext)).setText("Not this");
        TextView back = (TextView) map.findViewById(R.id.plugin_btn_back);
        assertEquals("Back", back.getText().toString());
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, back);
        run.settle();
        assertTrue(!ProgramRunner.texts(map.getWindow().getDecorView()).contains("Not this"));
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, map.findViewById(R.id.postcontent));
        run.settle();
        ((EditText) map.findViewById(R.id.postoffice_contenttext)).setText("Back on Monday,\nlove to all,\nsee you at the station\nGrace");
        run.settle();
        assertTrue(PluginFlow.contrast(map.findViewById(R.id.postoffice_contenttext)) > 0.3);
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, map.findViewById(R.id.plugin_info));
        run.settle();
        assertEquals("Back on Monday,\nlove to all,\nsee you at the station\nGrace", shownText(R.id.postcontent, map));
        // with a four-line message the record button still lies in the window: tapped by finger (too short a press to
        // keep), it records and says so
        showWholeCard(map);
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, map.findViewById(R.id.recordBtn));
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast(map.getString(R.string.postoffice_record_too_short)));
    }

    /** An opaque part of the page lies over the map's Locate and zoom buttons. */
    /** Brightness of a tab as its window draws it, at its top right corner, clear of its text. */
    private static float shade(View tab) {
        View root = tab.getRootView();
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(drawn));
        int[] at = new int[2];
        tab.getLocationInWindow(at);
        return android.graphics.Color.luminance(drawn.getPixel(at[0] + tab.getWidth() - 2, at[1] + 1));
    }

    private void coversMap(MapActivity map) {
        for (int control : new int[] {R.id.locate, R.id.zoom_two_btns}) {
            assertTrue(com.tencent.map.ama.me.MeJobsTest.opaqueOver(map.findViewById(R.id.state_view_container), map.findViewById(control)));
        }
    }

    /** A finger tap on the card's picture; then the card's message and record button lie whole in the window. */
    private void showWholeCard(MapActivity map) {
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, map.findViewById(R.id.postimage));
        int[] at = new int[2], page = new int[2];
        map.findViewById(R.id.FrameLayout1).getLocationInWindow(page);
        for (int id : new int[] {R.id.postcontent, R.id.recordBtn}) {
            View v = map.findViewById(id);
            v.getLocationInWindow(at);
            assertTrue(v.isShown() && v.getHeight() > 0 && at[1] >= page[1] && at[1] + v.getHeight() <= page[1] + map.findViewById(R.id.FrameLayout1).getHeight());
        }
        // the record button is not squeezed by the message: its icon and word show whole
        TextView rec = (TextView) map.findViewById(R.id.recordBtn);
        assertTrue(rec.getHeight() >= rec.getCompoundPaddingTop() + rec.getLineHeight() + rec.getCompoundPaddingBottom());
    }

    private static final double LAT_HALF = PluginFlow.LAT / 2;

    /** Opens the post office and waits for its templates and the weather; returns its postcard page. */
    private Object openPostOffice(MapActivity map) throws Exception {
        PluginWorkerManager.getInstance().startPluginHome(5, null, map);
        run.settle();
        final Object sendState = field(map.getState(), "currentView");
        assertTrue(diag(map), run.waitFor(() -> field(sendState, "currentWeather") != null && field(sendState, "templateList") != null, 8000));
        return sendState;
    }

    /** The phone's address book: two people, each with one number. */
    public static class Phonebook extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {ContactsContract.Data.RAW_CONTACT_ID, ContactsContract.Data.DATA1});
            boolean numbers = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(args[0]);
            c.addRow(new Object[] {1L, numbers ? "13900000011" : "Grace Lin"});
            c.addRow(new Object[] {2L, numbers ? "13900000022" : "Henry Zhao"});
            return c;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Post office: the share menu's "Phone contacts or QQ" opens the contacts page; a postcard sent to a phone contact,
     * under the sender's name, is taken by the server and the sender is told it was sent.
     */
    @Test
    public void postOfficeSendsAPostcardToAPhoneContact() throws Exception {
        Robolectric.setupContentProvider(Phonebook.class, ContactsContract.AUTHORITY);
        MapActivity map = PluginFlow.openMap(run);
        openPostOffice(map);
        map.findViewById(R.id.plugin_info).performClick();
        run.settle();
        GridView menu = (GridView) ProgramRunner.dialog().findViewById(R.id.grid);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (map.getString(R.string.postoffice_share_type_phone_or_qq).equals(menu.getAdapter().getItem(i))) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        run.settle();
        final ListView contacts = PluginFlow.first(map.findViewById(R.id.contacts_list), ListView.class);
        assertTrue(run.waitFor(() -> ProgramRunner.texts(contacts).contains("Henry Zhao"), 8000));
        // the chosen tab, Phone contacts, is drawn apart from QQ friends
        View phoneTab = map.findViewById(R.id.postoffice_phone), qqTab = map.findViewById(R.id.postoffice_qq);
        float apart = shade(phoneTab) - shade(qqTab);
        assertTrue(Math.abs(apart) > 0.2);
        // the contacts page covers the map's Locate and zoom buttons
        coversMap(map);
        // Back and Clear share one title row, Back at the left and Clear at the right, each finger-sized and its word
        // shown as written (not upper-cased), so the contacts list below has the room for three contacts' rows
        float dp = map.getResources().getDisplayMetrics().density;
        View back = map.findViewById(R.id.plugin_btn_back), clear = map.findViewById(R.id.plugin_info);
        int[] backAt = new int[2], clearAt = new int[2];
        back.getLocationInWindow(backAt);
        clear.getLocationInWindow(clearAt);
        assertTrue("Back at " + backAt[0] + "," + backAt[1] + ", Clear at " + clearAt[0] + "," + clearAt[1],
                backAt[1] == clearAt[1] && backAt[0] < clearAt[0] && !CoreFlow.overlap(back, clear));
        assertTrue("Back/Clear " + back.getHeight() + "/" + clear.getHeight() + " px high", Math.min(back.getHeight(), clear.getHeight()) >= 48 * dp);
        assertEquals("Back", ((TextView) back).getLayout().getText().toString());
        View lastRow = contacts.getChildAt(contacts.getChildCount() - 1);
        assertTrue("list " + contacts.getHeight() + " px, a row " + lastRow.getHeight() + " px", contacts.getHeight() >= 3 * lastRow.getHeight());
        // the QQ tab, tapped by finger with no QQ account, opens the sign-in page: it covers the map, its Back and
        // sign-in buttons say what they are, and Back, tapped by finger, returns to the phone contacts
        assertTrue("tabs " + phoneTab.getHeight() + "/" + qqTab.getHeight() + " px high", Math.min(phoneTab.getHeight(), qqTab.getHeight()) >= 40 * dp);
        AccountJceManager.getInstance().destroyAccount(); // a new user: the shuttle-bus test in this JVM signs in to QQ
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, map.findViewById(R.id.postoffice_qq));
        run.settle();
        coversMap(map);
        assertEquals("Back", ((TextView) map.findViewById(R.id.plugin_btn_back)).getText().toString());
        assertEquals(map.getString(R.string.postoffice_login_title), ((TextView) map.findViewById(R.id.loginBtn)).getText().toString());
        // its account and password fields say what they are
        assertEquals(map.getString(R.string.login_hint), String.valueOf(((TextView) map.findViewById(R.id.loginName)).getHint()));
        assertEquals(map.getString(R.string.password_hint), String.valueOf(((TextView) map.findViewById(R.id.loginPassword)).getHint()));
        // and show their box: its top edge is drawn apart from its inside
        View root = map.getWindow().getDecorView();
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(drawn));
        for (int id : new int[] {R.id.loginName, R.id.loginPassword}) {
            int[] at = new int[2];
            map.findViewById(id).getLocationInWindow(at);
            float edge = android.graphics.Color.luminance(drawn.getPixel(at[0] + 100, at[1])), inside = android.graphics.Color.luminance(drawn.getPixel(at[0] + 3, at[1] + 20));
            assertTrue(Math.abs(edge - inside) > 0.2);
        }
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, map.findViewById(R.id.plugin_btn_back));
        run.settle();
        assertTrue(contacts.isShown() && ProgramRunner.texts(contacts).contains("Henry Zhao"));
        // signing in by finger: an empty password is asked for; 10001 (no picture code asked, its field hidden) gets in,
        // and the QQ tab lists the QQ groups by name; the phone tab brings the contacts back
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, map.findViewById(R.id.postoffice_qq));
        run.settle();
        ((TextView) map.findViewById(R.id.loginName)).setText("10001");
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, map.findViewById(R.id.loginBtn));
        assertTrue(run.waitFor(() -> org.robolectric.shadows.ShadowToast.showedToast("Please enter your password."), 8000));
        assertFalse(map.findViewById(R.id.verification_code_input).isShown());
        ((TextView) map.findViewById(R.id.loginPassword)).setText("secret1");
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, map.findViewById(R.id.loginBtn));
        assertTrue(run.waitFor(() -> AccountJceManager.getInstance().getSavedQQType() == 1 && map.findViewById(R.id.qqservice_list) != null, 8000));
        View groups = map.findViewById(R.id.qqservice_list);
        assertTrue(run.waitFor(() -> groups.isShown() && ProgramRunner.texts(groups).containsAll(Arrays.asList("My friends", "Colleagues")), 8000));
        // in the phone list's place, right under the tabs (the Send row and the picked strip below it)
        assertEquals(map.findViewById(R.id.postoffice_radiogroup).getBottom(), groups.getTop());
        // now QQ friends is the tab drawn apart, as Phone contacts was
        assertEquals(Math.signum(apart), Math.signum(shade(qqTab) - shade(phoneTab)), 0);
        assertTrue(Math.abs(shade(qqTab) - shade(phoneTab)) > 0.2);
        // each group's member count stands apart from its fold arrow
        View row = ((android.view.ViewGroup) groups).getChildAt(1), count = row.findViewById(R.id.postoffice_group_count), arrow = row.findViewById(R.id.expaned_image);
        assertTrue("count to arrow " + (arrow.getLeft() - count.getRight()) + " px", !CoreFlow.overlap(count, arrow) && arrow.getLeft() - count.getRight() >= 4 * dp);
        // a group (the second row, Colleagues), tapped by finger, opens to its members
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, ((android.view.ViewGroup) groups).getChildAt(1));
        assertTrue(run.waitFor(() -> ProgramRunner.texts(groups).stream().anyMatch(n -> n.contains("Boss Wu")), 8000));
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, map.findViewById(R.id.postoffice_phone));
        assertTrue(contacts.isShown());
        // back from the sign-in, the first finger tap on a phone contact's row (Grace Lin) checks it, with no scroll
        // first; a second tap unchecks it
        TextView sendButton = (TextView) map.findViewById(R.id.postoffice_contact_gallery_add_button);
        for (String shows : new String[] {"Send(1)", map.getString(R.string.postoffice_send)}) {
            for (int i = 0; i < 3; i++) {
                root.draw(new android.graphics.Canvas(drawn));
                org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            View grace = null;
            for (int i = 0; i < contacts.getChildCount(); i++) {
                if (ProgramRunner.texts(contacts.getChildAt(i)).contains("Grace Lin")) {
                    grace = contacts.getChildAt(i).findViewById(R.id.postoffice_contact_row);
                }
            }
            com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, grace);
            assertEquals(shows, sendButton.getText().toString());
        }
        // signed out (app and post office), 10002, for whom the server asks a picture code: the hidden picture and its field show
        AccountJceManager.getInstance().destroyAccount();
        com.tencent.map.plugin.worker.postoffice.PostOfficeDatabase.getInstance().getEntityManagerFactory().createEntityManager()
                .drop(com.tencent.map.plugin.worker.postoffice.PostOfficeAccountEntity.class);
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, map.findViewById(R.id.postoffice_qq));
        run.settle();
        View code = map.findViewById(R.id.verification_code_input);
        assertFalse(code.isShown());
        ((TextView) map.findViewById(R.id.loginName)).setText("10002");
        ((TextView) map.findViewById(R.id.loginPassword)).setText("secret2");
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, map.findViewById(R.id.loginBtn));
        assertTrue(run.waitFor(() -> code.isShown() && code.getHeight() > 0, 8000));
        assertTrue(((android.widget.ImageView) map.findViewById(R.id.verification_code)).getDrawable() != null);
        // the code field's hint lies whole in the field
        TextView codeField = (TextView) code;
        assertTrue(codeField.getPaint().measureText(codeField.getHint().toString()) <= codeField.getWidth() - codeField.getCompoundPaddingLeft() - codeField.getCompoundPaddingRight());
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, map.findViewById(R.id.plugin_btn_back));
        run.settle();
        for (int i = 0; i < contacts.getAdapter().getCount(); i++) {
            if ("Henry Zhao".equals(((Contacts) contacts.getAdapter().getItem(i)).getDisplayName())) {
                contacts.performItemClick(contacts.getAdapter().getView(i, null, contacts), i, i);
            }
        }
        TextView send = (TextView) map.findViewById(R.id.postoffice_contact_gallery_add_button);
        assertEquals("Send(1)", send.getText().toString());
        send.performClick();
        Dialog name = ProgramRunner.dialog();
        PluginFlow.first(name.getWindow().getDecorView(), EditText.class).setText("Ivy");
        ((CustomerDialog) name).getPositiveButton().performClick();
        // back on the postcard page, the count of its picked contacts shows
        TextView picked = (TextView) map.findViewById(R.id.count_view);
        assertTrue(run.waitFor(() -> picked.isShown() && "1".equals(picked.getText().toString()), 8000));
        assertTrue(run.waitFor(() -> ProgramRunner.texts(ProgramRunner.dialog().getWindow().getDecorView())
                .contains(map.getString(R.string.postoffice_send_sucess)), 15000));
    }

    /** Post office: the postcard page's WeChat button, tapped by finger, makes the postcard to share; its Add recipients button opens the contacts page. */
    @Test
    public void postOfficeBarSharesToWeChatAndAddsRecipients() throws Exception {
        MapActivity map = PluginFlow.openMap(run);
        openPostOffice(map);
        run.settle();
        View add = map.findViewById(R.id.postoffice_contact_gallery_add_button);
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, map.findViewById(R.id.postoffice_share_weixin));
        Dialog making = ProgramRunner.dialog();
        assertEquals(map.getString(R.string.postoffice_making), ((TextView) making.findViewById(R.id.title)).getText().toString());
        // the server makes it, with no failure told
        assertTrue(run.waitFor(() -> !making.isShowing(), 8000));
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast(map.getString(R.string.postoffice_send_share_failed)));
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, add);
        run.settle();
        assertTrue(map.findViewById(R.id.contacts_list) != null && map.findViewById(R.id.contacts_list).isShown());
    }

    private static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Push: a poll (as the About page's update check asks) posts the notifications, sets the next poll, marks "new" and tells the callbacks. */
    @Test
    public void pushPollBringsNotificationsBadgesAndCallbacks() throws Exception {
        MapActivity map = CoreFlow.openMap(run);
        final AtomicInteger heard = new AtomicInteger();
        PluginWorkerManager.getInstance().addPluginCallback(1009, new PluginWorkerCallBack() {
            public void onException(Exception e) {
            }

            public void onProcessing(float f, boolean b) {
            }

            public void onResult(PluginWorkerOutPara out) {
                heard.incrementAndGet();
            }
        }, 6);
        Settings.getInstance().put("PUSH_PRIVATE_TRAFFIC_NEW", false);
        // a device that has had no message yet (the server sends only messages after the last one had)
        Settings.getInstance().put("PUSH_CURRENT_MESSGAE_ID", "");
        // the app's notifications go through its NotificationHelper's manager
        final NotificationManager nm = (NotificationManager) field(NotificationHelper.getInstance(), "notificationManager");
        PluginUtil.requestPush();
        assertTrue(run.waitFor(() -> heard.get() > 0 && shadowOf(nm).getAllNotifications().size() >= 2, 8000));
        assertTrue(Settings.getInstance().getBoolean("PUSH_PRIVATE_TRAFFIC_NEW"));
        assertTrue(Settings.getInstance().getBoolean("PUSH_ME_NEW"));
        List<String> titles = new ArrayList<String>();
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            titles.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        }
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("Traffic tonight", "Spring offers")));
        assertEquals("http://offers.example/spring", Settings.getInstance().getString("PUSH_OPERATING_WEBURL"));
        AlarmManager am = (AlarmManager) map.getSystemService(Context.ALARM_SERVICE);
        long next = shadowOf(am).getNextScheduledAlarm().triggerAtTime - android.os.SystemClock.elapsedRealtime();
        assertTrue(String.valueOf(next), next > 590000 && next <= 600000);

        // the next poll names the newest message had (the update offer's): nothing is notified again
        nm.cancelAll();
        heard.set(0);
        PluginUtil.requestPush();
        assertTrue(run.waitFor(() -> !polling(), 8000));
        run.settle();
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        assertEquals(0, heard.get());
    }

    /** A poll of the push worker is under way (its thread runs). */
    private static boolean polling() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.isAlive() && t.getClass().getName().endsWith("PushManager$PullThread")) {
                return true;
            }
        }
        return false;
    }

    /** POI feedback (a place card's "report an error"): not existing, wrong details, other, and a wrong position picked on the map. */
    @Test
    public void poiFeedbackReportsAreTaken() throws Exception {
        MapActivity map = PluginFlow.openMap(run);
        String thanks = map.getString(R.string.feedback_submit_success_and_thanks);

        openFeedbackFromCard(map);
        // the report pages cover the map's Locate and zoom buttons, and their Back and Submit say what they are
        coversMap(map);
        assertEquals("Back", shownText(R.id.plugin_btn_back, map));
        tapType(map, R.id.feedback_type_nonentity);
        ((CustomerDialog) ProgramRunner.dialog()).getPositiveButton().performClick();
        thanked(map, thanks);

        openFeedback(map);
        tapType(map, R.id.feedback_type_detailerror);
        run.settle();
        backToTypes(map);
        tapType(map, R.id.feedback_type_detailerror);
        run.settle();
        // a finger on the filled Name box swaps in its normal box art, drawn apart from the page
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, map.findViewById(R.id.name));
        apartFromPage(map.findViewById(R.id.name));
        ((EditText) map.findViewById(R.id.name)).setText("Central Library West");
        ((EditText) map.findViewById(R.id.input_text)).setText("13812345678");
        submit(map);
        thanked(map, thanks);

        openFeedback(map);
        tapType(map, R.id.feedback_type_other);
        run.settle();
        backToTypes(map);
        tapType(map, R.id.feedback_type_other);
        run.settle();
        ((EditText) map.findViewById(R.id.other_info_tv)).setText("Closed on Sundays now");
        ((EditText) map.findViewById(R.id.input_text)).setText("13812345678");
        submit(map);
        thanked(map, thanks);

        openFeedback(map);
        tapType(map, R.id.feedback_type_mislabel);
        final CustomerDialog mislabel = (CustomerDialog) ProgramRunner.dialog();
        mislabel.getPositiveButton().performClick();
        // taken: the contact dialog offers to go on and mark the right place
        assertTrue(run.waitFor(() -> ProgramRunner.dialog() != mislabel && ProgramRunner.dialog() instanceof CustomerDialog
                && ProgramRunner.dialog().isShowing(), 8000));
        ((CustomerDialog) ProgramRunner.dialog()).getPositiveButton().performClick();
        run.settle();
        CoreFlow.drag(map.mapView, 540, 900, 600, 700);
        CoreFlow.frames(map, 30);
        // the map comes to rest; half a second later the picked point's address is asked
        assertTrue(run.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return map.findViewById(R.id.setting_address).isEnabled();
        }, 8000));
        // at this zoom the drag moves the centre kilometres away: the nearest known place there is North Station
        assertTrue(shownText(R.id.address, map), shownText(R.id.address, map).startsWith("1 Station Square ("));
        map.findViewById(R.id.setting_address).performClick();
        thanked(map, thanks);
        // the picker is gone: a later drag of the map asks no address
        int left = run.server.requests().size();
        CoreFlow.drag(map.mapView, 540, 900, 600, 700);
        CoreFlow.frames(map, 30);
        assertFalse(run.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return run.server.requests().subList(left, run.server.requests().size()).toString().contains("jce.atlas.example");
        }, 3000));
    }

    /** POI feedback signed in with QQ: the not-exist and wrong-position prompts show the account the report is sent with. */
    @Test
    public void poiFeedbackPromptsShowTheSignedInAccount() throws Exception {
        MapActivity map = PluginFlow.openMap(run);
        AccountJceManager.getInstance().loginQQAsyc("10001", "secret1", null);
        assertTrue(run.waitFor(() -> AccountJceManager.getInstance().getSavedQQType() == 1, 8000));
        String qq = PluginUtil.getSavedAccount().qq;
        openFeedback(map);
        for (int type : new int[] {R.id.feedback_type_nonentity, R.id.feedback_type_mislabel}) {
            tapType(map, type);
            CustomerDialog prompt = (CustomerDialog) ProgramRunner.dialog();
            assertTrue(ProgramRunner.texts(prompt.getWindow().getDecorView()).toString(), ProgramRunner.texts(prompt.getWindow().getDecorView()).contains(qq));
            prompt.getNegativeButton().performClick();
            run.settle();
        }
        AccountJceManager.getInstance().destroyAccount();
    }

    /** A report type row is finger-sized and tapped by finger at its centre. */
    private void tapType(MapActivity map, int id) {
        View row = map.findViewById(id);
        assertTrue("type row " + row.getHeight() + " px high", row.getHeight() >= 40 * map.getResources().getDisplayMetrics().density);
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, row);
    }

    /** A box's background, drawn at the box's size, is lighter inside than the page it lies on, and its edge darker by a clear step. */
    private static void apartFromPage(View box) {
        android.graphics.Bitmap art = android.graphics.Bitmap.createBitmap(box.getWidth(), box.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Bitmap page = android.graphics.Bitmap.createBitmap(box.getWidth(), box.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        box.getBackground().setBounds(0, 0, box.getWidth(), box.getHeight());
        box.getBackground().draw(new android.graphics.Canvas(art));
        View under = (View) box.getParent();
        under.getBackground().setBounds(0, 0, under.getWidth(), under.getHeight());
        under.getBackground().draw(new android.graphics.Canvas(page));
        float paper = android.graphics.Color.luminance(page.getPixel(box.getWidth() / 2, box.getHeight() / 2));
        float inside = android.graphics.Color.luminance(art.getPixel(box.getWidth() / 2, box.getHeight() / 2));
        float edge = android.graphics.Color.luminance(art.getPixel(box.getWidth() / 2, 0));
        assertTrue("box inside " + inside + ", edge " + edge + ", page " + paper, inside > paper && paper - edge > 0.15);
    }

    /** The report page covers the map; its Submit, which says so, is tapped by finger. */
    private void submit(MapActivity map) {
        coversMap(map);
        assertEquals(map.getString(R.string.feedback_dialog_pos), shownText(R.id.submit, map));
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, map.findViewById(R.id.submit));
    }

    /** The page's contact box says what goes in it; its Back reads Back, is finger-sized and, tapped by finger, returns to the report types. */
    private void backToTypes(MapActivity map) throws Exception {
        assertEquals(map.getString(R.string.feedback_contact_hint), String.valueOf(((TextView) map.findViewById(R.id.input_text)).getHint()));
        View back = map.findViewById(R.id.plugin_btn_back);
        assertEquals("Back", back instanceof TextView ? ((TextView) back).getText().toString() : null);
        assertTrue("Back is " + back.getHeight() + " px high", back.getHeight() >= 40 * map.getResources().getDisplayMetrics().density);
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, back);
        run.settle();
        assertTrue(map.findViewById(R.id.feedback_type_other).isShown());
    }

    /** The report is taken: the thanks show, and a moment later the worker closes back to the map. */
    private void thanked(MapActivity map, String thanks) throws Exception {
        assertTrue(run.waitFor(() -> ProgramRunner.texts(ProgramRunner.dialog().getWindow().getDecorView()).contains(thanks), 8000));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        run.settle();
        assertFalse(map.getState() instanceof PoiFeedbackWorker);
    }

    /** A long press on the map marks the place there; its card offers "report an error", which opens the worker with it. */
    private void openFeedbackFromCard(MapActivity map) throws Exception {
        MapController c = map.mapView.getMapController();
        c.setCenter(39910000, 116400000);
        CoreFlow.frames(map, 5);
        DoublePoint p = c.toScreentLocation(new GeoPoint(39910000, 116400000), null);
        CoreFlow.hold(map.mapView, (float) p.x, (float) p.y);
        assertTrue(run.waitFor(() -> PickedPoiSearcher.instance.getPoi() != null && PickedPoiSearcher.instance.getPoi().name != null, 8000));
        // the card's detail side is filled half a second later
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        run.settle();
        assertEquals(map.getString(R.string.feedback_report_entry), shownText(R.id.report_error, map));
        assertTrue("report link " + map.findViewById(R.id.report_error).getHeight() + " px high", map.findViewById(R.id.report_error).getHeight() >= 40 * map.getResources().getDisplayMetrics().density);
        // the link lies below the window until a finger drags the card open; once the card rests, a finger taps it
        View decor = map.getWindow().getDecorView(), report = map.findViewById(R.id.report_error), front = map.findViewById(R.id.detail_container).findViewById(0);
        int[] at = new int[2], last = {-1};
        front.getLocationInWindow(at);
        CoreFlow.drag(decor, at[0] + front.getWidth() / 2f, at[1] + front.getHeight() / 2f, at[0] + front.getWidth() / 2f, at[1] - 200);
        assertTrue(run.waitFor(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            report.getLocationInWindow(at);
            boolean still = at[1] == last[0];
            last[0] = at[1];
            return still && at[1] >= 0 && at[1] + report.getHeight() <= decor.getHeight();
        }, 8000));
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(map, report);
        run.settle();
        assertTrue(map.getState() instanceof PoiFeedbackWorker);
        assertTrue(ProgramRunner.texts(map.getWindow().getDecorView()).contains("Garden Noodle House"));
    }

    /** The worker opened with a place, as the card's entry does. */
    private void openFeedback(MapActivity map) throws Exception {
        Poi poi = new Poi();
        poi.uid = "p1";
        poi.name = "Central Library";
        poi.addr = "12 Park Road";
        poi.phone = "010-12345678; 010-87654321";
        poi.point = new GeoPoint((int) (PluginFlow.LAT * 1e6), (int) (PluginFlow.LNG * 1e6));
        List<Poi> pois = new ArrayList<Poi>();
        pois.add(poi);
        PluginWorkerManager.getInstance().startPluginHome(7, pois, map);
        run.settle();
        assertEquals("010-12345678", shownText(R.id.feedback_poi_tel, map));
    }
}
