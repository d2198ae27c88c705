/*
 * Listener told when the map activity stops.
 */
package com.tencent.map.app;

public interface MapActivityStopListener {
    void onMapActivityStop();
}
