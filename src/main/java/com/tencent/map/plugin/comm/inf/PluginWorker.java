package com.tencent.map.plugin.comm.inf;

import android.content.Context;
import android.net.NetworkInfo;

import com.tencent.map.plugin.comm.PluginWorkerInPara;
import com.tencent.map.plugin.comm.PluginWorkerOutPara;

/**
 * Contract for a plugin worker. initWorker and destoryWorker bracket its life; asyncDoWork hands
 * work off and reports later through a callback, while syncDoWork blocks and returns the result
 * directly.
 */
public interface PluginWorker {
	/**
	 * 类型定义：H5
	 */
	public static final int TYPE_PLUGIN_H5 = 1048833;
	/**
	 * 类型定义：导航 sync(同步执行)
	 */
	public static final int TYPE_PLUGIN_NAV_SYNC = 1048834;
	/**
	 * 类型定义：异步导航 async
	 */
	public static final int TYPE_PLUGIN_NAV_ASYNC = 1048835;

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public void initWorker(final Context context);

	/**
	 * 销毁
	 */
	public void destoryWorker();

	/**
	 * 网络状态改变时被通知
	 * 
	 * @param context
	 * @param networkInfo
	 */
	public void onNetStatusChange(final Context context, final NetworkInfo networkInfo);

	/**
	 * 异步计算工作<br>
	 * 异步计算环境下的API
	 * 
	 * @param para
	 */
	public void asyncDoWork(final PluginWorkerInPara para);

	/**
	 * 同步计算工作<br>
	 * 获得结果后返回计算的结果
	 * 
	 * @param para
	 */
	public PluginWorkerOutPara syncDoWork(final PluginWorkerInPara para);
}
