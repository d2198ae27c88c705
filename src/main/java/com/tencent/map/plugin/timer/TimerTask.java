/*
 * Single-method callback that TimerManager and SecondTimerTask call each time they fire.
 */
package com.tencent.map.plugin.timer;

public interface TimerTask {

	public void doTask();
}
