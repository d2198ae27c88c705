/*
 * Receives the user's answer to the default-line alert that BusResponseHandler shows. When iRet
 * equals android.R.attr.label, the line from the response becomes the selected line and a match
 * request is sent; any other value shows the driver hint toast. Exceptions and progress reports
 * are ignored.
 */
package com.tencent.map.plugin.worker.tencentbus;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.PluginWorkerCallBack;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCDriverDefaultLineRsp;
import com.tencent.qrom.map.R;

class DefaultLineCallBack implements PluginWorkerCallBack {
	final BusResponseHandler owner;

	final SCDriverDefaultLineRsp rsp;

	DefaultLineCallBack(BusResponseHandler owner, SCDriverDefaultLineRsp rsp) {
		this.owner = owner;
		this.rsp = rsp;
	}

	@Override
	public void onException(Exception exception) {
	}

	@Override
	public void onProcessing(float rate, boolean cancanble) {
	}

	@Override
	public void onResult(PluginWorkerOutPara output) {
		if (android.R.attr.label == output.iRet) {
			// Set before the request because onDriverMatchLineRsp writes the matched line number
			// into selectedLine and saves it.
			this.owner.searchView.selectedLine = this.rsp.getStLine();
			this.owner.searchView.getStateManager().requestMatchLine(
					this.owner.searchView.responseListener);
		} else {
			this.owner.searchView.getStateManager().showToast(
					PluginRes.getIns().getString(4,
							R.string.tencentbus_driver_sugg));
		}
	}
}
