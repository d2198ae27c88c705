/*
 * Refreshes the discovery list adapter of the holder's list state when run.
 */
package com.tencent.map.ama.discovery;

class ListRefreshRunnable implements Runnable {
	
	final PluginResultCallback holder;
	
	ListRefreshRunnable(PluginResultCallback holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.list.refreshAdapter();
	}
}
