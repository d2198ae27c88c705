/*
 * Tests JceRequestManager against a local server whose test command builds its reply from the
 * request. The reply is the log line's length times ten plus the command number, or header error
 * 17 for an empty line. Synchronous calls check the return code, the filled response and the
 * header time. The asynchronous call is driven by idling the main looper until its listener fires.
 * The URL-splitting helpers are checked afterwards.
 */
package com.tencent.map.ama.jceutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.common.CSReportRealTimeLogV02Req;
import com.tencent.map.ama.protocol.common.SCReportRealTimeLogV02Rsp;
import com.tencent.map.ama.protocol.sosomap.Header;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Jce;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JceRequestManagerTest {

    /**
     * Runs once for the class, so both tests share the server and its handler.
     */
    @BeforeClass
    public static void server() {
        StandInServer.start();
        // Test-only commands: the reply is computed from the request (the log line's length), or a header error.
        Jce.on("CMD_WIRE_TEST_LENGTH", new Jce.JceHandler() {
            @Override
            public JceStruct handle(Jce.Call call) throws Exception {
                CSReportRealTimeLogV02Req req = call.read(new CSReportRealTimeLogV02Req());
                // An empty log line throws Jce.Failure with code 17, which the sync test expects
                // back as the call's result.
                if (req.info.isEmpty()) {
                    throw new Jce.Failure(17, "empty log");
                }
                SCReportRealTimeLogV02Rsp rsp = new SCReportRealTimeLogV02Rsp();
                // Both inputs are encoded in the reply to show they arrived: "route 12 ok" is 11
                // characters with command 20, giving 11 * 10 + 20 = 130.
                rsp.nErrNo = req.info.length() * 10 + call.eCmd;
                return rsp;
            }
        });
    }

    private static CSReportRealTimeLogV02Req log(String info) {
        CSReportRealTimeLogV02Req req = new CSReportRealTimeLogV02Req();
        req.type = "0";
        req.info = info;
        return req;
    }

    @Test
    public void syncRequestIsAnsweredByTheStandIn() {
        SCReportRealTimeLogV02Rsp rsp = new SCReportRealTimeLogV02Rsp();
        Header header = new Header();
        long before = System.currentTimeMillis();
        int ret = JceRequestManager.doSyncSendJce("CMD_WIRE_TEST_LENGTH", 20, log("route 12 ok"), rsp, header);
        assertEquals(0, ret);
        assertEquals(11 * 10 + 20, rsp.nErrNo);
        // The reply header's time must not predate the call, so it was set during this request.
        assertTrue(header.lCurrTime >= before);

        // A server error in the reply header comes back as the result; an unknown command as a network error.
        assertEquals(17, JceRequestManager.doSyncSendJce("CMD_WIRE_TEST_LENGTH", 20, log(""), new SCReportRealTimeLogV02Rsp()));
        // No handler is registered for this command, so the overload with a trailing int must
        // report NET_ERROR rather than a server code.
        assertEquals(JceRequestManager.NET_ERROR,
                JceRequestManager.doSyncSendJce("CMD_WIRE_TEST_NOBODY", 20, log("x"), new SCReportRealTimeLogV02Rsp(), 2));
    }

    @Test
    public void asyncRequestReportsOnTheMainThread() throws Exception {
        final Object[] got = new Object[3];
        SCReportRealTimeLogV02Rsp rsp = new SCReportRealTimeLogV02Rsp();
        JceRequestTask task = JceRequestManager.doAsyncSendJce("CMD_WIRE_TEST_LENGTH", 3, log("abc"), rsp,
                new JceRequestListener() {
                    @Override
                    public void onResult(JceRequestTask t, int iRet, Header header, JceStruct result) {
                        got[0] = t;
                        got[1] = iRet;
                        got[2] = result;
                    }
                });
        // The listener runs on the main looper, which only advances when idled. The loop therefore
        // sleeps and idles up to 100 times, about five seconds, until a task is recorded.
        for (int i = 0; i < 100 && got[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSame(task, got[0]);
        assertEquals(0, got[1]);
        assertSame(rsp, got[2]);
        // "abc" has length 3 and the command is 3, so 3 * 10 + 3 = 33.
        assertEquals(3 * 10 + 3, rsp.nErrNo);
        assertNotNull(JceRequestManager.getInstance().getDomainFromUrl("http://a.example:8080/x"));
        assertEquals(8080, JceRequestManager.getInstance().getPortFromUrl("http://a.example:8080/x?y=1"));
        // The resource is the path plus query, left after the given host and port are stripped.
        assertEquals("/x?y=1", JceRequestManager.getInstance().getResourceFromUrl("http://a.example:8080/x?y=1", "a.example", 8080));
    }
}
