/*
 * Shows a long toast with the fixed Wi-Fi auto-download message from resources, using the
 * application context.
 */
package com.tencent.map.ama.offlinedata.download;

import android.widget.Toast;

import com.tencent.map.app.MapApplication;
import com.tencent.qrom.map.R;

/* package */class WifiAutoDownloadToast implements Runnable {
    final OfflineDataManager manager;

    WifiAutoDownloadToast(final OfflineDataManager manager) {
        this.manager = manager;
    }

    public void run() {
        Toast.makeText(MapApplication.getContext(), R.string.offline_wifi_auto_download, Toast.LENGTH_LONG).show();
    }

}
