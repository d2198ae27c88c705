/*
 * Sends JCE request structs over HTTP and decodes the replies. encodePackage wraps a request in a
 * Package with a Header built from the JceAssist facts and the AccountJceManager account.
 * doSyncSendJce POSTs those bytes, retrying on IO failure, and passes the reply to getPackage and
 * readResponse. doAsyncSendJce runs the same path on a pool thread and posts the result to the
 * main thread, and registered JceRequestNetListeners hear the begin and end of every synchronous
 * send. Until init supplies a JceAssist, the Header carries only the time and platform, logs go
 * nowhere and the production host is used.
 */
package com.tencent.map.ama.jceutil;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.sosomap.Header;
import com.tencent.map.ama.protocol.sosomap.Package;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The hub every JCE request goes through. A request struct is wrapped in a Package (eCmd = the service, strSubCmd =
 * the command, head = an encoded Header with the client's facts, busiBuff = the encoded struct) and POSTed to the
 * JCE host; the reply is a Package of the same form whose head holds the server's Header (stResult: 0 ok, else the
 * error) and whose busiBuff holds the reply struct. Result codes: 0 ok, NET_ERROR when nothing came back,
 * DECODE_ERROR when the reply can't be read, else the server's error code.
 */
public class JceRequestManager {

    /**
     * Local failure codes. readResponse returns 0 for success and otherwise passes the server's
     * iErrCode through unchanged.
     */
    public static final int NET_ERROR = -1;
    public static final int DECODE_ERROR = -2;

    private static final String JCE_HOST = "http://jce.atlas.example:8080/";
    private static final String JCE_DEBUG_HOST = "http://jcetest.atlas.example:8080/";
    private static final String ENCODING = "UTF-8";
    /**
     * readBody enforces this 4 MiB cap (4,194,304 bytes); a larger body fails as an IOException.
     */
    private static final int MAX_RESPONSE_DATA_SIZE = 4 * 1024 * 1024;
    /**
     * Used for both the connect timeout and the read timeout of every POST and GET.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * Created lazily inside the class-locked getInstance.
     */
    private static JceRequestManager instance;
    /**
     * Each doAsyncSendJce takes the next value as its task's iInvokeId; the first is 1.
     */
    private static final AtomicInteger invokeIds = new AtomicInteger();
    /**
     * Sequence number stamped into each built Package. It is shared across threads and starts at
     * 1.
     */
    private static final AtomicInteger seqNos = new AtomicInteger();
    /**
     * A cached pool makes a new thread when none is idle, so concurrent async sends don't wait for
     * one another.
     */
    private static final ExecutorService asyncPool = Executors.newCachedThreadPool();

    /**
     * Set by init. encodePackage, jceUrl and log each check it for null before use.
     */
    private JceAssist assist;
    /**
     * Copy-on-write, so doSyncSendJce can iterate on any pool thread while listeners are being
     * added.
     */
    private final CopyOnWriteArrayList<JceRequestNetListener> netListeners = new CopyOnWriteArrayList<JceRequestNetListener>();

    private JceRequestManager() {
    }

    public static synchronized JceRequestManager getInstance() {
        if (instance == null) {
            instance = new JceRequestManager();
        }
        return instance;
    }

    public void init(JceAssist assist) {
        this.assist = assist;
    }

    JceAssist getAssist() {
        return assist;
    }

    public void registerJceListener(JceRequestNetListener l) {
        // Null and already-registered listeners (by equals) are skipped, so each listener hears an
        // event once.
        if (l != null && !netListeners.contains(l)) {
            netListeners.add(l);
        }
    }

    public int getMaxResponseDataSize() {
        return MAX_RESPONSE_DATA_SIZE;
    }

    /** "http://host:port/path" → "host". */
    public String getDomainFromUrl(String url) {
        String rest = stripScheme(url);
        int end = rest.length();
        for (int i = 0; i < rest.length(); i++) {
            char c = rest.charAt(i);
            if (c == ':' || c == '/' || c == '?') {
                end = i;
                break;
            }
        }
        return rest.substring(0, end);
    }

    /** The explicit port of the url, or -1 when it has none. */
    public int getPortFromUrl(String url) {
        String rest = stripScheme(url);
        String domain = getDomainFromUrl(url);
        // A port counts only when a ':' comes right after the domain, and its digits run up to the
        // first non-digit. "a.b:8080/x" gives 8080, while "a.b:/x" gives -1.
        if (rest.length() > domain.length() && rest.charAt(domain.length()) == ':') {
            int i = domain.length() + 1;
            int j = i;
            while (j < rest.length() && Character.isDigit(rest.charAt(j))) {
                j++;
            }
            if (j > i) {
                return Integer.parseInt(rest.substring(i, j));
            }
        }
        return -1;
    }

    /** The path and query after the domain and port, starting with '/'. */
    public String getResourceFromUrl(String url, String domain, int port) {
        String rest = stripScheme(url);
        String head = port > 0 ? domain + ":" + port : domain;
        String res = rest.startsWith(head) ? rest.substring(head.length()) : rest.substring(getDomainFromUrl(url).length());
        if (res.startsWith(":")) {
            int i = 1;
            while (i < res.length() && Character.isDigit(res.charAt(i))) {
                i++;
            }
            res = res.substring(i);
        }
        // A url with nothing after host and port yields "/".
        if (!res.startsWith("/")) {
            res = "/" + res;
        }
        return res;
    }

    private static String stripScheme(String url) {
        int i = url.indexOf("://");
        // Without "://" the url is treated as already having no scheme.
        return i < 0 ? url : url.substring(i + 3);
    }

    private String jceUrl() {
        // Uses the production host when init hasn't been called or the assist says no debug.
        return assist != null && assist.isDebugHost() ? JCE_DEBUG_HOST : JCE_HOST;
    }

    // ---- packages ----

    /** Wraps req in a Package for service eCmd and command cmd, with a Header of the client's facts. */
    public static Package encodePackage(int eCmd, String cmd, JceStruct req) {
        Package pkg = new Package();
        pkg.shVer = 0;
        pkg.setECmd(eCmd);
        pkg.setStrSubCmd(cmd);
        // Assigned once per built Package. doSyncSendJce builds before its retry loop, so every
        // retry reuses this number.
        pkg.iSeqNo = seqNos.incrementAndGet();
        pkg.setCEncodeType((byte) 0);
        pkg.sAppId = "0";
        // uin stays "0" unless the stored account has a non-empty qq.
        pkg.uin = "0";
        Header header = new Header();
        header.setLCurrTime(System.currentTimeMillis());
        header.setStrPf("Android" + Build.VERSION.RELEASE);
        // nonNull turns missing facts into "", so no Header string field is null when encoded.
        JceAssist a = getInstance().assist;
        if (a != null) {
            header.setStrMobver(nonNull(a.getVersionName()));
            header.strChannel = nonNull(a.getChannel());
            header.strImsi = nonNull(a.getImsi());
            header.strQimei = nonNull(a.getQimei());
            header.strCity = nonNull(a.getCityName());
            header.strOfflineVer = nonNull(a.getOfflineVersion());
            header.lAccIp = a.getAccIp();
        }
        Account account = AccountJceManager.getInstance().getAccount();
        if (account != null) {
            pkg.uin = nonNull(account.qq).length() > 0 ? account.qq : "0";
            header.strUserId = nonNull(account.userId);
            header.strSessionId = nonNull(account.sessionId);
        }
        // The Header is encoded separately and nested as bytes in head. readResponse reverses the
        // same nesting on the reply.
        pkg.setHead(header.toByteArray(ENCODING));
        pkg.busiBuff = req.toByteArray(ENCODING);
        return pkg;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /** Decodes a reply Package; throws when the data isn't one. */
    public static Package getPackage(byte[] data, String encoding) {
        Package pkg = new Package();
        JceInputStream is = new JceInputStream(data);
        // String fields decode with the given encoding. Malformed data throws from readFrom, and
        // doSyncSendJce maps that to DECODE_ERROR.
        is.setServerEncoding(encoding);
        pkg.readFrom(is);
        return pkg;
    }

    /** Reads the reply Header and, when it reports success, the reply struct into rsp. */
    public static int readResponse(Package pkg, JceStruct rsp, String encoding) {
        return readResponse(pkg, rsp, encoding, null);
    }

    private static int readResponse(Package pkg, JceStruct rsp, String encoding, Header out) {
        try {
            // When the caller supplies out, the server's Header is decoded into it, which is how
            // async listeners receive it.
            Header header = out != null ? out : new Header();
            JceInputStream his = new JceInputStream(pkg.head);
            his.setServerEncoding(encoding);
            header.readFrom(his);
            // A missing stResult counts as success. A non-zero code returns at once and leaves rsp
            // unread.
            if (header.stResult != null && header.stResult.iErrCode != 0) {
                return header.stResult.iErrCode;
            }
            JceInputStream is = new JceInputStream(pkg.getBusiBuff());
            is.setServerEncoding(encoding);
            rsp.readFrom(is);
            return 0;
        } catch (RuntimeException e) {
            log("jce reply of " + pkg.strSubCmd + " unreadable: " + e);
            return DECODE_ERROR;
        }
    }

    // ---- sending ----

    public static int doSyncSendJce(String cmd, int eCmd, JceStruct req, JceStruct rsp) {
        // The shorter overloads default to one try and no header output.
        return doSyncSendJce(cmd, eCmd, req, rsp, 1, null);
    }

    public static int doSyncSendJce(String cmd, int eCmd, JceStruct req, JceStruct rsp, Header header) {
        return doSyncSendJce(cmd, eCmd, req, rsp, 1, header);
    }

    public static int doSyncSendJce(String cmd, int eCmd, JceStruct req, JceStruct rsp, int retry) {
        return doSyncSendJce(cmd, eCmd, req, rsp, retry, null);
    }

    /**
     * Sends req as command cmd of service eCmd, trying up to retry times, and reads the reply into rsp (and its
     * header into header when given). Returns 0 or the error code.
     */
    public static int doSyncSendJce(String cmd, int eCmd, JceStruct req, JceStruct rsp, int retry, Header header) {
        JceRequestManager m = getInstance();
        // The request class's simple name and the eCmd as text identify the call to net listeners.
        String jceName = req.getClass().getSimpleName();
        String module = String.valueOf(eCmd);
        for (JceRequestNetListener l : m.netListeners) {
            // Begin is reported with code 0. Encoding, posting and decoding failures are all
            // caught below, so the end notification follows.
            l.onJceRequestBegin(cmd, jceName, 0, module);
        }
        int ret;
        byte[] data = null;
        try {
            // Encoded once, so every retry sends identical bytes.
            byte[] body = encodePackage(eCmd, cmd, req).toByteArray(ENCODING);
            // Math.max makes a retry of 0 or less still try once, and the loop stops at the first
            // reply. E.g. with retry 3, two IOExceptions and then a reply, it posts three times.
            for (int i = 0; i < Math.max(1, retry) && data == null; i++) {
                try {
                    data = post(m.jceUrl(), body);
                } catch (IOException e) {
                    log("jce " + cmd + " try " + (i + 1) + " failed: " + e);
                }
            }
            // Every try failed: a network error, a non-200 status or an oversized body.
            if (data == null) {
                ret = NET_ERROR;
            } else {
                ret = readResponse(getPackage(data, ENCODING), rsp, ENCODING, header);
            }
        } catch (RuntimeException e) {
            log("jce " + cmd + " failed: " + e);
            ret = DECODE_ERROR;
        }
        for (JceRequestNetListener l : m.netListeners) {
            l.onJceRequestEnd(cmd, jceName, ret, module);
        }
        return ret;
    }

    /** Sends in the background; the listener gets the result on the main thread. */
    public static JceRequestTask doAsyncSendJce(final String cmd, final int eCmd, final JceStruct req, final JceStruct rsp,
                                                final JceRequestListener listener) {
        // The id is assigned before the work starts, so the caller can match it against onResult.
        final JceRequestTask task = new JceRequestTask(invokeIds.incrementAndGet());
        asyncPool.execute(new Runnable() {
            @Override
            public void run() {
                // A fresh Header receives the server's header. If the send fails before decoding,
                // it stays at its defaults.
                final Header header = new Header();
                final int ret = doSyncSendJce(cmd, eCmd, req, rsp, 1, header);
                // With a null listener the request is still sent and the result dropped.
                if (listener == null) {
                    return;
                }
                // Posted to the main looper, so onResult runs on the UI thread after this worker
                // has finished writing rsp and header.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(task, ret, header, rsp);
                    }
                });
            }
        });
        return task;
    }

    /** A plain GET; the body, or null when the request fails. */
    public static byte[] doSyncSendRequest(String url, String userAgent) {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(TIMEOUT_MS);
            c.setReadTimeout(TIMEOUT_MS);
            if (userAgent != null) {
                c.setRequestProperty("User-Agent", userAgent);
            }
            // A non-200 status returns null, the same as a network failure.
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return readBody(c.getInputStream());
        } catch (IOException e) {
            log("GET " + url + " failed: " + e);
            return null;
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
    }

    private static byte[] post(String url, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(TIMEOUT_MS);
            c.setReadTimeout(TIMEOUT_MS);
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/octet-stream");
            // Sends a known Content-Length and streams the body without buffering it again.
            c.setFixedLengthStreamingMode(body.length);
            OutputStream os = c.getOutputStream();
            os.write(body);
            os.close();
            int code = c.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // A non-200 status becomes an IOException, so doSyncSendJce retries it like a
                // network failure.
                throw new IOException("HTTP " + code);
            }
            return readBody(c.getInputStream());
        } finally {
            c.disconnect();
        }
    }

    private static byte[] readBody(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                bos.write(buf, 0, n);
                // Checked after each chunk, so up to one 8 KiB chunk can be buffered beyond the
                // cap before the error.
                if (bos.size() > MAX_RESPONSE_DATA_SIZE) {
                    throw new IOException("reply larger than " + MAX_RESPONSE_DATA_SIZE);
                }
            }
            return bos.toByteArray();
        } finally {
            // Closes the stream on success and on the size error alike.
            in.close();
        }
    }

    private static void log(String msg) {
        // Logging does nothing until init provides an assist.
        JceAssist a = getInstance().assist;
        if (a != null) {
            a.printLog(msg);
        }
    }
}
