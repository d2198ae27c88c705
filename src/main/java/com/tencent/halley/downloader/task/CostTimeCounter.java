package com.tencent.halley.downloader.task;

/**
 * Times one run of a task. It keeps the task's _costTime (carried over from earlier runs) and
 * _realTimeSpeed current as data is saved, and measures the time spent writing and the gap
 * between the last byte read and the last byte written.
 */
public class CostTimeCounter {
    /**
     * Speed is measured over windows of about this length.
     */
    private static final long SPEED_WINDOW = 1000L;

    private final DownloaderTaskImpl task;
    private long runStartTime = -1L;
    private long baseCostTime = 0L;
    private long readFinishTime = -1L;
    private long saveFinishTime = -1L;
    private int saveTime = 0;
    private long windowStart = -1L;
    private long windowBytes = 0L;

    public CostTimeCounter(DownloaderTaskImpl task) {
        this.task = task;
    }

    public synchronized void onTaskStart() {
        runStartTime = System.currentTimeMillis();
        baseCostTime = task._costTime;
        windowStart = runStartTime;
        windowBytes = 0L;
    }

    /**
     * savedLength bytes were written in costMs milliseconds.
     */
    public synchronized void onTaskProgress(int savedLength, int costMs) {
        long now = System.currentTimeMillis();
        saveTime += costMs;
        if (runStartTime > 0) {
            task._costTime = baseCostTime + (now - runStartTime);
        }
        windowBytes += savedLength;
        long windowTime = now - windowStart;
        if (windowTime >= SPEED_WINDOW) {
            task._realTimeSpeed = (int) (windowBytes * 1000L / windowTime);
            windowStart = now;
            windowBytes = 0L;
        }
    }

    public synchronized void onTaskReadFinish() {
        if (readFinishTime < 0) {
            readFinishTime = System.currentTimeMillis();
        }
    }

    public synchronized void onTaskSaveFinish() {
        saveFinishTime = System.currentTimeMillis();
        if (runStartTime > 0) {
            task._costTime = baseCostTime + (saveFinishTime - runStartTime);
        }
    }

    /**
     * Milliseconds from the last read to the last write, -1 until both happened.
     */
    public synchronized long getFinishTimeGap() {
        if (readFinishTime < 0 || saveFinishTime < 0) {
            return -1L;
        }
        return saveFinishTime - readFinishTime;
    }

    public synchronized int getSaveTime() {
        return saveTime;
    }
}
