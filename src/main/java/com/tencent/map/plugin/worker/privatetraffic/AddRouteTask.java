/*
 * Adds one route on the server from a worker thread. It reads the saved account, using an empty
 * user id when none is saved, and sends the route with the device QIMEI. It then passes the error
 * number and the returned route to the callback on that same thread.
 */
package com.tencent.map.plugin.worker.privatetraffic;

import com.tencent.map.ama.jceutil.Account;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.RouteInfo;
import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.SCAddRouteV02Rsp;

final class AddRouteTask implements Runnable {
	AddRouteTask(TrafficStateManager manager, RouteInfo route, RouteCallback callback){
		this.manager = manager;
		this.route = route;
		this.callback = callback;
	}

	@Override
	public void run() {
		Account acc = PluginUtil.getSavedAccount();
		String uid = acc == null ? "" : acc.userId;
		SCAddRouteV02Rsp rsp = TrafficProtocolClient.getInstance().addRoute(uid, PluginUtil.getQIMEI(), route);
		callback.onRouteAdded(rsp.getIErrNo(), rsp.getStRouteInfo());
	}
	
	final TrafficStateManager manager;
	final RouteInfo route;
	final RouteCallback callback;
}
