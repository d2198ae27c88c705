package com.tencent.map.ama.basemap.listener;

/**
 * Map data events: traffic data refreshed (with its time stamp), traffic shown, traffic hidden.
 * Route caches relay them to their own listeners.
 */
public interface MapEventListener {
    void onTrafficUpdate(String timeStamp);

    void onTrafficEnabled();

    void onTrafficDisabled();
}
