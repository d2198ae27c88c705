package com.tencent.map.ama.route.search;

/**
 * Called back by the offline route engine (JNI.OlRouteSetTraffic) to fetch the traffic data of a
 * timestamp; the answer is the engine's TrafficData array.
 */
public interface TrafficTimestampCallback {
    Object callback(int type, int timestamp, String name, byte[] privateData);
}
