package com.tencent.halley.scheduler.accessext.http;

import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

/**
 * The outcome of HttpAccessClient.doRequest. retCode: 0 a 2xx answer with a body, -2 a 2xx answer
 * with an empty body, -4 no network, -5 cancelled, -6 body larger than allowed, -7 a redirect not
 * followed (its target in getJumpUrl), -1 any other failure (see getException), or the HTTP status
 * of any other answer.
 */
public class HttpAccessResponse {
    int retCode = -1;
    byte[] responseData;
    InputStream responseInputStream;
    Exception exception;
    String jumpUrl;
    final Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

    public int getRetCode() {
        return retCode;
    }

    /**
     * The body when the request read it into a buffer.
     */
    public byte[] getResponseData() {
        return responseData;
    }

    /**
     * The header's first value, names compared ignoring case; null when absent.
     */
    public String getResponseHeader(String name) {
        return name == null ? null : headers.get(name);
    }

    /**
     * The open body when the request did not read it into a buffer; the caller closes it.
     */
    public InputStream getResponseInputStream() {
        return responseInputStream;
    }

    public Exception getException() {
        return exception;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
