/*
 * Hides the soft keyboard on any touch and returns false. The touch is therefore not consumed, and
 * the view still handles it as usual.
 */
package com.tencent.map.ama.offlinedata.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 城市地图下载界面触摸事件
 */
class DownloadTouchListener implements View.OnTouchListener {
    final OfflineDataDownloadActivity activity;

    DownloadTouchListener(OfflineDataDownloadActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideSoftKeyboard();
        return false;
    }
}
