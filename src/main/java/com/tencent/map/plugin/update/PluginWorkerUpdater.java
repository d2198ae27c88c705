/*
 * Schedules refreshes of the plugin configuration and downloads plugin worker files through an
 * eagerly created singleton. checkUpdate starts a ConfUpdateThread when no refresh time is stored
 * or the last one is more than 24 hours old, and records the new time. downloadWorker stores the
 * PluginWorkerData in pendingWorkers under its URL and queues the download. When a task completes,
 * the listener checks the file's MD5 against the expected value. On a match it deletes older files
 * in the new-worker directory whose names contain the worker name and moves the file there; on a
 * mismatch it deletes the download.
 */
package com.tencent.map.plugin.update;

import com.tencent.halley.downloader.Downloader;
import com.tencent.halley.downloader.DownloaderFactory;
import com.tencent.halley.downloader.DownloaderTask;
import com.tencent.halley.downloader.DownloaderTaskListener;
import com.tencent.halley.downloader.exceptions.DownloaderAddTaskException;
import com.tencent.halley.downloader.exceptions.DownloaderInitException;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.util.FileOperateUtil;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.MD5;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.common.net.NetUtil;
import com.tencent.map.plugin.comm.PluginWorkerData;
import com.tencent.map.plugin.constant.PluginConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class PluginWorkerUpdater {
	
	public static PluginWorkerUpdater instance = new PluginWorkerUpdater();
	
	private Downloader downloader = null;
	private DownloadListener downloadListener;
	/**
	 * Maps a download URL to its PluginWorkerData, so the completion callback can find the
	 * expected MD5 and name.
	 */
	private HashMap pendingWorkers;
	
	public static PluginWorkerUpdater getInstance() {
		return instance;
	}
	
	private PluginWorkerUpdater() {
		try {
			// If initialization throws, the exception is printed and downloader stays null.
			downloader = DownloaderFactory.getEaseDownloader();
			downloader.setDebug(false, false);
		} catch (DownloaderInitException e) {
			e.printStackTrace();
		}
		pendingWorkers = new HashMap();
		downloadListener = new DownloadListener();
	}
	
	public void checkUpdate() {
		try {
			long updateTime = Settings.getInstance().getLong("PLUGIN_UPDATE_TIME");
			// A stored time of 0 is treated as never updated.
			if(updateTime == 0){
				startUpdate();
			}else if (System.currentTimeMillis() - updateTime > 60 * 60 * 1000 * 24) {
				startUpdate();
			}
		}catch (Exception e) {
		}
	}
	
	private void startUpdate() {
		if (NetUtil.isNetAvailable() && !OfflineModeHelper.isOfflineModeNotWifi()) {
			new ConfUpdateThread().start();
			
			// The time is recorded as soon as the thread starts, so a failed request still waits a
			// full day before the next one.
			long updateTime = System.currentTimeMillis();
			Settings.getInstance().put("PLUGIN_UPDATE_TIME", updateTime);
		}
	}
	
	public void downloadWorker(PluginWorkerData data) {
		if (NetUtil.isNetAvailable() && !OfflineModeHelper.isOfflineModeNotWifi()) {
			// Every worker downloads into the same cache directory, under the MD5 of its URL, so
			// the same URL always maps to the same file.
			String filePath = PluginConfig.STR_WORKER_CACHE_PATH + File.separator + "worker";
			synchronized (pendingWorkers) {
				// The entry is stored before the task is added, so it is already present when the
				// completion callback looks it up.
				pendingWorkers.put(data.url, data);
			}
			try {
				downloader.addNewTask(data.url, filePath, MD5.toMD5(data.url), downloadListener);
			} catch (DownloaderAddTaskException e) {
				e.printStackTrace();
			}
		}
	}
	
	public class DownloadListener implements DownloaderTaskListener {

		@Override
		public void onTaskStarted(DownloaderTask downloaderTask) {}

		@Override
		public void onTaskCancelling(DownloaderTask downloaderTask) {}

		@Override
		public void onTaskCanceled(DownloaderTask downloaderTask) {}

		@Override
		public void onTaskCompleted(DownloaderTask downloaderTask) {
			// The fail code is logged even though this is the completion callback.
			LogUtil.i("onDownloadSucceed url:" + downloaderTask.getUrl() + ", " + "result:" + downloaderTask.getFailCode());
			PluginWorkerData data;
			synchronized (pendingWorkers) {
				data = (PluginWorkerData) pendingWorkers.get(downloaderTask.getUrl());
			}
			// Completed tasks whose URLs were not registered through downloadWorker are ignored.
			if (data == null) {
				return;
			}
			try {
				File file = new File(downloaderTask.getSavePath());
				String md5 = MD5.getFileMD5(file);
				if(md5.equals(data.md5)){
					String saveDir = PluginConfig.STR_NEW_WORKER_PATH;
					File saveDirFile = new File(saveDir);
					File[] mfile = saveDirFile.listFiles();
					// Names are matched by substring, so worker name "nav" also removes a file
					// named "navx.jar".
					for(File f : mfile){
						String fname = f.getName();
						if(f.isFile() && fname.contains(data.name)){
							f.delete();
						}
					}
					// The moved file keeps its downloaded name, the MD5 of its URL.
					FileOperateUtil.reName(downloaderTask.getSavePath(), saveDir + File.separator + file.getName());
				}else{
					// A checksum mismatch removes the download, and nothing in the new-worker
					// directory changes.
					file.delete();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onTaskDetected(DownloaderTask task) {}

		@Override
		public void onTaskFailed(DownloaderTask task) {}

		@Override
		public void onTaskPending(DownloaderTask task) {}

		@Override
		public void onTaskPreHandle(DownloaderTask task) {}

		@Override
		public void onTaskReceived(DownloaderTask task) {}

	}
}
