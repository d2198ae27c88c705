/*
 * Keeps one shared registry of plugin workers, keyed by integer module ID. Callers reach a worker
 * through getPluginWorker, which creates the built-in worker for IDs 1 to 8 on first use. Requests
 * go to a worker as PluginWorkerInPara objects through syncDoWork or asyncDoWork. Workers can also
 * be loaded from jar files through DexClassLoader, and each jar gets its own AssetManager,
 * Resources and Theme stored in PluginWorkerData. The enabled flag is saved in Settings under the
 * worker's full class name. Some calls arrive while pluginLoadFinished is false, and these are
 * reposted to a main-looper Handler after one second until the flag turns true.
 */
package com.tencent.map.plugin.comm;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.util.FileOperateUtil;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.common.net.NetUtil;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.plugin.comm.inf.PluginWorkerCallBack;
import com.tencent.map.plugin.comm.inf.PluginWorkerMapState;
import com.tencent.map.plugin.comm.inf.SimplePluginWorker;
import com.tencent.map.plugin.constant.PluginConfig;
import com.tencent.map.plugin.update.PluginWorkerUpdater;
import com.tencent.map.plugin.worker.discount.Discount;
import com.tencent.map.plugin.worker.feedback.Feedback;
import com.tencent.map.plugin.worker.groupbuy.GroupBuy;
import com.tencent.map.plugin.worker.postoffice.PostOffice;
import com.tencent.map.plugin.worker.privatetraffic.PrivateTraffic;
import com.tencent.map.plugin.worker.push.Push;
import com.tencent.map.plugin.worker.taxi.Taxi;
import com.tencent.map.plugin.worker.tencentbus.TencentBus;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PluginWorkerManager {
	//是否为蚂蚁测试包
	public static final Boolean ant_build = false;
	public static final String STR_IS_FROM_PROTOCAL = "is_from_protocal";
	public static final String STR_PLUGIN_DISCOUNT_FROM = "plugin_discount_from";
	public static final String STR_PLUGIN_TYPE = "plugin_type";
	
	public static final int PUSH_BUZ_ID_EMPTY = 1001;//空白占位
	public static final int PUSH_BUZ_ID_DISCORY = 1002;//发现
	public static final int PUSH_BUZ_ID_ME = 1003;//我的
	public static final int PUSH_BUZ_ID_SETTING = 1004;//设置
	public static final int PUSH_BUZ_ID_SETTING_ABOUT = 1005;//关于
	
	/**
	 * Message codes for mHandler; each one replays a call that arrived before loading finished.
	 */
	private static final int MSG_NETWORK_STATUS_CHANGE = 1;
	private static final int MSG_START_PLUGIN = 2;
	private static final int MSG_PLUGIN_ADD_CALLBACK = 3;
	private static final int MSG_PLUGIN_REMOVE_CALLBACK = 4;
	
	/**
	 * Created eagerly when the class loads, so every caller of getInstance shares the same
	 * workerMap and flags.
	 */
	private static PluginWorkerManager instance = new PluginWorkerManager();
	/**
	 * Keys are autoboxed Integer module IDs and values are PluginWorkerData. Entries are added
	 * lazily by getPluginWorker or in bulk by PluginListLoader in Init, and cleanUp empties the
	 * map.
	 */
	private HashMap workerMap = new HashMap();
	Context context = null;
	/**
	 * Gate for the deferred methods. It is set by init or Init.run and reset by cleanUp; while it
	 * is false, calls are requeued every 1000 ms.
	 */
	private Boolean pluginLoadFinished = false;
	/**
	 * Config version returned by PluginListLoader in Init. It stays 0 until that thread has run.
	 */
	private int mJsonFileVer = 0;
	
	private static final String STR_WORKER_SUB_FOLDER = "worker";//插件目录
	public static final String FILE_PLUGIN_TAIL = ".jar";//插件的文件后缀名
	
	public static PluginWorkerManager getInstance(){
		return instance;
	}	

	/**
	 * Must run before any worker is created, because getPluginWorker and enableWorker pass this
	 * context to initWorker. If any step throws, the exception is swallowed and pluginLoadFinished
	 * stays false.
	 */
	public void init(Context context) {
		try {
			this.context = context;

			// Derives the paths from the app directories: the worker path is <filesDir>/worker,
			// the cache path is <cacheDir>, and the new path is <filesDir>/worker/new.
			PluginConfig.STR_WORKER_PATH = context.getFilesDir().getAbsolutePath() + File.separatorChar + STR_WORKER_SUB_FOLDER;
			PluginConfig.STR_WORKER_CACHE_PATH = context.getCacheDir().getAbsolutePath();
			PluginConfig.STR_NEW_WORKER_PATH = PluginConfig.STR_WORKER_PATH + File.separatorChar + "new";
			
			//如果新版本安装，则删除所有插件（包括插件下载目录）
			if (MapApplication.isNewAppVersion) {
				// The new folder sits inside the worker folder, so this one delete also removes
				// any pending downloads.
				FileOperateUtil.deleteFiles(PluginConfig.STR_WORKER_PATH);
			}
			pluginLoadFinished = true;
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Returns the cached worker when an entry exists, without checking it, so an entry stored
	 * without a worker yields null. Otherwise it builds a built-in worker for IDs 1 to 8, caches
	 * it, and initialises it once with the stored context.
	 */
	public SimplePluginWorker getPluginWorker(int moudleID){
		PluginWorkerData data = (PluginWorkerData) workerMap.get(moudleID);
		if(data == null){
			switch(moudleID){
				case 1:
					data = new PluginWorkerData();
					data.worker = new Taxi();
					// Of the built-in IDs, only 1 is started at creation; the others stay
					// unstarted until enableWorker starts them.
					data.worker.start();
					workerMap.put(moudleID, data);
					break;
				case 2:
					data = new PluginWorkerData();
					data.worker = new GroupBuy();
					workerMap.put(moudleID, data);
					break;
				case 3:
                    data = new PluginWorkerData();
                    data.worker = new Discount();
                    workerMap.put(moudleID, data);
                    break;
                case 4:
                    data = new PluginWorkerData();
                    data.worker = new TencentBus();
                    workerMap.put(moudleID, data);
                    break;
                case 5:
                    data = new PluginWorkerData();
                    data.worker = new PostOffice();
                    workerMap.put(moudleID, data);
                    break;
				case 6:
					data = new PluginWorkerData();
					data.worker = new Push();
					workerMap.put(moudleID, data);
					break;
				case 7: 
					data = new PluginWorkerData();
					 data.worker = new Feedback();
					 workerMap.put(moudleID, data);
					 break;
				case 8: 
					 data = new PluginWorkerData();
					 data.worker = new PrivateTraffic();
					 workerMap.put(moudleID, data);
					 break;
			}
			// For an ID outside 1 to 8 nothing is cached, so every later call runs through the
			// switch again and returns null.
			if(data == null){
				return null;
			}
			// Runs after the entry is stored, so initWorker happens only on the first creation of
			// an entry.
			data.worker.initWorker(context);
		}
		return data.worker;
	}
	
	/**
	 * Returns true when a worker exists and its syncDoWork ran; the worker's output is dropped.
	 */
	public boolean invokePluginWorker(PluginWorkerInPara in){
		boolean b = false;
		SimplePluginWorker worker = getPluginWorker(in.moudleID);
		if(worker!=null){
			worker.syncDoWork(in);
			b = true;
		}
		return b;
	}
	
	public PluginWorkerData getPluginWorkerData(int moudleID){
		return (PluginWorkerData) workerMap.get(moudleID);
	}

	/**
	 * Copies a downloaded file to <new>/<name>.jar and overwrites any file already there. The
	 * finally block deletes the source whether or not the copy succeeded, so a failed copy means
	 * the file has to be downloaded again.
	 */
	public void updateWorker(int moduleID,String name,String sourceFile) {
		LogUtil.i("updateWorker : moduleid=" + moduleID + ",name=" + name + ",file=" + sourceFile);
		//插件更新后，文件放在new目录下
		String destinationFile = PluginConfig.STR_NEW_WORKER_PATH + File.separatorChar + name + FILE_PLUGIN_TAIL;
		File f1 = new File(sourceFile);
		File f2 = new File(destinationFile);

		InputStream in = null;
		FileOutputStream out = null;
		try {
			in = new FileInputStream(f1);

			// For Overwrite the file.
			out = new FileOutputStream(f2);

			// Copies in 1 KB chunks. The streams are closed here and again in finally, and the
			// second close does nothing on these stream types.
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}

			out.flush();
			if(in!=null){
				in.close();
			}
			if(out!=null){
				out.close();
			}
		} catch (Exception e) {
			LogUtil.i("updateWorker : " + e);
		} finally {
			if(in!=null){
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if(out!=null){
				try {
					out.close();
				} catch (IOException e) {
				}
			}
			// delete download files
			f1.delete();
		}
	}

	/**
	 * Marks the entry disabled, destroys its worker but keeps the reference, and sets NO_LOAD. It
	 * stores false under fullName, which loadWorker reads on the next load. Returns false when no
	 * entry exists for the ID.
	 */
	public boolean disableWorker(int moudleID){
		boolean b = false;
		PluginWorkerData data = (PluginWorkerData) workerMap.get(moudleID);
		if(data!=null){
			data.isEnable = false;
			if(data.worker!=null){
				data.worker.setEnable(false);
				data.worker.destoryWorker();
			}
			data.statue = PluginWorkerData.WorkerStatus.NO_LOAD;
			Settings.getInstance().put(data.fullName, false);
			b = true;
		}
		return b;
	}

	/**
	 * Writes only the setting, using the package convention: "Taxi" becomes
	 * com.tencent.map.plugin.worker.taxi.Taxi. A worker already in the map is not touched, and the
	 * method returns true every time.
	 */
	public boolean disableWorker(String simpleName){
		String fullName = "com.tencent.map.plugin.worker." + simpleName.toLowerCase() + "." + simpleName;
		Settings.getInstance().put(fullName, false);
		return true;
	}

	/**
	 * Re-enables an entry in one of three ways, depending on its worker's state. Unlike
	 * disableWorker(int), it writes nothing to Settings. It returns true only when a worker is
	 * created, recreated or started; the branch for a started worker that is still alive changes
	 * the flags but leaves b false.
	 */
	public boolean enableWorker(int moudleID){
		boolean b = false;
		PluginWorkerData data = (PluginWorkerData) workerMap.get(moudleID);
		if(data!=null){
			// With no instance, the class is loaded from jarPath and fullName, which loadWorker
			// recorded earlier.
			if(data.worker==null){
				SimplePluginWorker worker = getWorkerInstance(data.jarPath, data.fullName,data);
				if(worker!=null){
					data.isEnable = true;
					worker.setEnable(true);
					data.statue = PluginWorkerData.WorkerStatus.OK;
					data.worker = worker;
					worker.initWorker(context);
					worker.start();
					b = true;
				}
			}else{
				if(data.worker.hasBeenStarted()){
					//如果在运行中，插件还没被销毁
					if(data.worker.isAlive()){
						data.isEnable = true;
						data.worker.setEnable(true);
						data.statue = PluginWorkerData.WorkerStatus.OK;
					}else{
						//如果插件被销毁，则重新加载插件
						data.worker.destoryWorker();
						SimplePluginWorker worker = getWorkerInstance(data.jarPath, data.fullName,data);
						if(worker!=null){
							data.isEnable = true;
							worker.setEnable(true);
							data.statue = PluginWorkerData.WorkerStatus.OK;
							data.worker = worker;
							worker.initWorker(context);
							worker.start();
							b = true;
						}
					}
				}else{
					data.isEnable = true;
					data.worker.setEnable(true);
					data.statue = PluginWorkerData.WorkerStatus.OK;
					data.worker.initWorker(context);
					data.worker.start();
					b = true;
				}
			}
		}
		return b;
	}


	/**
	 * Stores only the setting, under the same full name that loadWorker reads on its next load.
	 */
	public boolean enableWorker(String simpleName){
		String fullName = "com.tencent.map.plugin.worker." + simpleName.toLowerCase() + "." + simpleName;
		Settings.getInstance().put(fullName, true);
		return true;
	}

	/**
	 * Resets the gate first, so deferred calls requeue until loading finishes again. It then
	 * destroys each worker and clears the map, so the next getPluginWorker call builds new
	 * instances.
	 */
	public synchronized void cleanUp() {
		pluginLoadFinished = false;
		Iterator iter = workerMap.values().iterator();
		while(iter.hasNext()){
			PluginWorkerData data = (PluginWorkerData) iter.next();
			if(data.worker!=null){
				data.worker.destoryWorker();
				data.worker = null;
			}
		}
		workerMap.clear();
	}

	/**
	 * Reads the network info again for each worker. When a call comes before loading finishes, it
	 * is replayed later with the manager's own context rather than this argument.
	 */
	public void onNetStatusChange(Context context){
		LogUtil.i("onNetStatusChange.pluginLoadFinished = "+pluginLoadFinished);
		if(pluginLoadFinished){
			Iterator iter = workerMap.values().iterator();
			while(iter.hasNext()){
				PluginWorkerData data = (PluginWorkerData) iter.next();
				if(data.worker != null){
					LogUtil.i("onNetStatusChange.worker = "+data.worker.getWorkerName());
					data.worker.onNetStatusChange(context, NetUtil.getNetworkInfo());
				}
			}
		}else{
			mHandler.sendEmptyMessageDelayed(MSG_NETWORK_STATUS_CHANGE, 1000); 
		}
	}
	
	public void startPluginHome(int moduleId, MapActivity act) {  
		startPluginHome(moduleId, null, act);
	}
	
	public void startPluginHome(int moduleId, List paras, MapActivity act) {  
		startPluginHome(moduleId, paras, act, null);
	}
	/**
	 * Does not check pluginLoadFinished. The activity goes first in the request, followed by paras
	 * in order. The worker must return a PluginWorkerMapState as its first output, or the cast
	 * fails.
	 */
	public void startPluginHome(int moduleId, List paras, MapActivity act, Intent subIntent) {  
		LogUtil.i("startPluginHome.pluginLoadFinished = "+pluginLoadFinished);
		SimplePluginWorker worker = getPluginWorker(moduleId);
		if (null != worker) {
			PluginWorkerInPara in = new PluginWorkerInPara(1001, 3001, 1);
			in.addPara(act);
			if(paras!=null){
				for (Object paraItem : paras) { 
					in.addPara(paraItem);
				}
			}
			PluginWorkerOutPara out = worker.syncDoWork(in);
			PluginWorkerMapState state = (PluginWorkerMapState) out.getFirstPara();
			// Chains the activity's current state behind the plugin state, so leaving the plugin
			// returns to that state. The optional subIntent rides along on the plugin state.
			state.setBackState(act.getState());
			if(subIntent != null){
				state.setBackIntent(subIntent);
			}
			act.setState(state);
		}
	}
	/**
	 * Variant without an activity that waits for loading to finish. paras must be non-null, since
	 * it is iterated directly here.
	 */
	public void startPluginHome(int moduleId, List paras) {  
		LogUtil.i("startPluginHome.pluginLoadFinished = "+pluginLoadFinished);
		if(pluginLoadFinished){
			SimplePluginWorker worker = getPluginWorker(moduleId);
			if (null != worker) {
				PluginWorkerInPara in = new PluginWorkerInPara(1001, 3001, 1);
				for (Object paraItem : paras) { 
					in.addPara(paraItem);
				}
				worker.syncDoWork(in);
			}
		}else{
			// Packs the list in obj and the module in arg1; handleMessage reads them back in that
			// layout.
			Message msg = Message.obtain();
			msg.what = MSG_START_PLUGIN;
			msg.obj = paras;
			msg.arg1 = moduleId;
			mHandler.sendMessageDelayed(msg, 1000); 
		}
	}
	
	/**
	 * The worker is looked up by eventCode, and moduleId goes into the request instead. The
	 * deferred message stores eventCode in arg1 and moduleId in arg2, and handleMessage passes
	 * them back in the original order.
	 */
	public void addPluginCallback(int moduleId,PluginWorkerCallBack callBack, int eventCode) {  
		LogUtil.i("addPluginCallback.pluginLoadFinished = "+pluginLoadFinished);
		if(pluginLoadFinished){
			SimplePluginWorker worker = getPluginWorker(eventCode);
			if (null != worker) {
				PluginWorkerInPara in = new PluginWorkerInPara(3000, moduleId, 3);
				in.setCallBack(callBack);
				worker.syncDoWork(in);
			}
		}else{
			Message msg = Message.obtain();
			msg.what = MSG_PLUGIN_ADD_CALLBACK;
			msg.obj = callBack;
			msg.arg1 = eventCode;
			msg.arg2 = moduleId;
			mHandler.sendMessageDelayed(msg, 1000); 
		}
	}
	
	/**
	 * Same routing as addPluginCallback, but with action 4 and no callback attached.
	 */
	public void removePluginCallback(int moduleId, int eventCode) {  
		LogUtil.i("addPluginCallback.pluginLoadFinished = "+pluginLoadFinished);
		if(pluginLoadFinished){
			SimplePluginWorker worker = getPluginWorker(eventCode);
			if (null != worker) {
				PluginWorkerInPara in = new PluginWorkerInPara(3000, moduleId, 4);
				worker.syncDoWork(in);
			}
		}else{
			Message msg = Message.obtain();
			msg.what = MSG_PLUGIN_REMOVE_CALLBACK;
			msg.arg1 = eventCode;
			msg.arg2 = moduleId;
			mHandler.sendMessageDelayed(msg, 1000); 
		}
	}
	
	public void startTaxiHome(MapActivity act) {
		startTaxiHome(act, null ,null);
	}

	/**
	 * Drives worker 1 in order: a sync entry request that returns the map state, then an optional
	 * async route request, then an async location request. getLatestLocation must return a
	 * non-null result.
	 */
	public void startTaxiHome(MapActivity act, Poi startPoi,Poi destPoi) {
		SimplePluginWorker worker = getPluginWorker(1);
		if(worker != null){
			// The activity is the only parameter, and the first output must be a
			// PluginWorkerMapState.
			PluginWorkerInPara in = new PluginWorkerInPara(400, 401, 1);
			in.addPara(act);
			PluginWorkerOutPara out = worker.syncDoWork(in);
			PluginWorkerMapState state = (PluginWorkerMapState) out.getFirstPara();
			state.setBackState(act.getState());
			act.setState(state);
			
			// Both POIs are needed; with only one, no route request is sent.
			if(startPoi != null && destPoi != null){
				in = new PluginWorkerInPara(500, 501, 1008); 
				in.addPara(PluginUtil.convertPOI(startPoi));
				in.addPara(PluginUtil.convertPOI(destPoi));
				worker.asyncDoWork(in);
			}
			in = new PluginWorkerInPara(100, 1, 1003);
			// Replies to this request go to the callback of the state just installed.
			in.moudleID = 1;
			in.setCallBack(state.getCallback());
			LocationObserver.LocationResult loc = LocationAPI.getInstance().getLatestLocation();
			// Narrowing to float loses precision: near 40 degrees a float step is 2^-18, about
			// 3.8e-6 degrees, or roughly 0.4 m.
			in.addPara(new float[]{(float)loc.latitude,(float)loc.longitude});
			worker.asyncDoWork(in);
		}
	}
	
	/**
	 * Copies the first asset under worker/ whose name starts with data.name and ends in .jar into
	 * the worker folder, keeping its file name. The match is a prefix test, so the listing order
	 * decides among names that share a prefix.
	 */
	private void copyPluginFromAssets(Context context,PluginWorkerData data){
		InputStream is = null;
		FileOutputStream fos = null;
		LogUtil.i("copyPluginFromAssets.worker:"+data.name);
		try {
			AssetManager assetManager = context.getResources().getAssets();
			String[] fileNames = assetManager.list(STR_WORKER_SUB_FOLDER);
			if(fileNames!=null){
				// 100 KB copy buffer; the loop stops after the first matching file.
				byte[] buff = new byte[100 * 1024];
				for (String fileName : fileNames) {
					if(fileName.startsWith(data.name)&&fileName.endsWith(FILE_PLUGIN_TAIL)){
						String strFullName = PluginConfig.STR_WORKER_PATH + File.separator + fileName;
						is = context.getResources().getAssets().open(STR_WORKER_SUB_FOLDER + File.separator + fileName);
						fos = new FileOutputStream(strFullName);
						int readCount = 0;
						while ((readCount = is.read(buff)) != -1) {
							fos.write(buff, 0, readCount);
						}
						break;
					}
				}
			}
		} catch (Exception e) {
			LogUtil.i("copyPluginFromAssets "+e.toString());
		} finally {
			if  (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			if(fos!=null){
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * Takes a staged jar from the new folder into the worker folder, creating the new folder first
	 * if it is missing.
	 */
	private void copyPluginFromNew(Context context,PluginWorkerData data)
	{
		InputStream is = null;
		FileOutputStream fos = null;
		LogUtil.i("copyPluginFromNew.worker:"+data.name);
		File newFolderFile = new File(PluginConfig.STR_NEW_WORKER_PATH);
		if (!newFolderFile.exists())
		{
			newFolderFile.mkdirs();
		}
		try {
			File newWorkerFile = null;
			String[] fileNames = newFolderFile.list();
			byte[] buff = new byte[100 * 1024];
			// Like the asset copy, this handles only the first file in list order that matches the
			// prefix.
			for (String fileName : fileNames) {
				//如果文件名开头与worker名相同且文件后缀名为.jar，则认为可能为jar文件
 				if(fileName.startsWith(data.name)&&fileName.endsWith(FILE_PLUGIN_TAIL))
 				{
 					newWorkerFile = new File(PluginConfig.STR_NEW_WORKER_PATH+File.separator+fileName);
 					String strFullName = PluginConfig.STR_WORKER_PATH + File.separator + fileName;
 					is = new FileInputStream(newWorkerFile.getPath());
 					fos = new FileOutputStream(strFullName);
 					int readCount = 0;
 					while ((readCount = is.read(buff)) != -1) 
 					{
 						fos.write(buff, 0, readCount);
 					}
 					// The staged file is deleted only after a full copy, so an exception during
 					// the copy leaves it in place.
 					newWorkerFile.delete();
 					break;
 				}
				
			}
		} catch (Exception e) {
			LogUtil.i("copyPluginFromAssets "+e.toString());
		} finally {
			if  (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			if(fos!=null){
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Scans strPath and hands each matching jar to loadWorker. With several matches, each one is
	 * loaded in turn, so the last one decides data and the return value.
	 */
	private boolean loadOneWorker(String strPath,PluginWorkerData data) {
		boolean b = false;
		File f = new File(strPath);
		for(File jarFile : f.listFiles()){
			String fileName = jarFile.getName();
			if(jarFile.isFile()&&fileName.startsWith(data.name)&&fileName.endsWith(FILE_PLUGIN_TAIL)){
				// For example, name "Taxi" gives the class
				// com.tencent.map.plugin.worker.taxi.Taxi.
				String strFullName = "com.tencent.map.plugin.worker." + data.name.toLowerCase() + "." + data.name;
				LogUtil.i("loadOneWorker " + strFullName);
				b = loadWorker(strPath + File.separatorChar + fileName, strFullName,data);
			}
		}
		return b;
	}

	//返回目录下第一个匹配的jar包的版本号
	public int getWorkerVer(String path, PluginWorkerData data) {
		// Returns 0 when no file matches or the remaining text is not an integer.
		// files.listFiles() must not be null, so the folder has to exist.
		int ver = 0;
		File files = new File(path);
		for(File jarFile : files.listFiles()){
			String fileName = jarFile.getName();
			if(jarFile.isFile()&&fileName.startsWith(data.name)&&fileName.endsWith(FILE_PLUGIN_TAIL)){
				// Reads the version as the text between the name and the extension: for name
				// "Taxi" and file Taxi12.jar, this leaves "12", which gives 12. replaceFirst
				// treats data.name as a regular expression.
				String verStr = fileName.replaceFirst(data.name, "");
				verStr = verStr.replace(FILE_PLUGIN_TAIL,"");
				LogUtil.i("getWorkerVer worker.name:"+data.name+",ver = "+verStr);
				try {
					ver = Integer.valueOf(verStr);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
		LogUtil.i("getWorkerVer.worker:"+data.name);
		return ver;
	}
	
	//获取assets目录下的文件名，以获得版本号
	public int getWorkerVer(PluginWorkerData data) {
		// Same parsing as the folder variant, applied to the asset listing under worker/. It uses
		// the context field, so init must have run.
		int ver = 0;
			String[] fileNames;
			try {
				fileNames = context.getResources().getAssets().list(STR_WORKER_SUB_FOLDER);
				for (String fileName : fileNames) {
					if(fileName.startsWith(data.name)&&fileName.endsWith(FILE_PLUGIN_TAIL)){
						String verStr = fileName.replaceFirst(data.name, "");
						verStr = verStr.replace(FILE_PLUGIN_TAIL,"");
						LogUtil.i("getWorkerVer assert worker.name:"+data.name+",ver = "+verStr);
						try {
							ver = Integer.valueOf(verStr);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		LogUtil.i("getWorkerVer assert.worker:"+data.name);
		return ver;
	}

	/**
	 * Records fullName and jarPath before instantiation, so enableWorker can retry loading even if
	 * this attempt fails. The enabled state defaults to true unless false was stored for this
	 * name.
	 */
	private boolean loadWorker(String strJarFullName, String strFullName,PluginWorkerData data) {
		LogUtil.i("loadModule : jar=" + strJarFullName + ",strFullName=" + strFullName);
		boolean b = true;
		data.fullName = strFullName;
		data.jarPath = strJarFullName;
		SimplePluginWorker worker = getWorkerInstance(strJarFullName, strFullName, data);
		if (worker != null) {
			data.worker = worker;
			data.statue = PluginWorkerData.WorkerStatus.OK;
			boolean isNeedStart = Settings.getInstance().getBoolean(strFullName, true);
			LogUtil.i("loadModule : isNeedStart=" + isNeedStart);
			if (isNeedStart) {
				data.worker.setEnable(true);
				data.isEnable = true;
			} else {
				data.worker.setEnable(false);
				data.isEnable = false;
			}
		} else {
			b = false;
		}

		return b;
	}
	
	/**
	 * Loads the class from the jar, writing optimised dex to the cache path. The host class loader
	 * is the parent, so SimplePluginWorker resolves to the host's type and the cast succeeds. The
	 * class needs an accessible no-arg constructor. Any exception returns null, and the class
	 * loader and resources are stored only after instantiation succeeds.
	 */
	private SimplePluginWorker getWorkerInstance(String strJarFullName, String strFullName,PluginWorkerData data) {
		SimplePluginWorker worker = null;
		try {
			DexClassLoader classLoader = new DexClassLoader(strJarFullName, PluginConfig.STR_WORKER_CACHE_PATH, null, context.getClassLoader());
			Class workerClass = classLoader.loadClass(strFullName);
			worker = (SimplePluginWorker) workerClass.newInstance();
			data.setClassLoader(classLoader);
			getResources(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return worker;
	}
	
	/**
	 * Builds per-jar resources by calling AssetManager's hidden addAssetPath through reflection.
	 * The Resources use the host's display metrics and configuration, and the theme uses the
	 * system Theme style. If the inner block fails, the AssetManager is stored but the resources
	 * and theme are not.
	 */
	@SuppressWarnings("unchecked")  	
	private void getResources(PluginWorkerData data){  
	        LogUtil.i("getResources jarPath = "+data.jarPath);  
	        try {
	        	AssetManager assetManager = null;  
	            // 1.实例化AssetManager类  
				assetManager = AssetManager.class.newInstance();  
	      
	            // 2.获取AssetManager类的addAssetPath方法  
	            Method addAssetPathMethod = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);  
	            // The method is not public, so it has to be made accessible before invoke.
	            addAssetPathMethod.setAccessible(true);  
	      
	            // 3.执行调用操作 将插件jar添加到AssetManager中 获取插件的资源  
	            addAssetPathMethod.invoke(assetManager, data.jarPath);   
	            if(assetManager!=null){
	            	try {
						data.setAssetManager(assetManager);
						Resources resources = new Resources(assetManager,  
			                    MapApplication.getContext().getResources().getDisplayMetrics(),  
			                    MapApplication.getContext().getResources().getConfiguration());
						
						data.setResources(resources);

						data.setTheme(resources.newTheme());
						data.getTheme().applyStyle(selectSystemTheme(), true);
					} catch (Exception e) {
						e.printStackTrace();
					}  
	            }
	              
	        } catch (Exception e) {  
	        	e.printStackTrace();
	        }  
	          
	    }
	
	//获取系统固定资源
	private int selectSystemTheme() {
        // Returns 0 if reflection on the internal style class fails in any way.
        int systemId = 0;
        try {
            Class<?> internalStyle = Class.forName("com.android.internal.R$style");
            systemId = internalStyle.getDeclaredField("Theme").getInt(null);
        } catch (ClassNotFoundException e) {
        	e.printStackTrace();
        } catch (IllegalArgumentException e) {
        	e.printStackTrace();
        } catch (IllegalAccessException e) {
        	e.printStackTrace();
        } catch (NoSuchFieldException e) {
        	e.printStackTrace();
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return systemId;
    }
	
	/**
	 * Bound to the main looper, so replayed calls run on the UI thread. Each case calls the public
	 * method again, which checks the flag again and may requeue itself.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()){
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_NETWORK_STATUS_CHANGE:
				// Uses the stored context, because the original argument is not kept in the
				// message.
				onNetStatusChange(PluginWorkerManager.this.context);
				break;
			case MSG_START_PLUGIN:
				startPluginHome(msg.arg1,(List) msg.obj);
				break;
			case MSG_PLUGIN_ADD_CALLBACK:
				addPluginCallback(msg.arg2, (PluginWorkerCallBack) msg.obj, msg.arg1);
				break;
			case MSG_PLUGIN_REMOVE_CALLBACK:
				removePluginCallback(msg.arg2, msg.arg1);
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * 初始化插件目录，加载插件配置并启动更新检查;
	 */
	private class Init extends Thread {
		/**
		 * Held only while the thread runs, and cleared in finally.
		 */
		private Context mContext = null;

		public Init(Context context) {
			mContext = context;
		}

		/**
		 * Creates both folders, then loads the asset config, then the staged config, which takes
		 * the asset version as its input. It then starts the update check and only then sets the
		 * gate flag. An exception skips setting the flag.
		 */
		public void run() {
			try {
				setName("PluginWorkerManager.Init");

				File f = new File(PluginConfig.STR_WORKER_PATH);
				if (!f.exists()) {
					f.mkdirs();
				}
				// 同时创建新插件目录
				File newFolder = new File(PluginConfig.STR_NEW_WORKER_PATH);
				if (!newFolder.exists()) {
					newFolder.mkdirs();
				}

				// 加载Assets目录下的插件配置
				mJsonFileVer = PluginListLoader.loadPluginAssertData(mContext, workerMap);

				// 从new文件夹加载数据
				mJsonFileVer = PluginListLoader.loadPluginNewData(workerMap, mJsonFileVer);
						
						
				// 启动更新LOGIC
				PluginWorkerUpdater.getInstance().checkUpdate();
				
				pluginLoadFinished = true;
			} catch (Exception e) {
				
			}finally{
				mContext = null;
			}
		}
		
		/**
		 * Compares the server version data.ver with the higher of the asset and staged versions.
		 * For example, with asset 3 and staged 5, a data.ver of 6 triggers a download and a
		 * data.ver of 5 does not.
		 */
		private void updatePluginJar(){
			Iterator<Integer> iterator = workerMap.keySet().iterator();
			while (iterator.hasNext()) {
				int key = iterator.next();
				PluginWorkerData data = (PluginWorkerData) workerMap.get(key);
				if (data != null) {
					int assertVer = getWorkerVer(data);
					int newVer = getWorkerVer(PluginConfig.STR_NEW_WORKER_PATH, data);
					// Takes the higher of the two local versions, so a staged jar older than the
					// asset does not lower the baseline.
					if(newVer <= assertVer){
						newVer = assertVer;
					}
					// 服务器版本大于本地最大版本时下载
					if (data.ver > newVer) {
						PluginWorkerUpdater.getInstance().downloadWorker(data);
					}
				}
			}
		}
	}

	
	/**
	 * Config version from the last Init run, or 0 if it has not run.
	 */
	public int getJsonVer() {
		return mJsonFileVer;
	}
}
