/*
 * Declares the native route-search entry points. Every method is static synchronized, so no two of
 * them run at once across threads. OlRouteInit returns a handle that the other per-route calls
 * take and that OlRouteDestroy releases.
 */
package com.tencent.map.ama.route.search;

public class JNI {
    /**
     * The returned handle is what the handle parameters below expect.
     */
    public synchronized static native long OlRouteInit(String packageName);

    public synchronized static native void OlRouteDestroy(long handle);

    public synchronized static native void OlFreeAllRouteHandles();

    public synchronized static native String[] OlGetProvinceBetween(String start, String end);

    public synchronized static native String OlRoutePlan(long handle, String params, int routeType);

    public synchronized static native String OlRouteRecoloring(long handle, int option);

    public synchronized static native void OlRouteClearTraffic(long handle); // 清空路况数据

    /**
     * The callback is passed to native code, which asks it for traffic data by timestamp.
     */
    public synchronized static native int OlRouteSetTraffic(long handle, long index, long timestamp,
            TrafficTimestampCallback callback); // 设置路况数据

    public synchronized static native byte[] OlGetImage(long handle, int id);

    public synchronized static native byte[] OlGetImageByName(long handle, int type, int subtype,
            String name);

    public synchronized static native byte[] OlWalkPlanJCE(long handle, byte param[]);
}
