package com.tencent.map.plugin.comm.inf;

import com.tencent.map.plugin.comm.PluginWorkerOutPara;

/**
 * SimplePluginWorker calls onResult on its own worker thread, not on the UI thread.
 */
public interface PluginWorkerCallBack {

	/**
	 * 通用结果回调函数 由各Worker自行填充输出结果
	 * 
	 * @param result
	 */
	public void onResult(PluginWorkerOutPara result);

	/**
	 * 处理进度回调
	 * 
	 * @param progress
	 *            处理进度
	 * @param pctMode
	 *            进度表示模式
	 */
	public void onProcessing(float progress, boolean pctMode);

	/**
	 * 异常回调函数
	 * 
	 * @param e
	 *            Exception
	 */
	public void onException(Exception e);
}
