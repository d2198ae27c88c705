/*
 * Handles a bus line detail reply for BusLinesActivity, doing nothing once the activity is
 * finishing. Otherwise it closes dialog 1 and shows a toast for result 1 or 2. For result 0 it
 * caches the detail in BusLineCache and opens the map detail on the cached current page.
 */
package com.tencent.map.ama.bus.ui;

import android.widget.Toast;

import com.tencent.map.ama.bus.cache.BusLineCache;
import com.tencent.map.ama.bus.cache.BusLineDetail;
import com.tencent.map.ama.bus.cache.BusLinePage;
import com.tencent.map.common.Listener;
import com.tencent.qrom.map.R;

class BusLineDetailListener implements Listener {
    final BusLinesActivity activity;

    BusLineDetailListener(BusLinesActivity busLinesActivity) {
        this.activity = busLinesActivity;
    }

    @Override
    public void onResult(int id, int result, Object obj) {
        int i = 0;
        if (!this.activity.isFinishing()) {
            this.activity.dismissDialog(1);
            if (result == 1) {
                Toast.makeText(this.activity, R.string.net_error, Toast.LENGTH_SHORT).show();
            } else if (result == 2) {
                Toast.makeText(this.activity, R.string.no_result, Toast.LENGTH_SHORT).show();
            } else if (result == 0) {
                BusLineCache.getInstance().putDetail((BusLineDetail) obj);
                int pageIndex = BusLineCache.getInstance().getPageIndex();
                // A negative cached page index is read as page 0. The detail opens at obj's
                // position in that page's items, or at 0 when indexOf returns -1.
                if (pageIndex < 0) {
                    pageIndex = 0;
                }
                BusLinePage page = BusLineCache.getInstance().getPage(pageIndex);
                if (page != null && page.items != null) {
                    int indexOf = page.items.indexOf(obj);
                    if (indexOf != -1) {
                        i = indexOf;
                    }
                    this.activity.showMapDetail(i);
                }
            }
        }
    }
}
