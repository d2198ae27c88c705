/*
 * Plugin worker callback for SettingActivity. Progress and exceptions are ignored, and any result,
 * whatever its parameters, makes SettingActivity refresh its new dots on the UI thread through
 * PluginResultTask.
 */
package com.tencent.map.ama.me;

import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.PluginWorkerCallBack;

class PluginResultCallback implements PluginWorkerCallBack
{
	final SettingActivity owner;
	
	PluginResultCallback(SettingActivity outer)
	{
		super();
		owner = outer;
	}

	@Override
	public void onProcessing(float value, boolean finished)
	{
		
	}

	@Override
	public void onException(Exception exception)
	{
		
	}
    
    @Override
    public void onResult(PluginWorkerOutPara paras)
    {
    	owner.runOnUiThread(new PluginResultTask(this));
    }
}
