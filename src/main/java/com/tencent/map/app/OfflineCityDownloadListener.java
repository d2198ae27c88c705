/*
 * Handles the download button of the offline-data prompt for a city. On Wi-Fi it opens the
 * download screen for that city. Otherwise it starts the city's download task directly, plus its
 * province's when found, and shows a toast. The dialog is dismissed in every case.
 */
package com.tencent.map.app;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tencent.map.ama.citydownload.data2.CityData;
import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.offlinedata.ui.OfflineDataDownloadActivity;
import com.tencent.map.common.net.NetUtil;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.qrom.map.R;

class OfflineCityDownloadListener implements View.OnClickListener {

    final String cityName;
    final ConfirmDialog dialog;
    final MapActivity activity;

    OfflineCityDownloadListener(MapActivity activity, String cityName, ConfirmDialog dlg) {
        this.activity = activity;
        this.cityName = cityName;
        this.dialog = dlg;
    }

    public void onClick(View v) {
        // Both network checks must pass to open the download screen; on mobile data or with no
        // connection the direct-start path below is taken.
        if (NetUtil.isNetAvailable() && NetUtil.isWifi()) {
            Intent intent = OfflineDataDownloadActivity.createIntent(this.activity);
            intent.putExtra("current_city_name", this.cityName);
            this.activity.startActivity(intent);
        } else if (this.cityName != null && this.cityName.length() > 0) {
            // If no item matches the name, nothing starts and no toast is shown.
            OfflineDataItem cityItem = OfflineDataManager.getInstance().getItemByName(this.cityName);
            if (cityItem != null) {
                // The item's content is cast to CityData, so a matching item must hold city data.
                CityData cityData = (CityData) cityItem.content;
                OfflineDataItem provinceItem =
                        OfflineDataManager.getInstance().findItemByName(cityData.provinceName, 3);
                OfflineDataManager.getInstance().startTask(cityItem, false);
                if (provinceItem != null) {
                    OfflineDataManager.getInstance().startTask(provinceItem, false);
                }

                // The toast text is filled in with the item's own name, not the name passed in.
                Toast.makeText(
                        MapApplication.getContext(),
                         String.format(this.activity.getString(R.string.offline_data_cur_city_toast_ggg), cityItem.name), Toast.LENGTH_SHORT).show();
            }
        }

        this.dialog.dismiss();
    }
}
