/*
 * Rebuilds the manager list, then marks the matching province group as selected. Finally it
 * notifies all three adapters and refreshes the view.
 */
package com.tencent.map.ama.offlinedata.ui;

import com.tencent.map.ama.citydownload.data2.CityData;
import com.tencent.map.ama.offlinedata.download.OfflineDataItem;

/**
 * 刷新管家列表，并选中城市所在的省份
 */
class ProvinceCheckedRunnable implements Runnable {
    final OfflineDataDownloadActivity activity;
    final OfflineDataItem item;

    ProvinceCheckedRunnable(OfflineDataDownloadActivity aActivity, OfflineDataItem aItem) {
        activity = aActivity;
        item = aItem;
    }

    @Override
    public void run() {
        activity.refreshManagerList();

        for (int i = 0; i < activity.managerGroups.size(); i++) {
            OfflineDataItem provinveItem = (OfflineDataItem) activity.managerGroups.get(i);
            // Only groups of type 1 whose pinyin equals the city's provincePinyin match, and the
            // loop stops at the first match. If nothing matches, no group is selected, but the
            // refresh still runs.
            if (provinveItem.type == 1 && provinveItem.pinyin.equals(((CityData) item.content).provincePinyin)) {
                ((OfflineDataItem) activity.managerGroups.get(i)).selected = true;
                break;
            }
        }

        activity.managerAdapter.notifyDataSetChanged();
        activity.downloadAdapter.notifyDataSetChanged();
        activity.recommendAdapter.notifyDataSetChanged();
        activity.refreshView();
    }
}
