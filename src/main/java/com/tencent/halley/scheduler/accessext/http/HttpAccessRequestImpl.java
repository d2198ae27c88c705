/*
 * Holds a request's settings with their defaults: 15 s connect, 20 s read, a 4 MiB body cap, one
 * retry, auto-redirect, and a buffered read. It also keeps headers in insertion order, a random
 * key, and the list of per-attempt HttpRequestInfo. Cancel is a volatile flag next to a volatile
 * activeConnection. cancel and setActiveConnection each write their own field and then read the
 * other's, so whichever runs second disconnects, and a cancel from another thread is never lost.
 * Apart from dropping null headers and a null accessIPList, the setters store values as given.
 */
package com.tencent.halley.scheduler.accessext.http;

import com.tencent.beaconnet.AccessIp;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The HttpAccessRequest that HttpAccessClient creates: a GET or POST of scheme://domain[:port]resource,
 * trying the ports in order. cancel() also drops the connection in flight.
 */
public class HttpAccessRequestImpl implements HttpAccessRequest {
    private static final int DEFAULT_CONNECT_TIMEOUT = 15000;
    private static final int DEFAULT_READ_TIMEOUT = 20000;
    /**
     * 4 MiB, which is 4194304 bytes. A larger buffered body makes the client report -6.
     */
    private static final int DEFAULT_MAX_RESPONSE_DATA_SIZE = 4 * 1024 * 1024;
    /**
     * One retry means two rounds over the ports.
     */
    private static final int DEFAULT_MAX_RETRY_TIMES = 1;

    private final String scheme;
    private final String domain;
    private final int[] ports;
    private String resource;
    private boolean httpGet;
    private byte[] postData;
    private int connectTimeout = DEFAULT_CONNECT_TIMEOUT;
    private int readTimeout = DEFAULT_READ_TIMEOUT;
    private List<AccessIp> accessIPList = new ArrayList<AccessIp>();
    /**
     * LinkedHashMap, so headers are sent in the order they were added. Adding the same key again
     * replaces the value.
     */
    private final Map<String, String> httpHeaders = new LinkedHashMap<String, String>();
    private int maxResponseDataSize = DEFAULT_MAX_RESPONSE_DATA_SIZE;
    private boolean autoRedirection = true;
    private boolean readToBuffer = true;
    /**
     * Random for each instance, and copied into every attempt's HttpRequestInfo so attempts can be
     * tied to their request.
     */
    private final String uniqueKey = UUID.randomUUID().toString();
    /**
     * Volatile, because cancel normally comes from a thread other than the one running doRequest.
     */
    private volatile boolean canceled = false;
    private boolean report = true;
    private int maxRetryTimes = DEFAULT_MAX_RETRY_TIMES;
    /**
     * Filled by HttpAccessClient's attempt, one entry per try.
     */
    private final List<HttpRequestInfo> triedAccessIPInfo = new ArrayList<HttpRequestInfo>();
    /**
     * Volatile, so cancel on another thread sees the connection currently registered.
     */
    private volatile HttpURLConnection activeConnection;

    /**
     * Package-private; HttpAccessClient's create methods build it after normalising scheme, host
     * and resource.
     */
    HttpAccessRequestImpl(String scheme, String domain, int[] ports, String resource, boolean httpGet, byte[] postData) {
        this.scheme = scheme;
        this.domain = domain;
        this.ports = ports;
        this.resource = resource;
        this.httpGet = httpGet;
        this.postData = postData;
    }

    String getScheme() {
        return scheme;
    }

    /**
     * Set by the client while a connection of this request is open, null after.
     */
    void setActiveConnection(HttpURLConnection connection) {
        activeConnection = connection;
        // Covers a cancel that happened before this connection was registered. The connection is
        // cut at once, and the attempt then reports -5.
        if (connection != null && canceled) {
            connection.disconnect();
        }
    }

    @Override
    public int getConnectTimeout() {
        return connectTimeout;
    }

    @Override
    public int getReadTimeout() {
        return readTimeout;
    }

    @Override
    public byte[] getPostData() {
        return postData;
    }

    @Override
    public List<AccessIp> getAccessIPList() {
        return accessIPList;
    }

    @Override
    public String getDomain() {
        return domain;
    }

    @Override
    public String getResource() {
        return resource;
    }

    @Override
    public int[] getPorts() {
        return ports;
    }

    @Override
    public Map<String, String> getHttpHeaders() {
        return httpHeaders;
    }

    @Override
    public int getMaxResponseDataSize() {
        return maxResponseDataSize;
    }

    @Override
    public boolean getIsAutoRedirection() {
        return autoRedirection;
    }

    @Override
    public boolean getIsReadToBuffer() {
        return readToBuffer;
    }

    @Override
    public boolean isHttpGet() {
        return httpGet;
    }

    @Override
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    @Override
    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    @Override
    public void setPostData(byte[] body) {
        this.postData = body;
    }

    @Override
    public void setAccessIPList(List<AccessIp> sourceAccessIPList) {
        // A null list is replaced by an empty one, so getAccessIPList never returns null.
        this.accessIPList = sourceAccessIPList == null ? new ArrayList<AccessIp>() : sourceAccessIPList;
    }

    @Override
    public void setResource(String path) {
        this.resource = path;
    }

    @Override
    public void addHttpHeader(String key, String value) {
        // A null key or value is dropped without notice.
        if (key != null && value != null) {
            httpHeaders.put(key, value);
        }
    }

    @Override
    public void addHttpHeaders(Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                addHttpHeader(e.getKey(), e.getValue());
            }
        }
    }

    @Override
    public void setMaxResponseDataSize(int maxResponseDataSize) {
        // A value of zero or below removes the cap in HttpAccessClient.readBody.
        this.maxResponseDataSize = maxResponseDataSize;
    }

    @Override
    public void setIsAutoRedirection(boolean isAutoRedirection) {
        this.autoRedirection = isAutoRedirection;
    }

    @Override
    public void setIsReadToBuffer(boolean isReadToBuffer) {
        this.readToBuffer = isReadToBuffer;
    }

    @Override
    public void setHttpGet(boolean flag) {
        this.httpGet = flag;
    }

    @Override
    public String getRequestUniqueKey() {
        return uniqueKey;
    }

    @Override
    public boolean isCancel() {
        return canceled;
    }

    @Override
    public void setReport(boolean flag) {
        this.report = flag;
    }

    @Override
    public boolean isDoReport() {
        return report;
    }

    @Override
    public void cancel() {
        // The flag is set before the disconnect. The attempt in flight then fails and sees the
        // flag, and doRequest sees it before the next port.
        canceled = true;
        HttpURLConnection connection = activeConnection;
        if (connection != null) {
            connection.disconnect();
        }
    }

    @Override
    public int getMaxRetryTimes() {
        return maxRetryTimes;
    }

    @Override
    public void setMaxRetryTimes(int retry) {
        // HttpAccessClient treats a negative value as 0, which means a single round.
        this.maxRetryTimes = retry;
    }

    @Override
    public List<HttpRequestInfo> getTriedAccessIPInfo() {
        return triedAccessIPInfo;
    }

    @Override
    public void addTriedAccessIPInfo(HttpRequestInfo requestInfo) {
        // Appends to the same list that getTriedAccessIPInfo returns, so callers read the live
        // list.
        triedAccessIPInfo.add(requestInfo);
    }
}
