/*
 * Timer task that, once the watchdog's delay elapses, sets the owner's fixed flag and then invokes
 * the stored callback on the timer thread.
 */
package com.tencent.map.ama.navigation.guidance;

import java.util.TimerTask;

class WatchdogTimerTask extends TimerTask {
    final SatelliteWatchdog.WatchdogCallback callback;
    final SatelliteWatchdog owner;

    WatchdogTimerTask(SatelliteWatchdog owner, SatelliteWatchdog.WatchdogCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }
    @Override
    public void run() {
        owner.satelliteFixed = true;
        callback.onTimeout();
    }
}
