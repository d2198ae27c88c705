/*
 * Refreshes the waiting screen on the UI thread after each tick: seconds left, the notified-car
 * count capped at carNumber, and progress set to 105 minus the seconds left.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

class CountdownUiRunnable implements Runnable {
	final CountdownTask task;

	CountdownUiRunnable(CountdownTask countdownTask) {
		this.task = countdownTask;
	}

	@Override
	public void run() {
		// Shows both counters padded with leading zeros to three digits
		StringBuilder sb = new StringBuilder();
		sb.append(task.owner.remainingSeconds);
		// For 7 seconds the length is 1, so two zeros go in front giving 007; three or more digits
		// get none.
		int leng = 3 - sb.length();
		for (int i = 0; i < leng; i++)
			sb.insert(0, "0");
		task.owner.waitTimeView.setText(String.valueOf(sb));
		sb = new StringBuilder();
		sb.append(task.owner.notifiedCarCount > task.owner.carNumber ? task.owner.carNumber : task.owner.notifiedCarCount);
		leng = 3 - sb.length();
		for (int i = 0; i < leng; i++)
			sb.insert(0, "0");
		task.owner.carNumberView.setText(String.valueOf(sb));
		task.owner.getTaxiStateManager().getTaxiWorkerState().setWaitingProgress(105 - task.owner.remainingSeconds);
	}
}
