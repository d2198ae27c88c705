package com.tencent.map.ama.world;

// 显示各国或地区城市的Activity
// 隐藏对话框定时任务
class DismissDialogTask implements Runnable {

    final WorldMapCityOverviewActivity activity;
    final boolean flag;

    DismissDialogTask(WorldMapCityOverviewActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void run() {
        // When flag is set the data is loaded first, so the dialog stays up during loading.
        if (flag) {
            // load data
            activity.loadCityItems();
        }
        activity.progressDialog.dismiss();
    }
}
