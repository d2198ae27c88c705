/*
 * Checks that a download paused after its first save and then resumed ends as a single file
 * byte-equal to the server's. A ResponseCache installed as the JDK default holds each response
 * body after its first MB, so the task is paused with only part of the file on disk. The cache
 * also notes the Range headers sent after resume. The test polls task state against deadlines and
 * runs the main looper itself to drive the posted work.
 */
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
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.HttpURLConnection;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.NetRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MassDownloadTest {
    private static final String URL = "http://files.net.example/download/mapdata-sample.dat";

    /**
     * Empty listener, because the test reads progress by polling the task instead of through
     * callbacks.
     */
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

    /**
     * Gates the download by the test: every response's body stops reaching the app after its first
     * MB until the test opens the gate (the JDK copies each body through ResponseCache.put's stream
     * as the app reads it), so a save can never finish the file before the pause. It also notes the
     * Range of each request while {@code afterResume}.
     */
    private static final class Gate extends ResponseCache {
        /**
         * Counted down once by the test; every held write waits on it.
         */
        final CountDownLatch open = new CountDownLatch(1);
        final List<String> rangesAfterResume = new CopyOnWriteArrayList<String>();
        /**
         * volatile because the test thread sets it while download threads read it in get.
         */
        volatile boolean afterResume;

        @Override
        public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
            if (afterResume && headers.containsKey("Range")) {
                rangesAfterResume.add(headers.get("Range").get(0));
            }
            // Null is a cache miss, so every request still goes to the network.
            return null;
        }

        @Override
        public CacheRequest put(URI uri, URLConnection conn) {
            return new CacheRequest() {
                // Counts the bytes of this one response only, so each new connection after resume
                // gets its own first MB without waiting.
                long passed;

                @Override
                public OutputStream getBody() {
                    return new OutputStream() {
                        @Override
                        public void write(int b) throws IOException {
                            write(new byte[] {(byte) b}, 0, 1);
                        }

                        @Override
                        public void write(byte[] b, int off, int len) throws IOException {
                            passed += len;
                            try {
                                // The increment comes first, so the held write is the one that
                                // pushes the count past 1048576. With 65536-byte writes, the
                                // sixteenth reaches exactly 1048576 and passes, and the
                                // seventeenth waits. If the gate stays shut for 60 seconds, the
                                // write fails as an I/O error.
                                if (passed > 1024 * 1024 && !open.await(60, TimeUnit.SECONDS)) {
                                    throw new IOException("gate never opened");
                                }
                            } catch (InterruptedException e) {
                                throw new IOException(e);
                            }
                        }
                    };
                }

                @Override
                public void abort() {
                }
            };
        }
    }

    @Test
    public void massDownloadPausedAndResumedEndsWithTheServersBytes() throws Exception {
        NetRoutes.register(StandInServer.start());
        Gate gate = new Gate();
        // Installing the gate before any connection opens means every response of the task goes
        // through it.
        ResponseCache.setDefault(gate);
        try {
            download(gate);
        } finally {
            // Opening the gate in finally releases any read still held, so download threads do not
            // wait out 60 seconds. The default cache is then cleared so later tests are not gated.
            gate.open.countDown();
            ResponseCache.setDefault(null);
        }
    }

    private void download(Gate gate) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloaderFactory.init(app);
        File dir = new File(app.getFilesDir(), "dl");

        DownloaderTask task = DownloaderFactory.getMassDownloader().addNewTask(URL, dir.getPath(), "map.dat", QUIET);

        // Until the main looper runs, the save service is not started (its start is a posted task
        // callback), so only the saves made here put data on disk: pause right after the first one.
        // The gate holds back the rest of the file meanwhile.
        long deadline = System.currentTimeMillis() + 30000;
        // A single deadline covers all three waits, so the whole run must finish within 30 seconds
        // of this point.
        while (task.getReceivedLength() == 0) {
            assertTrue("no data saved; fail code " + task.getFailCode() + " " + task.getFailInfo(), System.currentTimeMillis() < deadline);
            TaskManager.getInstance().onSave();
            Thread.sleep(5);
        }
        task.pause();
        // paused: what the ants read from now on is dropped, not saved
        gate.open.countDown();
        // The task reports CANCELLED once the pause has taken effect, so the length read next is
        // taken after the pause is done.
        while (task.getStatus() != DownloaderTaskStatus.CANCELLED) {
            assertTrue(System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
        long savedAtPause = task.getReceivedLength();
        // The length must be strictly between zero and the total: some bytes saved, the file not
        // yet whole.
        assertTrue(savedAtPause > 0 && savedAtPause < task.getTotalLength());
        // map.dat.cfg must exist at this point, and the final checks require it gone after
        // completion.
        assertTrue(new File(dir, "map.dat.cfg").exists());

        // Set before resume so the Range of every request the resumed task makes is recorded.
        gate.afterResume = true;
        task.resume();
        while (!task.isCompleted()) {
            assertTrue("not completed; fail code " + task.getFailCode() + " " + task.getFailInfo(), System.currentTimeMillis() < deadline);
            assertTrue(task.getStatus() != DownloaderTaskStatus.FAILED);
            // Runs the main looper's posted tasks on each turn, which lets the save service start
            // and save the rest.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // Resumed into the same file from where it stopped (a fresh start asks for the file from
        // byte 0 again), progress file gone.
        assertFalse(gate.rangesAfterResume.isEmpty());
        for (String range : gate.rangesAfterResume) {
            assertFalse(range, range.startsWith("bytes=0-"));
        }
        assertEquals(new File(dir, "map.dat").getPath(), task.getSavePath());
        // map(2).dat must not exist, meaning the resumed task wrote into map.dat rather than under
        // a new name.
        assertFalse(new File(dir, "map(2).dat").exists());
        assertFalse(new File(dir, "map.dat.cfg").exists());
        assertEquals(task.getTotalLength(), new File(task.getSavePath()).length());
        // fetchWhole runs after the gate is open, so its body passes the cache without waiting.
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
            // read returns -1 at end of stream, and the 65536-byte buffer is never empty, so 0
            // does not come up.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static String md5(byte[] data) throws Exception {
        // toString(16) drops leading zeros, which does no harm here since both sides of the
        // comparison go through this method.
        return new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)).toString(16);
    }
}
