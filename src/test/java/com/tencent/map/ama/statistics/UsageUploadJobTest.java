package com.tencent.map.ama.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.me.MeFlow;
import com.tencent.map.app.CoreFlow;
import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapApplication;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.CoreHandlers;

/** The usage counted in a session is saved when the user leaves, uploaded at the next start, then dropped; the logs the program queues go up with the start's upload. */
@RunWith(RobolectricTestRunner.class)
public class UsageUploadJobTest {

    @Test
    public void usageCountedInASessionIsSavedAtExitAndUploadedAtTheNextStart() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = CoreFlow.openMap(run);
        // a fresh install's first report carries no records; the service's answer switches counting on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(run.waitFor(() -> CoreHandlers.received.contains("stat:0")
                && Settings.getInstance().getBoolean("IS_OPEN_ACCUMULATE"), 10000));

        map.findViewById(R.id.menu).performClick();
        run.settle();
        map.findViewById(R.id.menu_content).findViewById(R.id.satellite).performClick();
        run.settle();
        // what confirming the exit saves first (the exit itself ends the process, here the test's JVM)
        UserActionStat.INSTANCE.persistData();
        assertEquals("the session's usage is saved at exit", 1, UserActionStat.INSTANCE.listCachedFiles().size());

        // the next start of the same version uploads what was saved
        CoreHandlers.received.clear();
        MapApplication.isNewAppVersion = false;
        UserActionStat.INSTANCE.startUpload();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue("the counted actions reach the statistics server", run.waitFor(() -> CoreHandlers.received.stream()
                .anyMatch(s -> s.startsWith("stat:") && !s.equals("stat:0")), 10000));
        assertTrue("the uploaded file is dropped", run.waitFor(() -> UserActionStat.INSTANCE.listCachedFiles().isEmpty(), 5000));
    }

    @Test
    public void aLogTheProgramQueuesIsUploadedByTheStart() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = CoreFlow.openMap(run);
        // before the start's background work is due, the offline map page's storage change logs the device's storages
        Activity offline = MeFlow.openFromMe(run, map, R.id.offline_map);
        offline.findViewById(R.id.change_location).performClick();
        // a second after the start it asks the log server for its modules, which replace the app's own, and uploads
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(run.waitFor(() -> CoreHandlers.received.contains("log:QSTORAGE"), 10000));
        assertEquals("offlineDownload,ROUTE,NAV,QSTORAGE,", Settings.getInstance().getString("LOG_UPLOAD_WHITE_LIST"));
    }
}
