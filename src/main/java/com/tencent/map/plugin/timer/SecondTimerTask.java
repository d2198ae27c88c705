/*
 * Repeats a TimerTask on the main thread every given number of seconds, a fixed number of times or
 * until cancelled. After each run it posts the same Runnable again to a Handler on the main
 * looper.
 */
package com.tencent.map.plugin.timer;

import android.os.Handler;
import android.os.Looper;

public class SecondTimerTask {

	private int interval = 1;
	private int repeatCount = -1;
	private TimerTask task = null;
	private int runCount = 0;
	private boolean cancelled = false;

	private Handler handler = new Handler(Looper.getMainLooper());
	private TickRunnable runnable = new TickRunnable();

	public SecondTimerTask(int interval, int repeatCount, TimerTask task) {
		// Seconds become milliseconds for Handler.postDelayed; start posts the first run after one
		// full interval, not at once.
		this.interval = interval * 1000;
		this.repeatCount = repeatCount;
		this.task = task;

	}

	public SecondTimerTask(int interval, TimerTask task) {
		this.interval = interval * 1000;
		this.task = task;
	}

	public void start() {
		handler.postDelayed(runnable, interval);
	}

	public void cancel() {
		cancelled = true;
		handler.removeCallbacks(runnable);
	}

	private class TickRunnable implements Runnable {
		public void run() {
			if (task != null) {
				task.doTask();

				// This is checked after doTask, so a task that cancels itself during its run stops
				// further posts.
				if (cancelled) {
					return;
				}

				// A positive repeatCount caps the runs: 3 gives runCount 1, 2 and 3, with no post
				// after the third. Zero or the default -1 repeats until cancel.
				if (repeatCount > 0) {
					runCount++;
					if (runCount < repeatCount) {
						handler.postDelayed(runnable, interval);
					}
				} else {
					handler.postDelayed(runnable, interval);
				}

			}
		}

	}

}
