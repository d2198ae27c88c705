package com.tencent.halley.downloader.task.schedule;

/**
 * A scheduled URL paired with the failure code recorded for it.
 */
class ScheduleController$ScheduleFeatureResult {
    public int failCode;
    public String scheduleUrl;

    public ScheduleController$ScheduleFeatureResult(String scheduleUrl, int failCode) {
        this.scheduleUrl = scheduleUrl;
        this.failCode = failCode;
    }
}
