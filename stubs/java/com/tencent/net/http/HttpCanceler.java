/*
 * Stand-in for the outside network library's canceller (com.tencent.net.http.HttpCanceler): holds
 * the request in flight and cancels it on cancel(); a request set after the cancel is cancelled
 * at once.
 */
package com.tencent.net.http;

import com.tencent.halley.scheduler.accessext.http.HttpAccessRequest;

public class HttpCanceler {
    private HttpAccessRequest request;
    private boolean canceled = false;

    public synchronized void setHttpAccessRequest(HttpAccessRequest request) {
        this.request = request;
        if (canceled && request != null) {
            request.cancel();
        }
    }

    public synchronized void cancel() {
        canceled = true;
        if (request != null) {
            request.cancel();
        }
    }

    public synchronized boolean isCanceled() {
        return canceled;
    }
}
