/*
 * Keeps managerGroups in step with an item's status, then notifies all three adapters and
 * refreshes the view.
 */
package com.tencent.map.ama.offlinedata.ui;

import com.tencent.map.ama.offlinedata.download.OfflineDataItem;

/**
 * 更新推荐/管家/下载列表
 */
class SelectionUpdateRunnable implements Runnable {
    final int position;
    final OfflineDataDownloadActivity activity;
    final OfflineDataItem item;

    SelectionUpdateRunnable(OfflineDataDownloadActivity aActivity, int aPosition, OfflineDataItem aItem) {
        activity = aActivity;
        position = aPosition;
        item = aItem;
    }

    @Override
    public void run() {
        // At position 0, an item with a nonzero status is added, and the contains check prevents
        // duplicates. At any other position, an item with status 0 is removed. In all other cases
        // the list is unchanged.
        if ((position == 0) && (item.getStatus() != 0) && !activity.managerGroups.contains(item)) {
            activity.managerGroups.add(item);
        } else if ((position != 0) && (item.getStatus() == 0)) {
            activity.managerGroups.remove(item);
        }
        if (activity.managerGroups.size() == 0) {
            activity.refreshSelectedCities();
        }
        activity.managerAdapter.notifyDataSetChanged();
        activity.downloadAdapter.notifyDataSetChanged();
        activity.recommendAdapter.notifyDataSetChanged();
        activity.refreshView();
    }
}
