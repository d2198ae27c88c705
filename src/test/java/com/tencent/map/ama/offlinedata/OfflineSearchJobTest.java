package com.tencent.map.ama.offlinedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.me.MeFlow;
import com.tencent.map.ama.me.SettingItemTextSlideSwitchView;
import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.offlinedata.ui.OfflineDataDownloadActivity;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.PoiResultHolder;
import com.tencent.map.ama.poi.ui.SearchFlow;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.app.CoreFlow;
import com.tencent.map.app.MapActivity;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OfflineSearchJobTest {

    /**
     * Job 18: Beijing's and then Shanghai's city packages and Shanghai's navigation package are downloaded from Me >
     * Offline maps; with a fix in Shanghai, off Wi-Fi, the Me switch turns offline mode on, and the search box over
     * Shanghai is answered from Shanghai's package, not from Beijing's.
     */
    @Test
    public void searchOverASecondDownloadedCity() throws Exception {
        ProgramRunner run = new ProgramRunner();
        LocationManager lm = (LocationManager) ProgramRunner.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MapActivity map = MeFlow.openMap(run);
        OfflineDataDownloadActivity list = (OfflineDataDownloadActivity) MeFlow.openFromMe(run, map, R.id.offline_map);
        assertTrue(run.waitFor(() -> OfflineDataManager.getInstance().isInitFinished(), 8000));
        network(ConnectivityManager.TYPE_WIFI);
        ShadowStatFs.registerStats(QStorageManager.getInstance().getCurRootPath(), 1 << 18, 1 << 18, 1 << 18);
        list.findViewById(R.id.download_tv).performClick();
        download(run, list, "beijing", 1);
        download(run, list, "shanghai", 1);
        download(run, list, "shanghai", 3);

        Location fix = ProgramRunner.fixAt(31.2304, 121.4737);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        network(ConnectivityManager.TYPE_MOBILE);
        MeFlow.openMe(run, map);
        while (shadowOf(map).getNextStartedActivityForResult() != null) {
            // screens opened before
        }
        long t = android.os.SystemClock.uptimeMillis();
        ((SettingItemTextSlideSwitchView) map.findViewById(R.id.offline_mode)).getSwitch()
                .dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Intent toGuide = shadowOf(map).getNextStartedActivityForResult().intent;
        run.open(toGuide).findViewById(R.id.offline_mode_btn).performClick();
        shadowOf(map).receiveResult(toGuide, Activity.RESULT_OK, null);
        run.settle();

        map.baseView.getFootTabs().check(R.id.map);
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

    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) ProgramRunner.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
    }

    /** Types the pinyin into the list's search box, opens the row of its item of that type and downloads it. */
    private static void download(ProgramRunner run, Activity list, String pinyin, int type) throws Exception {
        OfflineDataItem item = null;
        for (Object o : OfflineDataManager.getInstance().search(pinyin)) {
            OfflineDataItem i = (OfflineDataItem) o;
            item = i.type == type && pinyin.equals(i.pinyin) ? i : item;
        }
        ((EditText) list.findViewById(R.id.input)).setText(pinyin);
        run.settle();
        View root = list.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        View row = rowWith(root, item.name);
        while (row != null && !row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        assertNotNull("a row shows " + item.name, row);
        row.performClick();
        run.settle();
        run.followStarted().findViewById(R.id.citydownload).performClick();
        OfflineDataItem started = item;
        assertTrue(item.name + " installed", run.waitFor(() -> started.getStatus() == 5, 20000));
        run.settle();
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
}
