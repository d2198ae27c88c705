/*
 * Keeps alternative download URLs for one source URL, grouped by network access point name, and
 * counts how scheduling went. schedule() asks HalleyAgent for URLs, letting only one query run at
 * a time, and stores the result under the current DownloaderApn.sApnName through addSchedulerInfo.
 * getScheduleUrlInfo then hands out the next usable URL for whichever access point is current at
 * that moment. Callers record per-URL failure codes with addFeatureResult, and getReportFailUrls
 * joins them into one pipe-separated string. The map is guarded by this object's monitor, while
 * the failure list is guarded by its own.
 */
package com.tencent.halley.downloader.task.schedule;

import android.text.TextUtils;

import com.tencent.halley.downloader.utils.DownloaderApn;
import com.tencent.halley.downloader.utils.DownloaderLog;
import com.tencent.halley.downloader.utils.DownloaderUtils;
import com.tencent.halley.scheduler.HalleyAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ScheduleController {
    /**
     * Counts calls to the list-based addSchedulerInfo made with isHeaderSchedule true, whether or
     * not their URLs were actually stored.
     */
    public int headerScheduleTimes;
    public int scheduleFeatureFailTimes;
    public List<ScheduleFeatureResult> featureResultList;
    public int scheduleRangeNum;
    public int totalRangeNum;
    /**
     * Incremented once per schedule() call that really queried HalleyAgent; scheduleSuccTimes
     * rises only when that query returned at least one URL. Both increments happen outside the
     * lock.
     */
    public int scheduleTimes;
    public int scheduleSuccTimes;
    public int scheduleVerifyTimes;
    public int scheduleVerifyFailTimes;
    private long fileSize;
    /**
     * Keyed by access point name; a later entry for the same name replaces the earlier one,
     * discarding the try and verify flags of its URLs.
     */
    private Map<String, ScheduleInfo> scheduleInfoMap;
    /**
     * Volatile so that the reset at the end of schedule(), done outside the lock, is seen by the
     * next caller's check.
     */
    private volatile boolean scheduling;
    public String srcUrl;

    public ScheduleController(String downloadUrl, long fileSize) {
        this.scheduling = false;
        this.scheduleInfoMap = new HashMap<>();
        this.scheduleTimes = 0;
        this.scheduleSuccTimes = 0;
        this.scheduleVerifyTimes = 0;
        this.scheduleVerifyFailTimes = 0;
        this.scheduleFeatureFailTimes = 0;
        this.featureResultList = new ArrayList<>();
        this.totalRangeNum = 0;
        this.scheduleRangeNum = 0;
        this.headerScheduleTimes = 0;
        this.srcUrl = downloadUrl;
        this.fileSize = fileSize;
    }

    /**
     * Does nothing when the name is null or empty or the list is null or empty, so an empty
     * scheduling result never clears URLs already stored.
     */
    public synchronized void addSchedulerInfo(String apn, List<String> urls) {
        if (!TextUtils.isEmpty(apn) && urls != null && urls.size() > 0) {
            ScheduleInfo info;
            List<ScheduleInfo.UrlScheduleInfo> urlList = new ArrayList<>();
            for (String url : urls) {
                urlList.add(new ScheduleInfo.UrlScheduleInfo(url));
            }
            info = new ScheduleInfo(apn, urlList);
            DownloaderLog.i("ScheduleController", "schedule Succ! srcUrl:" + this.srcUrl + "," + info);
            this.scheduleInfoMap.put(apn, info);
        }
    }

    /**
     * Files the URLs under whichever access point DownloaderApn.sApnName names at call time; the
     * header counter rises even when the URLs were ignored.
     */
    public synchronized void addSchedulerInfo(List<String> urls, boolean isHeaderSchedule) {
        addSchedulerInfo(DownloaderApn.sApnName, urls);
        if (isHeaderSchedule) {
            this.headerScheduleTimes++;
        }
    }

    /**
     * Returns null when the current access point name is empty or nothing was stored for it, for
     * example after the network switched.
     */
    public synchronized ScheduleInfo getScheduleInfo() {
        ScheduleInfo scheduleInfo = null;
        String apnName = DownloaderApn.sApnName;
        if (!TextUtils.isEmpty(apnName)) {
            scheduleInfo = this.scheduleInfoMap.get(apnName);
        }
        return scheduleInfo;
    }

    /**
     * Null when there is no info for the current access point or when getNextUrlInfo finds no
     * eligible URL.
     */
    public synchronized ScheduleInfo.UrlScheduleInfo getScheduleUrlInfo() {
        ScheduleInfo.UrlScheduleInfo urlScheduleInfo = null;
        ScheduleInfo scheduleInfo = getScheduleInfo();
        if (scheduleInfo != null) {
            urlScheduleInfo = scheduleInfo.getNextUrlInfo();
        }
        DownloaderLog.w("ScheduleController", "getScheduleUrlInfo url:" + urlScheduleInfo + ", srcUrl" + this.srcUrl);
        return urlScheduleInfo;
    }

    public void schedule() {
        boolean start = false;
        // Only the caller that flips the flag from false to true runs the query; concurrent
        // callers return at once without waiting for its result.
        synchronized (this) {
            if (!this.scheduling) {
                this.scheduling = true;
                start = true;
            }
        }
        if (start) {
            // Runs outside the lock, so other synchronized methods are not blocked while the query
            // is in progress.
            List<String> halleyUrls = HalleyAgent.getResourceSchedulerUrls(this.srcUrl, 10, this.fileSize);
            this.scheduleTimes++;
            if (halleyUrls != null && halleyUrls.size() > 0) {
                this.scheduleSuccTimes++;
            }
            addSchedulerInfo(halleyUrls, false);
            this.scheduling = false;
        }
    }

    public void addFeatureResult(String url, int failCode) {
        ScheduleFeatureResult fr = new ScheduleFeatureResult(url, failCode);
        // Guarded by the list's own monitor rather than this, so recording failures does not
        // contend with the schedule bookkeeping.
        synchronized (this.featureResultList) {
            this.featureResultList.add(fr);
        }
    }

    /**
     * Returns the literal "null" when no failures were recorded. Otherwise each URL passes through
     * DownloaderUtils.changeUrlToReport, so source S with results (A, 3) and (B, 5) gives
     * "S|A:3|B:5".
     */
    public String getReportFailUrls() {
        StringBuilder sb;
        String featureFailUrls = "null";
        synchronized (this.featureResultList) {
            if (this.featureResultList != null) {
                if (this.featureResultList.size() > 0) {
                    sb = new StringBuilder(DownloaderUtils.changeUrlToReport(this.srcUrl));
                    sb.append("|");
                    Iterator<ScheduleFeatureResult> it = this.featureResultList.iterator();
                    while (it.hasNext()) {
                        ScheduleFeatureResult fr = it.next();
                        sb.append(DownloaderUtils.changeUrlToReport(fr.scheduleUrl));
                        sb.append(":");
                        sb.append(fr.failCode);
                        sb.append("|");
                    }
                    // Drops the trailing pipe appended after the last entry.
                    sb.deleteCharAt(sb.length() - 1);
                    featureFailUrls = sb.toString();
                }
            }
        }
        return featureFailUrls;
    }

    /**
     * One failure record: the scheduled URL paired with its failure code.
     */
    static class ScheduleFeatureResult {
        public int failCode;
        public String scheduleUrl;

        public ScheduleFeatureResult(String scheduleUrl, int failCode) {
            this.scheduleUrl = scheduleUrl;
            this.failCode = failCode;
        }
    }
}
