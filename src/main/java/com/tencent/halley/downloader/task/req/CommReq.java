/*
 * Fetches a file, or a byte range of it, over HTTP. The caller sets the range with addByteRange,
 * calls execute to connect and check the response head, then reads the body with one of the
 * readData forms and finally calls cleanRequest. The connection and its input stream are fields
 * shared by these steps, so execute must come first and cleanRequest last. execute resets retCode
 * and failInfo, while the readers only set them on failure, so a code left by execute stays unless
 * a later read fails. After execute, the getters report the answering URL, the redirect chain, the
 * lengths and selected response headers.
 */
package com.tencent.halley.downloader.task.req;

import android.text.TextUtils;

import com.tencent.halley.downloader.task.CancelChecker;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One HTTP GET of a download, optionally for a byte range, on HttpURLConnection (so the JVM's
 * proxy settings apply). execute() follows redirects itself, keeping the URLs it jumped through,
 * and checks the response head; the body is then read with readData. retCode holds the
 * DownloaderConstant code of the first failure, 0 while all went well.
 */
public class CommReq {
    /**
     * Both timeouts are in milliseconds; the read timeout bounds each blocking read on the body,
     * so a stalled server ends in a SocketTimeoutException that exceptionCode maps.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 20000;
    /**
     * Five redirects are followed; the sixth Location received ends execute with -1.
     */
    private static final int MAX_REDIRECT = 5;
    /**
     * Buffer size of the receiver form of readData, and so the largest chunk passed to one
     * onReceiveData call.
     */
    private static final int READ_CHUNK = 16 * 1024;

    /**
     * A span of file offsets: start inclusive, end exclusive; end -1 means to the end of the file.
     */
    public static class ByteRange {
        public long start;
        public long end;

        public ByteRange(long start, long end) {
            this.start = start;
            this.end = end;
        }

        /**
         * -1 when open-ended.
         */
        public long getLength() {
            // Example: start 100, end 200 gives 100 bytes; end -1 gives -1 whatever start is.
            return end < 0 ? -1 : end - start;
        }

        @Override
        public String toString() {
            return start + "-" + end;
        }
    }

    protected String url;
    protected Map<String, String> headers;
    protected boolean isWapLimited = false;
    protected int retCode = 0;
    protected String failInfo = "";

    private ByteRange byteRange = null;
    private HttpURLConnection connection = null;
    private InputStream input = null;
    private String lastUrl = null;
    private List<String> jumpUrls = new ArrayList<String>();
    private List<String> headerUrlList = new ArrayList<String>();
    private long totalLength = -1;
    private long bodyLength = -1;
    private String etag = "";
    private String contentType = "";
    private String contentDisposition = "";

    /**
     * The range this request asks for; one per request.
     */
    public void addByteRange(ByteRange range) {
        // Replaces any earlier range. It must be set before execute, which uses it both to build
        // the Range header and to check the reply.
        this.byteRange = range;
    }

    /**
     * Connects and reads the response head. Success leaves the body open for readData.
     */
    public void execute() {
        // Reset so that a repeated execute reports only this attempt.
        retCode = 0;
        failInfo = "";
        String curUrl = url;
        lastUrl = url;
        try {
            // Each pass opens one connection; a 3xx answer with a Location loops to its target,
            // and any other answer ends in readHead.
            for (int redirect = 0; ; redirect++) {
                URL u;
                try {
                    u = new URL(curUrl);
                } catch (MalformedURLException e) {
                    // -51 for an initial or redirected URL that java.net.URL cannot parse.
                    retCode = -51;
                    failInfo = "url invalid:" + curUrl;
                    return;
                }
                HttpURLConnection conn = (HttpURLConnection) u.openConnection();
                connection = conn;
                // Redirects are followed by hand, so each hop is recorded and counted and the
                // Range header is sent again on every hop.
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(CONNECT_TIMEOUT);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setRequestMethod("GET");
                if (headers != null) {
                    for (Map.Entry<String, String> e : headers.entrySet()) {
                        conn.setRequestProperty(e.getKey(), e.getValue());
                    }
                }
                if (byteRange != null) {
                    // The HTTP Range end is inclusive while ByteRange.end is exclusive, hence end
                    // - 1: ByteRange(0, 1024) sends bytes=0-1023, and ByteRange(1024, -1) sends
                    // bytes=1024-.
                    conn.setRequestProperty("Range", "bytes=" + byteRange.start + "-" + (byteRange.end < 0 ? "" : String.valueOf(byteRange.end - 1)));
                }
                // getResponseCode performs the connect and the request; a network failure is
                // thrown here and mapped by exceptionCode in the outer catch.
                int code = conn.getResponseCode();
                // 304 is excluded, so it falls through to readHead, where it fails with -48.
                if (code >= 300 && code < 400 && code != HttpURLConnection.HTTP_NOT_MODIFIED) {
                    String location = conn.getHeaderField("Location");
                    // The redirect response is closed before the next hop, so connection only ever
                    // holds the response that is kept.
                    conn.disconnect();
                    connection = null;
                    if (TextUtils.isEmpty(location)) {
                        retCode = -58;
                        failInfo = "redirect " + code + " without Location, url:" + curUrl;
                        return;
                    }
                    // The -1 failure names the original url, not the hop that failed.
                    if (redirect + 1 > MAX_REDIRECT) {
                        retCode = -1;
                        failInfo = "more than " + MAX_REDIRECT + " redirects, url:" + url;
                        return;
                    }
                    // Resolved against the current URL, so a relative Location such as
                    // /files/a.apk works.
                    curUrl = new URL(u, location).toString();
                    jumpUrls.add(curUrl);
                    lastUrl = curUrl;
                    continue;
                }
                // readHead can set retCode and still open the body (-53 when Range was ignored),
                // so callers must check retCode as well as the body.
                readHead(conn, code);
                return;
            }
        } catch (Exception e) {
            retCode = exceptionCode(e);
            failInfo = e.getClass().getName() + ":" + e.getMessage();
        }
    }

    private void readHead(HttpURLConnection conn, int code) throws IOException {
        // Missing headers become empty strings, so these getters never return null.
        etag = notNull(conn.getHeaderField("ETag"));
        contentType = notNull(conn.getHeaderField("Content-Type"));
        contentDisposition = notNull(conn.getHeaderField("Content-Disposition"));
        readMirrorLinks(conn);
        // A 206 needs a requested range, and its Content-Range must be well formed, start at the
        // requested start and reach the requested end (or the file's end); otherwise the body is
        // not opened.
        if (code == HttpURLConnection.HTTP_PARTIAL) {
            if (byteRange == null) {
                retCode = -54;
                failInfo = "partial content without a range asked";
                return;
            }
            String contentRange = conn.getHeaderField("Content-Range");
            long first;
            long last;
            long total;
            try {
                // bytes FIRST-LAST/TOTAL
                String spec = contentRange.trim().substring("bytes".length()).trim();
                int dash = spec.indexOf('-');
                int slash = spec.indexOf('/');
                first = Long.parseLong(spec.substring(0, dash).trim());
                last = Long.parseLong(spec.substring(dash + 1, slash).trim());
                total = Long.parseLong(spec.substring(slash + 1).trim());
            } catch (Exception e) {
                retCode = -54;
                failInfo = "bad Content-Range:" + contentRange;
                return;
            }
            // -42 when the server answered a different start, or a range that is empty or runs
            // past the total.
            if (first != byteRange.start || last < first || last >= total) {
                retCode = -42;
                failInfo = "Content-Range " + contentRange + " does not match asked " + byteRange;
                return;
            }
            totalLength = total;
            bodyLength = last - first + 1;
            // Example: asked end 2048 with the reply "bytes 0-999/1000" gives wantEnd 1000 and
            // last + 1 = 1000, so it is accepted; the reply "bytes 0-511/4096" to an asked end of
            // 1024 is cut short (-59).
            long wantEnd = byteRange.end < 0 ? total : Math.min(byteRange.end, total);
            if (last + 1 < wantEnd) {
                // a gateway that cuts long responses short
                retCode = -59;
                failInfo = "response cut to " + contentRange + ", asked " + byteRange;
                return;
            }
            input = conn.getInputStream();
        } else if (code == HttpURLConnection.HTTP_OK) {
            // A 200 must state its length; a body without Content-Length, such as a chunked one,
            // is refused with -55.
            String length = conn.getHeaderField("Content-Length");
            if (TextUtils.isEmpty(length)) {
                retCode = -55;
                failInfo = "no Content-Length";
                return;
            }
            try {
                bodyLength = Long.parseLong(length.trim());
            } catch (NumberFormatException e) {
                retCode = -56;
                failInfo = "bad Content-Length:" + length;
                return;
            }
            // A 200 body is the whole file, so its length is also the file length.
            totalLength = bodyLength;
            if (byteRange != null) {
                // the whole file came back: the server ignores Range
                retCode = -53;
                failInfo = "Range not supported";
            }
            // Opened even after -53, so the full-file body is still available to readData.
            input = conn.getInputStream();
        } else {
            // Any other status, 4xx and 5xx as well as 304, fails with -48, naming the last URL.
            retCode = -48;
            failInfo = "http status " + code + ", url:" + lastUrl;
        }
    }

    /**
     * Mirror URLs the server names in Link headers with rel=duplicate.
     */
    private void readMirrorLinks(HttpURLConnection conn) {
        List<String> links = conn.getHeaderFields().get("Link");
        if (links == null) {
            return;
        }
        // One Link value may hold several comma-separated links; for example "<u>; rel=duplicate"
        // adds u. The rel test looks only at the text after '>' and ignores case.
        for (String header : links) {
            for (String link : header.split(",")) {
                int open = link.indexOf('<');
                int close = link.indexOf('>');
                if (open >= 0 && close > open && link.substring(close).toLowerCase().contains("rel=duplicate")) {
                    headerUrlList.add(link.substring(open + 1, close).trim());
                }
            }
        }
    }

    /**
     * Fills buf from the body; -62 if the body ends first.
     */
    public void readData(byte[] buf) {
        // Without an open body, an earlier failure code is kept, and -28 is set only if none was
        // recorded.
        if (input == null) {
            if (retCode == 0) {
                retCode = -28;
                failInfo = "no response body";
            }
            return;
        }
        int off = 0;
        try {
            // Loops because one read may return fewer bytes than asked; it stops only when buf is
            // full or the stream ends.
            while (off < buf.length) {
                int n = input.read(buf, off, buf.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            // Example: a 4096-byte buf with 1000 bytes left in the body sets -62, and the bytes
            // after the first 1000 keep their earlier content.
            if (off < buf.length) {
                retCode = -62;
                failInfo = "body ended after " + off + " of " + buf.length + " bytes";
            }
        } catch (Exception e) {
            retCode = exceptionCode(e);
            failInfo = e.getClass().getName() + ":" + e.getMessage();
        }
    }

    /**
     * Passes the body to the receiver chunk by chunk until it ends or the checker cancels; the
     * flag is true on the first chunk of this request. -62 if the body ends before its length.
     */
    public void readData(DataReceiver receiver, CancelChecker cancelChecker) {
        if (input == null) {
            if (retCode == 0) {
                retCode = -28;
                failInfo = "no response body";
            }
            return;
        }
        byte[] buf = new byte[READ_CHUNK];
        long received = 0;
        boolean first = true;
        try {
            // Cancellation is polled once per chunk, so a cancel takes effect after at most one
            // more blocking read.
            while (!cancelChecker.isCancel()) {
                int want = buf.length;
                if (bodyLength >= 0) {
                    // Never asks for more than bodyLength, so reading stops at the stated end of
                    // the body; bodyLength 20000 reads 16384 bytes, then 3616.
                    want = (int) Math.min(want, bodyLength - received);
                    if (want <= 0) {
                        break;
                    }
                }
                int n = input.read(buf, 0, want);
                if (n < 0) {
                    break;
                }
                // A zero-byte read does not reach the receiver, so first stays true until real
                // data arrives.
                if (n == 0) {
                    continue;
                }
                received += n;
                // buf is reused for the next chunk, so the receiver must copy the n bytes before
                // returning.
                receiver.onReceiveData(buf, n, first);
                first = false;
            }
            // A cancelled read is not a failure: once the checker reports a cancel, neither a
            // short body nor an exception sets retCode.
            if (!cancelChecker.isCancel() && bodyLength >= 0 && received < bodyLength) {
                retCode = -62;
                failInfo = "body ended after " + received + " of " + bodyLength + " bytes";
            }
        } catch (Exception e) {
            if (!cancelChecker.isCancel()) {
                retCode = exceptionCode(e);
                failInfo = e.getClass().getName() + ":" + e.getMessage();
            }
        }
    }

    /**
     * Closes the body and the connection; safe to call more than once.
     */
    public void cleanRequest() {
        // Each field is nulled after closing, so a second call does nothing; close errors are
        // ignored because the request is being discarded.
        if (input != null) {
            try {
                input.close();
            } catch (Exception ignored) {
            }
            input = null;
        }
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    /**
     * Maps failures to the -23 to -29 codes that ConfigManager.isHttpException treats as
     * connection failures. Subclasses are tested before their parents: ConnectException before
     * SocketException, and SocketException before IOException.
     */
    private static int exceptionCode(Exception e) {
        if (e instanceof SocketTimeoutException) {
            String msg = e.getMessage();
            // A timeout whose message mentions connect counts as a connect timeout (-23); any
            // other counts as a read timeout (-25).
            return msg != null && msg.contains("connect") ? -23 : -25;
        }
        if (e instanceof ConnectException) return -24;
        if (e instanceof UnknownHostException) return -29;
        if (e instanceof SocketException) return -26;
        if (e instanceof IOException) return -27;
        return -28;
    }

    private static String notNull(String s) {
        return s == null ? "" : s;
    }

    public int getRetCode() {
        return retCode;
    }

    public String getFailInfo() {
        return failInfo;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The URL that answered, after redirects.
     */
    public String getLastUrl() {
        // Equals url when no redirect was followed, and is null before the first execute.
        return lastUrl;
    }

    /**
     * The redirect targets in order, joined by '|'.
     */
    public String getReportJumpUrls() {
        // Empty when no redirect was followed.
        return TextUtils.join("|", jumpUrls);
    }

    /**
     * Returns the list that readMirrorLinks fills, not a copy.
     */
    public List<String> getHeaderUrlList() {
        return headerUrlList;
    }

    /**
     * -1 until readHead parses a length; for a 206 it is the total after the slash, not the length
     * of the range.
     */
    public long getTotalLength() {
        return totalLength;
    }

    public boolean isWapLimit() {
        return isWapLimited;
    }

    public String getEtag() {
        return etag;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContentDisposition() {
        return contentDisposition;
    }
}
