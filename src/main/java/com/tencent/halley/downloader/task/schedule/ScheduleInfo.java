package com.tencent.halley.downloader.task.schedule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScheduleInfo {
    public String apn;
    private List<ScheduleInfo$UrlScheduleInfo> urlInfos;

    /**
     * Keeps the caller's list itself, so later changes to that list show up here.
     */
    public ScheduleInfo(String apn, List<ScheduleInfo$UrlScheduleInfo> urlInfos) {
        this.urlInfos = new ArrayList<>();
        this.apn = apn;
        this.urlInfos = urlInfos;
    }

    /**
     * Returns the first URL, in list order, that is not being tried and is either unverified or
     * verified with its feature check passed. Returns null if none qualify. It sets no flag, so
     * repeated calls return the same entry.
     */
    public synchronized ScheduleInfo$UrlScheduleInfo getNextUrlInfo() {
        Iterator<ScheduleInfo$UrlScheduleInfo> it = this.urlInfos.iterator();
        while (it.hasNext()) {
            ScheduleInfo$UrlScheduleInfo info = it.next();
            if (!info.isTrying && (!info.isVerified || info.isFeatureOK)) {
                return info;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ScheduleInfo...");
        sb.append("apn:" + this.apn + ",url list:");
        Iterator<ScheduleInfo$UrlScheduleInfo> it = this.urlInfos.iterator();
        while (it.hasNext()) {
            sb.append(it.next().url + "|");
        }
        return sb.toString();
    }
}
