/*
 * For each given city item, starts the download task for its province and then for the city
 * itself. Any item already at status 5 is skipped. The Wi-Fi flag is read once, before the loop.
 */
package com.tencent.map.ama.offlinedata.ui;

import com.tencent.map.ama.citydownload.data2.CityData;
import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.common.net.NetUtil;

import java.util.List;

/**
 * 下载城市及其所在省份的地图数据
 */
class NetworkDownloadRunnable implements Runnable {
    final List items;
    final OfflineDataDownloadActivity activity;

    NetworkDownloadRunnable(OfflineDataDownloadActivity aActivity, List aItems) {
        activity = aActivity;
        items = aItems;
    }

    @Override
    public void run() {
        boolean wifiEnabled = NetUtil.isNetAvailable() && NetUtil.isWifi();
        for (Object object : items) {
            OfflineDataItem item = (OfflineDataItem) object;
            CityData city = (CityData) item.content;
            // The province is looked up by the city's provinceName with type 3. If no province
            // item is found, only the city task starts.
            OfflineDataItem provinceItem = OfflineDataManager.getInstance().findItemByName(city.provinceName, 3);
            if (provinceItem != null && provinceItem.getStatus() != 5) {
                OfflineDataManager.getInstance().startTask(provinceItem, wifiEnabled);
            }
            if (item != null && item.getStatus() != 5) {
                OfflineDataManager.getInstance().startTask(item, wifiEnabled);
            }
        }
    }
}
