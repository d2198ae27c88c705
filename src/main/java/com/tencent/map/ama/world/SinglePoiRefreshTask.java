/*
 * Runnable that refreshes the front card of the owner's POI detail view.
 */
package com.tencent.map.ama.world;

// POI详情定时刷新任务
class SinglePoiRefreshTask implements Runnable {

    final MapStateWorldMapSinglePoi owner;

    SinglePoiRefreshTask(MapStateWorldMapSinglePoi owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.detailView.refreshFrontCard();
    }
}
