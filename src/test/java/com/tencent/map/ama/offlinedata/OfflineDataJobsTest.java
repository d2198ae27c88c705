package com.tencent.map.ama.offlinedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.me.MeFlow;
import com.tencent.map.ama.offlinedata.citydata.OfflineDataLoader;
import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.offlinedata.ui.OfflineDataDownloadActivity;
import com.tencent.map.app.MapActivity;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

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

    private static OfflineDataDownloadActivity openList(ProgramRunner run) throws Exception {
        MapActivity map = MeFlow.openMap(run);
        OfflineDataDownloadActivity list = (OfflineDataDownloadActivity) MeFlow.openFromMe(run, map, R.id.offline_map);
        assertTrue(run.waitFor(() -> OfflineDataManager.getInstance().isInitFinished(), 8000));
        return list;
    }

    /** Job 17: the city list from city.json and the version file; search, download, install into v2/poi/bus, delete. */
    @Test
    public void cityListSearchDownloadInstallDelete() throws Exception {
        ProgramRunner run = new ProgramRunner();
        openList(run);
        OfflineDataManager manager = OfflineDataManager.getInstance();
        OfflineDataItem beijing = cityItem(manager.search("beij"), "beijing");
        assertNotNull("search finds Beijing", beijing);
        assertEquals(3, beijing.targetVersion);
        assertTrue(beijing.downloadUrl.endsWith("/citydata/beijing3.zip"));
        manager.startDownload(beijing);
        File dat = new File(OfflineDataLoader.getV2Dir(), "beijing.dat");
        assertTrue(run.waitFor(() -> dat.exists(), 20000));
        run.settle();
        assertTrue("merged data file", OfflineDataLoader.readDataHeader(dat).isMerged);
        assertEquals(3, OfflineDataLoader.readDataHeader(dat).version);
        assertTrue(new File(OfflineDataLoader.getPoiDir(), "beijing.poi").exists());
        assertTrue(new File(OfflineDataLoader.getBusDir(), "beijing.bus").exists());
        assertTrue(OfflineDataLoader.hasPoiData(beijing));
        manager.deleteTask(beijing, true);
        run.settle();
        assertFalse(dat.exists());
    }

    /** Job 18: losing the network pauses a running download. */
    @Test
    public void networkLossPausesDownloads() throws Exception {
        ProgramRunner run = new ProgramRunner();
        openList(run);
        OfflineDataManager manager = OfflineDataManager.getInstance();
        OfflineDataItem shanghai = cityItem(manager.search("shanghai"), "shanghai");
        manager.startDownload(shanghai);
        run.settle();
        boolean wasActive = manager.hasActiveTasks() || shanghai.getStatus() != 0;
        ConnectivityManager cm = (ConnectivityManager) ProgramRunner.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        manager.onNetworkChanged(ProgramRunner.app());
        run.settle();
        assertTrue(wasActive);
        assertFalse("nothing downloads without a network", manager.hasActiveTasks());
    }
}
