/*
 * Turns server replies for the search screen into UI actions on the BusSearchView it holds.
 * Line-search and default-line replies first post message 1002 so the view's handler hides the
 * progress bar. They then post the results, show a confirmation alert, or show a toast. A
 * match-line reply saves the line to settings and to the state manager, then changes state to 258.
 * Position, driver-end and upload replies are accepted and ignored.
 */
package com.tencent.map.plugin.worker.tencentbus;

import android.os.Message;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCDriverDefaultLineRsp;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCDriverEndRsp;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCDriverMatchLineRsp;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCDriverUploadPosRsp;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCGetPosByLineRsp;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCSearchLineRsp;
import com.tencent.qrom.map.R;

class BusResponseHandler implements BusResponseListener {
	final BusSearchView searchView;

	BusResponseHandler(BusSearchView view) {
		this.searchView = view;
	}

	@Override
	public void onSearchLineRsp(int respid, SCSearchLineRsp rsp) {
		// The hide message is posted before the ignore check, so even a discarded reply closes the
		// progress bar.
		this.searchView.handler
				.sendEmptyMessage(1002);
		// ignoreResult drops exactly one reply and then resets itself, so the reply after it is
		// handled normally.
		if (this.searchView.ignoreResult) {
			this.searchView.ignoreResult = false;
			return;
		}
		if (rsp != null && rsp.iErrNo == 0) {
			// The list is stored on the view and also sent as message 1001, whose case in
			// handleMessageImpl gives it to the adapter.
			this.searchView.lines = rsp.vLines;
			Message m = this.searchView.handler
					.obtainMessage(1001,
							this.searchView.lines);
			this.searchView.handler.sendMessage(m);
		} else if (rsp != null
				&& !rsp.getStrErrMsg().equalsIgnoreCase("")) {
			this.searchView.getStateManager().showToast(rsp.getStrErrMsg());
		}
	}

	@Override
	public void onGetPosByLineRsp(int reqid, SCGetPosByLineRsp rsp) {
	}

	@Override
	public void onDefaultLineRsp(int respid, SCDriverDefaultLineRsp rsp) {
		this.searchView.handler
				.sendEmptyMessage(1002);
		if (rsp != null && rsp.iErrNo == 0) {
			// The alert callback keeps the response, so on confirm it can take the default line
			// from it.
			this.searchView.getStateManager().getBusState()
					.showAlert(
							PluginRes.getIns().getString(
									4,
									R.string.tencentbus_alert_title),
							PluginRes.getIns().getString(
									4,
									R.string.tencentbus_alert_info)
									+ rsp.getStLine().getStrLineName(),
							new DefaultLineCallBack(this, rsp));
		} else {
			this.searchView.getStateManager().showToast(
					PluginRes.getIns().getString(4,
							R.string.tencentbus_get_defline_err));
		}
	}

	@Override
	public void onDriverEndRsp(int reqid, SCDriverEndRsp rsp) {
	}

	@Override
	public void onDriverMatchLineRsp(int reqid, SCDriverMatchLineRsp rsp) {
		// Progress is hidden before the result is checked, so every reply closes it, whether it
		// succeeded or failed.
		this.searchView.hideProgress();
		// Error numbers 0 and 3 both count as success here; any other error leaves the state
		// unchanged and shows no message.
		if (rsp != null && (rsp.iErrNo == 0 || rsp.iErrNo == 3)) {
			// selectedLine has to be set before requestMatchLine is sent, as LineItemClickListener
			// and DefaultLineCallBack do; it receives the server's line number before it is saved.
			this.searchView.selectedLine.iLineNO = rsp.iLineNO;
			PluginUtil.putToSettings(
					"TENCENTBUS_LINENAME",
					this.searchView.selectedLine.getStrLineName());
			this.searchView.getStateManager()
					.saveLine(this.searchView.selectedLine);
			this.searchView.getStateManager().changeState(
					258, null);
		}
	}

	@Override
	public void onDriverUploadPosRsp(int reqid, SCDriverUploadPosRsp rsp) {

	}
}
