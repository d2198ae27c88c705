/*
 * Runnable that calls setTraffic(true) on MapActivity's static map.
 */
package com.tencent.map.app;

class TrafficEnableTask implements Runnable {
    final MapActivity mActivity;
    
    TrafficEnableTask(MapActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void run() {
        MapActivity.tencentMap.setTraffic(true);
    }
}
