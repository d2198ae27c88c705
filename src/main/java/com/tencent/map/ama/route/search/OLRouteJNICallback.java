/*
 * Supplies traffic data to native route search: each callback logs the timestamp and returns the
 * engine's data for it, ignoring type, name and privateData.
 */
package com.tencent.map.ama.route.search;

import com.tencent.map.ama.core.engine.MapEngine;
import com.tencent.map.ama.util.LogUtil;

public class OLRouteJNICallback implements TrafficTimestampCallback {
    private MapEngine engine;

    public OLRouteJNICallback(MapEngine engine) {
        this.engine = engine;
    }

    @Override
    public Object callback(int type, int timestamp, String name, byte[] privateData) {
        LogUtil.i("traffic timestamp callback:" + timestamp);
        return engine.getTrafficData(timestamp);
    }
}
