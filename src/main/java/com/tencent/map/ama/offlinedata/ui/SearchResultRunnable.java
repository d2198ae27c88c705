/*
 * Refreshes the download screen after a search. An empty keyword rebuilds the full download list,
 * and any other keyword runs searchCities. The manager list, storage info and view are refreshed
 * in both cases.
 */
package com.tencent.map.ama.offlinedata.ui;

import com.tencent.map.ama.util.StringUtil;
import com.tencent.qrom.map.R;

/**
 * 地图下载界面搜索后的刷新列表
 */
class SearchResultRunnable implements Runnable {
    final String keyword;
    final OfflineDataDownloadActivity activity;

    SearchResultRunnable(OfflineDataDownloadActivity aActivity, String aKeyword) {
        activity = aActivity;
        keyword = aKeyword;
    }

    @Override
    public void run() {
        activity.refreshSelectedCities();
        activity.recommendAdapter.notifyDataSetChanged();
        if (StringUtil.isEmpty(keyword)) {
            activity.refreshDownloadList();
            activity.downloadAdapter.notifyDataSetChanged();
        } else {
            activity.searchCities(keyword);
        }
        activity.refreshManagerList();
        activity.managerAdapter.notifyDataSetChanged();
        activity.refreshStorageInfo();
        // If the manager tab is already checked, onCheckedChanged is run again with
        // ignoreNextTabChange set, so the tab's content is redrawn.
        if (activity.tabGroup.getCheckedTabId() == R.id.manager_tv) {
            activity.ignoreNextTabChange = true;
            activity.onCheckedChanged(activity.tabGroup, R.id.manager_tv);
        }
        activity.refreshView();
    }
}
