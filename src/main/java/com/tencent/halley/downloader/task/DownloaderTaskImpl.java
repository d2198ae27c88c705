/*
 * Runs one download task from start to finish. A pool thread runs run(). It either resumes from a
 * saved config file and a partial data file, or resets its state. It then runs a MainAnt on one
 * range and loops, retrying failed ranges or waiting on waitLock, until the task is completed,
 * paused, cancelled or failed. Ants report back through the AntListener methods. Detection picks
 * the file name and opens both files, each received chunk is queued in a DownloadDataBuffer, and a
 * first read can start SubAnts on more ranges in the sub pool. onSave, the SaveServiceListener
 * hook, writes queued chunks at their offsets, advances the received length, persists the
 * TaskDivider state and wakes the run loop.
 */
package com.tencent.halley.downloader.task;

import android.text.TextUtils;

import com.tencent.halley.downloader.DownloaderTask;
import com.tencent.halley.downloader.DownloaderTaskFlag;
import com.tencent.halley.downloader.DownloaderTaskListener;
import com.tencent.halley.downloader.DownloaderTaskPriority;
import com.tencent.halley.downloader.DownloaderTaskStatus;
import com.tencent.halley.downloader.exceptions.DownloaderAddTaskException;
import com.tencent.halley.downloader.manager.ConfigManager;
import com.tencent.halley.downloader.manager.TaskManager;
import com.tencent.halley.downloader.manager.ThreadPoolHolder;
import com.tencent.halley.downloader.task.ant.CommAnt;
import com.tencent.halley.downloader.task.ant.MainAnt;
import com.tencent.halley.downloader.task.ant.SubAnt;
import com.tencent.halley.downloader.task.feature.FileFeature;
import com.tencent.halley.downloader.task.savedata.SaveServiceListener;
import com.tencent.halley.downloader.task.schedule.ScheduleController;
import com.tencent.halley.downloader.utils.DownloaderApn;
import com.tencent.halley.downloader.utils.DownloaderLog;
import com.tencent.halley.downloader.utils.DownloaderPhoneCallState;
import com.tencent.halley.downloader.utils.DownloaderUtils;
import com.tencent.halley.downloader.utils.OnlineChecker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One object per download: it holds the request, the progress counters and the open file handles,
 * and it receives the ants' callbacks. compareTo puts the higher DownloaderTaskPriority ordinal
 * first and, on equal priority, the earlier _addQueueTime.
 */
public class DownloaderTaskImpl
        implements DownloaderTask, AntListener, CancelChecker, SaveServiceListener, Comparable<DownloaderTaskImpl>, Runnable
{
    /**
     * Created on detection or verification, and only for tasks that are not ease tasks and support
     * ranges. It stays null otherwise, so the getters below check it before reading counters.
     */
    public ScheduleController scheduleController;

    public int _type = -1;
    public String _id = "";
    public String _url = "";
    public List<String> _bakUrls = null;
    public String succSrcUrl = "";
    public String _finalDownloadUrl = "";
    public String _destIp = "";
    public String _lastIp = "";
    public Map<String, String> _commheaders = new HashMap();
    public volatile DownloaderTaskPriority _priority = DownloaderTaskPriority.NORMAL;
    /**
     * Stays -1 until a response reports the size. checkCompleted, getPercentage and
     * getAverageSpeed treat any value of zero or less as unknown.
     */
    public volatile long _totalLength = -1L;
    public String _saveDir = "";
    public String _initSaveName = "";
    public String _realSaveName = "";
    public volatile long _costTime = 0L;
    public boolean _isSupportRange = true;
    public String _cfgInfo = "";
    public String _etag = "";
    public String _contentType = "";
    public String _contentDisposition = "";
    public long _flags = 0L;
    public long _customFlags = 0L;
    public String _uniqueKey = null;
    /**
     * _flow counts every byte received from the network by any ant and is persisted in the config.
     * scheduleFlow counts only bytes from SubAnts on a schedule URL; the value -1 switches that
     * counting off and is set when a fixed-name file is resumed.
     */
    public AtomicLong _flow = new AtomicLong(0L);
    public AtomicLong scheduleFlow = new AtomicLong(0L);

    /**
     * Advanced only by saveData after bytes are written to disk, never on receipt, so completion
     * means the data is in the file.
     */
    public volatile long _receivedLength = 0L;
    public volatile int _realTimeSpeed = 0;
    public boolean _isCancelFromUser = false;
    /**
     * Zero means no failure. When the task is cancelled or paused, the run loop uses this value to
     * choose between CANCELLED and FAILED.
     */
    public volatile int _ret = 0;
    public String _failInfo = "";
    /**
     * Set by execute() and used by compareTo as the tie-break for equal priorities.
     */
    public long _addQueueTime = -1L;
    public long _startTime = -1L;

    /**
     * Holds only SubAnts; the main ant is kept in mainAnt. Every access in this class locks on the
     * list object itself.
     */
    public LinkedList<SubAnt> _ants = new LinkedList();
    /**
     * The run loop waits up to 5 s on this lock between checks. Range callbacks and saveData's
     * completion path notify it so the loop reacts at once.
     */
    private Object waitLock = new Object();
    /**
     * Fixed at construction. Ease tasks run in the ease pool, are never split into SubAnts and get
     * no ScheduleController.
     */
    private volatile boolean easeTask = false;
    /**
     * Set by cancel() and cleared only by resume(). The run loop and saveData poll it to stop
     * early.
     */
    private volatile boolean cancelFlag = false;
    /**
     * Counts failed main-ant attempts. run() and the first data of any range reset it, and the run
     * loop fails the task once it exceeds 3.
     */
    public volatile int retryTime = 0;
    private TaskStatusController statusController = new TaskStatusController(this);
    public volatile boolean isSleeping = false;
    public int sleepTimesForNoNetwork = 0;
    public int sleepTimesForPhoneCallMode = 0;
    /**
     * Set by deleteTask(true). Whichever exit path the run loop takes, it then deletes both the
     * data file and the config file.
     */
    private boolean needDeleteFile = false;
    private int maxRunningTasksNum = 0;

    /**
     * Set once TaskManager reports the shared buffer full, and no method of this class clears it.
     * While it is set, tryDivide adds no SubAnt.
     */
    private volatile boolean bufferFull = false;
    /**
     * Counts saveData passes that were cut off by the 800 ms budget.
     */
    private AtomicInteger saveDataTimeoutCount = new AtomicInteger(0);
    /**
     * A receiving ant thread waits on bufferLock with waitingForBuffer set. saveData notifies the
     * lock once room is available.
     */
    private Object bufferLock = new Object();
    private volatile boolean waitingForBuffer = false;

    private DownloadDataBuffer dataBuffer;
    private CostTimeCounter costTimeCounter;
    private TaskDivider taskDivider;
    private File saveFile;
    private File cfgFile;
    /**
     * Opened in "rw" mode by initFileOnStart or initFileOnDetected. closeSaveFile closes them and
     * sets them to null, so a null value means closed.
     */
    private RandomAccessFile saveRandomAccessFile;
    private RandomAccessFile cfgAccessFile;
    private MainAnt mainAnt;
    /**
     * An opaque caller value, stored and returned by setTag and getTag only.
     */
    private Object tag;

    public DownloaderTaskImpl(boolean easeTask) {
        DownloaderLog.d("DownloaderTaskImpl", "new BDTaskImpl()");
        this.easeTask = easeTask;
    }

    public void addListener(DownloaderTaskListener listener) {
        this.statusController.addListener(listener);
    }

    public void removeListener(DownloaderTaskListener listener) {
        this.statusController.removeListener(listener);
    }

    public void removeAllListeners() {
        this.statusController.removeAllListeners();
    }

    /**
     * Sets cancelFlag before cancelling the ants so that loops polling it stop. A user cancel
     * keeps _ret as it is, so the run loop reports CANCELLED. A non-user cancel with a nonzero
     * code reports FAILED.
     */
    public void cancel(boolean isFromUser, int retCode, String failInfo)
    {
        DownloaderLog.i("DownloaderTaskImpl", "cancel task...key:" + this._uniqueKey + ",isFromUser:" + isFromUser + ",retCode:" + retCode + ",failInfo:" + failInfo);

        this.cancelFlag = true;
        this._isCancelFromUser = isFromUser;
        cancelCurrentAnts();
        if (!this._isCancelFromUser) {
            setFailInfo(retCode, failInfo);
        }
    }

    /**
     * Clears the list after cancelling, so later onRangeCancelled callbacks find nothing to
     * remove. The main ant is cancelled outside the list lock.
     */
    public void cancelCurrentAnts() {
        synchronized (this._ants) {
            Iterator it = this._ants.iterator();
            while (it.hasNext()) {
                SubAnt subAnt = (SubAnt)it.next();
                subAnt.cancel();
            }
            this._ants.clear();
        }

        if (this.mainAnt != null)
            this.mainAnt.cancel();
    }

    /**
     * Returns true when no real name has been chosen yet or the file is already gone. It returns
     * false only when File.delete fails.
     */
    public boolean deleteFile()
    {
        boolean deleteResult = true;
        if (TextUtils.isEmpty(this._realSaveName)) {
            return deleteResult;
        }
        File deleteFile = new File(getSavePath());
        if (deleteFile.exists()) {
            deleteResult = deleteFile.delete();
        }
        DownloaderLog.i("DownloaderTaskImpl", "deleteFile:" + deleteFile + ",result:" + deleteResult);
        return deleteResult;
    }

    /**
     * The config name is derived from _realSaveName, so this must run before resetTaskState clears
     * that name.
     */
    public boolean deleteCfgFile() {
        File cfgFile = new File(this._saveDir, ConfigManager.getCfgFileName(this._realSaveName));
        if (cfgFile.exists()) {
            return cfgFile.delete();
        }
        return true;
    }

    public boolean isSupportRange() {
        return this._isSupportRange;
    }

    /**
     * Used when resuming: saveFile and cfgFile already point at existing files. The config file is
     * opened first because readCfg reads from it next. On failure it leaves _ret and _failInfo
     * set, and run() marks the task FAILED.
     */
    private boolean initFileOnStart() {
        boolean result = false;

        try {
            cfgAccessFile = new BDRandomAccessFile(cfgFile, "rw");
        } catch (Exception e) {
            e.printStackTrace();
            DownloaderLog.w("DownloaderTaskImpl", "initFileOnStart...create RandomAccessFile for cfgFile failed.", e);
            this._ret = -49;
            this._failInfo = ("initFileOnStart...create RandomAccessFile of path:" + this.cfgFile.getAbsolutePath() + " fail.|" + DownloaderUtils.exceptionToString(e));
            // Classifies the open failure: -12 when DownloaderUtils sees a no-space exception, -13
            // for a read-only one, otherwise -49.
            if (DownloaderUtils.isNoSpaceException(e))
                this._ret = -12;
            else if (DownloaderUtils.isReadOnlyException(e)) {
                this._ret = -13;
            }
            DownloaderLog.w("DownloaderTaskImpl", "initFileOnStart...Exception, _ret:" + this._ret + ",_failInfo:" + this._failInfo);
            closeSaveFile();
            return false;
        }
        DownloaderLog.i("DownloaderTaskImpl", "initFileOnStart...create _cfgAccessFile");

        try
        {
            saveRandomAccessFile = new BDRandomAccessFile(saveFile, "rw");
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            this._ret = -49;
            this._failInfo = ("initFileOnStart...create RandomAccessFile of path:" + this.saveFile.getAbsolutePath() + " fail.|" + DownloaderUtils.exceptionToString(e));
            if (DownloaderUtils.isNoSpaceException(e))
                this._ret = -12;
            else if (DownloaderUtils.isReadOnlyException(e)) {
                this._ret = -13;
            }
            DownloaderLog.w("DownloaderTaskImpl", "initFileOnStart...Exception, _ret:" + this._ret + ",_failInfo:" + this._failInfo);
            // Closes the config handle opened just before, so no half-opened pair remains.
            closeSaveFile();
        }

        return result;
    }

    /**
     * Called from onDetected once the response is known. It chooses the real file name, then opens
     * the config file and the data file. A failure sets _ret to -49, -12 or -13 in the same way as
     * initFileOnStart and returns false.
     */
    private boolean initFileOnDetected()
    {
        DownloaderLog.i("DownloaderTaskImpl", "initFileOnDetected...begin");
        // The result of mkdirs is ignored; a directory that cannot be made shows up as an open
        // failure below.
        new File(this._saveDir).mkdirs();

        if (TextUtils.isEmpty(this._initSaveName)) {
            this._realSaveName = DownloaderUtils.getDownloadFileName(this._url, this._contentType, this._contentDisposition);
        }
        else {
            this._realSaveName = this._initSaveName;
        }

        File realSaveFile = new File(this._saveDir, this._realSaveName);
        // A fixed name with a non-blank _initSaveName skips renaming. The existing file is then
        // opened "rw", which keeps its old bytes, and new data overwrites them in place.
        if (realSaveFile.exists()) {
            boolean isFixedName = getIsFixedName();
            if ((!isFixedName) || (DownloaderUtils.isTrimEmpty(this._initSaveName))) {
                String prefix = "";
                String suffix = "";
                // The numbered name goes before the last dot. For "a.apk": "a(2).apk", then
                // "a(3).apk" and so on. For "readme." the check 7 > 7 fails, so the result is
                // "readme.(2)". For ".bashrc" the dot index is 0, so the result is ".bashrc(2)".
                int index = this._realSaveName.lastIndexOf(".");
                if ((index > 0) && (this._realSaveName.length() > index + 1)) {
                    prefix = this._realSaveName.substring(0, index);
                    suffix = this._realSaveName.substring(index);
                }
                else {
                    prefix = this._realSaveName;
                }
                int num = 2;
                for (; ; )
                {
                    String tmpName = prefix + "(" + num + ")" + suffix;
                    realSaveFile = new File(this._saveDir, tmpName);
                    if (!realSaveFile.exists()) {
                        this._realSaveName = tmpName;
                        break;
                    }
                    num++;
                }
            }
        }
        // saveFile and cfgFile are set before opening, so the failure messages below can report
        // the path.
        saveFile = realSaveFile;
        cfgFile = new File(this._saveDir, ConfigManager.getCfgFileName(this._realSaveName));
        try {
            cfgAccessFile = new BDRandomAccessFile(cfgFile, "rw");
        } catch (Exception e) {
            DownloaderLog.w("DownloaderTaskImpl", "initFileOnDetected...create RandomAccessFile for cfgFile failed.", e);
            this._ret = -49;
            this._failInfo = ("initFileOnDetected...create RandomAccessFile of path:" + this.cfgFile.getAbsolutePath() + " fail.|" + DownloaderUtils.exceptionToString(e));
            if (DownloaderUtils.isNoSpaceException(e))
                this._ret = -12;
            else if (DownloaderUtils.isReadOnlyException(e)) {
                this._ret = -13;
            }
            DownloaderLog.w("DownloaderTaskImpl", "initFileOnDetected...Exception, _ret:" + this._ret + ",_failInfo:" + this._failInfo);
            closeSaveFile();
            return false;
        }
        try {
            saveRandomAccessFile = new BDRandomAccessFile(saveFile, "rw");
        } catch (Exception e) {
            e.printStackTrace();
            this._ret = -49;
            this._failInfo = ("initFileOnDetected...create RandomAccessFile of path:" + this.saveFile.getAbsolutePath() + " fail.|" + DownloaderUtils.exceptionToString(e));
            if (DownloaderUtils.isNoSpaceException(e))
                this._ret = -12;
            else if (DownloaderUtils.isReadOnlyException(e)) {
                this._ret = -13;
            }
            DownloaderLog.w("DownloaderTaskImpl", "initFileOnDetected...Exception, _ret:" + this._ret + ",_failInfo:" + this._failInfo);
            closeSaveFile();
            return false;
        }
        DownloaderLog.i("DownloaderTaskImpl", "initFileOnDetected...end");
        return true;
    }

    /**
     * Drains this task's queued chunks on the calling thread and writes each one at its file
     * offset. It returns true only when the 800 ms budget cut the pass short, meaning data is
     * still queued.
     */
    public boolean saveData() {
        boolean needUiUpdate = false;
        // A stopped task discards its queued data and closes its files instead of writing them.
        if ((isPaused()) || (isDeleted()) || (isCompleted()) || (this.cancelFlag)) {
            clearDataBuffer();
            closeSaveFile();
            return false;
        }

        long startTime = System.currentTimeMillis();
        int savedLength = 0;
        for (; ; )
        {
            if ((isPaused()) || (isDeleted()) || (isCompleted()) || (this.cancelFlag)) {
                clearDataBuffer();
                break;
            }
            // The budget is measured from the start of this pass. At 850 ms the loop stops before
            // taking the next chunk, whatever remains in the buffer.
            long timeCost = System.currentTimeMillis() - startTime;
            // stop writing after a while so progress can be reported
            if (timeCost > 800L) {
                DownloaderLog.w("DownloaderTaskImpl", "saveData...cost more than 500ms, break for update ui");
                needUiUpdate = true;
                this.saveDataTimeoutCount.getAndIncrement();
                break;
            }
            DownloadDataBuffer.Buffer buffer = this.dataBuffer.removeItem();
            if (buffer == null) {
                break;
            }

            // Each chunk carries the id of its range. An id unknown to the divider cancels the
            // whole task with -42.
            DownloadRange range = this.taskDivider.getRange(buffer._rangeId);
            if (range == null) {
                cancel(false, -42, "inner error: saveData()-getCheckRange fail.");
                return false;
            }

            try
            {
                // When this chunk follows the previous write directly, the file pointer already
                // matches and the seek is skipped.
                if (this.saveRandomAccessFile.getFilePointer() != buffer._fileOffset) {
                    this.saveRandomAccessFile.seek(buffer._fileOffset);
                }
                this.saveRandomAccessFile.write(buffer._data, 0, (int)buffer._len);
            } catch (Exception e) {
                e.printStackTrace();
                // closeSaveFile, which is synchronized while this method is not, can set
                // saveRandomAccessFile to null during a pass. The resulting NullPointerException
                // ends the pass without failing the task.
                if ((e instanceof NullPointerException)) {
                    break;
                }

                DownloaderLog.e("DownloaderTaskImpl", "saveData fail.", e);

                // The failure code is -14 when the file has vanished, -12 for no space, -17 for
                // read-only, and otherwise -50.
                int failCode = -50;
                if (!this.saveFile.exists()) {
                    failCode = -14;
                }
                else if (DownloaderUtils.isNoSpaceException(e)) {
                    failCode = -12;
                }
                else if (DownloaderUtils.isReadOnlyException(e)) {
                    failCode = -17;
                }
                String cancelReason = "saveData fail.|" + DownloaderUtils.exceptionToString(e);
                cancel(false, failCode, cancelReason);
                break;
            }
            // Records how far the range is saved. A chunk at offset 1000 with length 500 sets
            // _save to 1500.
            range._save = (buffer._fileOffset + buffer._len);
            savedLength = (int)(savedLength + buffer._len);
            buffer._data = null;

            // Wakes a receiving thread blocked on the full buffer as soon as TaskManager reports
            // room, rather than after the whole pass.
            if ((this.waitingForBuffer) && (TaskManager.getInstance().isBufferCanAdd())) {
                try {
                    synchronized (this.bufferLock) {
                        this.bufferLock.notifyAll();
                        this.waitingForBuffer = false;
                    }
                } catch (Exception ignored) {
                }
            }
        }
        // After a full drain the waiters are always released. After a timed-out pass they are
        // released only through the in-loop check.
        if (!needUiUpdate) {
            try {
                synchronized (this.bufferLock) {
                    this.bufferLock.notifyAll();
                    this.waitingForBuffer = false;
                }
            } catch (Exception ignored) {
            }
        }
        long endTime = System.currentTimeMillis();
        this._receivedLength += savedLength;
        if (this.costTimeCounter != null) {
            this.costTimeCounter.onTaskProgress(savedLength, (int)(endTime - startTime));
        }

        // Persists the range state only when bytes actually reached the file during this pass.
        if (savedLength > 0) {
            saveCfg();
        }
        if ((isPaused()) || (isDeleted()) || (isCompleted()) || (this.cancelFlag)) {
            closeSaveFile();
        }

        if (!isPaused()) {
            this.statusController.notifyTaskReceived();
        }
        // Wakes the run loop at once so it reports COMPLETE instead of sitting out its 5 s wait.
        if (checkCompleted()) {
            this.costTimeCounter.onTaskSaveFinish();
            DownloaderLog.i("DownloaderTaskImpl", "saveData completed...");
            synchronized (this.waitLock) {
                this.waitLock.notify();
            }
        }
        return needUiUpdate;
    }

    /**
     * Copies the data file's modification time, the cost time and the flow into the TaskDivider,
     * serializes it with toDbText, and overwrites the config. run() later compares that stored
     * time with the file's own to decide whether a resume is allowed.
     */
    public synchronized void saveCfg() {
        if ((this.taskDivider != null) && (this.saveFile != null) && (this.cfgFile != null)) {
            this.taskDivider.fileLastModified = this.saveFile.lastModified();
            this.taskDivider.costTime = this._costTime;
            this.taskDivider.flow = this._flow.get();
            this._cfgInfo = this.taskDivider.toDbText();

            boolean result = writeCfg(this._cfgInfo);
            if (!result)
                DownloaderLog.w("DownloaderTaskImpl", "saveRange...writeCfg false.");
        }
        return;
    }

    public synchronized String getRangeReportInfo() {
        return this.taskDivider != null ? this.taskDivider.getRangesInfo() : "";
    }

    /**
     * Synchronized together with getFailInfo, so the code and the text are read and written as a
     * pair.
     */
    private synchronized void setFailInfo(int failCode, String failInfo) {
        this._ret = failCode;
        this._failInfo = failInfo;
    }

    /**
     * Records the queue time used by compareTo and submits the task to the ease pool or the main
     * pool. Any exception from the pool is rethrown as DownloaderAddTaskException.
     */
    public void execute() throws DownloaderAddTaskException {
        this._addQueueTime = System.currentTimeMillis();
        try {
            DownloaderLog.d("DownloaderTaskImpl", "try add task " + this._uniqueKey + " to pool...");
            if (isEaseTask()) {
                ThreadPoolHolder.getEasePool().newExecute(this);
            } else
                ThreadPoolHolder.getMainPool().newExecute(this);
            DownloaderLog.d("DownloaderTaskImpl", "task " + this._uniqueKey + " added to pool.");
        }
        catch (Exception e) {
            throw new DownloaderAddTaskException(DownloaderUtils.exceptionToString(e));
        }
    }

    /**
     * Runs the whole download on the pool thread; mainAnt.run() is called directly, so each
     * main-ant range blocks this thread. It returns early with no status change if the task was
     * cancelled before it started.
     */
    public void run() {
        // Set only on the first run, so the start time survives pause and resume.
        if (this._startTime == -1L) {
            this._startTime = System.currentTimeMillis();
        }
        this.retryTime = 0;
        DownloaderLog.i("DownloaderTaskImpl", "task " + this._uniqueKey + " start run... url:" + getUrl() + ",Thread:" + Thread.currentThread().getName());
        if (this.cancelFlag) {
            DownloaderLog.i("DownloaderTaskImpl", "task stopped at the beginning. url:" + getUrl() + ",Thread:" + Thread.currentThread().getName());
            return;
        }
        // Each run gets a fresh ant list and data buffer, so nothing queued by an earlier run is
        // written.
        this._ants = new LinkedList();
        this.dataBuffer = new DownloadDataBuffer();

        DownloaderLog.i("DownloaderTaskImpl", "initFileOnStart...begin");
        this.saveFile = null;
        this.cfgFile = null;
        boolean needInitFile = false;
        boolean isFixedNameFile = false;
        boolean canContinue = false;
        // There are two resume candidates. One is a TaskDivider left by an earlier run of this
        // object, with received bytes and a real name. The other is a first run with the
        // fixed-name flag and a non-empty initial name.
        if (this.taskDivider != null) {
            boolean hasReceived = this.taskDivider.getReceivedLen() > 0L;
            if ((hasReceived) && (!TextUtils.isEmpty(this._realSaveName))) {
                needInitFile = true;
                this.saveFile = new File(this._saveDir, this._realSaveName);
                this.cfgFile = new File(this._saveDir, ConfigManager.getCfgFileName(this._realSaveName));
            }
        }
        else if ((DownloaderTaskFlag.checkIsFixedName(this._flags)) && (!TextUtils.isEmpty(this._initSaveName)))
        {
            isFixedNameFile = true;
            this.saveFile = new File(this._saveDir, this._initSaveName);
            this.cfgFile = new File(this._saveDir, ConfigManager.getCfgFileName(this._initSaveName));
        }

        // reuse the existing file only if its config is valid and matches the file's modification time
        if ((needInitFile || isFixedNameFile) && (this.saveFile.exists()) && (this.cfgFile.exists())) {
            if (!initFileOnStart()) {
                this.statusController.updateTaskStatus(DownloaderTaskStatus.FAILED);
                return;
            }
            this._cfgInfo = readCfg();
            DownloaderLog.i("DownloaderTaskImpl", "initFileOnStart...readCfg:" + this._cfgInfo);
            // The divider is always rebuilt from the config, replacing any divider kept in memory.
            // An empty or unparsable config, or one with no file feature, is not valid.
            this.taskDivider = new TaskDivider(this._cfgInfo);
            boolean cfgValid = (!TextUtils.isEmpty(this._cfgInfo)) && (this.taskDivider._parseOk) && (this.taskDivider.fileFeature != null);
            if (cfgValid) {
                // A fixed-name file must match the stored time exactly. A stored time of 1000 with
                // a file time of 1001 forces a restart. A file from an earlier run only has to be
                // no older: a file time of 1000 or more resumes, 999 restarts.
                if ((isFixedNameFile) && (this.saveFile.lastModified() == this.taskDivider.fileLastModified)) {
                    canContinue = true;
                    this.scheduleFlow.set(-1L);
                }
                else if ((needInitFile) && (this.saveFile.lastModified() >= this.taskDivider.fileLastModified)) {
                    canContinue = true;
                }
                if (canContinue) {
                    long oldRealLen = this.taskDivider.getReceivedLen();
                    // On the fixed-name path _realSaveName can still be empty, so it takes the
                    // initial name.
                    if (TextUtils.isEmpty(this._realSaveName)) {
                        this._realSaveName = this._initSaveName;
                    }
                    this._totalLength = this.taskDivider.totalLength;
                    this._receivedLength = oldRealLen;
                    this._costTime = this.taskDivider.costTime;
                    this._flow.set(this.taskDivider.flow);
                }
            }
        }

        // A restart closes any handles opened above and installs an empty TaskDivider. The files
        // are opened again later, in onDetected.
        if (!canContinue) {
            closeSaveFile();
            resetTaskState();
        }
        this.costTimeCounter = new CostTimeCounter(this);
        this.costTimeCounter.onTaskStart();

        this.statusController.updateTaskStatus(DownloaderTaskStatus.STARTED);
        // The main ant runs its range synchronously. The loop below starts only after that range
        // ends, fails or is cancelled.
        DownloadRange range = this.taskDivider.getNextRange();
        runMainAnt(range);

        while (!isCompleted()) {
            if ((isPaused()) || (this.cancelFlag)) {
                // A user cancel, or a stop with no failure code, saves the config first so that a
                // later resume can continue, then reports CANCELLED. A stop with a failure code
                // skips the save and reports FAILED.
                if ((this._isCancelFromUser) || (this._ret == 0)) {
                    saveCfg();
                    this._ret = 0;
                    clearDataBuffer();
                    closeSaveFile();
                    if (this.needDeleteFile) {
                        deleteFile();
                        deleteCfgFile();
                    }

                    this.statusController.updateTaskStatus(DownloaderTaskStatus.CANCELLED);
                } else {
                    clearDataBuffer();
                    closeSaveFile();
                    if (this.needDeleteFile) {
                        deleteFile();
                        deleteCfgFile();
                    }
                    this.statusController.updateTaskStatus(DownloaderTaskStatus.FAILED);
                }
                break;
            }if (checkCompleted()) {
                clearDataBuffer();
                closeSaveFile();
                if (this.needDeleteFile) {
                    deleteFile();
                    deleteCfgFile();
                }
                // Once the byte counts match, the config is no longer needed for resuming, so it
                // is always removed.
                deleteCfgFile();
                this.statusController.updateTaskStatus(DownloaderTaskStatus.COMPLETE);
                break;
            }
            // A nonzero code means the last main-ant attempt failed. Its range is retried only
            // when no SubAnt range is still running.
            int mainRetCode = this.mainAnt.getRetCode();

            boolean anyRunning = false;
            if (isSupportRange()) {
                synchronized (this._ants) {
                    Iterator it = this._ants.iterator();
                    while (it.hasNext()) {
                        SubAnt subAnt = (SubAnt)it.next();
                        if (subAnt.range._isRunning) {
                            anyRunning = true;
                            break;
                        }
                    }
                }
            }
            if ((mainRetCode != 0) && (!anyRunning)) {
                // HTTP-type failures are reclassified after refreshing the network state: -15 when
                // the network is down, -52 when DownloaderPhoneCallState reports data suspended,
                // -16 when OnlineChecker says offline.
                if (ConfigManager.isHttpException(this._ret)) {
                    DownloaderApn.updateApn();
                    if (!DownloaderApn.isNetworkOk()) {
                        this._ret = -15;
                    }
                    else if (DownloaderPhoneCallState.getIsDataSuspend()) {
                        this._ret = -52;
                    }
                    else if (!OnlineChecker.isOnline()) {
                        this._ret = -16;
                    }

                }

                DownloaderLog.w("DownloaderTaskImpl", "mainAnt ret:" + this._ret + ",retryTime:" + this.retryTime);
                // retryTime is checked before it is increased, so the fifth failure in a row fails
                // the task (0, 1, 2, 3, then 4 > 3), unless first data reset the count in between.
                // A server without range support fails on the first error.
                if ((this.retryTime > 3) || (!isSupportRange())) {
                    clearDataBuffer();
                    closeSaveFile();
                    if (this.needDeleteFile) {
                        deleteFile();
                        deleteCfgFile();
                    }
                    this.statusController.updateTaskStatus(DownloaderTaskStatus.FAILED);
                    break;
                }if ((this._ret == -15) || (this._ret == -16)) {
                    this.retryTime += 1;
                    try {
                        this.isSleeping = true;
                        Thread.sleep(5000L);
                    }
                    catch (Exception ignored) {
                    }
                    finally {
                        this.isSleeping = false;
                    }this.sleepTimesForNoNetwork += 1;
                }
                else if (this._ret == -52) {
                    this.retryTime = 0;
                    try {
                        this.isSleeping = true;
                        Thread.sleep(10000L);
                    }
                    catch (Exception ignored) {
                    }
                    finally {
                        this.isSleeping = false;
                    }this.sleepTimesForPhoneCallMode += 1;
                }
                else {
                    this.retryTime += 1;
                }
                range = this.taskDivider.getNextRange();

                DownloaderLog.e("DownloaderTaskImpl", "retry for main ant getNextRange...range:" + range + ",retCoe:" + mainRetCode);
                if (range != null) {
                    DownloaderLog.e("DownloaderTaskImpl", "runMainAnt...range:" + range);
                    runMainAnt(range);
                }
            }
            else {
                // After a successful main-ant attempt, or while SubAnts are running, a splittable
                // task that is not tiny makes this thread fetch another range itself. Other tasks
                // just wait on waitLock.
                if ((this._isSupportRange) && (!isEaseTask()) && (!ConfigManager.isTinyTask(this._totalLength)))
                {
                    range = this.taskDivider.getNextRange();
                    DownloaderLog.w("DownloaderTaskImpl", "getNextRange for main task thread...range:" + range);
                    if (range != null) {
                        runMainAnt(range);
                        DownloaderLog.w("DownloaderTaskImpl", "runMainAnt...range:" + range);
                    }
                    else {
                        synchronized (this.waitLock) {
                            try {
                                this.waitLock.wait(5000L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
                else
                {
                    synchronized (this.waitLock) {
                        try {
                            this.waitLock.wait(5000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a new MainAnt on the original URL and backups for every attempt, and marks the range
     * running before it starts. The call blocks the current thread until the ant finishes.
     */
    private void runMainAnt(DownloadRange range)
    {
        DownloaderLog.i("DownloaderTaskImpl", "runMainAnt... range:" + range);
        this.mainAnt = new MainAnt(this._url, this._bakUrls, range, this, this, this._commheaders, this.taskDivider.fileFeature);
        this.mainAnt.range._isRunning = true;
        this.mainAnt.run();
    }

    /**
     * Starts at most one SubAnt per call on the next free range, using the URLs learned at
     * detection. It is refused when the buffer is full, for ease, range-less or tiny tasks, when
     * the main ant is WAP-limited, or when the SubAnt limit is reached. A SubAnt whose range id is
     * still -1 also blocks splitting, because its range has not yet been registered through
     * addRealRange.
     */
    private boolean tryDivide()
    {
        if ((this.bufferFull) || (isEaseTask()) || (!this._isSupportRange) || (ConfigManager.isTinyTask(this._totalLength)))
        {
            return false;
        }
        if ((this.mainAnt != null) && (this.mainAnt.isWapLimited()))
        {
            return false;
        }
        synchronized (this._ants)
        {
            if (this._ants.size() >= ConfigManager.getSubThreadNumForOneMassTask()) {
                DownloaderLog.w("DownloaderTaskImpl", "ants size:" + this._ants.size() + ", maxSubThread:" + ConfigManager.getSubThreadNumForOneMassTask() + ", not divide");
                return false;
            }
            for (SubAnt subAnt : this._ants) {
                if (subAnt.range._rangeId == -1) {
                    DownloaderLog.w("DownloaderTaskImpl", "some ant's range is not real, do not try divide");
                    return false;
                }
            }

            DownloadRange range = this.taskDivider.getNextRange();
            if (range != null) {
                SubAnt subAnt = new SubAnt(this.succSrcUrl, this._finalDownloadUrl, range, this, this, this._commheaders, this.taskDivider.fileFeature, this.scheduleController);
                this._ants.add(subAnt);
                subAnt.range._isRunning = true;
                DownloaderLog.i("DownloaderTaskImpl", "tryDivide...ants num:" + this._ants.size() + ",new range:" + range);
                ThreadPoolHolder.getSubPool().execute(subAnt);
                return true;
            }
            DownloaderLog.i("DownloaderTaskImpl", "getNextRange null, not divide.");

            return false;
        }
    }

    /**
     * Clears everything learned from the server and from progress, and installs an empty
     * TaskDivider. The URL, the folder, the initial name, the flags, the priority and cancelFlag
     * keep their values.
     */
    private void resetTaskState()
    {
        this._finalDownloadUrl = "";
        this._totalLength = -1L;
        this._realSaveName = "";
        this._costTime = 0L;
        this._flow.set(0L);
        this.scheduleFlow.set(0L);
        this._isSupportRange = true;
        this._cfgInfo = "";
        this._etag = "";
        this._contentType = "";
        this._contentDisposition = "";
        this._receivedLength = 0L;
        this._realTimeSpeed = 0;
        this._isCancelFromUser = false;
        this._ret = 0;
        this._failInfo = "";
        this.taskDivider = new TaskDivider("");
    }

    /**
     * Records the verified source, the final URL and the headers, but does not touch _totalLength
     * or open any file. _isSupportRange is forced true here, so the controller check depends only
     * on easeTask.
     */
    public void onVerifySucc(CommAnt curAnt, String succSrcUrl, String finalUrl, String etag, String contentType, String contentDisposition)
    {
        this.succSrcUrl = succSrcUrl;
        this._finalDownloadUrl = finalUrl;
        this._isSupportRange = true;
        this._etag = etag;
        this._contentType = contentType;
        this._contentDisposition = contentDisposition;
        this.statusController.notifyTaskDetected();

        if ((!this.easeTask) && (this._isSupportRange)) {
            this.scheduleController = new ScheduleController(this.succSrcUrl, this._totalLength);
        }
    }

    /**
     * Drops every SubAnt and all queued data and resets the state, so the next range starts from
     * an empty divider.
     */
    public void onVerifyFailed(CommAnt curAnt)
    {
        cancelCurrentAnts();
        clearDataBuffer();
        resetTaskState();
    }

    public void onScheduleVerified(CommAnt curAnt, String scheduleIp, boolean verifyFailed, boolean featureFailed, int failCode) {
        if (this.scheduleController != null) {
            this.scheduleController.scheduleVerifyTimes += 1;
            if (verifyFailed) {
                this.scheduleController.scheduleVerifyFailTimes += 1;
            }
            if (featureFailed) {
                this.scheduleController.scheduleFeatureFailTimes += 1;
                this.scheduleController.addFeatureResult(scheduleIp, failCode);
            }
        }
    }

    /**
     * The total length is copied into the divider before the files are opened. If opening fails,
     * initFileOnDetected has already set _ret, and only the reporting ant is cancelled. On
     * success, the ant's range is registered as a real range.
     */
    public void onDetected(CommAnt curAnt, String succSrcUrl, String finalUrl, long totalLength, boolean isSupportRange, boolean needIgnoreHeader, String etag, String contentType, String contentDisposition)
    {
        this.succSrcUrl = succSrcUrl;
        this._finalDownloadUrl = finalUrl;
        this._totalLength = totalLength;
        this._isSupportRange = isSupportRange;
        this._etag = etag;
        this._contentType = contentType;
        this._contentDisposition = contentDisposition;
        this.taskDivider.totalLength = this._totalLength;
        this.statusController.notifyTaskDetected();
        if (!initFileOnDetected()) {
            curAnt.cancel();
            return;
        }
        this.taskDivider.addRealRange(curAnt.range);
        if ((!this.easeTask) && (this._isSupportRange)) {
            this.scheduleController = new ScheduleController(this.succSrcUrl, this._totalLength);
        }
    }

    /**
     * The feature is saved with the config, and a resume requires it to be non-null.
     */
    public void onObtainFeature(CommAnt curAnt, FileFeature feature)
    {
        this.taskDivider.fileFeature = feature;
    }

    /**
     * Runs on the ant's own thread for each chunk. On a range's first read it resets retries,
     * registers the range if its id is still -1, and tries to split. It then queues the chunk and,
     * when the shared buffer is full, blocks this thread for up to 2 s.
     */
    public void onRangeReceiveData(CommAnt curAnt, long dataOffset, byte[] data, int dataLen, boolean firstRead)
    {
        if (dataLen > 0) {
            this._flow.addAndGet(dataLen);
            // scheduleFlow counts only SubAnts on a schedule URL, and only while it is not
            // switched off at -1.
            if ((this.scheduleFlow.get() != -1L) && ((curAnt instanceof SubAnt))) {
                SubAnt subAnt = (SubAnt)curAnt;
                if (subAnt.isUsingScheduleUrl()) {
                    this.scheduleFlow.addAndGet(dataLen);
                }
            }
        }
        if (firstRead) {
            this.retryTime = 0;
            String curAntName = (curAnt instanceof MainAnt) ? "MainAnt" : "SubAnt";
            DownloaderLog.i("DownloaderTaskImpl", "task:" + this._uniqueKey + " received first data from " + curAntName + ",range:" + curAnt.range);
            if (this.scheduleController != null) {
                this.scheduleController.totalRangeNum += 1;
                if (((curAnt instanceof SubAnt)) && (((SubAnt)curAnt).isUsingScheduleUrl())) {
                    this.scheduleController.scheduleRangeNum += 1;
                }
            }
            if (curAnt.range._rangeId == -1) {
                boolean addSucc = this.taskDivider.addRealRange(curAnt.range);
                // When the divider rejects the range, the ant is cancelled and removed, and
                // another split is tried so the freed capacity is used.
                if (!addSucc) {
                    curAnt.cancel();
                    DownloaderLog.w("DownloaderTaskImpl", "addRealRange fail! range:" + curAnt.range + ",all ranges:" + this.taskDivider);
                    synchronized (this._ants) {
                        this._ants.remove(curAnt);
                    }
                    tryDivide();
                    return;
                }
            }
            tryDivide();
        }
        // Chunks that arrive while paused are not queued, so they never reach the file.
        if ((dataLen > 0) && (!isPaused())) {
            this.dataBuffer.appendItem(curAnt.range._rangeId, dataOffset, data, dataLen);
            curAnt.range._read += dataLen;
            // Once every range is fully read, the save service is woken so the last chunks are
            // written promptly.
            if (this.taskDivider.isReadFinish()) {
                this.costTimeCounter.onTaskReadFinish();
                TaskManager.getInstance().wakeSaveService();
            }
            // Back-pressure: the thread waits on bufferLock until saveData notifies it or 2000 ms
            // pass, then returns either way.
            if (TaskManager.getInstance().isBufferFull()) {
                this.bufferFull = true;
                TaskManager.getInstance().wakeSaveService();
                DownloaderLog.w("DownloaderTaskImpl", "onRangeReceiveData... _dataBuffer too large, task:" + this._uniqueKey + ", try wait...");
                try {
                    this.waitingForBuffer = true;
                    synchronized (this.bufferLock) {
                        this.bufferLock.wait(2000L);
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Removes the ant if it is still listed and wakes the run loop to re-check the task state.
     */
    public void onRangeCancelled(CommAnt curAnt)
    {
        String curAntName = (curAnt instanceof MainAnt) ? "MainAnt" : "SubAnt";
        DownloaderLog.i("DownloaderTaskImpl", "task:" + this._uniqueKey + " onRangeCancelled. ant:" + curAntName + ", range:" + curAnt.range);

        synchronized (this._ants) {
            if (this._ants.contains(curAnt)) {
                this._ants.remove(curAnt);
            }
        }
        synchronized (this.waitLock) {
            this.waitLock.notify();
        }
    }

    /**
     * The ant's code and text become the task's failure info, which the run loop reads when the
     * main ant has failed. A SubAnt that failed because its schedule URL did not verify is
     * replaced at once through tryDivide.
     */
    public void onRangeFailed(CommAnt curAnt)
    {
        String curAntName = (curAnt instanceof MainAnt) ? "MainAnt" : "SubAnt";
        DownloaderLog.i("DownloaderTaskImpl", "task:" + this._uniqueKey + " onRangeFailed. ant:" + curAntName + ", range:" + curAnt.range);
        setFailInfo(curAnt.getRetCode(), curAnt.getFailInfo());
        synchronized (this._ants) {
            if (this._ants.contains(curAnt)) {
                this._ants.remove(curAnt);

                if ((curAnt instanceof SubAnt)) {
                    SubAnt subAnt = (SubAnt)curAnt;
                    if ((subAnt.isUsingScheduleUrl()) && (subAnt.isVerifyScheduleUrlFail())) {
                        DownloaderLog.w("DownloaderTaskImpl", "onRangeFailed...tryDivide after feature fail.");
                        tryDivide();
                    }
                }
            }
        }
        synchronized (this.waitLock) {
            this.waitLock.notify();
        }
    }

    /**
     * Resets _ret to 0, so an earlier range failure no longer counts. Only a listed SubAnt
     * triggers a new split; the main ant is not in the list, and the run loop picks its next
     * range.
     */
    public void onRangeFinished(CommAnt curAnt)
    {
        String curAntName = (curAnt instanceof MainAnt) ? "MainAnt" : "SubAnt";
        DownloaderLog.i("DownloaderTaskImpl", "task:" + this._uniqueKey + " onRangeFinished. ant:" + curAntName + ", range:" + curAnt.range);
        setFailInfo(0, "");
        synchronized (this._ants) {
            if (this._ants.contains(curAnt)) {
                this._ants.remove(curAnt);
                tryDivide();
            }
        }
        synchronized (this.waitLock) {
            this.waitLock.notify();
        }
    }

    /**
     * Synchronized with saveCfg. Because each handle is set to null after closing, repeated calls
     * do nothing more.
     */
    public synchronized void closeSaveFile()
    {
        if (this.saveRandomAccessFile != null) {
            try {
                this.saveRandomAccessFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.saveRandomAccessFile = null;
        }
        if (this.cfgAccessFile != null) {
            try {
                this.cfgAccessFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.cfgAccessFile = null;
        }
    }

    public void clearDataBuffer() {
        if (this.dataBuffer != null)
            this.dataBuffer.clearBuffer();
    }

    public String getUniqueKey()
    {
        return this._uniqueKey;
    }

    public String getUrl()
    {
        return this._url;
    }

    public String getDestIp()
    {
        return this._destIp;
    }

    public int getType() {
        return this._type;
    }

    public String getId() {
        return this._id;
    }

    public List<String> getBakUrls() {
        return this._bakUrls;
    }

    /**
     * Ignores empty keys or values and any header named "range" in any letter case.
     */
    public void addHeader(String key, String value) {
        if ((!TextUtils.isEmpty(key)) && (!TextUtils.isEmpty(value)) && (!key.equalsIgnoreCase("range")))
            this._commheaders.put(key, value);
    }

    public DownloaderTaskStatus getStatus() {
        return this.statusController.getStatus();
    }

    public DownloaderTaskPriority getPriority()
    {
        return this._priority;
    }

    public void setPriority(DownloaderTaskPriority priority) {
        if (this._priority != priority)
            this._priority = priority;
    }

    public long getTotalLength()
    {
        return this._totalLength;
    }

    public long getReceivedLength()
    {
        return this._receivedLength;
    }

    /**
     * Integer percent, truncated. With 250 of 1000 bytes received it returns 25, and it returns 0
     * while the length is unknown.
     */
    public int getPercentage()
    {
        return this._totalLength <= 0L ? 0 : (int)(this._receivedLength * 100L / this._totalLength);
    }

    public String getSaveDir()
    {
        return this._saveDir;
    }

    public String getInitSaveName()
    {
        return this._initSaveName;
    }

    public boolean getIsFixedName()
    {
        return DownloaderTaskFlag.checkIsFixedName(this._flags);
    }

    public String getRealSaveName()
    {
        return this._realSaveName;
    }

    public long getFlow()
    {
        return this._flow.get();
    }

    /**
     * Before a name is chosen, _realSaveName is empty and the result ends in "/".
     */
    public String getSavePath()
    {
        return this._saveDir + "/" + this._realSaveName;
    }

    /**
     * Falls back from the real name to the initial name to the URL, skipping names that are blank
     * after trimming.
     */
    public String getShowName() {
        String showName = "";
        if (!DownloaderUtils.isTrimEmpty(this._realSaveName))
            showName = this._realSaveName;
        else if (!DownloaderUtils.isTrimEmpty(this._initSaveName))
            showName = this._initSaveName;
        else {
            showName = this._url;
        }
        return showName;
    }

    /**
     * Works under the status controller's lock. A PENDING task becomes CANCELLED at once, because
     * run() exits at its cancelFlag check without updating the status. A STARTED task is set to
     * CANCELLING before cancel, so the run loop sees isPaused and itself reports the final state.
     * Other states are left alone.
     */
    public void pause()
    {
        synchronized (this.statusController) {
            DownloaderTaskStatus status = this.statusController.getStatus();

            DownloaderLog.i("DownloaderTaskImpl", "trying pause...key:" + this._uniqueKey + ",url:" + getUrl() + ", now status:" + status);

            if ((status == DownloaderTaskStatus.DELETED) || (status == DownloaderTaskStatus.CANCELLING) || (status == DownloaderTaskStatus.CANCELLED))
            {
                return;
            }if (status == DownloaderTaskStatus.COMPLETE) {
                this.statusController.updateTaskStatus(DownloaderTaskStatus.COMPLETE);
            } else if (status == DownloaderTaskStatus.PENDING) {
                cancel(true, 0, "");
                this.statusController.updateTaskStatus(DownloaderTaskStatus.CANCELLED);
            } else if (status == DownloaderTaskStatus.STARTED) {
                this.statusController.updateTaskStatus(DownloaderTaskStatus.CANCELLING);
                cancel(true, 0, "");
            }
        }
    }

    /**
     * Only CANCELLED or FAILED-like states get past the checks. PENDING comes before execute(), as
     * for a new task, so the pool thread's STARTED is not overwritten. A pool failure (execute()
     * throws) leaves the task PENDING, and a later resume() returns early on PENDING.
     */
    public void resume() throws DownloaderAddTaskException
    {
        synchronized (this.statusController) {
            DownloaderTaskStatus status = this.statusController.getStatus();

            DownloaderLog.i("DownloaderTaskImpl", "trying resume...key:" + this._uniqueKey + ",url:" + getUrl() + ", now status:" + status);

            if ((status == DownloaderTaskStatus.DELETED) || (status == DownloaderTaskStatus.STARTED) || (status == DownloaderTaskStatus.CANCELLING) || (status == DownloaderTaskStatus.PENDING))
            {
                return;
            }

            if (status == DownloaderTaskStatus.COMPLETE) {
                this.statusController.updateTaskStatus(DownloaderTaskStatus.COMPLETE);
                return;
            }
        }

        // These fields are reset after the lock is released, so a new run starts uncancelled and
        // may split into ranges again until detection says otherwise.
        this._isCancelFromUser = false;
        this.cancelFlag = false;
        this._isSupportRange = true;
        this.statusController.updateTaskStatus(DownloaderTaskStatus.PENDING);
        execute();
    }

    /**
     * Deletes the files at once only when the task is not STARTED. For a running task the run loop
     * deletes them, and only when isCancel set needDeleteFile. The status becomes DELETED and the
     * listeners are removed before the cancel.
     */
    public void deleteTask(boolean isCancel)
    {
        if (isDeleted()) {
            return;
        }
        if (!isRunning()) {
            deleteFile();
            deleteCfgFile();
        }
        this.statusController.updateTaskStatus(DownloaderTaskStatus.DELETED);
        removeAllListeners();
        if (isCancel)
            this.needDeleteFile = isCancel;
        cancel(true, 0, "");
    }

    public boolean isRunning()
    {
        return this.statusController.getStatus() == DownloaderTaskStatus.STARTED;
    }

    public boolean isWaiting() {
        return this.statusController.getStatus() == DownloaderTaskStatus.PENDING;
    }

    public boolean isCompleted()
    {
        return this.statusController.getStatus() == DownloaderTaskStatus.COMPLETE;
    }

    /**
     * Completion needs an exact byte match with a known length. A count above the total is logged
     * and does not count as complete.
     */
    public boolean checkCompleted()
    {
        if ((this._totalLength > 0L) && (this._receivedLength > this._totalLength)) {
            DownloaderLog.e("DownloaderTaskImpl", "_receivedLength > _totalLength");
        }
        return (this._totalLength > 0L) && (this._receivedLength == this._totalLength);
    }

    public boolean isDeleted()
    {
        return this.statusController.getStatus() == DownloaderTaskStatus.DELETED;
    }

    /**
     * Both CANCELLING and CANCELLED count as paused, so pause() stops writing before the run loop
     * finishes.
     */
    public boolean isPaused()
    {
        return (this.statusController.getStatus() == DownloaderTaskStatus.CANCELLED) || (this.statusController.getStatus() == DownloaderTaskStatus.CANCELLING);
    }

    public int getFailCode() {
        return this._ret;
    }

    public synchronized String getFailInfo() {
        return this._failInfo;
    }

    public String getHtmlUrl() {
        return this._failInfo;
    }

    public long getFlags() {
        return this._flags;
    }

    public long getCustomFlags() {
        return this._customFlags;
    }

    public void setCustomFlags(long newFlags) {
        if (this._customFlags != newFlags)
            this._customFlags = newFlags;
    }

    public long getCostTime()
    {
        return this._costTime;
    }

    /**
     * Returns -1 unless the task is STARTED.
     */
    public int getRealTimeSpeed()
    {
        return this.statusController.getStatus() != DownloaderTaskStatus.STARTED ? -1 : this._realTimeSpeed;
    }

    /**
     * Bytes per second from milliseconds. 5,000,000 bytes in 2,000 ms gives 2,500,000. It returns
     * -1 for 10 ms or less, or while the length is unknown.
     */
    public int getAverageSpeed()
    {
        return (this._costTime <= 10L) || (this._totalLength <= 0L) ? -1 : (int)(this._receivedLength * 1000L / this._costTime);
    }

    public String getContentType()
    {
        return this._contentType;
    }

    public String getContentDisposition()
    {
        return this._contentDisposition;
    }

    public int getThreadNum() {
        int alive = 0;
        synchronized (this._ants) {
            for (SubAnt subAnt : this._ants) {
                alive++;
            }

        }

        // the main ant counts as one thread
        alive++;

        return alive;
    }

    /**
     * Index 0 is the main ant; index i of 1 or more maps to SubAnt i-1. With two SubAnts, index 2
     * reads the second one and index 3 returns -1.
     */
    public long getThreadDataLen(int index)
    {
        if (index < 0) {
            return -1L;
        }
        if ((index == 0) && (this.mainAnt != null)) {
            return this.mainAnt.getReadLength();
        }
        synchronized (this._ants) {
            if ((this._ants.size() <= 0) || (this._ants.size() <= index - 1)) {
                return -1L;
            }
            return ((SubAnt)this._ants.get(index - 1)).getReadLength();
        }
    }

    /**
     * Uses the same index mapping as getThreadDataLen, returning the literal text "null" when
     * there is no range.
     */
    public String getRange(int index)
    {
        if (index < 0) {
            return "null";
        }
        if (index == 0) {
            return (this.mainAnt != null) && (this.mainAnt.range != null) ? this.mainAnt.range.toDbText() : "null";
        }
        synchronized (this._ants) {
            if (this._ants.size() <= index - 1) {
                return "null";
            }
            return ((SubAnt)this._ants.get(index - 1)).range.toDbText();
        }
    }

    /**
     * Writes only while the task is STARTED and passes on saveData's "more remains" result.
     */
    public boolean onSave()
    {
        return isRunning() ? saveData() : false;
    }

    public int compareTo(DownloaderTaskImpl another)
    {
        int orderResult = another._priority.ordinal() - this._priority.ordinal();
        if (orderResult == 0)
            orderResult = (int)(this._addQueueTime - another._addQueueTime);
        return orderResult;
    }

    public String getLastIp() {
        return this._lastIp;
    }

    /**
     * readUTF reads a length-prefixed modified UTF-8 string from offset 0. Any failure yields "",
     * which run() treats as an invalid config and restarts.
     */
    public String readCfg() {
        String info = "";
        try {
            this.cfgAccessFile.seek(0L);
            info = this.cfgAccessFile.readUTF();
        } catch (Exception e) {
            e.printStackTrace();
            DownloaderLog.w("DownloaderTaskImpl", "readCfg fail.", e);
        }
        if (TextUtils.isEmpty(info)) info = "";
        return info;
    }

    /**
     * writeUTF overwrites from offset 0 without truncating. Leftover bytes from a longer earlier
     * text are ignored, because readUTF stops at the length prefix. Text over 65535 encoded bytes
     * throws and returns false.
     */
    public boolean writeCfg(String cfgInfo)
    {
        try {
            this.cfgAccessFile.seek(0L);
            this.cfgAccessFile.writeUTF(cfgInfo);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            DownloaderLog.w("DownloaderTaskImpl", "writeCfg fail. cfg:" + cfgInfo, e);
        }
        return false;
    }

    public boolean isCanceling() {
        return this.statusController.getStatus() == DownloaderTaskStatus.CANCELLING;
    }

    public boolean isEaseTask()
    {
        return this.easeTask;
    }

    public boolean isCancel() {
        return this.cancelFlag;
    }

    public int getAppCompleteTime()
    {
        return this.statusController.getAppCompleteTime();
    }

    public int getMaxRunningTasksNum() {
        return this.maxRunningTasksNum;
    }

    /**
     * Keeps the largest value ever reported; smaller values are ignored.
     */
    public void updateMaxRunningTasksNum(int maxRunningTasksNum) {
        if (this.maxRunningTasksNum < maxRunningTasksNum)
            this.maxRunningTasksNum = maxRunningTasksNum;
    }

    public boolean isBufferFullFilled()
    {
        return this.bufferFull;
    }

    public long getFinishTimeGap()
    {
        return this.costTimeCounter != null ? this.costTimeCounter.getFinishTimeGap() : -1L;
    }

    public int getSaveTime()
    {
        return this.costTimeCounter != null ? this.costTimeCounter.getSaveTime() : -1;
    }

    public int getSaveDataTimeoutCount()
    {
        return this.saveDataTimeoutCount.get();
    }

    public void onHeaderServerListGot(CommAnt curAnt, List<String> serverList) {
        if ((serverList != null) && (serverList.size() > 0) && (this.scheduleController != null))
            this.scheduleController.addSchedulerInfo(serverList, true);
    }

    /**
     * Uses the same index mapping as getThreadDataLen; index 0, the main ant, always gives false.
     */
    public boolean isUsingScheduleUrl(int index)
    {
        if (index > 0) {
            synchronized (this._ants) {
                if ((this._ants.size() > 0) && (this._ants.size() > index - 1)) {
                    return ((SubAnt)this._ants.get(index - 1)).isUsingScheduleUrl();
                }
            }
        }
        return false;
    }

    public long getScheduleFlow() {
        return this.scheduleFlow.get();
    }

    public int getResScheduleTimes() {
        return this.scheduleController != null ? this.scheduleController.scheduleTimes : 0;
    }

    public int getHeaderScheduleTimes() {
        return this.scheduleController != null ? this.scheduleController.headerScheduleTimes : 0;
    }

    public int getResScheduleSuccTimes() {
        return this.scheduleController != null ? this.scheduleController.scheduleSuccTimes : 0;
    }

    public long getCurrentBufferSize() {
        return this.dataBuffer != null ? this.dataBuffer.getSumLength() : 0L;
    }

    public void setTag(Object tag)
    {
        this.tag = tag;
    }

    public Object getTag()
    {
        return this.tag;
    }

    /**
     * A RandomAccessFile whose finalize calls the superclass and discards any Throwable it throws.
     */
    static class BDRandomAccessFile extends RandomAccessFile
    {
      public BDRandomAccessFile(File file, String mode)
        throws FileNotFoundException
      {
        super(file, mode);
      }

      protected void finalize() throws Throwable
      {
        try
        {
          super.finalize();
        }
        catch (Throwable t) {
        }
      }
    }
}
