/*
 * Holds the scheduled URLs for one access point and picks which one to try next from per-URL flags
 * that callers set.
 */
package com.tencent.halley.downloader.task.schedule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScheduleInfo {
    public String apn;
    private List<UrlScheduleInfo> urlInfos;

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public ScheduleInfo(String apn, List<UrlScheduleInfo> urlInfos) {
        this.urlInfos = new ArrayList<>();
        this.apn = apn;
        this.urlInfos = urlInfos;
    }

    /**
     * Returns the first URL in list order that is not being tried and either is unverified or
     * passed the feature check. It sets no flag itself, so the same URL keeps coming back until a
     * caller sets isTrying.
     */
    public synchronized UrlScheduleInfo getNextUrlInfo() {
        Iterator<UrlScheduleInfo> it = this.urlInfos.iterator();
        while (it.hasNext()) {
            UrlScheduleInfo info = it.next();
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
        Iterator<UrlScheduleInfo> it = this.urlInfos.iterator();
        while (it.hasNext()) {
            // Every URL is followed by a pipe, including the last one.
            sb.append(it.next().url + "|");
        }
        return sb.toString();
    }

    /**
     * A new URL starts untried, unverified and feature-OK, so it is eligible right away.
     */
    public static class UrlScheduleInfo {
        public boolean isFeatureOK = true;
        public boolean isTrying = false;
        public boolean isVerified = false;
        public String url;

        public UrlScheduleInfo(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return this.url;
        }
    }
}
