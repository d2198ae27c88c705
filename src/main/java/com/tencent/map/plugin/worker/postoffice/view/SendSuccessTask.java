/*
 * Switches PostOfficeSendState's sending dialog to its idle state and shows the send-finished
 * image with the success text and an empty third string. It is a Runnable, so it can be posted to
 * a handler.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.qrom.map.R;

class SendSuccessTask implements Runnable {
	final PostOfficeSendState sendState;

	SendSuccessTask(PostOfficeSendState sendState) {
		this.sendState = sendState;
	}

	public void run() {
		sendState.sendingDialog
				.setState(SendingDialog.STATE_IDLE);
		sendState.sendingDialog.setContent(
				PluginRes.getIns().getDrawable(
						5,
						R.drawable.postoffice_postcard_send_finish),
				PluginRes.getIns().getString(
						5,
						R.string.postoffice_send_sucess), "");
	}
}
