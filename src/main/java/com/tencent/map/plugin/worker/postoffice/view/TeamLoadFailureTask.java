/*
 * Runs on the contact view's handler after the team list fails to load. It hides the loading
 * indicator, ignoring any exception that throws, then shows the generic error toast.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.qrom.map.R;

class TeamLoadFailureTask implements Runnable {
	final ContactsDataCallback callback;

	TeamLoadFailureTask(ContactsDataCallback dataCallback) {
		this.callback = dataCallback;
	}

	public void run() {
		try {
			callback.host.hideLoading();
		} catch (Exception exception) {

		}
		callback.host.getStateManager().showToast(
				PluginRes.getIns().getString(5,
						R.string.postoffice_error));
	}
}
