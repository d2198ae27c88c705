/*
 * Handles a page of bus line results for BusLinesActivity while it is still running. It closes
 * dialog 1, then on result 0 appends the page to BusLineCache and refreshes. Results 1 and 2 show
 * a toast instead.
 */
package com.tencent.map.ama.bus.ui;

import android.widget.Toast;

import com.tencent.map.ama.bus.cache.BusLineCache;
import com.tencent.map.ama.bus.cache.BusLinePage;
import com.tencent.map.common.Listener;
import com.tencent.qrom.map.R;

class BusLinesLoadListener implements Listener {
    final BusLinesActivity activity;

    BusLinesLoadListener(BusLinesActivity busLinesActivity) {
        this.activity = busLinesActivity;
    }

    @Override
    public void onResult(int id, int result, Object obj) {
        if (!this.activity.isFinishing()) {
            this.activity.dismissDialog(1);
            if (result == 1) {
                Toast.makeText(this.activity, R.string.net_error, Toast.LENGTH_SHORT).show();
                // The activity is left through finishToBackActivity only when page 0 is absent
                // from the cache, so a failure after pages were loaded keeps them shown.
                if (BusLineCache.getInstance().getPage(0) == null) {
                    this.activity.finishToBackActivity();
                }
            } else if (result == 2) {
                Toast.makeText(this.activity, R.string.no_result, Toast.LENGTH_SHORT).show();
                if (BusLineCache.getInstance().getPage(0) == null) {
                    this.activity.finishToBackActivity();
                }
            } else if (result == 0) {
                BusLineCache.getInstance().addPage((BusLinePage) obj);
                this.activity.refreshPage();
            }
        }
    }
}
