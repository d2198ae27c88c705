/*
 * Immutable holder of three counts: mass task number, sub-thread number per task and ease task
 * number, which DownloaderFactory passes to DownloaderBaseInfo.init.
 */
package com.tencent.halley.downloader;

public class DownloaderConfig {
	/**
	 * Used when init gets no config or a null one, with the values 3, 1 and 5 in constructor
	 * order.
	 */
	public static final DownloaderConfig DEFAULT_DOWNLOADERCONFIG = new DownloaderConfig(3,1,5);
	
	private int massTaskNum = 0;
	private int subThreadNumForOneTask = 0;
	private int easeTaskNum = 0;
	
	public DownloaderConfig(int massTaskNum_, int subThreadNumForOneTask_, int easeTaskNum_)
	{
		massTaskNum = massTaskNum_;
		subThreadNumForOneTask = subThreadNumForOneTask_;
		easeTaskNum = easeTaskNum_;
	}
	
	public int getMassTaskNum()
	{
		return massTaskNum;
	}
	
	
	public int getSubThreadNumForOneTask()
	{
		return subThreadNumForOneTask;
	}
	
	public int getEaseTaskNum()
	{
		return easeTaskNum;
	}


	
}
