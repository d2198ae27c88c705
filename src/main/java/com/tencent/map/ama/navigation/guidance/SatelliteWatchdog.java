/*
 * Waits for a satellite fix with a 20-second fallback. watch either reports a fix at once or
 * starts a one-shot timer whose task marks the state fixed and fires the same callback on the
 * timer thread. The timer field and the fixed flag together determine isActive.
 */
package com.tencent.map.ama.navigation.guidance;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 卫星状态监控器
 */
public class SatelliteWatchdog {
    private Timer watchTimer;
    boolean satelliteFixed = false;
    
    public interface WatchdogCallback {
        void onTimeout();
    }
    
    /**
     * 开始卫星状态监控
     */
    public void watch(boolean fixed, WatchdogCallback callback) {
        if (callback == null) {
            return;
        }
        
        // A fix cancels any pending timer and calls back on the caller's thread.
        if (fixed) {
            // 卫星已固定，立即通知
            if (watchTimer != null) {
                watchTimer.cancel();
                watchTimer = null;
            }
            satelliteFixed = true;
            callback.onTimeout();
        } else if (watchTimer == null) {
            // 启动20秒超时监控
            TimerTask watchTask = new WatchdogTimerTask(this, callback);

            // While a timer exists, further unfixed calls neither reschedule nor replace the
            // callback. The timer is not cleared after firing, so isActive stays true until stop.
            watchTimer = new Timer("Satellite status watch timer");
            watchTimer.schedule(watchTask, 20000);
        }
    }
    
    /**
     * 停止卫星状态监控
     */
    public void stop() {
        if (watchTimer != null) {
            watchTimer.cancel();
            watchTimer = null;
        }
        satelliteFixed = false;
    }
    
    /**
     * 检查是否正在监控或卫星已固定
     */
    public boolean isActive() {
        return watchTimer != null || satelliteFixed;
    }
    
    /**
     * 检查卫星是否已固定
     */
    public boolean isFixed() {
        return satelliteFixed;
    }
}
