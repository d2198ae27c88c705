/*
 * Removes an item from the manager's grouped list, then notifies all three adapters and refreshes
 * the view. managerGroups and managerChildren are parallel lists that share indexes, so every
 * removal changes both lists at the same index to keep them aligned.
 */
package com.tencent.map.ama.offlinedata.ui;

import com.tencent.map.ama.citydownload.data2.CityData;
import com.tencent.map.ama.offlinedata.download.OfflineDataItem;

import java.util.List;

/**
 * 地图管家界面移除地图数据
 */
class RemoveItemRunnable implements Runnable {
    final OfflineDataDownloadActivity activity;
    final OfflineDataItem item;

    RemoveItemRunnable(OfflineDataDownloadActivity aActivity, OfflineDataItem aItem) {
        activity = aActivity;
        item = aItem;
    }

    @Override
    public void run() {
        CityData city = (CityData) item.content;

        // The item with pinyin china is its own group, found by identity, and its group and
        // children entries are removed together.
        if (item.pinyin.equals("china")) {
            for (int i = 0; i < activity.managerGroups.size(); i++) {
                if (activity.managerGroups.get(i) == item) {
                    activity.managerGroups.remove(i);
                    activity.managerChildren.remove(i);
                    break;
                }
            }
        } else {
            for (int i = 0; i < activity.managerGroups.size(); i++) {
                OfflineDataItem provinceItem = ((OfflineDataItem) activity.managerGroups.get(i));

                // For any other item, the matching group is the type 1 group whose pinyin equals
                // the city's provincePinyin. A province dropped this way also has its selected
                // flag cleared.
                if (provinceItem.type == 1 && provinceItem.pinyin.equals(city.provincePinyin)) {
                    // 从省中删除城市
                    ((List) activity.managerChildren.get(i)).remove(item);
                    if (((List) activity.managerChildren.get(i)).size() == 0) {
                        // 如果这个省已经没有了城市，则删除省
                        activity.managerChildren.remove(i);
                        ((OfflineDataItem) activity.managerGroups.remove(i)).selected = false;
                    }
                    break;
                }
            }
        }
        // Once no groups remain, the selected cities are refreshed.
        if (activity.managerGroups.size() == 0) {
            activity.refreshSelectedCities();
        }
        activity.managerAdapter.notifyDataSetChanged();
        activity.downloadAdapter.notifyDataSetChanged();
        activity.recommendAdapter.notifyDataSetChanged();
        activity.refreshView();
    }
}
