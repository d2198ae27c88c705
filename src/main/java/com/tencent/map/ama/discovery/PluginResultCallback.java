/*
 * A plugin worker callback that, on a result, posts a list adapter refresh through runOnUiThread,
 * so the adapter is touched on the UI thread whichever thread delivers the result; progress and
 * exceptions are ignored.
 */
package com.tencent.map.ama.discovery;

import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.PluginWorkerCallBack;

class PluginResultCallback implements PluginWorkerCallBack {

	final MapStateDiscoveryList list;
	
	PluginResultCallback(MapStateDiscoveryList list) {
		this.list = list;
	}
	
	@Override
	public void onResult(PluginWorkerOutPara para) {
		list.mMapActivity.runOnUiThread(new ListRefreshRunnable(this));
	}

	@Override
	public void onProcessing(float progress, boolean isFinish) {
		
	}

	@Override
	public void onException(Exception e) {
		
		
	}

}
