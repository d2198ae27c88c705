/*
 * Singleton that runs TimerTasks on two clocks. registTimeTask entries share one java.util.Timer
 * ticking every 60 seconds on its own thread, while registSecondTask wraps each task in a
 * SecondTimerTask that fires on the main thread. destroy stops only the minute timer.
 */
package com.tencent.map.plugin.timer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public class TimerManager {

	private static TimerManager instance = new TimerManager();

	private ArrayList taskList = null;
	private Timer timer;
	private long period = 60 * 1000;
	private HashMap secondTaskMap = new HashMap();

	private TaskRunner taskRunner = null;

	private TimerManager() {

	}

	public static TimerManager getInstance() {
		return instance;
	}

	/**
	 * interval counts 60-second ticks; 0, 1 and negatives (stored as -1) run the task on every
	 * tick.
	 */
	public void registTimeTask(TimerTask task, int interval) {

		synchronized (this) {
			if (taskList == null) {
				taskList = new ArrayList();
			}
		}

		TaskEntry entry = new TaskEntry();

		if (interval > 0) {
			entry.interval = interval;
		} else {
			entry.interval = -1;
		}
		entry.task = task;

		synchronized (this) {
			taskList.add(entry);
		}

		// The timer is created on the first registration, and again on the first one after
		// destroy; destroy does not clear taskList, so earlier entries resume then.
		synchronized (this) {
			if (timer == null) {
				timer = new Timer();
				if (taskRunner == null)
					taskRunner = new TaskRunner();
				timer.schedule(taskRunner, period, period);
			}
		}

	}

	public void registTimeTask(TimerTask task) {
		registTimeTask(task, 0);
	}

	public synchronized void destroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (taskRunner != null) {
			taskRunner.cancel();
			taskRunner = null;
		}
	}

	/**
	 * These tasks are not stored, so they cannot be cancelled early; each stops after repeatCount
	 * runs.
	 */
	public void registSecondTask(TimerTask task, int interval, int repeatCount) {
		if (interval > 0 && repeatCount > 0 && task != null) {

			SecondTimerTask tt = new SecondTimerTask(interval, repeatCount,
					task);

			tt.start();
		}
	}

	public void registSecondTask(TimerTask task, int interval,
			String timerTaskKey) {
		if (interval > 0 && timerTaskKey != null && task != null) {

			SecondTimerTask tt = new SecondTimerTask(interval, task);
			// put returns the task held under this key before, which is cancelled so only one task
			// per key keeps firing.
			SecondTimerTask old = (SecondTimerTask) secondTaskMap.put(
					timerTaskKey, tt);
			if (old != null) {
				old.cancel();
			}
			tt.start();

		}
	}

	public void cancelSecondTask(String timerTaskKey) {

		SecondTimerTask tt = (SecondTimerTask) secondTaskMap
				.remove(timerTaskKey);
		if (tt != null) {
			tt.cancel();
		}

	}

	private class TaskEntry {
		public int elapsed = 0;
		public TimerTask task = null;
		public int interval = 0;

	}

	private class TaskRunner extends java.util.TimerTask {

		public void run() {

			ArrayList list = null;
			// Copying under the lock lets doTask run unlocked while other threads register
			// entries.
			synchronized (TimerManager.this) {
				if (taskList != null) {
					list = new ArrayList(taskList);
				}
			}

			if (list != null) {

				int count = list.size();
				for (int i = 0; i < count; i++) {
					TaskEntry entry = (TaskEntry) list.get(i);
					if (entry.interval <= 1) {
						entry.task.doTask();
					} else {
						// elapsed starts at 0 and is checked before it grows, so interval 3 runs
						// on ticks 4, 8 and 12, which is every interval + 1 ticks.
						if (entry.elapsed >= entry.interval) {
							entry.task.doTask();
							entry.elapsed = 0;
						} else {
							entry.elapsed++;
						}
					}
				}

			}

		}

	}

}
