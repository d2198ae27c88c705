/*
 * Handles the confirm button of a download dialog in one of two modes, fixed at construction. With
 * deleteAll set, it hands every outdated item from the shared OfflineDataManager to the activity's
 * startDownloads. Otherwise it starts download tasks for the current city and its province. The
 * dialog is dismissed in every path, including the early return when no current city is known.
 */
package com.tencent.map.ama.offlinedata.ui;

import android.view.View;

import com.tencent.map.ama.citydownload.data2.CityData;
import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.offlinedata.download2.CityChangeMonitor;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.net.NetUtil;
import com.tencent.map.common.view.ConfirmDialog;

import java.util.List;

/**
 * 换城下载地图数据点击事件
 */
class ConfirmDownloadClickListener implements View.OnClickListener {
    final boolean deleteAll;
    final ConfirmDialog dialog;
    final OfflineDataDownloadActivity activity;

    ConfirmDownloadClickListener(OfflineDataDownloadActivity aActivity, boolean aDeleteAll, ConfirmDialog aDialog) {
        activity = aActivity;
        deleteAll = aDeleteAll;
        dialog = aDialog;
    }

    @Override
    public void onClick(View v) {
        if (deleteAll) {
            // A null or empty outdated list starts nothing, but the code still falls through to
            // the dismiss at the end.
            List list = OfflineDataManager.getInstance().getOutdatedItems();
            if (list != null && list.size() > 0) {
                activity.startDownloads(list);
            }
        } else {
            String currentCityName = CityChangeMonitor.getCurrentCity();
            if (StringUtil.isEmpty(currentCityName)) {
                dialog.dismiss();
                return;
            }
            OfflineDataItem offlineItem = OfflineDataManager.getInstance().getItemByName(currentCityName);
            // Only a city item whose status is 0 is acted on. An unknown name or any other status
            // skips straight to the dismiss.
            if (offlineItem != null && offlineItem.getStatus() == 0) {
                CityData city = (CityData) offlineItem.content;
                OfflineDataItem provinceItem = OfflineDataManager.getInstance().findItemByName(city.provinceName, 3);

                boolean wifiEnabled = NetUtil.isNetAvailable() && NetUtil.isWifi();
                // The province task starts before the city task, and an item already at status 5
                // is not started again. The Wi-Fi flag is true only when a network is available
                // and it is Wi-Fi.
                if (provinceItem != null && provinceItem.getStatus() != 5) {
                    OfflineDataManager.getInstance().startTask(provinceItem, wifiEnabled);
                }
                if (offlineItem != null && offlineItem.getStatus() != 5) {
                    OfflineDataManager.getInstance().startTask(offlineItem, wifiEnabled);
                }
            }
        }
        dialog.dismiss();
    }
}
