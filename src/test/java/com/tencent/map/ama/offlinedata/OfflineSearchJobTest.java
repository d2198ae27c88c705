/*
 * Runs the app under Robolectric along one user path: three packages are downloaded from the
 * offline list, the device is placed in Shanghai on a mobile network, offline mode is switched on
 * from Me through its guide screen, and a search runs over Shanghai. The private download helper
 * finds an item in OfflineDataManager by pinyin and type, shows its row through the list's search
 * box and waits for that item to reach status 5. The final check marks every hit that is not
 * local, so an online answer shows in the failure message.
 */
package com.tencent.map.ama.offlinedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.me.MeFlow;
import com.tencent.map.ama.me.SettingItemTextSlideSwitchView;
import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.offlinedata.ui.OfflineDataDownloadActivity;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.PoiResultHolder;
import com.tencent.map.ama.poi.ui.SearchFlow;
import com.tencent.map.app.CoreFlow;
import com.tencent.map.app.MapActivity;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OfflineSearchJobTest {

    /**
     * Beijing's and then Shanghai's city packages and Shanghai's navigation package are downloaded from Me >
     * Offline maps; with a fix in Shanghai, off Wi-Fi, the Me switch turns offline mode on, and the search box over
     * Shanghai is answered from Shanghai's package, not from Beijing's.
     */
    @Test
    public void searchOverASecondDownloadedCity() throws Exception {
        ProgramRunner run = new ProgramRunner();
        LocationManager lm = (LocationManager) ProgramRunner.app().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled before the map opens, so the location simulated later comes
        // from an enabled provider.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MapActivity map = MeFlow.openMap(run);
        OfflineDataDownloadActivity list = (OfflineDataDownloadActivity) MeFlow.openFromMe(run, map, R.id.offline_map);
        // search() in the helper reads OfflineDataManager, so its init must have finished first;
        // the wait is up to 8 s.
        assertTrue(run.waitFor(() -> OfflineDataManager.getInstance().isInitFinished(), 8000));
        OfflineDataJobsTest.onWifiWithFreeStorage();
        list.findViewById(R.id.download_tv).performClick();
        download(run, list, "beijing", 1);
        download(run, list, "shanghai", 1);
        download(run, list, "shanghai", 3);

        Location fix = ProgramRunner.fixAt(31.2304, 121.4737);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        OfflineDataJobsTest.onMobile();
        MeFlow.openMe(run, map);
        // Drains the activities already started for a result, so the next one read after the touch
        // is the guide that the switch opens.
        while (shadowOf(map).getNextStartedActivityForResult() != null) {
            // screens opened before
        }
        // Only an ACTION_DOWN at (10, 10) is dispatched, and the guide's intent is read straight
        // after it.
        long t = android.os.SystemClock.uptimeMillis();
        ((SettingItemTextSlideSwitchView) map.findViewById(R.id.offline_mode)).getSwitch()
                .dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Intent toGuide = shadowOf(map).getNextStartedActivityForResult().intent;
        run.open(toGuide).findViewById(R.id.offline_mode_btn).performClick();
        // Robolectric does not return results on its own, so RESULT_OK for the guide's intent is
        // handed to the map by hand.
        shadowOf(map).receiveResult(toGuide, Activity.RESULT_OK, null);
        run.settle();

        map.baseView.getFootTabs().check(R.id.map);
        // Each poll advances the map by 10 frames, for up to 20 s, until the current city turns to
        // Shanghai.
        assertTrue("the map follows the fix", run.waitFor(() -> {
            CoreFlow.frames(map, 10);
            return "Shanghai".equals(MapActivity.tencentMap.getCurCity());
        }, 20000));
        SearchFlow.typeAndSearch(run, SearchFlow.openSearch(run, map), "Noodle");
        SearchFlow.follow(run, map);
        List<String> names = new ArrayList<String>();
        for (Poi p : PoiResultHolder.instance.getCurrent().result.pois) {
            names.add(p.name + (p.isLocal ? "" : " (online)"));
        }
        assertEquals("from Shanghai's package", Collections.singletonList("Harbour Noodle Bar"), names);
    }

    /** Types the pinyin into the list's search box, opens the row of its item of that type and downloads it. */
    private static void download(ProgramRunner run, Activity list, String pinyin, int type) throws Exception {
        OfflineDataItem item = null;
        for (Object o : OfflineDataManager.getInstance().search(pinyin)) {
            OfflineDataItem i = (OfflineDataItem) o;
            // Keeps the last item that matches both type and pinyin; with no match, item stays
            // null and reading its name below throws.
            item = i.type == type && pinyin.equals(i.pinyin) ? i : item;
        }
        ((EditText) list.findViewById(R.id.input)).setText(pinyin);
        run.settle();
        OfflineDataJobsTest.openRow(run, list, item.name).findViewById(R.id.citydownload).performClick();
        // item is reassigned in the loop, so the lambda cannot capture it; this copy is
        // effectively final.
        OfflineDataItem started = item;
        assertTrue(item.name + " installed", run.waitFor(() -> started.getStatus() == 5, 20000));
        run.settle();
    }
}
