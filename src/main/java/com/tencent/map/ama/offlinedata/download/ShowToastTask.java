/*
 * Shows a short toast with the string resource given at construction, using the application
 * context so that no activity is needed.
 */
package com.tencent.map.ama.offlinedata.download;

import android.widget.Toast;

import com.tencent.map.app.MapApplication;

class ShowToastTask implements Runnable {
    final OfflineDataManager manager;
    final int messageResId;

    ShowToastTask(final OfflineDataManager manager, final int messageResId) {
        this.manager = manager;
        this.messageResId = messageResId;
    }

    public void run() {
        Toast.makeText(MapApplication.getContext(), messageResId, Toast.LENGTH_SHORT).show();
    }

}
