package com.tencent.halley.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tencent.halley.downloader.manager.TaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

import standin.NetRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MassDownloadTest {
    private static final String URL = "http://files.net.example/download/mapdata-sample.dat";

    private static final DownloaderTaskListener QUIET = new DownloaderTaskListener() {
        public void onTaskPending(DownloaderTask task) {}
        public void onTaskStarted(DownloaderTask task) {}
        public void onTaskDetected(DownloaderTask task) {}
        public void onTaskReceived(DownloaderTask task) {}
        public void onTaskPreHandle(DownloaderTask task) {}
        public void onTaskCompleted(DownloaderTask task) {}
        public void onTaskFailed(DownloaderTask task) {}
        public void onTaskCancelling(DownloaderTask task) {}
        public void onTaskCanceled(DownloaderTask task) {}
    };

    @Test
    public void massDownloadPausedAndResumedEndsWithTheServersBytes() throws Exception {
        NetRoutes.register(StandInServer.start());
        Application app = RuntimeEnvironment.getApplication();
        DownloaderFactory.init(app);
        File dir = new File(app.getFilesDir(), "dl");

        DownloaderTask task = DownloaderFactory.getMassDownloader().addNewTask(URL, dir.getPath(), "map.dat", QUIET);

        // Until the main looper runs, the save service is not started (its start is a posted task
        // callback), so only the saves made here put data on disk: pause right after the first one.
        long deadline = System.currentTimeMillis() + 30000;
        while (task.getReceivedLength() == 0) {
            assertTrue("no data saved; fail code " + task.getFailCode() + " " + task.getFailInfo(), System.currentTimeMillis() < deadline);
            TaskManager.getInstance().onSave();
            Thread.sleep(5);
        }
        task.pause();
        while (task.getStatus() != DownloaderTaskStatus.CANCELLED) {
            assertTrue(System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
        long savedAtPause = task.getReceivedLength();
        assertTrue(savedAtPause > 0 && savedAtPause < task.getTotalLength());
        assertTrue(new File(dir, "map.dat.cfg").exists());

        task.resume();
        while (!task.isCompleted()) {
            assertTrue("not completed; fail code " + task.getFailCode() + " " + task.getFailInfo(), System.currentTimeMillis() < deadline);
            assertTrue(task.getStatus() != DownloaderTaskStatus.FAILED);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // Resumed into the same file (a fresh start would have picked "map(2).dat"), progress file gone.
        assertEquals(new File(dir, "map.dat").getPath(), task.getSavePath());
        assertFalse(new File(dir, "map(2).dat").exists());
        assertFalse(new File(dir, "map.dat.cfg").exists());
        assertEquals(task.getTotalLength(), new File(task.getSavePath()).length());
        assertEquals(md5(fetchWhole()), md5(read(new File(task.getSavePath()))));
    }

    private static byte[] fetchWhole() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(URL).openConnection();
        try {
            return read(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] read(File file) throws Exception {
        return read(new FileInputStream(file));
    }

    private static byte[] read(InputStream in) throws Exception {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[65536];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static String md5(byte[] data) throws Exception {
        return new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)).toString(16);
    }
}
