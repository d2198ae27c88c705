/*
 * Runnable posted to the UI thread that builds the group-buy map state from the activity's current
 * state and stores it in the plugin's mapView field.
 */
package com.tencent.map.plugin.worker.groupbuy;

import com.tencent.map.app.MapActivity;

class MapCreateRunnable implements Runnable {
    final GroupBuy groupBuy;
    final MapActivity mapAct;

    MapCreateRunnable(GroupBuy groupbuy, MapActivity mapactivity)
    {
        this.groupBuy = groupbuy;
        this.mapAct = mapactivity;
    }

    @Override
    public void run()
    {
        this.groupBuy.mapView = new GroupBuyMapState(this.mapAct, this.mapAct.getState(), null, this.groupBuy);
    }
}
