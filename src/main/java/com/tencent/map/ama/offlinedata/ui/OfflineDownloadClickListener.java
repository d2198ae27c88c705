/*
 * Starts a recommended item's download from the recommend list. It returns early when the activity
 * reports too little space, shows a toast when there is no active network, and otherwise records a
 * click statistic. On a non-Wi-Fi network while refreshEnabled is set, it defers to a confirm
 * dialog whose listener reads this object's item and holder. Otherwise it downloads at once and
 * switches to the manager tab.
 */
package com.tencent.map.ama.offlinedata.ui;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.common.net.NetUtil;
import com.tencent.qrom.map.R;

class OfflineDownloadClickListener implements View.OnClickListener {
    final OfflineDataItem item;

    final OfflineDataDownloadActivity.RecommendAdapter holder;

    OfflineDownloadClickListener(OfflineDataDownloadActivity.RecommendAdapter holder, OfflineDataItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (!holder.activity.hasEnoughSpace()) {
            return;
        }
        //检测当前网络
        NetworkInfo activeNetWork = NetUtil.getNetworkInfo();
        // A null network info is treated as having no network.
        if (activeNetWork == null) {
            Toast.makeText(holder.activity, R.string.offline_no_network, Toast.LENGTH_SHORT).show();
        } else {
            UserActionStat.statSimpleEvent("per_om_c_d");
            if (OfflineDataManager.getInstance().refreshEnabled && activeNetWork.getType() != ConnectivityManager.TYPE_WIFI) {
                holder.activity.confirmDialog.setListener(new OfflineDownloadConfirmListener(this));
                holder.activity.confirmDialog.show();
            } else {
                OfflineDataManager.getInstance().startDownload(item);
                holder.switchToManagerTab();
            }
        }
    }
}
