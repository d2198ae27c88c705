/*
 * Runs on the UI thread to refresh SettingActivity's new-dot indicators after a plugin result.
 */
package com.tencent.map.ama.me;

class PluginResultTask implements Runnable
{
	final PluginResultCallback owner;
	
	PluginResultTask(PluginResultCallback its)
	{
		super();
		owner = its;
	}

	@Override
	public void run()
	{
		owner.owner.refreshNewDots();
	}
}
