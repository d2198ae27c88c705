/*
 * Sends a route change of the given modification type on a worker thread and reports the error
 * number, echoed type and route to the callback.
 */
package com.tencent.map.plugin.worker.privatetraffic;

import com.tencent.map.ama.jceutil.Account;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.RouteInfo;
import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.SCModRouteRsp;

final class ModRouteTask implements Runnable {
	ModRouteTask(TrafficStateManager manager, int modType, RouteInfo route, RouteCallback callback) {
		this.manager = manager;
		this.modType = modType;
		this.route = route;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		Account acc = PluginUtil.getSavedAccount();
		String uid = acc == null ? "" : acc.userId;
		SCModRouteRsp rsp = TrafficProtocolClient.getInstance().modifyRoute(uid, PluginUtil.getQIMEI(), modType, route);
		callback.onRouteModified(rsp.getIErrNo(), rsp.getUiModType(), rsp.getStRouteInfo());
		// A push request follows only a change with error number 0, and only after the callback
		// has already run.
		if(rsp.getIErrNo() == 0){
			PluginUtil.requestPush();
		}
	}
	
	final TrafficStateManager manager;
	final int modType;
	final RouteInfo route;
	final RouteCallback callback;

}
