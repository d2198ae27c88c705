/*
 * Loads the user's route list on a worker thread and reports the error number and list through the
 * callback.
 */
package com.tencent.map.plugin.worker.privatetraffic;

import com.tencent.map.ama.jceutil.Account;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.SCGetRouteListV02Rsp;

final class GetRouteListTask implements Runnable {
	GetRouteListTask(TrafficStateManager manager, RouteCallback callback){
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void run() {
		Account acc = PluginUtil.getSavedAccount();
		String uid = acc == null ? "" : acc.userId;
		SCGetRouteListV02Rsp rsp = TrafficProtocolClient.getInstance().getRouteList(uid, PluginUtil.getQIMEI());
		// The three radii are copied into the manager before the callback fires, so the callback
		// can already read them through the manager's getters.
		manager.homeRadius = rsp.getUiHomeRadius();
		manager.companyRadius = rsp.getUiCompanyRadius();
		manager.otherRadius = rsp.getUiOtherRadius();
		callback.onRouteListLoaded(rsp.getIErrNo(), rsp.getVRouteList());
	}
	
	final TrafficStateManager manager;
	final RouteCallback callback;

}
