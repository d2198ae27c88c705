package com.tencent.halley.scheduler.accessext.http;

import com.tencent.halley.scheduler.accessext.http.exception.AccessRequestCreateException;
import com.tencent.net.NetCanceledException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

/**
 * Sends HttpAccessRequests over HttpURLConnection, so the JVM's proxy settings apply. A failed
 * attempt (no HTTP answer) moves on to the request's next port, and the ports are tried again up
 * to getMaxRetryTimes more rounds.
 */
public class HttpAccessClient {

    /**
     * Package-private; HttpAccessClientFactory hands out the instance.
     */
    HttpAccessClient() {
    }

    public HttpAccessRequest createHttpGetRequest(String url) throws AccessRequestCreateException {
        return createFromUrl(url, true, null);
    }

    public HttpAccessRequest createHttpGetRequest(String domain, int[] ports, String resource) throws AccessRequestCreateException {
        return createFromParts(domain, ports, resource, true, null);
    }

    public HttpAccessRequest createHttpPostRequest(String url, byte[] postData) throws AccessRequestCreateException {
        return createFromUrl(url, false, postData);
    }

    public HttpAccessRequest createHttpPostRequest(String domain, int[] ports, String resource, byte[] postData) throws AccessRequestCreateException {
        return createFromParts(domain, ports, resource, false, postData);
    }

    private HttpAccessRequest createFromUrl(String url, boolean get, byte[] postData) throws AccessRequestCreateException {
        URL u;
        try {
            u = new URL(url);
        } catch (MalformedURLException e) {
            throw new AccessRequestCreateException("invalid url:" + url);
        }
        if (u.getHost() == null || u.getHost().length() == 0) {
            throw new AccessRequestCreateException("no host in url:" + url);
        }
        int[] ports = u.getPort() > 0 ? new int[]{u.getPort()} : null;
        String resource = u.getFile();
        if (resource == null || resource.length() == 0) {
            resource = "/";
        }
        // The URL's protocol is kept as the scheme, so an https URL is fetched over https.
        return new HttpAccessRequestImpl(u.getProtocol(), u.getHost(), ports, resource, get, postData);
    }

    /**
     * domain may carry its scheme ("http://host"); http otherwise.
     */
    private HttpAccessRequest createFromParts(String domain, int[] ports, String resource, boolean get, byte[] postData) throws AccessRequestCreateException {
        if (domain == null || domain.trim().length() == 0) {
            throw new AccessRequestCreateException("domain is empty");
        }
        String scheme = "http";
        String host = domain.trim();
        int sep = host.indexOf("://");
        if (sep >= 0) {
            scheme = host.substring(0, sep);
            host = host.substring(sep + 3);
        }
        // Only one trailing slash is removed.
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        if (resource == null || resource.length() == 0) {
            resource = "/";
        } else if (!resource.startsWith("/")) {
            resource = "/" + resource;
        }
        return new HttpAccessRequestImpl(scheme, host, ports, resource, get, postData);
    }

    /**
     * Never null.
     */
    public HttpAccessResponse doRequest(HttpAccessRequest request) {
        HttpAccessResponse response = new HttpAccessResponse();
        String scheme = request instanceof HttpAccessRequestImpl ? ((HttpAccessRequestImpl) request).getScheme() : "http";
        // A null or empty port array becomes a single -1. The URL then leaves the port out, and
        // the scheme's default port is used.
        int[] ports = request.getPorts() == null || request.getPorts().length == 0 ? new int[]{-1} : request.getPorts();
        // For example, maxRetryTimes 1 with ports {80, 8080} gives 2 rounds over 2 ports, so up to
        // 4 attempts. A negative value counts as 0, which means one round.
        int rounds = Math.max(0, request.getMaxRetryTimes()) + 1;
        for (int round = 0; round < rounds; round++) {
            for (int port : ports) {
                // Checked before each attempt, so a cancel between attempts stops at once with -5
                // instead of opening another connection.
                if (request.isCancel()) {
                    response.retCode = -5;
                    response.exception = new NetCanceledException();
                    return response;
                }
                String url = scheme + "://" + request.getDomain() + (port > 0 ? ":" + port : "") + request.getResource();
                if (attempt(request, url, response)) {
                    return response;
                }
            }
        }
        // Reached only when every attempt threw. The response then holds the last attempt's
        // retCode (-1 or -4) and its exception.
        return response;
    }

    /**
     * One try at url; true when it ended the request (an HTTP answer, a cancel, an oversized body).
     */
    private boolean attempt(HttpAccessRequest request, String url, HttpAccessResponse response) {
        // One record per attempt, whatever its outcome; the finally block adds it to the request.
        HttpRequestInfo info = new HttpRequestInfo();
        info.url = url;
        info.domain = request.getDomain();
        info.uniqueRequestKey = request.getRequestUniqueKey();
        long start = System.currentTimeMillis();
        HttpURLConnection conn = null;
        boolean keepOpen = false;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Registered before any network I/O, so a cancel from another thread can disconnect
            // even a connect that is under way.
            if (request instanceof HttpAccessRequestImpl) {
                ((HttpAccessRequestImpl) request).setActiveConnection(conn);
            }
            conn.setConnectTimeout(request.getConnectTimeout());
            conn.setReadTimeout(request.getReadTimeout());
            conn.setInstanceFollowRedirects(request.getIsAutoRedirection());
            for (Map.Entry<String, String> e : request.getHttpHeaders().entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
            if (request.isHttpGet()) {
                conn.setRequestMethod("GET");
            } else {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                byte[] body = request.getPostData() == null ? new byte[0] : request.getPostData();
                // Fixed-length streaming sends Content-Length and does not buffer the body. A null
                // postData is sent as an empty body.
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            // Blocks until the status line arrives, so connectTime also covers uploading a POST
            // body.
            int code = conn.getResponseCode();
            info.connectTime = (int) (System.currentTimeMillis() - start);
            info.retCode = code;
            for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
                if (e.getKey() != null && e.getValue() != null && !e.getValue().isEmpty()) {
                    // Only the first value of each header is kept. The status line's null key is
                    // skipped.
                    response.headers.put(e.getKey(), e.getValue().get(0));
                }
            }
            if (code >= 300 && code < 400 && !request.getIsAutoRedirection() && conn.getHeaderField("Location") != null) {
                response.retCode = -7;
                response.jumpUrl = new URL(new URL(url), conn.getHeaderField("Location")).toString();
                info.isJump = true;
                info.jumpUrl = response.jumpUrl;
                return true;
            }
            // Any HTTP answer outside 2xx ends the request without trying other ports. retCode is
            // the status itself, such as 404.
            if (code < 200 || code >= 300) {
                response.retCode = code;
                response.exception = new IOException("HTTP " + code + " from " + url);
                return true;
            }
            // Stream mode leaves the connection open (keepOpen), and the caller owns the input
            // stream, including closing it.
            if (!request.getIsReadToBuffer()) {
                response.responseInputStream = conn.getInputStream();
                response.retCode = 0;
                keepOpen = true;
                return true;
            }
            long readStart = System.currentTimeMillis();
            byte[] data = readBody(conn.getInputStream(), request.getMaxResponseDataSize());
            info.readTime = (int) (System.currentTimeMillis() - readStart);
            if (data == null) {
                response.retCode = -6;
                response.exception = new IOException("response larger than " + request.getMaxResponseDataSize() + " bytes from " + url);
                return true;
            }
            info.dataLength = data.length;
            response.responseData = data;
            // A 2xx answer with an empty body is reported as -2, with responseData set to the
            // empty array.
            response.retCode = data.length == 0 ? -2 : 0;
            return true;
        } catch (Exception e) {
            info.exceptionName = e.getClass().getName();
            info.failInfo = String.valueOf(e.getMessage());
            // The exception most likely came from cancel's disconnect, so it is reported as -5 and
            // no further port is tried.
            if (request.isCancel()) {
                response.retCode = -5;
                response.exception = new NetCanceledException();
                return true;
            }
            // Returning false makes doRequest go on to the next port or round, with this attempt's
            // code and exception left in the response.
            response.retCode = (e instanceof UnknownHostException || e instanceof NoRouteToHostException) ? -4 : -1;
            response.exception = e;
            return false;
        } finally {
            // Runs on every return path, so each attempt is recorded exactly once and the request
            // stops pointing at a connection that is finished.
            info.costTime = (int) (System.currentTimeMillis() - start);
            request.addTriedAccessIPInfo(info);
            if (request instanceof HttpAccessRequestImpl) {
                ((HttpAccessRequestImpl) request).setActiveConnection(null);
            }
            // Disconnects on every path except stream mode, where the caller is still reading.
            if (conn != null && !keepOpen) {
                conn.disconnect();
            }
        }
    }

    /**
     * The whole body, or null when it exceeds maxSize (no limit when maxSize <= 0).
     */
    private static byte[] readBody(InputStream in, int maxSize) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Reads until end of stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                // Checked after each write, so the memory held stays within maxSize plus one 8 KiB
                // buffer. For example, with maxSize 10000, two full reads reach 16384 and null is
                // returned.
                if (maxSize > 0 && out.size() > maxSize) {
                    return null;
                }
            }
            return out.toByteArray();
        } finally {
            // The stream is closed on every path, including the oversized case.
            in.close();
        }
    }
}
