package com.tencent.halley.downloader;

import com.tencent.halley.downloader.exceptions.DownloaderAddTaskException;

import java.util.List;

/**
 * Entry point for queuing and controlling downloads. DownloaderFactory hands out a mass and an
 * ease instance. The bulk calls are the same on both, but each instance passes its own boolean to
 * TaskManager: false for mass, true for ease.
 */
public interface Downloader
{
	/**
	 * In MassDownloaderImpl this returns a fixed string, and EaseDownloaderImpl inherits it
	 * unchanged.
	 */
	public String getVersion();
	/**
	 * 
	 * @param url the url．
	 * @param listener the listener.
	 * @return the new task.
	 * @throws DownloaderAddTaskException
	 */
	public DownloaderTask addNewTask(String url,DownloaderTaskListener listener) throws DownloaderAddTaskException;
	
	/**
	 * add a new task.
	 * @param url                     the file's real url.
	 * @param priority                the task's priority.
	 * @param listener                the task's listener.
	 * @return                        the task object.
	 * @throws DownloaderAddTaskException
	 */
	public DownloaderTask addNewTask(String url,DownloaderTaskPriority priority,final DownloaderTaskListener listener) throws DownloaderAddTaskException;
	
	/**
	 * 
	 * @throws DownloaderAddTaskException
	 */
	public DownloaderTask addNewTask(String url,String saveDir,String saveName,final DownloaderTaskListener listener) throws DownloaderAddTaskException;
	
	/**
	 * 
	 * @throws DownloaderAddTaskException
	 */
	public DownloaderTask addNewTask(String url,DownloaderTaskPriority priority,String saveDir,String saveName,
			long taskFlags,final DownloaderTaskListener listener) throws DownloaderAddTaskException;
	
	/**
	 *  
	 * @param type        the type of the html url.
	 * @param htmlUrl     the url from which user download the file.
	 * @param realUrl     the real url.
	 * @param backupRealUrls the backup real urls.
	 * @param priority    the task's priority.
	 * @param saveDir     the save directory.
	 * @param saveName    the save name.
	 * @param listener    the callback listener.
	 * @return            the task object.
	 * @throws DownloaderAddTaskException
	 */
	public DownloaderTask addNewTask(int type,String htmlUrl,String realUrl,List<String> backupRealUrls,DownloaderTaskPriority priority,
			String saveDir,String saveName,long taskFlags,long userTaskTag,
			final DownloaderTaskListener listener) throws DownloaderAddTaskException;
	
	/**
	 * 
	 * @param includeRunning include the tasks which are running.
	 * @param includeWaiting include the tasks which are waiting.
	 */
	public void pauseTasks(boolean includeRunning,boolean includeWaiting);
	
	
	/**
	 * 
	 * @param includeRunning include the tasks which are running.
	 * @param includeWaiting include the tasks which are waiting.
	 */
	public void resumeTasks(boolean includeRunning,boolean includeWaiting);
	
	/**
	 * get all tasks.
	 * @return all tasks.
	 */
	public List<DownloaderTask> getAllTasks();
	
	
	/**
	 * get running tasks.
	 * @return all running tasks.
	 */
	public List<DownloaderTask> getRunningTasks();
	
	/**
	 * get the waiting tasks.
	 * @return all the waiting task.
	 */
	public List<DownloaderTask> getWaitingTasks();
	
	/**
	 * get the cancelled tasks.
	 * @return the cancelled tasks.
	 */
	public List<DownloaderTask> getCancelledTasks();
	
	/**
	 * get the failed tasks.
	 * @return the failed tasks.
	 */
	public List<DownloaderTask> getFailedTasks();
	
	
	/**
	 * get the completed tasks.
	 * @return the completed tasks.
	 */
	public List<DownloaderTask> getCompletedTasks();
	
	/**
	 * get the incomplete tasks. that include running,waiting,failed or cancelled tasks.
	 * @return incomplete tasks.
	 */
	public List<DownloaderTask> getIncompleteTasks();
	
	/**
	 * enable or disable user action to control the tasks.
	 * @param enable can the user control the tasks manually.
	 */
	public void enableUserAction(boolean enable);
	
	
	/**
	 * delete one task. 
	 * @param task                    the task.
	 * @param includeDownloadedFile   if delete the file, if it is completely downloaded.
	 */
	public void deleteTask(final DownloaderTask task,boolean includeDownloadedFile);
	
	/**
	 * set debug information.
	 * @param logcatOn if print the debug information to logcat.
	 * @param logToFileOn if write the debug information to the file.
	 */
	public void setDebug(boolean logcatOn,boolean logToFileOn);
	
	/**
	 * delete tasks by the unique key.
	 * @param uniqueKey unique key.
	 * @param includeDownloadedFile if include the file which is completely downloaded.
	 */
	public void deleteTaskByKey(String uniqueKey,boolean includeDownloadedFile);
	
	/**
	 * The returned int is passed through from TaskManager unchanged by both implementations.
	 */
	public int deleteTaskByCustomFlag(long taskFlag,boolean includeDownloadedFile);
}
