/*
 * Thread base that names itself after its runtime class and runs as a daemon.
 */
package com.tencent.map.ama.core;

public class DaemonThread extends Thread {

	public DaemonThread() {
		setName(getClass().getSimpleName());
		setDaemon(true);
	}
}
