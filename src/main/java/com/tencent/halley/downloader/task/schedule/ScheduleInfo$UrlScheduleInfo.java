package com.tencent.halley.downloader.task.schedule;

/**
 * New entries start untried and unverified, so getNextUrlInfo can pick them at once.
 */
public class ScheduleInfo$UrlScheduleInfo {
    public boolean isFeatureOK = true;
    public boolean isTrying = false;
    public boolean isVerified = false;
    public String url;

    public ScheduleInfo$UrlScheduleInfo(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return this.url;
    }
}
