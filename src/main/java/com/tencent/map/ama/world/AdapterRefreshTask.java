/*
 * Runnable that copies the activity's current city items into its adapter and then redraws the
 * list, so the redraw shows the new items.
 */
package com.tencent.map.ama.world;

// 显示各国或地区城市的Activity
// 刷新城市列表数据的任务
class AdapterRefreshTask implements Runnable {

    final WorldMapCityOverviewActivity activity;

    AdapterRefreshTask(WorldMapCityOverviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.setItems(activity.cityItems);
        activity.adapter.notifyDataSetChanged();
    }
}
