/*
 * Handles connectivity broadcasts for the street activity by storing the current connection state
 * in its registered flag. Only a change from disconnected to connected clears queued pending
 * events and retries the load.
 */
package com.tencent.map.ama.street.main;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.SystemUtil;
import com.tencent.map.common.Observer;

class StreetNetworkObserver implements Observer {

    final StreetActivity activity;

    StreetNetworkObserver(final StreetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final int result, final Object data) {
        final Intent intent = (Intent) data;
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }

        final boolean prev = activity.registered;
        activity.registered = SystemUtil.hasNetworkConnection(activity);
        // Returns early when disconnected or when already connected before (prev true), so
        // repeated broadcasts while online never trigger a reload.
        if (!activity.registered || prev) {
            return;
        }
        LogUtil.i("恢复网络连接");
        synchronized (activity.pendingEvents) {
            activity.pendingEvents.clear();
        }
        activity.retryLoad();
    }
}
