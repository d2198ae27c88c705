/*
 * Callback that, when the worker result code equals android.R.attr.label, hides the owner's
 * history layout and has it load the history again; exceptions and progress reports are ignored.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.view.View;

import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.PluginWorkerCallBack;

class VisibilityCallBack implements PluginWorkerCallBack {
	final CommitOrderView owner;

	VisibilityCallBack(CommitOrderView commitOrderView) {
		this.owner = commitOrderView;
	}

	@Override
	public void onException(Exception e) {
	}

	@Override
	public void onResult(PluginWorkerOutPara outPut) {
		if (android.R.attr.label == outPut.iRet) {
			owner.historyLayout.setVisibility(View.GONE);
			owner.loadHistory();
		}
	}

	@Override
	public void onProcessing(float rate, boolean extra) {
	}
}
