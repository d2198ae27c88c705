package com.tencent.halley.scheduler.accessext.http;

/**
 * Hands out the one HttpAccessClient of the process.
 */
public class HttpAccessClientFactory {
    private static HttpAccessClient client;

    public static synchronized HttpAccessClient getHttpAccessClient() {
        if (client == null) {
            client = new HttpAccessClient();
        }
        return client;
    }
}
