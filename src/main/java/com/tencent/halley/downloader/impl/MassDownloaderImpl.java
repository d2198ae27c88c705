/*
 * Default Downloader implementation that keeps no state of its own. Task creation, listing,
 * pausing, resuming and deletion go to TaskManager.getInstance() with false as the boolean that
 * EaseDownloaderImpl sets to true. enableUserAction and setDebug call static setters in
 * ConfigManager and DownloaderLog. The addNewTask overloads form a chain that fills in defaults
 * step by step and ends in the ten-argument form, the only one that calls TaskManager.
 */
package com.tencent.halley.downloader.impl;

import com.tencent.halley.downloader.Downloader;
import com.tencent.halley.downloader.DownloaderTask;
import com.tencent.halley.downloader.DownloaderTaskListener;
import com.tencent.halley.downloader.DownloaderTaskPriority;
import com.tencent.halley.downloader.exceptions.DownloaderAddTaskException;
import com.tencent.halley.downloader.manager.ConfigManager;
import com.tencent.halley.downloader.manager.TaskManager;
import com.tencent.halley.downloader.utils.DownloaderLog;

import java.util.List;

public class MassDownloaderImpl implements Downloader
{
    @Override
    public String getVersion()
    {
        return "1.1.2.02";
    }
    
    /**
     * Traced through the chain, addNewTask(url, l) gives priority NORMAL, the save dir from
     * ConfigManager.getDefaultSaveDir(), a null save name, taskFlags 0, type -1, an empty htmlUrl,
     * no backup URL list and userTaskTag 0.
     */
    @Override
    public DownloaderTask addNewTask(String url, DownloaderTaskListener listener) throws DownloaderAddTaskException
    {
        return addNewTask(url, DownloaderTaskPriority.NORMAL,listener);
    }
    
    /**
     * A null saveName is passed on, so the caller cannot pick a name through this overload.
     */
    @Override
    public DownloaderTask addNewTask(String url,DownloaderTaskPriority priority, DownloaderTaskListener listener)throws DownloaderAddTaskException        
	{
        return addNewTask(url, priority, ConfigManager.getDefaultSaveDir(), null, 0,listener);
	}

	/**
	 * Skips the three-argument overload and so does not apply the default save dir: the caller's
	 * saveDir, even a null one, is passed on as given.
	 */
	@Override
	public DownloaderTask addNewTask(String url, String saveDir, String saveName, DownloaderTaskListener listener)
			throws DownloaderAddTaskException
	{
	    return addNewTask(url, DownloaderTaskPriority.NORMAL, saveDir, saveName, 0,listener);        
	}

    
    
    /**
     * Tasks made through here have type -1, an empty htmlUrl rather than null, a null backup URL
     * list and userTaskTag 0.
     */
    @Override
    public DownloaderTask addNewTask(String realUrl,DownloaderTaskPriority priority,String saveDir,String saveName, long taskFlags, final DownloaderTaskListener listener)throws DownloaderAddTaskException
    {
        return addNewTask(-1, "", realUrl, null, priority, saveDir, saveName, taskFlags,0,listener);
    }

    /**
     * The last argument, false, tells TaskManager the call comes from this downloader and not from
     * EaseDownloaderImpl, which passes true.
     */
    @Override
    public DownloaderTask addNewTask(int type, String htmlUrl, String realUrl, List<String> backupRealUrls, DownloaderTaskPriority priority,
            String saveDir, String saveName, long taskFlags,long userTaskTag, DownloaderTaskListener listener) throws DownloaderAddTaskException
    {
        return TaskManager.getInstance().addNewTask(type, htmlUrl, realUrl, backupRealUrls, priority, saveDir, saveName, taskFlags,userTaskTag, listener,false);
    }
    
    @Override
    public List<DownloaderTask> getAllTasks()
    {
        return TaskManager.getInstance().getAllTasks(false);
    }

    @Override
    public List<DownloaderTask> getRunningTasks()
    {
        return TaskManager.getInstance().getRunningTasks(false);
    }

    @Override
    public List<DownloaderTask> getWaitingTasks()
    {
        return TaskManager.getInstance().getWaitingTasks(false);
    }
    
    @Override
    public List<DownloaderTask> getCancelledTasks()
    {
        return TaskManager.getInstance().getCancelledTasks(false);
    }
    
    @Override
    public List<DownloaderTask> getFailedTasks()
    {
        return TaskManager.getInstance().getFailedTasks(false);
    }
    
    @Override
    public List<DownloaderTask> getCompletedTasks()
    {
        return TaskManager.getInstance().getCompletedTasks(false);
    }
    
    @Override
    public List<DownloaderTask> getIncompleteTasks()
    {
        return TaskManager.getInstance().getIncompleteTasks(false);
    }

    @Override
    public void pauseTasks(boolean includeRunning, boolean includeWaiting)
    {
        TaskManager.getInstance().pauseTasks(false, includeRunning, includeWaiting);
    }

    @Override
    public void resumeTasks(boolean includeRunning, boolean includeWaiting)
    {
        TaskManager.getInstance().resumeTasks(false, includeRunning, includeWaiting);
    }

    /**
     * TaskManager.deleteTask takes no true/false downloader argument, so EaseDownloaderImpl
     * inherits this method unchanged and both downloaders delete through the same call.
     */
    @Override
    public void deleteTask(final DownloaderTask task, boolean deleteFile)
    {
        TaskManager.getInstance().deleteTask(task,  deleteFile);
    }

    @Override
    public void enableUserAction(boolean enable)
    {
        ConfigManager.enableUserAction(enable);
    }

    /**
     * Both setters are called on the DownloaderLog class, not on this object, so the debug
     * settings are not tied to this downloader instance.
     */
    @Override
    public void setDebug(boolean logcatOn, boolean logToFileOn)
    {
        DownloaderLog.setLogcatOn(logcatOn);
        DownloaderLog.setSaveLog2FileOn(logToFileOn);
    }
    
    

    @Override
    public void deleteTaskByKey(String uniqueKey, boolean includeDownloadedFile)
    {
        TaskManager.getInstance().deleteTaskByKey(false, uniqueKey, includeDownloadedFile);
    }
    
    @Override
    public int deleteTaskByCustomFlag(long taskFlag, boolean includeDownloadedFile)
    {
        return TaskManager.getInstance().deleteTaskByCustomFlag(false, taskFlag, includeDownloadedFile);
    }
}
