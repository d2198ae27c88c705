/*
 * Click listener for the download manage activity's back control: every click calls the activity's
 * finishToBackActivity.
 */
package com.tencent.map.ama.world;

import android.view.View;

// 下载管理器Activity
// 点击事件监听器
class ManageActivityClickListener implements View.OnClickListener {

    final WorldMapDownloadManageActivity activity;

    ManageActivityClickListener(WorldMapDownloadManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishToBackActivity();
    }
}
