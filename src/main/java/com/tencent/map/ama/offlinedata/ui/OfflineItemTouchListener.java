/*
 * Handles touches on a group row's operation area, keeping the adapter's touching flag set between
 * a down and the following up or cancel so bindHolder skips redrawing the progress circle
 * mid-touch. On release it calls pauseCityDownload for status 2, updateCity for status 3, and
 * startCityDownload for status 0, status 6 or an item with a newer version.
 */
package com.tencent.map.ama.offlinedata.ui;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.map.ama.offlinedata.download.OfflineDataItem;

class OfflineItemTouchListener implements View.OnTouchListener {

    final OfflineDataAdapter adapter;
    final OfflineDataItem item;

    OfflineItemTouchListener(OfflineDataAdapter adapter, OfflineDataItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            adapter.touching = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            adapter.touching = false;
            if (item.getStatus() == 2) {
                adapter.activity.pauseCityDownload(item);
            } else if (item.getStatus() == 3) {
                adapter.activity.updateCity(item);
            } else if (item.getStatus() == 0 || item.getStatus() == 6 || item.getHasNewVersion()) {
                adapter.activity.startCityDownload(item);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            adapter.touching = false;
        }
        return true;
    }
}
