/*
 * Base for map states that run a plugin worker. It hands input parameters to a SimplePluginWorker
 * with its own StateResultCallBack attached, so results come back through handleResult. It draws
 * results through an optional PluginWorkerOverlay. UI requests such as toasts, alerts and the
 * progress bar are posted as messages to a PluginWorkerMessageHandler, so a caller on the worker
 * thread never touches views directly. Resources can be loaded from the plugin jar at jarPath, and
 * they are cached after the first successful load.
 */
package com.tencent.map.plugin.comm.inf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapState;
import com.tencent.map.app.MapStateEmpty;
import com.tencent.map.app.MapStatePluginAgent;
import com.tencent.map.gl.GLOverlay;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.comm.PluginWorkerInPara;
import com.tencent.map.plugin.comm.PluginWorkerOutPara;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 插件执行的状态，包括所有跟用户触发的交互动作。
 * 
 * 
 */
public abstract class PluginWorkerMapState extends MapState {
	public static final String STR_KEY_ = "";
	/**
	 * These what-codes must match the case labels in PluginWorkerMessageHandler, which switches on
	 * the literal values 1 to 4.
	 */
	private static final int MSG_SHOW_ALERT = 1;
	private static final int MSG_SHOW_TOAST = 2;
	private static final int MSG_SHOW_PROCESS = 3;
	private static final int MSG_DISMISS_PROCESS = 4;
	/** 标注层 */
	protected PluginWorkerOverlay workerOverlay = null;
	/** 缓存的Resources */
	private Resources cachedResources = null;
	/** 插件jar包路径 */
	protected String jarPath = null;
	/**
	 * Worker supplied by the constructor; invokePluginWorker queues nothing while it is null.
	 */
	protected SimplePluginWorker worker = null;
	/** messageHandler */
	private Handler mHandler = null;
	/**
	 * Created in the field initializer, before the constructor body runs, and bound to this state
	 * so each worker result is routed to handleResult.
	 */
	protected PluginWorkerCallBack callback = new StateResultCallBack(this);

	/**
	 * 构造函数
	 * 
	 * @param mapActivity
	 * @param backState
	 * @param intent
	 */
	public PluginWorkerMapState(MapActivity mapActivity, MapState backState, Intent intent, SimplePluginWorker worker) {
		super(mapActivity, backState, intent);
		this.worker = worker;
		// The handler is built on the constructing thread, so the state must be created on a
		// thread with a Looper, and every UI message is handled on that thread.
		mHandler = new PluginWorkerMessageHandler(this, mapActivity);
	}

	protected void removeOverlay() {
		if (workerOverlay != null) {
			// The overlay is looked up by its class name, so it is only found and released if it
			// was added to the map view under that same name.
			GLOverlay overlay = mMapActivity.mapView.removeOverlay(workerOverlay.getClass().getName());
			if (overlay != null) {
				overlay.releaseData();
			}
		}
	}

	/**
	 * 显示toast
	 * 
	 * @param msg
	 */
	public void showToast(String msg) {
		if (msg == null || msg.length() < 1) {
			return;
		}
		// Null or empty text is dropped before posting, so the handler never shows a blank toast.
		mHandler.obtainMessage(MSG_SHOW_TOAST, msg).sendToTarget();
	}

	/**
	 * 显示提示框
	 * 
	 * @param title
	 * @param msg
	 * @param callBack
	 */
	public void showAlert(String title, String msg, PluginWorkerCallBack callBack) {
		if (title == null || msg == null || callBack == null) {
			return;
		}
		Message message = mHandler.obtainMessage(MSG_SHOW_ALERT);
		// The list order title, message, callback is the order the handler reads back by index 0,
		// 1 and 2.
		ArrayList al = new ArrayList();
		al.add(title);
		al.add(msg);
		al.add(callBack);
		message.obj = al;
		message.sendToTarget();
	}

	public void showProcessBar(String title, View.OnClickListener listen) {
		Message message = mHandler.obtainMessage(MSG_SHOW_PROCESS);
		// Both entries are always added, even when null, so the handler takes its two-element
		// branch.
		ArrayList al = new ArrayList();
		al.add(title);
		al.add(listen);
		message.obj = al;
		message.sendToTarget();
	}

	public void dismissProcessBar() {
		mHandler.obtainMessage(MSG_DISMISS_PROCESS).sendToTarget();
	}

	/**
	 * 抽象方法，初始化自身
	 * 
	 * @param bundle
	 */
	public abstract void initMapState(Bundle bundle);

	/**
	 * 抽象方法，结果处理
	 * 
	 * @param result
	 */
	public abstract void handleResult(PluginWorkerOutPara result);

	/**
	 * 抽象方法，刷新状态
	 * 
	 * @param intent
	 */
	public abstract void refreshState(Intent intent);

	/**
	 * 调用插件的实现
	 * 
	 * @param para
	 */
	protected boolean invokePluginWorker(PluginWorkerInPara para) {
		if (worker != null && para != null) {
			// Any callback already on the parameters is replaced by this state's callback, so the
			// result reaches handleResult.
			para.setCallBack(callback);
			worker.asyncDoWork(para);
		}
		// Returns false whether or not the work was queued.
		return false;
	}

	@Override
	public void populate() {
		if (workerOverlay != null) {
			// The overlay is attached to the map view before its items are populated.
			workerOverlay.initOverlay(mMapActivity.mapView);
			workerOverlay.populate();
		}
	}

	@Override
	public void onExit() {
		super.onExit();

		removeOverlay();
		PluginUtil.showButtionInMap(mMapActivity);
	}

	/**
	 * 设置上一个状态对象
	 * 
	 * @param mapState
	 */
	public void setBackState(MapState mapState) {
		this.mBackState = mapState;
	}

	/**
	 * 设置上一个Intent
	 * 
	 * @param intent
	 */
	@Override
	public void setBackIntent(Intent intent) {
		this.mBackIntent = intent;
	}

	public PluginWorkerCallBack getCallback() {
		return callback;
	}

	/**
	 * 返回到地图界面的状态
	 */
	public void back2Map() {
		// A back state that is itself a plugin state or plugin agent is swapped for a fresh
		// MapStateEmpty, so the back handling in super.onBackKey() leads to the plain map rather
		// than into another plugin screen.
		if (mBackState instanceof PluginWorkerMapState) {
			mBackState = new MapStateEmpty(mMapActivity);
		} else if (mBackState instanceof MapStatePluginAgent) {
			mBackState = new MapStateEmpty(mMapActivity);
		}

		super.onBackKey();
	}

	public boolean onTap(float x, float y) {
		return true;
	}

	/**
	 * 返回mapActivity
	 * 
	 * @return
	 */
	public Activity getMapActivity() {
		return mMapActivity;
	}

	/**
	 * 根据插件的资源加载jar包中的Resources
	 * 
	 * @return
	 */
	public Resources getResources() {
		Resources result = null;
		// Returns null when no jar path is set or the file does not exist.
		if (jarPath != null && new File(jarPath).exists()) {
			if (cachedResources == null) {
				try {
					// The jar is added to a new AssetManager through its non-public addAssetPath
					// method, which is called by reflection.
					AssetManager assetManager = (AssetManager) AssetManager.class.newInstance();
					Method addAssetPath = AssetManager.class.getDeclaredMethod("addAssetPath", new Class[] { String.class });
					addAssetPath.setAccessible(true);
					addAssetPath.invoke(assetManager, new Object[] { jarPath });
					if (assetManager != null) {
						try {
							cachedResources = new Resources(assetManager, null, null);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					// If any reflective step fails, cachedResources stays null and the load is
					// tried again on the next call.
					e.printStackTrace();
				}
			}
			// Once loaded, the same Resources instance is returned on every later call for as long
			// as the jar file exists.
			result = cachedResources;
		}
		return result;
	}

	@Override
	public int getRequestedOrientation() {
		// Plugin states always request portrait orientation.
		return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	}

}
