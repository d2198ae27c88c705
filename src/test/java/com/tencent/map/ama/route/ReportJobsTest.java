/*
 * Tests that navigation log zips kept in app storage are uploaded once the app hears it is on
 * Wi-Fi, and deleted only after an upload that succeeded. Each test writes a log under the nav/zip
 * directory, marks the network as Wi-Fi, broadcasts CONNECTIVITY_ACTION, opens the map and then
 * advances the main looper 1100 ms so the delayed start-up work runs. Each then waits up to 8
 * seconds for the file to disappear. Uploaded bytes land in SearchHandlers.UPLOADS, a static map
 * shared across tests, which the second test clears at its end.
 */
package com.tencent.map.ama.route;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.navigation.NavTestSupport;
import com.tencent.map.ama.poi.ui.SearchFlow;
import com.tencent.map.ama.route.reportlog.RouteLogReporter;
import com.tencent.map.ama.storage.QStorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import standin.SearchHandlers;

/** The navigation logs the app kept, reported on Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    @Test
    public void aKeptNavigationLogIsUploadedInChunksOnWifiAndThenDeleted() throws Exception {
        NavTestSupport.wifi();
        File dir = QStorageManager.getInstance().getAppRootDir(2, "nav/zip");
        dir.mkdirs();
        File log = new File(dir, "nav_log_2014_05_02_10_30.zip");
        // 300 KB is more than one 200 KB chunk, so the upload must come in two pieces joined in
        // order.
        byte[] bytes = new byte[300 * 1024];
        // A varying pattern makes the final comparison check content, not only length.
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 7);
        }
        FileOutputStream out = new FileOutputStream(log);
        out.write(bytes);
        out.close();

        ProgramRunner run = new ProgramRunner();
        // the phone is on Wi-Fi: the system tells the app the network changed
        ProgramRunner.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        SearchFlow.openMap(run);
        // a second on, the start-up work asks whether logs are wanted and sends the kept ones
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        // The file's deletion marks that the upload has finished.
        run.waitFor(() -> !log.exists(), 8000);

        assertFalse("deleted once sent", log.exists());
        // Both chunks are kept under a single key, so one entry holds the whole file.
        assertEquals(1, SearchHandlers.UPLOADS.size());
        ByteArrayOutputStream got = SearchHandlers.UPLOADS.values().iterator().next();
        assertArrayEquals("two chunks of at most 200 KB, in order", bytes, got.toByteArray());
    }

    @Test
    public void aLogWhoseSendingFailedIsSentWhenWifiIsReportedAgain() throws Exception {
        NavTestSupport.wifi();
        File dir = QStorageManager.getInstance().getAppRootDir(2, "nav/zip");
        dir.mkdirs();
        File log = new File(dir, "nav_log_2014_06_01_08_15.zip");
        FileOutputStream out = new FileOutputStream(log);
        out.write(new byte[] {1, 2, 3});
        out.close();

        ProgramRunner run = new ProgramRunner();
        // the upload server fails every chunk at first
        final boolean[] down = {true};
        run.server.routeFirst(null, "/mapfilesrv/fileup", r -> {
            if (down[0]) {
                throw new Exception("down");
            }
            return null;
        });
        ProgramRunner.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        SearchFlow.openMap(run);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        // Waits for at least three upload requests ending in "500" and for the reporter to report
        // no upload in progress, so the failure has been fully handled before the file is checked.
        run.waitFor(() -> run.server.requests().stream().filter(q -> q.contains("/fileup") && q.endsWith("500")).count() >= 3
                && !RouteLogReporter.getInstance().isFileUploading(), 8000);
        assertTrue("kept after the failure", log.exists());
        // the server is back; the system tells the app again that the phone is on Wi-Fi
        down[0] = false;
        ProgramRunner.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        run.waitFor(() -> !log.exists(), 8000);
        assertFalse("sent and deleted", log.exists());
        // UPLOADS is static and would otherwise carry this test's upload into later tests in the
        // same JVM.
        SearchHandlers.UPLOADS.clear();
    }
}
