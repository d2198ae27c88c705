/*
 * Polls the server every five seconds for the live position of the taxi on the owning
 * CallingStateView's order. It runs while the state manager reports state 260 and the view's
 * stopped flag stays false. Each good reply is wrapped as a one-element TaxiInfo list under
 * function ID 1007 and passed to the worker state, and a DistanceUpdateTask is posted to the UI
 * thread to refresh the waiting panel. Polling ends when the reply says the taxi has arrived; a
 * booking more than three minutes away only redraws the countdown.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.worker.taxi.Taxi;
import com.tencent.map.plugin.worker.taxi.TaxiApi;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCGetRealTimeTaxiInfoRsp;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.TaxiInfo;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

class CallingPollTask implements Runnable {
	final CallingStateView owner;

	CallingPollTask(CallingStateView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Cleared on start so that a flag set by an earlier cancel or arrival does not end this
		// new loop at once.
		owner.stopped = false;
		while (!owner.stopped) {
			if (owner.getTaxiStateManager().getCurrentState() != 260) {
				break;
			}
			// A pickup ten minutes ahead only triggers a countdown redraw; from three minutes
			// before pickup on, the taxi's position is polled as for an immediate order.
			if (owner.booked
					&& owner.bookTime - System.currentTimeMillis() > 3 * 60 * 1000) {
				owner.handler.sendEmptyMessage(310);
			} else {
				SCGetRealTimeTaxiInfoRsp response = TaxiApi.getInstance()
						.getRealTimeTaxiInfo(owner.orderId);

				// Replies with an error code or no taxi info are ignored, and the loop simply
				// waits for the next pass.
				if (response.iErrNo == 0 && response.stTaxiInfo != null) {
					// Arrival shows a toast and ends polling for good; nothing restarts it except
					// a new initStateView.
					if (response.stTaxiInfo.iIsArrived == 1) {
						owner.getTaxiStateManager().showToast(
								PluginRes.getIns().getString(1,
										R.string.taxi_already_get));
						owner.stopped = true;
						break;
					}
					PluginWorkerOutPara result = new PluginWorkerOutPara();
					result.funcID = 1007;
					ArrayList<TaxiInfo> list = new ArrayList<TaxiInfo>();
					list.add(new TaxiInfo(response.stTaxiInfo.fLng,
							response.stTaxiInfo.fLat, "", "", "", ""));
					// The list is turned into bytes by Taxi.objectToByte and carried as the result
					// data.
					result.setData(Taxi.objectToByte(list));
					owner.getTaxiStateManager().getTaxiWorkerState()
							.handleResult(result);

					// View updates are posted to the UI thread, because this loop runs on the
					// background poll thread.
					owner.mapActivity.runOnUiThread(new DistanceUpdateTask(
							this, response));
				}
			}
			try {
				// The interrupt is swallowed, so interrupting this thread only cuts the wait short
				// and the loop carries on.
				Thread.sleep(5000L);
			} catch (InterruptedException e) {

			}

		}
	}
}
