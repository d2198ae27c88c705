/*
 * Handles touches on a child row's operation area in the offline data list. A down event sets the
 * adapter's shared touching flag, and an up or cancel clears it; bindHolder reads that flag to
 * decide whether to redraw the progress circle. On release, a header row (type 10000) starts batch
 * downloads for its group. Any other row calls pauseCityDownload, updateCity or startCityDownload
 * on the activity, depending on its status.
 */
package com.tencent.map.ama.offlinedata.ui;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.map.ama.offlinedata.download.OfflineDataItem;

import java.util.ArrayList;
import java.util.List;

class DownloadButtonTouchListener implements View.OnTouchListener {

    final OfflineDataAdapter adapter;
    final OfflineDataItem item;
    final int position;
    final OfflineDataAdapter.ViewHolder holder;

    DownloadButtonTouchListener(OfflineDataAdapter adapter, OfflineDataItem item, OfflineDataAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            adapter.touching = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            adapter.touching = false;
            // header row: download every item of the group that still needs it
            if (item.type == 10000) {
                // The adapter disables this button when no item in the group needs downloading, so
                // a disabled header does nothing.
                if (holder.downloadButton.isEnabled()) {
                    List list = new ArrayList();
                    for (OfflineDataItem item : (List<OfflineDataItem>) adapter.children.get(position)) {
                        if (item.type != 1) {
                            continue;
                        }
                        // Type 1 items at status 5 are skipped unless a newer version exists;
                        // every other type 1 item is queued, whatever its status.
                        if (item.getStatus() == 5 && !item.getHasNewVersion()) {
                            continue;
                        }
                        list.add(item);
                    }
                    adapter.activity.startDownloads(list);
                }
            } else if (item.getStatus() == 2) {
                adapter.activity.pauseCityDownload(item);
            } else if (item.getStatus() == 3) {
                adapter.activity.updateCity(item);
            } else if (item.getStatus() == 0 || item.getStatus() == 6 || item.getHasNewVersion()) {
                adapter.activity.startCityDownload(item);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            adapter.touching = false;
        }
        // Returning true consumes the gesture, so the view keeps receiving the up or cancel that
        // follows a down.
        return true;
    }
}
