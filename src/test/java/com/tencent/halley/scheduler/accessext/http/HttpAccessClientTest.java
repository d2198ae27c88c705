/*
 * Checks that NetUtil.doGet returns a body byte-for-byte equal to a plain HttpURLConnection read
 * of the same URL, and that it reports the charset GBK. It then checks two failure paths. A URL
 * the StandInServer does not list must throw with a message containing 404. A canceler cancelled
 * before the call must throw NetCanceledException. The server is registered with NetRoutes before
 * any request is made.
 */
package com.tencent.halley.scheduler.accessext.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.tencent.map.common.net.NetUtil;
import com.tencent.net.NetCanceledException;
import com.tencent.net.NetResponse;
import com.tencent.net.http.HttpCanceler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import standin.NetRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpAccessClientTest {
    private static final String FILE = "http://files.net.example/download/splash-sample.png";

    @Test
    public void netUtilGetsThroughTheClientAndMapsFailures() throws Exception {
        // The test's URLs all use an example host, so every request below depends on this
        // registration being in place first.
        NetRoutes.register(StandInServer.start());

        NetResponse response = NetUtil.doGet(FILE, "QQ Map Mobile", 2);
        // The expected bytes come from a direct HttpURLConnection read of the same URL, so this
        // checks that the client passes the body through unchanged rather than matching a fixed
        // file.
        assertArrayEquals(fetch(FILE), response.data);
        assertEquals("GBK", response.charset);

        // An HTTP error comes back as the response's exception, naming the status.
        try {
            NetUtil.doGet("http://files.net.example/download/not-listed.bin", "QQ Map Mobile", 0);
            fail("404 not reported");
        } catch (Exception e) {
            // The exception's own message doubles as the assertion message, so a failure shows
            // what was actually thrown.
            assertTrue(e.getMessage(), e.getMessage().contains("404"));
        }

        // A cancelled request is reported as cancelled, not as a network failure.
        HttpCanceler canceler = new HttpCanceler();
        // The cancel happens before the request starts, so the call must report the cancel even
        // though no transfer has begun.
        canceler.cancel();
        try {
            NetUtil.doGet(FILE, "QQ Map Mobile", 0, canceler);
            fail("cancel not reported");
        } catch (Exception e) {
            assertTrue(e instanceof NetCanceledException);
        }
    }

    /**
     * Reads the whole body into memory in 8 KB chunks, stopping at the first read that yields less
     * than one byte, then closes the stream and disconnects.
     */
    private static byte[] fetch(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        conn.disconnect();
        return out.toByteArray();
    }
}
