package com.tencent.map.ama.statistics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.app.CoreFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import standin.CoreHandlers;

/** The usage counted in an earlier session is uploaded at the next start, then dropped. */
@RunWith(RobolectricTestRunner.class)
public class UsageUploadJobTest {

    @Test
    public void savedUsageIsUploadedAndDeleted() throws Exception {
        ProgramRunner run = new ProgramRunner();
        CoreFlow.openMap(run);
        File saved = QStorageManager.getInstance().getMemRootDir("20240601_1717000000000_uo.dat");
        Settings.getInstance().saveFile(saved.getAbsolutePath(), "main_map=3|map_tc_tfc=1|main_nav=2");
        CoreHandlers.received.clear();

        UserActionStat.INSTANCE.startUpload();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue("the three counted actions reach the statistics server",
                run.waitFor(() -> CoreHandlers.received.contains("stat:3"), 10000));
        assertTrue(run.waitFor(() -> !saved.exists(), 5000));
        assertFalse(saved.exists());
    }
}
