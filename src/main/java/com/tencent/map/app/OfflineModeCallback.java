/*
 * Listener for offline-mode network events: on network loss outside car and walk navigation, once
 * offline data has initialised, it shows the offline-mode error dialog; on a Wi-Fi change it
 * reruns onResume of an empty map state.
 */
package com.tencent.map.app;

import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;

class OfflineModeCallback implements OfflineModeHelper.OfflineNetListener {
    final MapActivity mActivity;
    
    OfflineModeCallback(MapActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onNetUnavailable() {
        if(!MapActivity.isNavigating && !MapActivity.isWalkNavigating && OfflineDataManager.getInstance().isInitFinished()){
            OfflineModeHelper.getInstance().showOfflineModeNetErrorDialog(mActivity, new OfflineModeDismissListener(this));
        }
    }

    @Override
    public void onNetWifiChanged(boolean hasNet) {
        if (mActivity.currentState instanceof MapStateEmpty){
            mActivity.currentState.onResume();
        }
    }
}
