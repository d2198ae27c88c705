/*
 * Runnable that re-enters WelcomeActivity's launch routing through checkLaunchIntent, skipping it
 * once the activity is finishing.
 */
package com.tencent.map;

class LaunchRunnable implements Runnable {
	final WelcomeActivity activity;

	LaunchRunnable(WelcomeActivity act) {
		activity = act;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.checkLaunchIntent();
		}
	}
}
