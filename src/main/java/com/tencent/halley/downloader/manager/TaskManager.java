/*
 * Keeps one process-wide registry of download tasks, split into a normal list and an ease list,
 * and is the single place where tasks are created, validated, deleted, paused, resumed and
 * queried. addNewTask registers this manager as a listener on each task it creates, so the task
 * lifecycle callbacks come back here. Those callbacks switch the save service on or off depending
 * on whether any task is still running or waiting, and they report outcomes through UserAction.
 * Each list is locked on its own Vector, and queries copy matches into a new LinkedList so callers
 * can iterate without holding a lock. Obtain the instance through getInstance; the constructor
 * starts phone call state listening.
 */
package com.tencent.halley.downloader.manager;

import com.tencent.beacon.event.UserAction;
import com.tencent.halley.downloader.DownloaderTask;
import com.tencent.halley.downloader.DownloaderTaskFlag;
import com.tencent.halley.downloader.DownloaderTaskListener;
import com.tencent.halley.downloader.DownloaderTaskPriority;
import com.tencent.halley.downloader.DownloaderTaskStatus;
import com.tencent.halley.downloader.exceptions.DownloaderAddTaskException;
import com.tencent.halley.downloader.task.DownloaderTaskImpl;
import com.tencent.halley.downloader.task.savedata.SaveService;
import com.tencent.halley.downloader.task.savedata.SaveServiceListener;
import com.tencent.halley.downloader.utils.DownloaderLog;
import com.tencent.halley.downloader.utils.DownloaderPhoneCallState;
import com.tencent.halley.downloader.utils.DownloaderUtils;
import com.tencent.halley.downloader.utils.MD5;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Serves both as the task listener attached to every task added here and as the listener given to
 * its own SaveService, which calls back into onSave.
 */
public class TaskManager  implements DownloaderTaskListener, SaveServiceListener{

    /**
     * Created lazily by getInstance under the class lock.
     */
    private static TaskManager sInstance = null;
    /**
     * Holds tasks created with isEase false. The Vector itself is the monitor for compound
     * operations, because Vector's own locking covers only single calls, not iteration.
     */
    private Vector<DownloaderTaskImpl> normalTasks = new Vector<DownloaderTaskImpl>();
    /**
     * Counterpart of normalTasks for tasks created with isEase true; locked and selected the same
     * way throughout.
     */
    private Vector<DownloaderTaskImpl> easeTasks = new Vector<DownloaderTaskImpl>();
    /**
     * Built with this manager as its listener, so the service's save ticks land in onSave below.
     */
    private SaveService saveService = new SaveService(this);

    /**
     * Private, so instances come only from getInstance, and call state listening starts once per
     * instance.
     */
    private TaskManager(){
        //开始监听呼叫状态
        DownloaderPhoneCallState.startListen();
    }

    /**
     * The static synchronized modifier locks on the class, making the null check and the creation
     * atomic so concurrent first calls still produce one instance.
     */
    public synchronized static TaskManager getInstance(){
        if (sInstance == null) sInstance = new TaskManager();
        return sInstance;
    }

    public void wakeSaveService() {
        // The null guard skips the wake if no save service exists.
        if (saveService != null) saveService.wakeToSave();
    }

    /*****************************************************************************
     * 以下均为任务操作接口
     */
    public int getAllTasksNum(){
        int size=0;
        // Each list is locked in turn, never both at once, so the total adds two snapshots that
        // may be taken at slightly different moments.
        synchronized (normalTasks) {
            size +=normalTasks.size();
        }
        synchronized (easeTasks) {
            size += easeTasks.size();
        }
        return size;
    }
    public List<DownloaderTask> getAllTasks(){
        // Returns a fresh list with the normal tasks first, then the ease tasks; editing it does
        // not change the registry.
        List<DownloaderTask> list = new LinkedList<DownloaderTask>();
        synchronized (normalTasks) {
            list.addAll(normalTasks);
        }
        synchronized (easeTasks) {
            list.addAll(easeTasks);
        }
        return list;
    }

    public int getAllTasksNum(boolean isEase){
        int size;
        // isEase picks the list; the same selection is repeated in the per-list queries below.
        Vector<DownloaderTaskImpl> tasks = (isEase) ? easeTasks : normalTasks;
        synchronized (tasks) {
            size =tasks.size();
        }
        return size;
    }
    public List<DownloaderTask> getAllTasks(boolean isEase){
        List<DownloaderTask> list = new LinkedList<DownloaderTask>();
        Vector<DownloaderTaskImpl> tasks = (isEase) ? easeTasks : normalTasks;
        synchronized (tasks) {
            list.addAll(tasks);
        }
        return list;
    }

    public int getRunningTasksNum(){
        // Counts only tasks whose isRunning is true; waiting tasks are not counted here, unlike in
        // hasTaskRunning.
        int size =0;
        synchronized (normalTasks) {
            for (DownloaderTaskImpl t : normalTasks) {
                size = (t.isRunning()) ? (size + 1) : size;
            }
        }
        synchronized (easeTasks) {
            for (DownloaderTaskImpl t : easeTasks) {
                size = (t.isRunning()) ? (size + 1) : size;
            }
        }
        return size;
    }
    public List<DownloaderTask> getRunningTasks(){
        // Same filter as getRunningTasksNum, but collects the tasks into a new list in
        // normal-then-ease order.
        List<DownloaderTask> list = new LinkedList<DownloaderTask>();
        synchronized (normalTasks) {
            for (DownloaderTaskImpl t : normalTasks) {
                if (t.isRunning()) list.add(t);
            }
        }
        synchronized (easeTasks) {
            for (DownloaderTaskImpl t : easeTasks) {
                if (t.isRunning()) list.add(t);
            }
        }
        return list;
    }
    public int getRunningTasksNum(boolean isEase){
        int size =0;
        Vector<DownloaderTaskImpl> tasks = (isEase) ? easeTasks : normalTasks;
        synchronized (tasks) {
            for (DownloaderTaskImpl t : tasks) {
                size = (t.isRunning()) ? (size + 1) : size;
            }
        }
        return size;
    }
    public List<DownloaderTask> getRunningTasks(boolean isEase){
        List<DownloaderTask> list = new LinkedList<DownloaderTask>();
        Vector<DownloaderTaskImpl> tasks = (isEase) ? easeTasks : normalTasks;
        synchronized (tasks) {
            for (DownloaderTaskImpl t : tasks) {
                if (t.isRunning()) list.add(t);
            }
        }
        return list;
    }

    public List<DownloaderTask> getWaitingTasks(boolean isEase){
        // Collects tasks for which isWaiting is true; pauseTasks uses this when only waiting tasks
        // should be paused.
        List<DownloaderTask> list = new LinkedList<DownloaderTask>();
        Vector<DownloaderTaskImpl> tasks = (isEase) ? easeTasks : normalTasks;
        synchronized (tasks) {
            for (DownloaderTaskImpl t : tasks) {
                if (t.isWaiting()) list.add(t);
            }
        }
        return list;
    }
    public List<DownloaderTask> getRunningOrWaitingTasks(boolean isEase){
        // A task passing either test is added once, in list order; pauseTasks uses this when both
        // flags are set.
        List<DownloaderTask> list = new LinkedList<DownloaderTask>();
        Vector<DownloaderTaskImpl> tasks = (isEase) ? easeTasks : normalTasks;
        synchronized (tasks) {
            for (DownloaderTaskImpl t : tasks) {
                if (t.isRunning() || t.isWaiting()) list.add(t);
            }
        }
        return list;
    }
    /**
     * Returns true as soon as any task in either list is running or waiting, so a queue holding
     * only waiting tasks still counts. Each callback uses this to decide whether the save service
     * keeps running.
     */
    public boolean hasTaskRunning() {
        synchronized (normalTasks) {
            for (DownloaderTaskImpl t : normalTasks) {
                if (t.isRunning() || t.isWaiting()) return true;
            }
        }
        synchronized (easeTasks) {
            for (DownloaderTaskImpl t : easeTasks) {
                if (t.isRunning() || t.isWaiting()) return true;
            }
        }
        return false;
    }

    /**
     * Selects tasks in CANCELLED status; resumeTasks resumes these when asked to resume paused
     * tasks.
     */
    public List<DownloaderTask> getCancelledTasks(boolean isEase){
        List<DownloaderTask> list = new LinkedList<DownloaderTask>();
        Vector<DownloaderTaskImpl> tasks = (isEase) ? easeTasks : normalTasks;
        synchronized (tasks) {
            for (DownloaderTaskImpl t : tasks) {
                if (t.getStatus() == DownloaderTaskStatus.CANCELLED) list.add(t);
            }
        }
        return list;
    }
    public List<DownloaderTask> getFailedTasks(boolean isEase){
        List<DownloaderTask> list = new LinkedList<DownloaderTask>();
        Vector<DownloaderTaskImpl> tasks = (isEase) ? easeTasks : normalTasks;
        synchronized (tasks) {
            for (DownloaderTaskImpl t : tasks) {
                if (t.getStatus() == DownloaderTaskStatus.FAILED) list.add(t);
            }
        }
        return list;
    }
    /**
     * Exact COMPLETE matches only; getIncompleteTasks is its complement over the same list.
     */
    public List<DownloaderTask> getCompletedTasks(boolean isEase){
        List<DownloaderTask> list = new LinkedList<DownloaderTask>();
        Vector<DownloaderTaskImpl> tasks = (isEase) ? easeTasks : normalTasks;
        synchronized (tasks) {
            for (DownloaderTaskImpl t : tasks) {
                if (t.getStatus() == DownloaderTaskStatus.COMPLETE) list.add(t);
            }
        }
        return list;
    }

    /**
     * Every status other than COMPLETE is included, so FAILED and CANCELLED tasks show up together
     * with running ones.
     */
    public List<DownloaderTask> getIncompleteTasks(boolean isEase){
        List<DownloaderTask> list = new LinkedList<DownloaderTask>();
        Vector<DownloaderTaskImpl> tasks = (isEase) ? easeTasks : normalTasks;
        synchronized (tasks) {
            for (DownloaderTaskImpl t : tasks) {
                if (t.getStatus() != DownloaderTaskStatus.COMPLETE) list.add(t);
            }
        }
        return list;
    }

    /**
     * Validates the arguments inside a do-while(false) block, where each failure sets an exception
     * and a result code and breaks out. It then reports the result and either throws or returns
     * the executing task. Result codes set here: 0 added, 1 empty url, 2 null listener, 3 save
     * directory unusable, 4 path clash with an existing task, 6 execute failed.
     */
    public DownloaderTaskImpl addNewTask(int type, String id, String url, List<String> bakUrls, DownloaderTaskPriority priority, String saveDir, String saveName, long flags, long customFlags, DownloaderTaskListener aListener, boolean isEase) throws DownloaderAddTaskException {
        //校验任务参数合理性，不合理直接抛异常
        StringBuilder msgBuffer = new StringBuilder();
        // This parameter summary is logged now and is later also sent as the B20 failure reason,
        // so the report carries the parameters rather than the exception text.
        msgBuffer.append("type:").append(type);
        msgBuffer.append(",id:").append(id);
        msgBuffer.append(",saveDir:").append(saveDir);
        msgBuffer.append(",saveName:").append(saveName);
        msgBuffer.append(",flags:").append(flags);
        msgBuffer.append(",isEase:").append(isEase);
        DownloaderLog.i("TaskManager","try addNewTask..." + "url:" + url + "," + msgBuffer);
        DownloaderAddTaskException exception = null;
        int  result = 0; //为了上报 任务添加结果，定义的参数
        DownloaderTaskImpl task = null;
        // The key is made before validation so that rejected adds are reported under a key too. It
        // hashes device IMEI, wifi MAC, current time, url and a random int, so adding the same url
        // twice gives two different keys.
        String taskUnKey = MD5.toMD5(DownloaderUtils.getIMEI()+DownloaderUtils.getWifiMac()+System.currentTimeMillis()+url+DownloaderUtils.getRadomInt());
        // Stays empty unless the fixed-name clash check below runs.
        String savePathStr ="";

        do {
            //查看URL是否为空
            if (DownloaderUtils.isTrimEmpty(url)) {
                exception = new DownloaderAddTaskException("url is empty.");
                result = 1;
                break;
            }

            //验证监听器是否为null
            if (aListener == null) {
                exception = new DownloaderAddTaskException("listener is null");
                result = 2;
                break;
            }

            //如果指定的目录为空，则改成默认值
            if (DownloaderUtils.isTrimEmpty(saveDir)) {
                // A null, empty or whitespace-only directory falls back to the configured default.
                saveDir = ConfigManager.getDefaultSaveDir();
            }
            //去除保存文件夹后面多余的斜线
            if (saveDir.endsWith("/")) {
                // One trailing slash is removed so that saveDir + "/" + saveName and the directory
                // comparison match stored directories. For example, "/sdcard/dl/" becomes
                // "/sdcard/dl", while "/a//" only becomes "/a/".
                saveDir = saveDir.substring(0, saveDir.length() - 1);
            }
            //看看文件夹是否能建立,如果无法建立则抛异常
            File file = new File(saveDir);
            // The result of mkdirs is ignored; the isDirectory check decides, so a directory that
            // already exists passes as well.
            file.mkdirs();
            if (!file.isDirectory()) {
                exception = new DownloaderAddTaskException("create saveDir fail. saveDir:" + saveDir);
                result = 3;
                break;
            }

            //文件名为空时置为空串
            if (DownloaderUtils.isTrimEmpty(saveName)) {
                // A whitespace-only name becomes "", which also skips the fixed-name clash check.
                saveName = "";
            }

            //如果有指定固定存放的路径文件名，查看是否与之前的任务冲突
            if (DownloaderTaskFlag.checkIsFixedName(flags) && (!DownloaderUtils.isTrimEmpty(saveName))) {
                //判断已存在任务中，是否有该文件（不管有没有完成）
                boolean hasExistSameFixedNameTask = false;
                // Runs only when the fixed-name flag is set and a name is given. Fixed-name tasks
                // are compared by directory and initial name, and other tasks by full save path,
                // both ignoring case, across both lists whatever isEase is.
                savePathStr = saveDir + "/" + saveName;
                List<DownloaderTask> tasks = getAllTasks();
                for (DownloaderTask t : tasks) {
                    if (t.getIsFixedName()) {
                        //判断是否有命中相同固定文件名的任务
                        if (saveDir.equalsIgnoreCase(t.getSaveDir()) &&
                                saveName.equalsIgnoreCase(t.getInitSaveName())) {
                            exception = new DownloaderAddTaskException("can not add new fixedName task because same fixedName task exists with path:" +
                                    saveDir + "/" + saveName);
                            hasExistSameFixedNameTask = true;
                            result = 4;
                            // This break leaves only the for loop; the hasExistSameFixedNameTask
                            // flag is what leaves the do-while.
                            break;
                        }
                    } else if (savePathStr.equalsIgnoreCase(t.getSavePath())){
                        //判断是否有命中相同非固定文件名任务的存储文件名
                        exception = new DownloaderAddTaskException("can not add new fixedName task because the other unfixedName task existing with the same path:" + t.getSavePath());
                        hasExistSameFixedNameTask = true;
                        result = 4;
                        break;
                    }

                }

                //存在目标文件所在的任务了，返回
                if (hasExistSameFixedNameTask) break;
            }
            //根据类型生成任务
            task = new DownloaderTaskImpl(isEase);

            //填入任务参数
            task._type = type;
            task._id = id;
            task._url = url;
            if(null != bakUrls){
                if(null == task._bakUrls) task._bakUrls = new ArrayList<String>();
                // Copies at most getBakUrlsNumLimit backups, keeping their order; for example five
                // backups with a limit of three keep the first three. Entries are appended if the
                // task already owns a list.
                int nSize = Math.min(bakUrls.size(), ConfigManager.getBakUrlsNumLimit());
                for( int i=0; i<nSize; i++){
                    task._bakUrls.add( bakUrls.get(i));
                }
            }
            task._priority = priority;
            task._saveDir = saveDir;
            task._initSaveName = saveName;
            task._flags = flags;
            task._customFlags = customFlags;
            // Fields are filled before execute, which reads the task's setup, and the uniqueKey
            // matches the one used in the add report.
            task._uniqueKey = taskUnKey;

            //添加监听器
            task.addListener(aListener);
            //再添加管理器自己的监听器
            task.addListener(this);

            //加入任务队列
            Vector<DownloaderTaskImpl> tasks = (task.isEaseTask()) ? easeTasks : normalTasks;
            synchronized (tasks) {
                tasks.add(task);
            }

            //开始执行任务
            try {
                task.execute();
            } catch (DownloaderAddTaskException e) {
                synchronized (tasks) {
                    // A task whose execute threw is taken out again, so the registry does not keep
                    // a task that never started; the add is reported with result 6.
                    tasks.remove(task);
                }
                exception = e;
                result = 6;
                break;
            }
        }while(false);

        //上报任务执行结果
        DownloaderLog.i("TaskManager", "reportResult task:" + url + ", result:" + result + ",msg:" + msgBuffer.toString());
        // With reporting disabled only the upload is skipped; a failed add still throws below.
        if (ConfigManager.sEnableUserAction == false) { //sdk的开关关闭了
            DownloaderLog.w("TaskManager", "reportResult missed for EnableUserAction:" + ConfigManager.sEnableUserAction);
        } else {
            Map<String, String> tempHash = new HashMap<String, String>();
            tempHash.put("B1", "" + taskUnKey);// 任务Unique ID
            tempHash.put("B16", "" + System.currentTimeMillis());// 上报时间
            tempHash.put("B31", "" + result);// 任务添加结果
            // B32 is 1 for an ease task and 0 otherwise, the same encoding reportTaskResult uses.
            tempHash.put("B32", new String("" + (isEase ? 1 : 0)));
            tempHash.put("B26", url);// 下载地址

            if (result != 0){
                // The parameter summary is attached only for a failed add.
                tempHash.put("B20",msgBuffer.toString());// 任务失败原因
            }

            UserAction.onUserAction("B_DLSDK_Result", true, 0, 0, tempHash, true);
        }

        if(result !=0){
            // Fallback so that a nonzero result always throws, even if no exception was recorded.
            if(exception == null) exception = new DownloaderAddTaskException("default add task exception");
            throw exception;
        }
        // Non-null here, since result stays 0 only when no break happened, which means the task
        // was built and executed.
        return task;
    }

    public void deleteTask(DownloaderTask t, boolean deleteLocal) {
        // A null task is ignored. The argument is cast to DownloaderTaskImpl, so any other
        // DownloaderTask implementation fails with ClassCastException.
        if (t != null) {
            DownloaderLog.i("TaskManager", "delete task:" + t.getUrl());
            ((DownloaderTaskImpl) t).deleteTask(deleteLocal);
            DownloaderTaskImpl task = ((DownloaderTaskImpl) t);
            if(!task.isEaseTask()){
                // Only normal tasks are reported as deleted (result 3). The report runs before the
                // task is removed, so the B60 to B65 counts still include it.
                reportTaskResult(task,3);
            }

            // The list is chosen from the task's own isEaseTask, not from a caller flag.
            Vector<DownloaderTaskImpl> tasks = (t.isEaseTask()) ? easeTasks : normalTasks;
            synchronized (tasks) {
                tasks.remove(t);
            }

            //判断是否删掉全部任务了
            if (hasTaskRunning()) {
                saveService.startSaveService();
            } else {
                saveService.stopSaveService();
            }
        }
    }

    public void deleteTaskByKey(boolean isEase,String uniqueKey, boolean deleteLocal) {
        DownloaderTaskImpl deleteTask = null;
        Vector<DownloaderTaskImpl> tasks = (isEase) ? easeTasks : normalTasks;
        // Linear search of the chosen list; only the first task with an equal key is taken. A null
        // uniqueKey matches nothing, because equals(null) is false.
        synchronized (tasks) {
            for (DownloaderTaskImpl t : tasks) {
                if (t.getUniqueKey().equals(uniqueKey)) {
                    deleteTask = t;
                    break;
                }
            }
        }
        if (deleteTask != null) {
            // Deletion happens outside the list lock, since deleteTask takes the list locks itself
            // and calls into the task.
            deleteTask(deleteTask, deleteLocal);
        }
    }

    public int deleteTaskByCustomFlag(boolean isEase,long customFlag, boolean deleteLocal) {
        // Matches are collected under the lock and deleted afterwards, so the Vector is never
        // changed while it is being iterated.
        Vector<DownloaderTaskImpl> deleteTaskList = new Vector<DownloaderTaskImpl>();
        Vector<DownloaderTaskImpl> tasks = (isEase) ? easeTasks : normalTasks;
        synchronized (tasks) {
            for (DownloaderTaskImpl t : tasks) {
                if (t.getCustomFlags() == customFlag) deleteTaskList.add(t);
            }
        }
        for (DownloaderTaskImpl t : deleteTaskList) {
            deleteTask(t, deleteLocal);
        }
        // Returns how many tasks matched; for example, three tasks with customFlag 7 give 3. An
        // empty list gives 0.
        return deleteTaskList.size();
    }

    /**
     * Called by SaveService. It passes the current running count to each running task, then asks
     * each task to save. It returns true if any task's save returned true, and false when nothing
     * is running.
     */
    @Override
    public boolean onSave(){
        //判断当前活动的任务
        List<DownloaderTask> tasks = getRunningTasks();
        int runningTaskNum = tasks.size();
        //执行存盘
        boolean result = false;
        for (DownloaderTask t : tasks) {
            ((DownloaderTaskImpl) t).updateMaxRunningTasksNum(runningTaskNum);
            boolean onSave = ((DownloaderTaskImpl) t).onSave();
            result = onSave? true: result;
        }
        return result;
    }

    //DownloaderTaskListener实现
    @Override
    public void onTaskStarted(DownloaderTask t) {
        DownloaderLog.i("TaskManager", "onTaskStarted..." + t.getUniqueKey());
        // Started, pending, completed, failed and canceled callbacks all repeat this check, so the
        // save service tracks whether any task is still active.
        if (hasTaskRunning()) {
            saveService.startSaveService();
        } else {
            saveService.stopSaveService();
        }
    }

    @Override
    public void onTaskPending(DownloaderTask t) {
        DownloaderLog.i("TaskManager", "onTaskPending..." + t.getUniqueKey());
        if (hasTaskRunning()) {
            saveService.startSaveService();
        } else {
            saveService.stopSaveService();
        }
    }

    @Override
    public void onTaskDetected(DownloaderTask t) {
        // Detected, received, pre-handle and cancelling events are only logged and change no
        // state.
        DownloaderLog.i("TaskManager", "onTaskDetected..." + t.getUniqueKey());
    }

    @Override
    public void onTaskReceived(DownloaderTask t) {
        DownloaderLog.i("TaskManager", "onTaskReceived..." + t.getUniqueKey());
    }

    @Override
    public void onTaskPreHandle(DownloaderTask t) {
        DownloaderLog.i("TaskManager", "onTaskPreHandle..." + t.getUniqueKey());
    }

    @Override
    public void onTaskCompleted(DownloaderTask t) {
        DownloaderLog.i("TaskManager", "onTaskCompleted..." + t.getUniqueKey());
        if (hasTaskRunning()) {
            saveService.startSaveService();
        } else {
            saveService.stopSaveService();
        }

        // Completion is reported with result 0, after the save service state has been updated.
        reportTaskResult((DownloaderTaskImpl) t, 0);
    }

    @Override
    public void onTaskFailed(DownloaderTask t) {
        DownloaderLog.i("TaskManager", "onTaskFailed..." + t.getUniqueKey());
        if (hasTaskRunning()) {
            saveService.startSaveService();
        } else {
            saveService.stopSaveService();
        }

        // Failure is reported with result 1; the B26 field in the report then carries the task
        // url.
        reportTaskResult((DownloaderTaskImpl) t, 1);
    }

    @Override
    public void onTaskCancelling(DownloaderTask t) {
        DownloaderLog.i("TaskManager", "onTaskCancelling..." + t.getUniqueKey());
    }

    @Override
    public void onTaskCanceled(DownloaderTask t) {
        DownloaderLog.i("TaskManager", "onTaskCanceled..." + t.getUniqueKey());
        if (hasTaskRunning()) {
            saveService.startSaveService();
        } else {
            saveService.stopSaveService();
        }

        // Cancellation is reported with result 2, which also adds B40 telling whether the user
        // cancelled.
        reportTaskResult((DownloaderTaskImpl) t, 2);
    }

    //result:0,任务完成  1,任务失败  2,任务被取消  3,任务被删除
    private void reportTaskResult(DownloaderTaskImpl task, int result) {
        // A null task is ignored. Otherwise it builds one key-value map of task and device metrics
        // and sends it as a B_DLSDK_Result event, unless reporting is disabled.
        if(task != null) {
            DownloaderLog.i("TaskManager", "reportResult task:" + task.getUrl() + ", result:" + result
                    +",costTime:"+task.getCostTime()+",receivedLen:"+task.getReceivedLength()
                    +",totalLen:"+task.getTotalLength()+",flow:"+task.getFlow());
            if (ConfigManager.sEnableUserAction == false) { //sdk的开关关闭了
                DownloaderLog.w("TaskManager", "reportResult missed for EnableUserAction:" + ConfigManager.sEnableUserAction);
            } else {
                //*****************原始信息***********************/
                Map<String, String> tempHash = new HashMap<String, String>();
                tempHash.put("B1", "" + task._uniqueKey);                             // 任务Unique ID
                tempHash.put("B2", "" + DownloaderUtils.getPackageName());            // 包名
                tempHash.put("B3", "" + DownloaderUtils.getAppVersionName());         // 版本名
                tempHash.put("B4", "" + DownloaderUtils.getAppVersionCode());         // 版本号
                tempHash.put("B11", "" + DownloaderUtils.getPhoneDataFreeSpace());    // ROM可用空间
                tempHash.put("B12", "" + DownloaderUtils.getExternalStorageFreeSpace());    // SDCARD剩余空间
                tempHash.put("B6", "1.1.2.02");                                             // Halley SDK版本号
                tempHash.put("B13", task.getSavePath());                                   // 文件保存路径
                tempHash.put("B14", "" + task.getTotalLength());                          // 任务大小
                tempHash.put("B15", "" + task.getCostTime());                             // 下载耗时
                tempHash.put("B16", "" + task._startTime);                                // 开始下载的时间戳
                tempHash.put("B17", "" + System.currentTimeMillis());                    // 结束下载的时间戳
                // The fail info goes through changeUrlToReport before it is sent.
                tempHash.put("B20", DownloaderUtils.changeUrlToReport(task.getFailInfo()));// 任务失败原因
                tempHash.put("B21", "" + task.getFailCode());                              // 任务失败码
                tempHash.put("B22", "" + result);                                          // 任务结果
                tempHash.put("B23", task.getRangeReportInfo());                           // 多线程下载信息
                tempHash.put("B44", "" + task._flow);                    // 下载流量
                tempHash.put("B41", "" + task.getReceivedLength());                // 实际收到文件长度
                // B40 is added only for cancellation.
                if(result ==2) tempHash.put("B40", "" + task._isCancelFromUser);   // 是否由用户取消

                boolean  isEaseTask = task.isEaseTask();
                tempHash.put("B32", new String("" + (isEaseTask ? 1 : 0)));

                // The retry and phone-call sleep counters are added only when positive, so a
                // missing key means zero.
                if(task.retryTime >0) tempHash.put("B47","" + task.retryTime);             //重试的次数
                if(task.sleepTimesForPhoneCallMode>0 )tempHash.put("B30", "" + task.sleepTimesForPhoneCallMode);//通话模式休眠次数

                // The client completion time is added only for completed tasks.
                if(result ==0) tempHash.put("B48","" + task.getAppCompleteTime());             //客户端完成任务的时间

                if(result ==1) tempHash.put("B26", task.getUrl());  //任务失败，失败URL
                /*****************高级信息***********************/
                //***控制信息***//
                if(null !=task.scheduleController) {
                    tempHash.put("B50", "" + task.scheduleController.scheduleTimes);               // 总调度次数
                    tempHash.put("B51", "" + task.scheduleController.scheduleSuccTimes);           // 成功调度次数
                    tempHash.put("B52", "" + task.scheduleController.scheduleVerifyTimes);         // 验证次数
                    tempHash.put("B53", "" + task.scheduleController.scheduleVerifyFailTimes);     // 验证失败次数
                    tempHash.put("B54", "" + task.scheduleController.scheduleFeatureFailTimes);    // 特征值验证失败
                    tempHash.put("B55", "" + task.scheduleController.getReportFailUrls());    // 失败URL
                    tempHash.put("B56", "" + task.scheduleController.totalRangeNum);               // 总Range个数
                    tempHash.put("B57", "" + task.scheduleController.scheduleRangeNum);            // 调度算法下载Range个数
                    tempHash.put("B58", "" + task.scheduleFlow);                   // 调度算法下载流量
                    tempHash.put("B59", "" + task.getHeaderScheduleTimes());                   // 文件头调度情况
                }
                // Registry counts are taken at report time, across both lists and per list, so
                // they reflect every task still registered when the event fires.
                tempHash.put("B60", "" + getAllTasksNum());
                tempHash.put("B61", "" + getRunningTasksNum());
                tempHash.put("B62", "" + getAllTasksNum(false));
                tempHash.put("B63", "" + getRunningTasksNum(false));

                tempHash.put("B64", "" + getAllTasksNum(true));
                tempHash.put("B65", "" + getRunningTasksNum(true));
                tempHash.put("B66", "" + task.getMaxRunningTasksNum());
                tempHash.put("B73", "" + task.getSaveTime());
                tempHash.put("B76", "" + task.getFinishTimeGap());

                // B74 and B75 are set only when the task saw a full buffer or save timeouts.
                if(task.isBufferFullFilled()) tempHash.put("B74", "1");

                if(task.getSaveDataTimeoutCount() > 0) tempHash.put("B75", "" + task.getSaveDataTimeoutCount());

                UserAction.onUserAction("B_DLSDK_Result", true, 0, 0, tempHash, true);
            }
        }
    }

    //用以暂停任务
    public void pauseTasks(boolean isEase,boolean pauseRunning, boolean pauseWaiting){
        // The flags pick which tasks to pause: both flags give running or waiting tasks, and one
        // flag gives only that group. If both are false, tasks stays null and nothing is paused.
        DownloaderLog.i("TaskManager", "pauseTasks... pauseRunning:"+pauseRunning+",pauseWaiting:"+pauseWaiting);
        List<DownloaderTask> tasks = null;
        if(pauseRunning && pauseWaiting) tasks = getRunningOrWaitingTasks(isEase);
        else if(pauseWaiting) tasks = getWaitingTasks(isEase);
        else if(pauseRunning) tasks = getRunningTasks(isEase);

        if(null != tasks){
            // pause is called on snapshot copies outside any list lock, so a task's callbacks can
            // re-enter the manager safely.
            for(DownloaderTask task: tasks){
                task.pause();
            }
        }
    }

    //用以恢复任务
    public void resumeTasks(boolean isEase,boolean resumePaused, boolean resumeFailed){
        DownloaderLog.i("TaskManager", "resumeTasks... resumePaused:"+resumePaused+",resumeFailed:"+resumeFailed);
        // resumePaused resumes tasks in CANCELLED status. A task whose resume throws is logged
        // with printStackTrace and the loop moves on to the rest.
        if(resumePaused){
            List<DownloaderTask> tasks = getCancelledTasks(isEase);
            for(DownloaderTask task: tasks){
                try {
                    task.resume();
                } catch (DownloaderAddTaskException e) {
                    e.printStackTrace();
                }
            }
        }

        if(resumeFailed){
            // Failed tasks are resumed after the cancelled ones when both flags are set, each
            // inside its own try block.
            List<DownloaderTask> tasks = getFailedTasks(isEase);
            for(DownloaderTask task: tasks){
                try {
                    task.resume();
                } catch (DownloaderAddTaskException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    ////////////////////////////////////////////////////////
    //buffer相关函数
    private long getRunningBufferSize(){
        // Adds getCurrentBufferSize over running tasks only, in both lists; waiting or finished
        // tasks add nothing.
        long result = 0;
        synchronized (normalTasks) {
            for (DownloaderTaskImpl t : normalTasks) {
                result = (t.isRunning()) ? (result + t.getCurrentBufferSize()) : result;
            }
        }
        synchronized (easeTasks) {
            for (DownloaderTaskImpl t : easeTasks) {
                result = (t.isRunning()) ? (result + t.getCurrentBufferSize()) : result;
            }
        }
        return result;
    }

    /**
     * The upper threshold is 4 MiB (4194304 bytes) and the lower is 2 MiB. Together they give
     * hysteresis: at 3 MiB the buffer is neither full nor able to take more.
     */
    private static long BUFFER_UP_LIMIT = 1024 * 1024 * 4L;
    private static long BUFFER_DOWN_LIMIT = 1024 * 1024 * 2L;

    public boolean isBufferFull(){
        // The comparison is strict, so exactly 4 MiB is not yet reported as full.
        return (getRunningBufferSize() > BUFFER_UP_LIMIT);
    }

    public boolean isBufferCanAdd(){
        // The comparison is strict, so exactly 2 MiB does not allow more data; the sum is
        // recomputed under the list locks on each call.
        return (getRunningBufferSize() < BUFFER_DOWN_LIMIT);
    }
    ////////////////////////////////////////////////////////
}
