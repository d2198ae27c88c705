package com.tencent.map.ama.world;

// 显示各国或地区城市的Activity
// 隐藏对话框定时任务
class DismissDialogTask implements Runnable {

    final WorldMapCityOverviewActivity activity;
    final boolean success;

    DismissDialogTask(WorldMapCityOverviewActivity activity, boolean success) {
        this.activity = activity;
        this.success = success;
    }

    @Override
    public void run() {
        // When success is set the data is loaded first, so the dialog stays up during loading.
        if (success) {
            // load data
            activity.loadCityItems();
        }
        activity.progressDialog.dismiss();
    }
}
