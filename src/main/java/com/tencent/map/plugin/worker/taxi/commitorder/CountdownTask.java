/*
 * Runs once a second on the waiting view's timer. While seconds remain it decrements the counter,
 * counts one more notified car and refreshes the display on the UI thread; at zero it shows a
 * no-reply toast, closes the cancel dialog, cancels the order in the background and switches to
 * state 264 with the order details.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.content.Intent;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.qrom.map.R;

import java.io.Serializable;
import java.util.TimerTask;

class CountdownTask extends TimerTask {
	final WaitingStateView owner;

	CountdownTask(WaitingStateView waitingStateView) {
		this.owner = waitingStateView;
	}

	@Override
	public void run() {
		// Polling runs on this timer thread, so the network call and any notify sound in
		// pollOrderStatus delay the next tick.
		if (owner.remainingSeconds > 0) {
			owner.remainingSeconds--;
			owner.notifiedCarCount++;
			owner.mapActivity.runOnUiThread(new CountdownUiRunnable(this));
			// Poll the order state every five seconds
			if (owner.remainingSeconds != 0 && owner.remainingSeconds % 5 == 0) {
				owner.pollOrderStatus();
			}
		} else {
			owner.getTaxiStateManager().showToast(PluginRes.getIns().getString(1, R.string.taxi_no_car_reply));
			if (owner.cancelDialog != null) {
				owner.cancelDialog.dismiss();
			}
			new Thread(new CancelOrderRunnable(this)).start();
			owner.timeoutIntent = new Intent();
			owner.timeoutIntent.putExtra("fees", (Serializable) owner.fees);
			owner.timeoutIntent.putExtra("voicefile", owner.voiceFile);
			owner.timeoutIntent.putExtra("orderid", owner.orderId);
			owner.timeoutIntent.putExtra("appointmenttime", owner.appointmentTime);
			owner.timeoutIntent.putExtra("appointmenttimelong", owner.appointmentTimeLong);
			owner.timeoutIntent.putExtra("from", owner.from);
			owner.timeoutIntent.putExtra("to", owner.to);
			owner.timeoutIntent.putExtra("frompoi", owner.fromPoi);
			owner.timeoutIntent.putExtra("topoi", owner.toPoi);
			owner.timeoutIntent.putExtra("price", owner.price);
			owner.getTaxiStateManager().changeState(264, owner.timeoutIntent);
			owner.voiceFile = null;
			// Cancelling ends the ticks; initStateView builds a new Timer because a cancelled one
			// cannot schedule again.
			owner.timer.cancel();
		}
	}
}
