/*
 * Receives route operation results on the worker thread that sent each request; onDeleteStarted
 * instead runs on the caller's thread before the delete begins.
 */
package com.tencent.map.plugin.worker.privatetraffic;

import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.RouteInfo;

import java.util.ArrayList;

public interface RouteCallback {
	public abstract void onDeleteStarted(String route_id);
	public abstract void onRouteDeleted(int errNo, String route_id);
	public abstract void onRouteModified(int errNo, long modType, RouteInfo route);
	public abstract void onRouteAdded(int errNo, RouteInfo route);
	public abstract void onRouteListLoaded(int errNo, ArrayList routeList);
}
