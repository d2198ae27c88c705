/*
 * Deletes one route by id on a worker thread, using the saved account's user id or an empty string
 * when none is saved. The callback receives the error number and the response's route id, which
 * the client presets to the requested id.
 */
package com.tencent.map.plugin.worker.privatetraffic;

import com.tencent.map.ama.jceutil.Account;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.SCDelRouteRsp;

final class DelRouteTask implements Runnable {
	DelRouteTask(TrafficStateManager manager, final String route_id, RouteCallback callback){
		this.manager = manager;
		this.route_id = route_id;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		Account acc = PluginUtil.getSavedAccount();
		String uid = acc == null ? "" : acc.userId;
		SCDelRouteRsp rsp = TrafficProtocolClient.getInstance().deleteRoute(uid, PluginUtil.getQIMEI(), route_id);
		callback.onRouteDeleted(rsp.getIErrNo(), rsp.strRouteId);
	}
	
	final TrafficStateManager manager;
	final String route_id;
	final RouteCallback callback;

}
