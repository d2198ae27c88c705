package com.tencent.map.ama.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.about.AboutActivity;
import com.tencent.map.ama.account.ui.LoginListActivity;
import com.tencent.map.ama.favorite.ui.FavoriteListActivity;
import com.tencent.map.ama.feedback.FeedbackActivity;
import com.tencent.map.ama.offlinedata.citydata.OfflineDataLoader;
import com.tencent.map.ama.offlinedata.citydata.RouteLoader;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.offlinedata.ui.OfflineDataDownloadActivity;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.poi.ui.SearchFlow;
import com.tencent.map.ama.street.cache2.StreetCache;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.app.CoreFlow;
import com.tencent.map.app.MapActivity;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /** The Me tab shows its rows, its offline-mode switch turns offline mode on and off, and each link opens its screen. */
    @Test
    public void mePageAndItsLinks() throws Exception {
        ProgramRunner run = new ProgramRunner();
        // Beijing's offline packages (map, POI, bus, route) are on the phone, and the offline-mode guide was read before
        File[] packages = {new File(OfflineDataLoader.getV2Dir(), "beijing.dat"), new File(OfflineDataLoader.getPoiDir(), "beijing.poi"),
                new File(OfflineDataLoader.getBusDir(), "beijing.bus"), new File(RouteLoader.getRouteDir(), "beijing.rut")};
        byte[][] headers = {{0, 0, 0, 0x4d, 23, 0}, {0, 0, 0, 0, 23, 0}, {0, 0, 0, 23, 0}, {0, 0, 0, 0, 23, 0, 0, 0}};
        for (int i = 0; i < packages.length; i++) {
            packages[i].getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(packages[i]);
            out.write(headers[i]);
            out.close();
        }
        Settings.getInstance().put("OFFLINE_MODE_GUIDE", true);
        MapActivity map = MeFlow.openMap(run);
        assertTrue(run.waitFor(() -> OfflineDataManager.getInstance().isInitFinished(), 20000));
        MeFlow.openMe(run, map);
        assertTrue(ProgramRunner.texts(map.getWindow().getDecorView()).contains(map.getString(R.string.to_setting)));
        // the offline-mode switch, tapped by finger where it lies, turns offline mode on and then off
        View offlineSwitch = ((SettingItemTextSlideSwitchView) map.findViewById(R.id.offline_mode)).getSwitch();
        SearchFlow.fingerTap(map, offlineSwitch);
        assertTrue(OfflineModeHelper.isOfflineMode());
        assertTrue(ProgramRunner.texts(map.getWindow().getDecorView()).contains("Me (offline mode)"));
        SearchFlow.fingerTap(map, offlineSwitch);
        assertFalse(OfflineModeHelper.isOfflineMode());
        // the info icon beside it, tapped by finger, opens the offline-mode guide for reading
        SearchFlow.fingerTap(map, ((SettingItemTextSlideSwitchView) map.findViewById(R.id.offline_mode)).getInfoIcon());
        Intent guide = shadowOf(map).getNextStartedActivity();
        assertEquals(com.tencent.map.ama.offlinemode.OfflineModeGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(guide.getBooleanExtra("ACTION_ONLY_READ", false));
        // nothing of the map shows through the page: an opaque part of it lies over the Locate and zoom buttons
        for (int control : new int[] {R.id.locate, R.id.zoom_two_btns}) {
            assertTrue(opaqueOver(map.findViewById(R.id.state_view_container), map.findViewById(control)));
        }
        // a finger drag scrolls the page to its end: then its lower rows, the last (About) too, lie above the tabs,
        // the Wi-Fi download switch changes its setting when tapped by finger, and a finger tap on About opens it
        int[] page = new int[2], row = new int[2], tabs = new int[2];
        map.findViewById(R.id.scrollview).getLocationInWindow(page);
        CoreFlow.drag(map.getWindow().getDecorView(), 160, page[1] + 300, 160, page[1] + 20);
        run.settle();
        map.findViewById(R.id.tabs).getLocationInWindow(tabs);
        for (int lower : new int[] {R.id.screenOnItem, R.id.wifiAutoDownloadItem, R.id.mobilesettingItem, R.id.setting, R.id.aboutItem}) {
            map.findViewById(lower).getLocationInWindow(row);
            assertTrue(map.getResources().getResourceEntryName(lower) + " ends at " + (row[1] + map.findViewById(lower).getHeight())
                    + ", the tabs start at " + tabs[1], row[1] + map.findViewById(lower).getHeight() <= tabs[1]);
        }
        boolean wifiDownload = Settings.getInstance().getBoolean("WIFI_AUTO_DOWNLOAD_ON_V_TWO");
        SearchFlow.fingerTap(map, ((SettingItemTextSlideSwitchView) map.findViewById(R.id.wifiAutoDownloadItem)).getSwitch());
        assertEquals(!wifiDownload, Settings.getInstance().getBoolean("WIFI_AUTO_DOWNLOAD_ON_V_TWO"));
        SearchFlow.fingerTap(map, map.findViewById(R.id.aboutItem));
        assertEquals(AboutActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        int[] rows = {R.id.login, R.id.fav, R.id.offline_map, R.id.setting};
        Class<?>[] screens = {LoginListActivity.class, FavoriteListActivity.class, OfflineDataDownloadActivity.class,
                SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            map.findViewById(rows[i]).performClick();
            run.settle();
            Intent next = shadowOf(map).getNextStartedActivity();
            if (next == null && rows[i] == R.id.setting) {
                next = shadowOf(map).getNextStartedActivityForResult().intent;
            }
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    /** Settings open the clear-cache screen, which empties the street-view cache after confirming. */
    @Test
    public void settingsClearCache() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = MeFlow.openMap(run);
        MeFlow.openMe(run, map);
        map.findViewById(R.id.setting).performClick();
        run.settle();
        Activity settings = run.open(shadowOf(map).getNextStartedActivityForResult().intent);
        settings.findViewById(R.id.clearBufferItem).performClick();
        run.settle();
        Intent clear = shadowOf(settings).getNextStartedActivity();
        if (clear == null) {
            clear = shadowOf(settings).getNextStartedActivityForResult().intent;
        }
        File cache = new File(StreetCache.cacheDir);
        cache.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(cache, "tile-1.jpg"));
        out.write(new byte[4096]);
        out.close();
        Activity clearScreen = run.open(clear);
        // each row shows its cache's size beside its name, inside the window
        for (int row : new int[] {R.id.map_buffer, R.id.route_buffer, R.id.satellite_buffer, R.id.street_view_buffer, R.id.all_buffer}) {
            TextView name = (TextView) clearScreen.findViewById(row).findViewById(R.id.item_name);
            TextView size = (TextView) clearScreen.findViewById(row).findViewById(R.id.item_size);
            assertTrue(run.waitFor(() -> size.length() > 0 && size.getWidth() > 0, 5000));
            int[] at = new int[2];
            size.getLocationInWindow(at);
            assertTrue(size.getLeft() >= name.getRight() && at[0] + size.getWidth() <= clearScreen.getWindow().getDecorView().getWidth());
        }
        TextView streetSize = (TextView) clearScreen.findViewById(R.id.street_view_buffer).findViewById(R.id.item_size);
        assertEquals(StorageCleaner.formatSize(4096), streetSize.getText().toString());
        SearchFlow.fingerTap(clearScreen, clearScreen.findViewById(R.id.street_view_buffer));
        run.settle();
        assertTrue(ProgramRunner.click(ProgramRunner.dialog().getWindow().getDecorView(), clearScreen.getString(R.string.confirm)));
        assertTrue(run.waitFor(() -> !new File(cache, "tile-1.jpg").exists(), 5000));
        assertEquals(0L, StorageCleaner.getCacheSize(1));
    }

    /** The operations page opens its web page, the app wall its SDK screen, Wi-Fi and GPS their system settings. */
    @Test
    public void settingsOperationsPageAndAppWall() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = MeFlow.openMap(run);
        com.tencent.map.ama.util.Settings.getInstance().put("PUSH_OPERATING_WEBURL", "http://ops.example/week");
        com.tencent.map.ama.util.Settings.getInstance().put("PUSH_OPERATING_NAME", "This week");
        Activity settings = run.open(SettingActivity.createIntent(map));
        // the keep-screen-on switch, tapped by finger where it lies, changes its setting
        boolean screenOn = Settings.getInstance().getBoolean("KEEP_SCREEN_ON");
        SearchFlow.fingerTap(settings, ((SettingItemTextSlideSwitchView) settings.findViewById(R.id.screenOnItem)).getSwitch());
        assertEquals(!screenOn, Settings.getInstance().getBoolean("KEEP_SCREEN_ON"));
        settings.findViewById(R.id.operatingItem).performClick();
        Intent web = shadowOf(settings).getNextStartedActivity();
        assertTrue(String.valueOf(web.getExtras()).contains("http://ops.example/week"));
        settings.findViewById(R.id.adItem).performClick();
        Intent wall = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.tencent.appwallsdk.activity.AppwallActivity", wall.getComponent().getClassName());
        settings.findViewById(R.id.feedbackItem).performClick();
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.wifiItem).performClick();
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS,
                shadowOf(settings).getNextStartedActivityForResult().intent.getAction());
        settings.findViewById(R.id.gpsItem).performClick();
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(settings).getNextStartedActivityForResult().intent.getAction());
        assertFalse(settings.isFinishing());
    }

    /**
     * A newer festival config saved without some of its fields leaves the Me page working, and the offline
     * map badge, hidden while there are no map updates, shows again once updates are found.
     */
    @Test
    public void meBadgesFollowConfigAndUpdates() throws Exception {
        ProgramRunner run = new ProgramRunner();
        Settings.getInstance().saveFile(com.tencent.map.ama.storage.QStorageManager.getInstance()
                .getMemRootDir("festival_operation").getAbsolutePath(), "{\"version\":100,\"info\":\"Spring\"}");
        MapActivity map = MeFlow.openMap(run);
        MeFlow.openMe(run, map);
        View badge = map.findViewById(R.id.offline_map).findViewById(R.id.item_new);
        assertFalse(badge.isShown());
        // updates are found for the downloaded maps (as MapActivity.onInitFinish records them); back from the settings
        Settings.getInstance().put("MAPDATA_UPDATE_NUM", 2);
        Settings.getInstance().put("HAS_CLICKED_OFFLINE_MAP_BUTTON", false);
        map.findViewById(R.id.setting).performClick();
        run.settle();
        shadowOf(map).receiveResult(shadowOf(map).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(badge.isShown());
    }

    /** Whether the view, or a child of it where the control's centre lies, has an opaque background. */
    public static boolean opaqueOver(android.view.View v, android.view.View control) {
        int[] p = new int[2], c = new int[2];
        v.getLocationInWindow(p);
        control.getLocationInWindow(c);
        int x = c[0] + control.getWidth() / 2, y = c[1] + control.getHeight() / 2;
        if (!v.isShown() || x < p[0] || y < p[1] || x >= p[0] + v.getWidth() || y >= p[1] + v.getHeight()) {
            return false;
        }
        if (v.getBackground() != null && v.getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE) {
            return true;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            if (opaqueOver(((android.view.ViewGroup) v).getChildAt(i), control)) {
                return true;
            }
        }
        return false;
    }
}
