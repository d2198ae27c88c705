/*
 * Handles the answer to the alert shown when a driver replies while the map is not in the taxi
 * state. On a matching result it asks plugin worker 1 synchronously for a new map state, links it
 * back to the current state and installs it, then switches the taxi manager to state 260 with the
 * start point, the reply and the appointment time.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.content.Intent;

import com.tencent.map.plugin.comm.PluginWorkerInPara;
import com.tencent.map.plugin.comm.PluginWorkerManager;
import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.PluginWorkerCallBack;
import com.tencent.map.plugin.comm.inf.PluginWorkerMapState;
import com.tencent.map.plugin.comm.inf.SimplePluginWorker;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCGetReplyRsp;

class OrderReplyCallBack implements PluginWorkerCallBack {
	final WaitingStateView owner;
	private final SCGetReplyRsp carInfo;

	OrderReplyCallBack(WaitingStateView waitingStateView, SCGetReplyRsp sCGetReplyRsp) {
		this.owner = waitingStateView;
		carInfo = sCGetReplyRsp;
	}

	@Override
	public void onException(Exception e) {
	}

	@Override
	public void onResult(PluginWorkerOutPara outPut) {
		if (android.R.attr.label == outPut.iRet) {
			SimplePluginWorker worker = PluginWorkerManager.getInstance().getPluginWorker(1);
			PluginWorkerInPara in = new PluginWorkerInPara(400, 401, 1);
			in.addPara(owner.mapActivity);
			PluginWorkerOutPara outPut2 = worker.syncDoWork(in);
			// The first output parameter has to be a PluginWorkerMapState, or this cast throws
			// ClassCastException.
			PluginWorkerMapState newState = (PluginWorkerMapState) outPut2.getFirstPara();
			newState.setBackState(owner.mapActivity.getState());
			owner.mapActivity.setState(newState);
			Intent intent = new Intent();
			intent.putExtra("frompoi", owner.fromPoi);
			intent.putExtra("carinfo", carInfo);
			intent.putExtra("appointmenttime", owner.appointmentTime);
			intent.putExtra("appointmenttimelong", owner.appointmentTimeLong);
			owner.getTaxiStateManager().changeState(260, intent);
		}
	}

	@Override
	public void onProcessing(float rate, boolean extra) {
	}
}
