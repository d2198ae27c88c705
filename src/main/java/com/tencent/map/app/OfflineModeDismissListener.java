/*
 * Handles the offline-mode dialog closing for the activity held by the callback, and only the
 * positive button acts. It hides the detail view and any menu, sets LOCAL_SEARCH_SWITCHER to true
 * when both OfflineModeHelper checks allow, and returns the activity to its empty map state with
 * the me tab checked.
 */
package com.tencent.map.app;

import android.content.DialogInterface;

import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.util.Settings;
import com.tencent.qrom.map.R;

class OfflineModeDismissListener implements OfflineModeHelper.OfflineDialogCallback {
    final OfflineModeCallback callback;

    OfflineModeDismissListener(OfflineModeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDialogFinished(int which) {
        if(which == DialogInterface.BUTTON_POSITIVE) {
            callback.mActivity.hideDetailView();
            if(callback.mActivity.baseView != null) {
                callback.mActivity.baseView.dismissMenu();
            }
            if (!OfflineModeHelper.isOfflineModeNotWifi() && OfflineModeHelper.getInstance().canOfflineModeOpen()) {
                Settings.getInstance().put(
                        "LOCAL_SEARCH_SWITCHER", true);
            }
                    /* 恢复到进入首页状态*/
            if(!(callback.mActivity.currentState instanceof MapStateEmpty)){
                // Skipped when the state is already MapStateEmpty, so it is not replaced by a
                // fresh copy.
                callback.mActivity.setState(new MapStateEmpty(callback.mActivity));
            }
            if(callback.mActivity.baseView != null) {
                callback.mActivity.baseView.getFootTabs().check(R.id.me);
            }
        }
    }
}
