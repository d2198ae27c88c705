/*
 * Wraps the halley downloader for offline data. One lazily created instance keeps a map from
 * downloadUrl + targetFileDir to DownloaderTask, rebuilt at construction from the downloader's
 * type 1001 tasks. startDownload, pauseTask, resumeTask and deleteTask find or create tasks
 * through that key. Halley callbacks arrive at TaskListener, which calls notifyStateChanged,
 * notifyProgress and notifyCompleted to fan events out to each registered DownloadListener. If the
 * downloader fails to initialise it stays null, and new downloads are reported as status 6 with
 * code -1000.
 */
package com.tencent.map.ama.offlinedata.download2;

import com.tencent.halley.downloader.Downloader;
import com.tencent.halley.downloader.DownloaderFactory;
import com.tencent.halley.downloader.DownloaderTask;
import com.tencent.halley.downloader.DownloaderTaskListener;
import com.tencent.halley.downloader.DownloaderTaskPriority;
import com.tencent.halley.downloader.exceptions.DownloaderAddTaskException;
import com.tencent.halley.downloader.exceptions.DownloaderInitException;
import com.tencent.map.ama.multisdcard.SdcardScanner;
import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.logupload.LogUploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

// 对halley的封装
public class DownloadManager {

    private Downloader downloader;
    /**
     * The key is the plain string concatenation of URL and save directory, so URL U and dir /d
     * give U/d; the values are DownloaderTask objects.
     */
    private HashMap tasks;

    private static DownloadManager instance;

    /**
     * Synchronized, so concurrent first calls still create one instance.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }

        return instance;
    }

    private DownloadManager() {
        tasks = new HashMap();
        try {
            downloader = DownloaderFactory.getMassDownloader();
            downloader.setDebug(true, true);

            // Runs only when the downloader was created; otherwise tasks stays empty.
            restoreTasks();
        } catch (DownloaderInitException e) {
            e.printStackTrace();
        }
    }

    /**
     * One shared listener is attached to every task created or resumed here.
     */
    DownloaderTaskListener taskListener = new TaskListener(this);

    /**
     * A copy-on-write list, so each notify loop iterates a snapshot and a listener added meanwhile
     * does not disturb it.
     */
    private List listeners = new CopyOnWriteArrayList();

    public synchronized void addListener(DownloadListener lis) {
        // Duplicates are ignored, so a listener registered twice is still called once per event.
        if (listeners.contains(lis) == false) {
            listeners.add(lis);
        }
    }

    void notifyStateChanged(String url, int status, int errCode) {
        Iterator iter = listeners.iterator();
        while (iter.hasNext()) {
            DownloadListener lis = (DownloadListener) iter.next();
            lis.onStateChanged(url, status, errCode);
        }
    }

    void notifyProgress(String url, long received, long total) {
        Iterator iter = listeners.iterator();
        while (iter.hasNext()) {
            DownloadListener lis = (DownloadListener) iter.next();
            lis.onProgress(url, received, total);
        }
    }

    void notifyCompleted(String url) {
        // The SD card scanner is invalidated before any listener runs, so listeners see it already
        // marked stale.
        SdcardScanner.getInstance().invalidate();

        Iterator iter = listeners.iterator();
        while (iter.hasNext()) {
            DownloadListener lis = (DownloadListener) iter.next();
            lis.onCompleted(url);
        }
    }

    private void notifyDeleted(String url) {
        Iterator iter = listeners.iterator();
        while (iter.hasNext()) {
            DownloadListener lis = (DownloadListener) iter.next();
            lis.onDeleted(url);
        }
    }

    /**
     * 开始下载
     *
     * @param item
     * @param forceRestart 为false时仅更新状态
     */
    public synchronized void startDownload(OfflineDataItem item, boolean forceRestart) {
        //先建临时文件
        File tempFile = prepareTempFile(item);
        // A null temp file means directory or file creation threw; the item is reported with
        // status 6 and code -13, and no task is touched.
        if (tempFile == null) {
            LogUploadManager.getInstance().addLogMessage("offlineDownload", 0,
                    "", "FailCode:-13,FailInfo: prepareTempZipFile error");
            notifyStateChanged(item.downloadUrl, 6, -13);
        } else {
            if (forceRestart) {
                SdcardScanner.getInstance().invalidate();
                try {
                    // Looks up an existing task by URL plus target directory, the same key
                    // restoreTasks and deleteTask use.
                    DownloaderTask task = (DownloaderTask) tasks.get((item.downloadUrl + item.targetFileDir));
                    if (task == null) {
                        if (downloader == null) {
                            notifyStateChanged(item.downloadUrl, 6, -1000);
                            return;
                        }
                        // New tasks use type 1001, which restoreTasks filters on at construction,
                        // and they start with curSize 0.
                        task = downloader.addNewTask(1001, null, item.downloadUrl,
                                item.assDownloadUrls, DownloaderTaskPriority.NORMAL, item.targetFileDir,
                                item.targetFileName, 0, 0, taskListener);
                        tasks.put(item.downloadUrl + item.targetFileDir, task);
                        item.curSize = 0;
                    } else {
                        // For an item in status 0, or a task already completed, curSize restarts
                        // at 0. Otherwise curSize is taken from the bytes the task has already
                        // received.
                        if (item.getStatus() == 0 || task.isCompleted()) {
                            task.addListener(taskListener);
                            task.resume();
                            item.curSize = 0;
                        } else {
                            task.addListener(taskListener);
                            task.resume();
                            item.curSize = task.getReceivedLength();
                        }
                    }

                    // Status 1 is announced for both new and resumed tasks.
                    notifyStateChanged(item.downloadUrl, 1, 0);
                } catch (DownloaderAddTaskException e) {
                    LogUploadManager.getInstance().addLogMessage("offlineDownload", 0,
                            "", "FailCode:-1000,FailInfo: Downloader Add Task error");

                    notifyStateChanged(item.downloadUrl, 6, -1000);
                }
            } else {
                // With forceRestart false, only the temp file is ensured and status 3 is
                // announced.
                notifyStateChanged(item.downloadUrl, 3, 0);
            }
        }
    }

    /** 停止所有任务 */
    public void pauseAll() {
        // Pauses every halley task at once; does nothing when the downloader failed to initialise.
        if (downloader != null) {
            downloader.pauseTasks(true, true);
        }
    }

    /** 暂停一项任务，保持进度状态 */
    public void pauseTask(OfflineDataItem item) {
        // Only items in status 1 or 2 are paused; any other status, or an item with no known task,
        // is a no-op.
        if (item.getStatus() == 2 || item.getStatus() == 1) {
            DownloaderTask task = (DownloaderTask) tasks.get(item.downloadUrl + item.targetFileDir);
            if (task != null) {
                task.pause();
            }
        }
    }

    public void resumeTask(OfflineDataItem item) {
        // Only items in status 3 or 6 are restarted, through startDownload with forceRestart true.
        if (item.getStatus() == 3 || item.getStatus() == 6) {
            startDownload(item, true);
        }
    }

    /** 删除任务 */
    public void deleteTask(OfflineDataItem item) {
        SdcardScanner.getInstance().invalidate();
        DownloaderTask task = (DownloaderTask) tasks.get(item.downloadUrl + item.targetFileDir);
        if (task != null) {
            // The task is deleted in halley first, then removed from the map under its own URL and
            // save dir, and then listeners get onDeleted. An unknown item does nothing and sends
            // no event.
            downloader.deleteTask(task, true);

            tasks.remove(task.getUrl() + task.getSaveDir());

            notifyDeleted(task.getUrl());
        }

    }

    /**
     * Creates the target directory and an empty target file when absent; any exception makes the
     * result null.
     */
    private File prepareTempFile(OfflineDataItem item) {
        File result = null;
        try {

            File saveDir = ensureDataDir(item);
            result = new File(saveDir, item.targetFileName);

            LogUtil.i("prepareTempZipFile:" + result.getAbsolutePath());
            if (false == result.exists()) {
                result.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Returns null for a null or empty targetFileDir; otherwise returns the directory, created
     * when missing.
     */
    private static File ensureDataDir(OfflineDataItem item) {
        File saveDir;
        if (item.targetFileDir == null || item.targetFileDir.equals("")) {
            LogUtil.i("offline data direction string is null");
            saveDir = null;
        } else {
            saveDir = new File(item.targetFileDir);
            if (saveDir.exists() == false) {
                saveDir.mkdirs();
            }
        }
        return saveDir;
    }

    /**
     * Returns an empty string when the item has no target directory. Otherwise it returns dir +
     * separator + targetFileName and creates the directory as a side effect.
     */
    public static String getSavePath(OfflineDataItem item) {
        String dir = "";
        File downloadDir = ensureDataDir(item);
        if (downloadDir != null) {
            dir = downloadDir.getAbsolutePath() + File.separator + item.targetFileName;
        }
        return dir;
    }

    /**
     * 维护tasks数据和halley同步
     */
    private void restoreTasks() {
        // Only tasks of type 1001, the type startDownload creates, are put back into the map.
        for (DownloaderTask task : downloader.getAllTasks()) {
            if (1001 == task.getType()) {
                tasks.put((task.getUrl() + task.getSaveDir()), task);
            }
        }
    }

    public DownloaderTask getTask(String url, String saveDir) {
        // Uses the same URL + dir concatenation as the map key.
        return tasks == null ? null : (DownloaderTask) tasks.get(url + saveDir);
    }

    /**
     * Scans every task and returns all whose URL equals the given one, so one URL saved to two
     * directories yields two tasks. An empty or null URL gives an empty list.
     */
    public List getTasksByUrl(String url) {
        final List result = new ArrayList();
        if (tasks != null && StringUtil.isEmpty(url) == false) {
            for (Map.Entry iter : (Set<Map.Entry>) tasks.entrySet()) {
                DownloaderTask t = (DownloaderTask) iter.getValue();
                if (t != null && url.equals(t.getUrl())) {
                    result.add(t);
                }
            }
        }
        return result;
    }

    /**
     * Callbacks run on whatever thread calls the notify methods: the caller of startDownload, the
     * thread TaskListener is called on, or a new thread for onCompleted.
     */
    public interface DownloadListener {
        public void onCompleted(String url);

        public void onStateChanged(String url, int status, int errCode);

        public void onProgress(String url, long received, long total);

        public void onDeleted(String url);
    }
}
