/*
 * Variant of MassDownloaderImpl in which every overridden method makes the same TaskManager call
 * as the parent but passes true where the parent passes false. The shorter addNewTask overloads,
 * deleteTask, enableUserAction, setDebug and getVersion are inherited unchanged. The inherited
 * overloads end in a virtual call to the ten-argument addNewTask, so a task added through any of
 * them on this object still reaches the override below and is created with true.
 */
package com.tencent.halley.downloader.impl;

import com.tencent.halley.downloader.DownloaderTask;
import com.tencent.halley.downloader.DownloaderTaskListener;
import com.tencent.halley.downloader.DownloaderTaskPriority;
import com.tencent.halley.downloader.exceptions.DownloaderAddTaskException;
import com.tencent.halley.downloader.manager.TaskManager;

import java.util.List;

public class EaseDownloaderImpl extends MassDownloaderImpl
{
	/**
	 * Only this overload needs overriding, since each shorter overload in MassDownloaderImpl
	 * forwards to it.
	 */
	@Override
	public DownloaderTask addNewTask(int type, String htmlUrl, String realUrl, List<String> backupRealUrls,
			DownloaderTaskPriority priority, String saveDir, String saveName, long taskFlags, long userTaskTag,
			DownloaderTaskListener listener) throws DownloaderAddTaskException
	{
        return TaskManager.getInstance().addNewTask(type, htmlUrl, realUrl, backupRealUrls, priority, saveDir, saveName, taskFlags,userTaskTag, listener,true);
	}
	

	
    @Override
    public List<DownloaderTask> getAllTasks()
    {
        return TaskManager.getInstance().getAllTasks(true);
    }

    @Override
    public List<DownloaderTask> getRunningTasks()
    {
        return TaskManager.getInstance().getRunningTasks(true);
    }

    @Override
    public List<DownloaderTask> getWaitingTasks()
    {
        return TaskManager.getInstance().getWaitingTasks(true);
    }
    
    @Override
    public List<DownloaderTask> getCancelledTasks()
    {
        return TaskManager.getInstance().getCancelledTasks(true);
    }
    
    @Override
    public List<DownloaderTask> getFailedTasks()
    {
        return TaskManager.getInstance().getFailedTasks(true);
    }
    
    @Override
    public List<DownloaderTask> getCompletedTasks()
    {
        return TaskManager.getInstance().getCompletedTasks(true);
    }
    
    @Override
    public List<DownloaderTask> getIncompleteTasks()
    {
        return TaskManager.getInstance().getIncompleteTasks(true);
    }

    /**
     * Here true goes first, ahead of the two include flags, while for addNewTask it is the last
     * argument; putting it in the wrong position would shift the include flags.
     */
    @Override
    public void pauseTasks(boolean includeRunning, boolean includeWaiting)
    {
        TaskManager.getInstance().pauseTasks(true, includeRunning, includeWaiting);
    }

    @Override
    public void resumeTasks(boolean includeRunning, boolean includeWaiting)
    {
        TaskManager.getInstance().resumeTasks(true, includeRunning, includeWaiting);
    }

    @Override
    public void deleteTaskByKey(String uniqueKey, boolean includeDownloadedFile)
    {
        TaskManager.getInstance().deleteTaskByKey(true, uniqueKey, includeDownloadedFile);
    }
    
    @Override
    public int deleteTaskByCustomFlag(long taskFlag, boolean includeDownloadedFile)
    {
        return TaskManager.getInstance().deleteTaskByCustomFlag(true, taskFlag, includeDownloadedFile);
    }
    
}
