package com.tencent.map.ama.offlinedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.halley.downloader.manager.ThreadPoolHolder;
import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.me.MeFlow;
import com.tencent.map.ama.me.SettingItemTextSlideSwitchView;
import com.tencent.map.ama.offlinemode.OfflineModeGuideActivity;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.PoiResultHolder;
import com.tencent.map.ama.offlinedata.citydata.OfflineDataLoader;
import com.tencent.map.ama.offlinedata.citydata.RouteLoader;
import com.tencent.map.ama.poi.ui.SearchFlow;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.offlinedata.ui.OfflineDataDownloadActivity;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.app.CoreFlow;
import com.tencent.map.app.MapActivity;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class OfflineDataJobsTest {

    private static OfflineDataItem cityItem(List items, String pinyin) {
        for (Object o : items) {
            OfflineDataItem i = (OfflineDataItem) o;
            if (i.type == 1 && pinyin.equals(i.pinyin)) {
                return i;
            }
        }
        return null;
    }

    private static void write(File f, byte[] bytes) throws Exception {
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(bytes);
        out.close();
    }

    static void onWifiWithFreeStorage() {
        ConnectivityManager cm = (ConnectivityManager) ProgramRunner.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowStatFs.registerStats(QStorageManager.getInstance().getCurRootPath(), 1 << 18, 1 << 18, 1 << 18);
    }

    /** Lays the screen out as the device would and clicks the list row that shows this text. */
    static Activity openRow(ProgramRunner run, Activity list, String text) throws Exception {
        View root = list.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        View row = rowWith(root, text);
        while (row != null && !row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        assertNotNull("a row shows " + text, row);
        row.performClick();
        run.settle();
        return run.followStarted();
    }

    private static View rowWith(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = rowWith(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The common opening of the offline-map list tests: from the launcher, Me > Offline maps once its list is loaded, on Wi-Fi with free storage. */
    private static OfflineDataDownloadActivity openList(ProgramRunner run, MapActivity map) throws Exception {
        OfflineDataDownloadActivity list = (OfflineDataDownloadActivity) MeFlow.openFromMe(run, map, R.id.offline_map);
        assertTrue(run.waitFor(() -> OfflineDataManager.getInstance().isInitFinished(), 8000));
        onWifiWithFreeStorage();
        return list;
    }

    /** Types the keyword into the search box of the list's download tab. */
    private static void search(ProgramRunner run, Activity list, String keyword) throws Exception {
        list.findViewById(R.id.download_tv).performClick();
        ((EditText) list.findViewById(R.id.input)).setText(keyword);
        run.settle();
    }

    /** The list row that shows this name, with the screen laid out as the device would. */
    private static View row(Activity list, String name) {
        View root = list.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        View row = rowWith(root, name);
        while (row.findViewById(R.id.op_group) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** A finger's tap on a control of the list row that shows this name, as the screen is laid out now. */
    private static void tapRow(Activity list, String name, int control) {
        View target = row(list, name).findViewById(control);
        assertTrue(target.isShown());
        int[] at = new int[2];
        target.getLocationInWindow(at);
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + target.getWidth() / 2f, at[1] + target.getHeight() / 2f, 0));
        }
    }

    /** Beijing's city package, and with nav its province's navigation package, downloaded and installed. */
    private static OfflineDataItem installBeijing(ProgramRunner run, boolean nav) throws Exception {
        OfflineDataManager manager = OfflineDataManager.getInstance();
        for (Object o : manager.search("bj")) {
            OfflineDataItem i = (OfflineDataItem) o;
            if (i.type == 1 && "beijing".equals(i.pinyin) || nav && i.type == 3) {
                manager.startDownload(i);
            }
        }
        File dat = new File(OfflineDataLoader.getV2Dir(), "beijing.dat");
        File rut = new File(RouteLoader.getRouteDir(), "beijing.rut");
        assertTrue(run.waitFor(() -> dat.exists() && (!nav || rut.exists()), 20000));
        run.settle();
        return cityItem(manager.search("bj"), "beijing");
    }

    /** The list's search finds the city, and its row's Download button downloads and installs it into v2/poi/bus; the row then reads its status word. */
    @Test
    public void listRowDownloadsAndInstallsTheCity() throws Exception {
        ProgramRunner run = new ProgramRunner();
        OfflineDataDownloadActivity list = openList(run, MeFlow.openMap(run));
        OfflineDataItem beijing = cityItem(OfflineDataManager.getInstance().search("bj"), "beijing");
        assertNotNull("search finds Beijing", beijing);
        assertEquals(24, beijing.targetVersion);
        assertTrue(beijing.downloadUrl.endsWith("/citydata/beijing24.zip"));
        search(run, list, "bj");
        tapRow(list, beijing.name, R.id.download_or_update_btn);
        File dat = new File(OfflineDataLoader.getV2Dir(), "beijing.dat");
        assertTrue(run.waitFor(() -> dat.exists(), 20000));
        run.settle();
        assertTrue("merged data file", OfflineDataLoader.readDataHeader(dat).isMerged);
        assertEquals(24, OfflineDataLoader.readDataHeader(dat).version);
        assertTrue(new File(OfflineDataLoader.getPoiDir(), "beijing.poi").exists());
        assertTrue(new File(OfflineDataLoader.getBusDir(), "beijing.bus").exists());
        assertTrue(OfflineDataLoader.hasPoiData(beijing));
        assertTrue("installed", run.waitFor(() -> beijing.getStatus() == 5, 8000));
        run.settle();
        TextView status = (TextView) row(list, beijing.name).findViewById(R.id.status);
        assertEquals(list.getString(R.string.offline_status_complete), status.getText().toString());
        assertTrue("the status word has room beside the size", status.getWidth() > 0 && status.getLineCount() == 1);
        // on the manager tab the installed city's list leaves the storage lines below it inside the window; a finger's
        // tap on Change storage, with one storage on the phone, says so
        SearchFlow.fingerTap(list, list.findViewById(R.id.manager_tv));
        run.settle();
        View change = list.findViewById(R.id.change_location);
        int[] at = new int[2];
        change.getLocationInWindow(at);
        assertTrue("Change storage at y " + at[1] + ", " + change.getHeight() + " px high", change.isShown() && change.getHeight() > 0
                && at[1] + change.getHeight() <= list.getWindow().getDecorView().getHeight());
        SearchFlow.fingerTap(list, change);
        assertEquals(list.getString(R.string.offline_one_sdcard_toast), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // the title bar's back button shows its icon, and a finger's tap on it closes the list
        View back = list.findViewById(R.id.back);
        assertTrue("back is " + back.getWidth() + "x" + back.getHeight(), back.getWidth() >= 24 && back.getHeight() >= 24);
        SearchFlow.fingerTap(list, back);
        assertTrue(list.isFinishing());
    }

    /** The row's control pauses a running download, and the same control resumes it to its end. */
    @Test
    public void rowControlPausesAndResumesTheDownload() throws Exception {
        ProgramRunner run = new ProgramRunner();
        OfflineDataDownloadActivity list = openList(run, MeFlow.openMap(run));
        OfflineDataItem shanghai = cityItem(OfflineDataManager.getInstance().search("sh"), "shanghai");
        search(run, list, "sh");
        // a slow network: the package arrives only after the user has paused
        CountDownLatch arrives = new CountDownLatch(1);
        run.server.routeFirst(null, "/citydata/", r -> {
            arrives.await();
            return null;
        });
        tapRow(list, shanghai.name, R.id.download_or_update_btn);
        assertTrue("downloading", run.waitFor(() -> shanghai.getStatus() == 2, 8000));
        run.settle();
        tapRow(list, shanghai.name, R.id.pause_or_resume_btn);
        arrives.countDown();
        assertTrue("paused", run.waitFor(() -> shanghai.getStatus() == 3, 8000));
        run.settle();
        tapRow(list, shanghai.name, R.id.pause_or_resume_btn);
        File poi = new File(OfflineDataLoader.getPoiDir(), "shanghai.poi");
        assertTrue("resumed and installed", run.waitFor(() -> poi.exists(), 20000));
    }

    /** The province's navigation package is downloaded from its page and installed, of the current format. */
    @Test
    public void navigationPackageFromItsPage() throws Exception {
        ProgramRunner run = new ProgramRunner();
        OfflineDataDownloadActivity list = openList(run, MeFlow.openMap(run));
        OfflineDataItem beijingNav = null;
        for (Object o : OfflineDataManager.getInstance().search("bj")) {
            beijingNav = ((OfflineDataItem) o).type == 3 ? (OfflineDataItem) o : beijingNav;
        }
        search(run, list, "bj");
        Activity page = openRow(run, list, beijingNav.name);
        assertFalse("the package's page stays open", page.isFinishing());
        page.findViewById(R.id.citydownload).performClick();
        assertTrue(run.waitFor(() -> new File(RouteLoader.getRouteDir(), "beijing.rut").exists(), 20000));
        run.settle();
        assertTrue("no installed data of an old format to replace", OfflineDataManager.getInstance().getOutdatedItems().isEmpty());
    }

    /** Offline mode: with the city's data and a fix in it, off Wi-Fi, the Me tab's switch opens the guide, whose button turns it on. */
    @Test
    public void meSwitchTurnsOfflineModeOnThroughTheGuide() throws Exception {
        ProgramRunner run = new ProgramRunner();
        LocationManager lm = (LocationManager) ProgramRunner.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MapActivity map = MeFlow.openMap(run);
        openList(run, map);
        installBeijing(run, true);
        gpsFix(lm, 39.9087, 116.3975);
        onMobile();
        MeFlow.openMe(run, map);
        while (shadowOf(map).getNextStartedActivityForResult() != null) {
            // screens opened before
        }
        long t = android.os.SystemClock.uptimeMillis();
        ((SettingItemTextSlideSwitchView) map.findViewById(R.id.offline_mode)).getSwitch().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Intent toGuide = shadowOf(map).getNextStartedActivityForResult().intent;
        assertEquals(OfflineModeGuideActivity.class.getName(), toGuide.getComponent().getClassName());
        Activity guide = run.open(toGuide);
        guide.findViewById(R.id.offline_mode_btn).performClick();
        assertEquals("the guide finds the city's data", Activity.RESULT_OK, shadowOf(guide).getResultCode());
        shadowOf(map).receiveResult(toGuide, Activity.RESULT_OK, null);
        run.settle();
        assertTrue("offline mode on", OfflineModeHelper.isOfflineMode());
    }

    /** Offline search: in offline mode, off Wi-Fi with a fix in the city, a keyword search finds its places in the package. */
    @Test
    public void offlineSearchAnswersFromTheCitysPackage() throws Exception {
        ProgramRunner run = new ProgramRunner();
        LocationManager lm = (LocationManager) ProgramRunner.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MapActivity map = MeFlow.openMap(run);
        openList(run, map);
        installBeijing(run, false);
        gpsFix(lm, 39.9087, 116.3975);
        onMobile();
        Settings.getInstance().put("LOCAL_SEARCH_SWITCHER", true);
        map.baseView.getFootTabs().check(R.id.map);
        run.settle();
        SearchFlow.typeAndSearch(run, SearchFlow.openSearch(run, map), "Garden");
        SearchFlow.follow(run, map);
        List<String> names = new ArrayList<String>();
        for (Poi p : PoiResultHolder.instance.getCurrent().result.pois) {
            if (p.isLocal) {
                names.add(p.name);
            }
        }
        assertTrue("found offline in the package: " + names, names.contains("Garden Noodle House"));
    }

    /** An installed city's page shows View and Delete side by side; a finger's tap on Delete removes its data. */
    @Test
    public void deleteRemovesTheCitysData() throws Exception {
        ProgramRunner run = new ProgramRunner();
        OfflineDataDownloadActivity list = openList(run, MeFlow.openMap(run));
        OfflineDataItem beijing = installBeijing(run, false);
        search(run, list, "bj");
        Activity page = openRow(run, list, beijing.name);
        View view = page.findViewById(R.id.cityview);
        View delete = page.findViewById(R.id.citydelete);
        int[] at = new int[2];
        delete.getLocationInWindow(at);
        assertTrue("View and Delete side by side", view.isShown() && view.getWidth() > 0 && delete.isShown() && delete.getWidth() > 0);
        assertTrue("Delete lies in the window", at[0] + delete.getWidth() <= page.getWindow().getDecorView().getWidth()
                && at[1] + delete.getHeight() <= page.getWindow().getDecorView().getHeight());
        SearchFlow.fingerTap(page, delete);
        File dat = new File(OfflineDataLoader.getV2Dir(), "beijing.dat");
        assertTrue("deleted", run.waitFor(() -> !dat.exists(), 8000));
        assertTrue("the page closes", page.isFinishing());
    }

    static void onMobile() {
        ConnectivityManager cm = (ConnectivityManager) ProgramRunner.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** An installed city of an older version is offered for update; "update all" installs the new one. */
    @Test
    public void olderCityDataIsUpdated() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = MeFlow.openMap(run);
        assertTrue(run.waitFor(() -> OfflineDataManager.getInstance().isInitFinished(), 8000));
        // Beijing's data of version 23 (merged map, POI and bus files) is on the phone; the server has version 24
        File dat = new File(OfflineDataLoader.getV2Dir(), "beijing.dat");
        write(dat, new byte[] {0, 0, 0, 0x4d, 23, 0});
        write(new File(OfflineDataLoader.getPoiDir(), "beijing.poi"), new byte[] {0, 0, 0, 0, 23, 0});
        write(new File(OfflineDataLoader.getBusDir(), "beijing.bus"), new byte[] {0, 0, 0, 23, 0});
        OfflineDataManager.getInstance().initialize(ProgramRunner.app());
        onWifiWithFreeStorage();
        OfflineDataDownloadActivity list = (OfflineDataDownloadActivity) MeFlow.openFromMe(run, map, R.id.offline_map);
        View updateAll = list.findViewById(R.id.update_all);
        assertEquals(View.VISIBLE, updateAll.getVisibility());
        updateAll.performClick();
        assertTrue(run.waitFor(() -> OfflineDataLoader.readDataHeader(dat).version == 24, 20000));
    }

    /** With Wi-Fi auto download on, an installed city of an older version is updated by itself at the next start. */
    @Test
    public void olderCityDataUpdatesByItselfOnWifi() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MeFlow.openMap(run);
        assertTrue(run.waitFor(() -> OfflineDataManager.getInstance().isInitFinished(), 8000));
        File dat = new File(OfflineDataLoader.getV2Dir(), "beijing.dat");
        write(dat, new byte[] {0, 0, 0, 0x4d, 23, 0});
        write(new File(OfflineDataLoader.getPoiDir(), "beijing.poi"), new byte[] {0, 0, 0, 0, 23, 0});
        write(new File(OfflineDataLoader.getBusDir(), "beijing.bus"), new byte[] {0, 0, 0, 23, 0});
        Settings.getInstance().put("WIFI_AUTO_DOWNLOAD_ON_V_TWO", true);
        onWifiWithFreeStorage();
        OfflineDataManager.getInstance().initialize(ProgramRunner.app());
        assertTrue(run.waitFor(() -> OfflineDataLoader.readDataHeader(dat).version == 24, 20000));
    }

    /** Losing the network pauses a running download; at the next start on Wi-Fi it resumes by itself. */
    @Test
    public void networkLossPausesDownloads() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = MeFlow.openMap(run);
        MeFlow.openFromMe(run, map, R.id.offline_map);
        assertTrue(run.waitFor(() -> OfflineDataManager.getInstance().isInitFinished(), 8000));
        OfflineDataManager manager = OfflineDataManager.getInstance();
        OfflineDataItem shanghai = cityItem(manager.search("sh"), "shanghai");
        // the map is the task on top, as on the device
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(ProgramRunner.app(), MapActivity.class);
        ActivityManager am = (ActivityManager) ProgramRunner.app().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(top));
        manager.startDownload(shanghai);
        assertTrue("queued or downloading", manager.hasActiveTasks());
        ConnectivityManager cm = (ConnectivityManager) ProgramRunner.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        manager.onNetworkChanged(ProgramRunner.app());
        // a paused task just started may still be winding down on its thread; a real next start has no such thread
        ThreadPoolHolder.TaskPool pool = ThreadPoolHolder.getMainPool();
        assertTrue("the paused task stops", run.waitFor(() -> pool.getQueue().isEmpty() && pool.getActiveCount() == 0, 20000));
        run.settle();
        assertFalse("nothing downloads without a network", manager.hasActiveTasks());
        assertEquals("paused, to resume later", 3, shanghai.getStatus());
        // the next start, on Wi-Fi with Wi-Fi auto download on and free storage
        Settings.getInstance().put("WIFI_AUTO_DOWNLOAD_ON_V_TWO", true);
        onWifiWithFreeStorage();
        manager.initialize(ProgramRunner.app());
        File poi = new File(OfflineDataLoader.getPoiDir(), "shanghai.poi");
        assertTrue("resumed and installed", run.waitFor(() -> poi.exists(), 20000));
    }

    /** At a later start, a fix in a city of which nothing is installed offers that city's download. */
    @Test
    public void cityChangeOffersTheCitysData() throws Exception {
        ProgramRunner run = new ProgramRunner();
        Settings.getInstance().put("OFFLINE_UPDATE_GUIDE", true); // not the first start
        LocationManager lm = (LocationManager) ProgramRunner.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MapActivity map = MeFlow.openMap(run);
        // a phone with free storage
        ShadowStatFs.registerStats(QStorageManager.getInstance().getCurRootPath(), 1 << 18, 1 << 18, 1 << 18);
        assertTrue(run.waitFor(() -> OfflineDataManager.getInstance().isInitFinished(), 8000));
        assertTrue("nothing installed", OfflineDataManager.getInstance().getInstalledItems().isEmpty());
        gpsFix(lm, 23.1291, 113.2644);
        assertTrue(run.waitFor(() -> ProgramRunner.dialog() != null && ProgramRunner.dialog().isShowing(), 5000));
        View offer = ProgramRunner.dialog().getWindow().getDecorView();
        assertTrue(ProgramRunner.texts(offer).contains(map.getString(R.string.offline_citydata_tips_title, "Guangzhou")));
        assertTrue(ProgramRunner.click(offer, map.getString(R.string.offline_download)));
        run.settle();
        assertTrue("the city's download started", cityItem(OfflineDataManager.getInstance().search("gz"), "guangzhou").getStatus() != 0);
    }

    private static void gpsFix(LocationManager lm, double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
    }
}
