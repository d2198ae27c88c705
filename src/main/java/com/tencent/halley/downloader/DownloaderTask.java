/*
 * Read and control surface for one download: identity and save location, progress and speed
 * figures, failure code and text, per-thread details chosen by thread index, listeners, a user
 * tag, two separate flag values, and pause and resume.
 */
package com.tencent.halley.downloader;

import com.tencent.halley.downloader.exceptions.DownloaderAddTaskException;

import java.util.List;

public interface DownloaderTask {
	public String getId();
	public DownloaderTaskPriority getPriority();

	public void setPriority(final DownloaderTaskPriority priority);
	
	public String getUrl();
	public boolean isSupportRange();
	public boolean isRunning();
	public boolean isCompleted();
	public boolean isPaused();
	public boolean isWaiting();
	public DownloaderTaskStatus getStatus();
	public long getReceivedLength();
	public long getScheduleFlow();
	public long getTotalLength();
	public String getSavePath();
	public int getAverageSpeed();
	public int getPercentage();
	public int getRealTimeSpeed();
	public long getCostTime();
	public String getShowName();
	public int getThreadNum();
	/**
	 * threadIndex is the same per-thread index that isUsingScheduleUrl and getRange take.
	 */
	public long getThreadDataLen(int threadIndex);
	public long getFlow();
	public String getHtmlUrl();
	public boolean getIsFixedName();
	public String getInitSaveName();
	public String getRealSaveName();
	public String getContentDisposition();
	public int getFailCode();
	public String getFailInfo();
	public String getUniqueKey();
	public String getSaveDir();
	public void addHeader(String key,String value);
	public void pause();
	/**
	 * Unlike pause, resume may fail with DownloaderAddTaskException, the same exception that
	 * Downloader.addNewTask declares.
	 */
	public void resume() throws DownloaderAddTaskException;
	public Object getTag();
	public void setTag(Object tag);
	public String getContentType();
	public int getType();
	public void addListener(DownloaderTaskListener listener_);
	public void removeListener(DownloaderTaskListener listener_);
	public boolean isUsingScheduleUrl(int threadIndex);
	
	public int getHeaderScheduleTimes();
	public int getResScheduleTimes();
	public int getResScheduleSuccTimes();
	public boolean isEaseTask();
	public String getRange(int threadIndex);
	
	public List<String> getBakUrls();
	public long getFlags();
	public boolean isDeleted();
	/**
	 * Custom flags can be changed after creation through setCustomFlags, while getFlags has no
	 * setter in this interface.
	 */
	public long getCustomFlags();
	public void setCustomFlags(long customFlags);
	public String getDestIp();
}
