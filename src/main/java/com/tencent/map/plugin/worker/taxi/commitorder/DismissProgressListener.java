/*
 * Click handler on the cancel progress bar that only dismisses that bar; the background cancel
 * thread keeps running.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.view.View;

import com.tencent.map.plugin.comm.PluginUtil;

class DismissProgressListener implements View.OnClickListener {
	final WaitingStateView owner;

	DismissProgressListener(WaitingStateView waitingStateView) {
		this.owner = waitingStateView;
	}

	@Override
	public void onClick(View v) {
		PluginUtil.dismissProcessBar();
	}
}
