/*
 * Adapter that passes each worker result to its PluginWorkerMapState's handleResult; progress and
 * exception notifications are accepted and ignored.
 */
package com.tencent.map.plugin.comm.inf;

import com.tencent.map.plugin.comm.PluginWorkerOutPara;

class StateResultCallBack implements PluginWorkerCallBack {
	final PluginWorkerMapState state;

	StateResultCallBack(PluginWorkerMapState st) {
		state = st;
	}

	@Override
	public void onResult(PluginWorkerOutPara result) {
		state.handleResult(result);
	}

	@Override
	public void onProcessing(float progress, boolean pctMode) {
	}

	@Override
	public void onException(Exception exception) {

	}
}
