/*
 * Downloads one byte range of a file, choosing among a schedule-supplied URL, the redirected URL
 * and the source URL. An unverified schedule URL is first checked with VerifyReq against the
 * file's feature digest. The outcome is reported through listener.onScheduleVerified, and a failed
 * check ends the attempt. The data is then read by SectionDataReader, which pushes bytes back into
 * this object as DataReceiver and polls it as CancelChecker. The shared UrlScheduleInfo.isTrying
 * flag is raised while its URL is in use and cleared when the attempt returns normally or is
 * cancelled.
 */
package com.tencent.halley.downloader.task.ant;

import android.text.TextUtils;

import com.tencent.halley.downloader.manager.ConfigManager;
import com.tencent.halley.downloader.task.AntListener;
import com.tencent.halley.downloader.task.CancelChecker;
import com.tencent.halley.downloader.task.DownloadRange;
import com.tencent.halley.downloader.task.feature.FileFeature;
import com.tencent.halley.downloader.task.req.CommReq;
import com.tencent.halley.downloader.task.req.SectionDataReader;
import com.tencent.halley.downloader.task.req.VerifyReq;
import com.tencent.halley.downloader.task.schedule.ScheduleController;
import com.tencent.halley.downloader.task.schedule.ScheduleInfo;
import com.tencent.halley.downloader.utils.DownloaderLog;

import java.util.Map;

public class SubAnt extends CommAnt {

    /**
     * Expected byte range and digest that a schedule URL must reproduce before it is read from.
     */
    private FileFeature fileFeature = null;

    /**
     * Set once download picks a schedule URL instead of srcUrl or jumpedUrl, and exposed through
     * isUsingScheduleUrl.
     */
    private boolean usingScheduleUrl = false;
    /**
     * True only when verification failed with one of the codes VerifyReq.isFeatureFail accepts;
     * any other verification failure leaves it false.
     */
    private boolean verifyScheduleUrlFail = false;

    private String srcUrl;
    /**
     * Redirected form of srcUrl, used in place of srcUrl when it is non-empty and no schedule URL
     * is available.
     */
    private String jumpedUrl;
    /**
     * May be null, in which case no scheduling is attempted and only srcUrl or jumpedUrl is used.
     */
    private ScheduleController scheduleController;

    /**
     * range, listener, cancelChecker and headers are not declared here and are stored into state
     * inherited from CommAnt.
     */
    public SubAnt(String srcUrl, String jumpedUrl, DownloadRange range, AntListener downloadListener, CancelChecker cancelChecker, Map<String, String> headers, FileFeature fileFeature, ScheduleController scheduleController) {
        this.srcUrl = srcUrl;
        this.jumpedUrl = jumpedUrl;
        this.range = range;
        this.listener = downloadListener;
        this.cancelChecker = cancelChecker;
        this.headers = headers;
        this.fileFeature = fileFeature;
        this.scheduleController = scheduleController;
    }

    @Override
    public void download() {
        DownloaderLog.i("SubAnt","SubAnt download... srcUrl:"+ srcUrl);
        // The source URL is recorded on the range before the first cancel check, so even an
        // immediately cancelled range carries it.
        range.srcUrl = srcUrl;

        if (isCancel()) {
            return;
        }

        ScheduleInfo scheduleInfo = scheduleController == null ? null : scheduleController.getScheduleInfo();

        // When no schedule info exists yet, one schedule() call is made so that a schedule URL can
        // be picked up below.
        if (scheduleInfo == null && null != scheduleController) {
            //第一次主动获取一下新的调度信息
            scheduleController.schedule();
        }

        if (isCancel()) {
            return;
        }
        String finalUrl = null;

        // The schedule URL is read only after the schedule() call above, so a URL it produced can
        // already be used.
        ScheduleInfo.UrlScheduleInfo scheduleInfoUrl = scheduleController == null ? null : scheduleController.getScheduleUrlInfo();
        boolean needVerify = false;
        // With no schedule URL, a non-empty jumpedUrl wins; for example, jumpedUrl "" falls back
        // to srcUrl.
        if (scheduleInfoUrl == null) {
            if(TextUtils.isEmpty(jumpedUrl)) {
                finalUrl = srcUrl;
                DownloaderLog.i("SubAnt","sub thread using src url:"+finalUrl);
            } else {
                finalUrl = jumpedUrl;
                DownloaderLog.i("SubAnt","sub thread using src jumped url:"+finalUrl+", for srcUrl:"+srcUrl);
            }
        } else {
            finalUrl = scheduleInfoUrl.url;
            // Only a URL not yet marked verified is checked; a verified one goes straight to
            // reading.
            needVerify = !scheduleInfoUrl.isVerified;
            scheduleInfoUrl.isTrying = true;
            range.scheduleUrl = finalUrl;
            usingScheduleUrl = true;
            DownloaderLog.i("SubAnt","sub thread using schedule url:"+finalUrl+", for srcUrl:"+srcUrl);
        }

        if (needVerify) {
            VerifyReq verifyReq = new VerifyReq(finalUrl, headers, fileFeature);
            try {
                boolean succ = verifyReq.verify();
                // If cancelled during verification, isTrying is released and nothing is reported
                // to the listener.
                if (isCancel()) {
                    scheduleInfoUrl.isTrying = false;
                    return;
                }
                if (succ) {
                    // On success the URL after redirects replaces the schedule URL for the data
                    // read.
                    finalUrl = verifyReq.getLastUrl();

                    scheduleInfoUrl.isVerified = true;
                    scheduleInfoUrl.isFeatureOK = true;

                    range.jumpUrls = verifyReq.getReportJumpUrls();

                    range.finalUrl = verifyReq.getLastUrl();
                    range.contentType = verifyReq.getContentType();

                    DownloaderLog.i("SubAnt","SubAnt verify Succ, url:"+finalUrl);
                    // The arguments after the URL are: failed, feature-class failure, and the
                    // return code.
                    listener.onScheduleVerified(this, finalUrl, false, false, 0);
                } else {
                    // A feature-class failure marks the URL as verified but bad. Other failures
                    // leave isVerified false, so a later attempt through this code verifies it
                    // again.
                    if (verifyReq.isFeatureFail()) {
                        scheduleInfoUrl.isVerified = true;
                        scheduleInfoUrl.isFeatureOK = false;
                        verifyScheduleUrlFail = true;
                        DownloaderLog.i("SubAnt","SubAnt verify fail and feature fail.url:"+finalUrl+", retCode:"+verifyReq.getRetCode());
                        listener.onScheduleVerified(this, finalUrl, true, true, verifyReq.getRetCode());
                    } else {
                        scheduleInfoUrl.isVerified = false;
                        scheduleInfoUrl.isFeatureOK = false;
                        verifyScheduleUrlFail = false;
                        DownloaderLog.i("SubAnt","SubAnt verify fail. url:"+finalUrl+", retCode:"+verifyReq.getRetCode());
                        listener.onScheduleVerified(this, finalUrl, true, false, verifyReq.getRetCode());
                    }
                    // The verification result becomes this ant's result, so the caller sees why no
                    // data was read.
                    retCode = verifyReq.getRetCode();
                    failInfo = verifyReq.getFailInfo();

                    scheduleInfoUrl.isTrying = false;
                    return;
                }
            } finally {
                verifyReq.cleanRequest();
            }

        }

        // The byte range is taken from the range only after verification, just before reading.
        CommReq.ByteRange byteRange = this.range.toByteRange();

        // The first attempt uses a single request for the whole range, passing section length -1.
        if(!wapLimited) {
            SectionDataReader dataReader = new SectionDataReader(finalUrl, headers, byteRange, this, this, -1);
            //开始读取数据
            dataReader.read();
            if (isCancel()) {
                if (scheduleInfoUrl != null) {
                    scheduleInfoUrl.isTrying = false;
                }
                return;
            }
            retCode = dataReader.getRetCode();
            failInfo = dataReader.getFailInfo();
            // Return code -59 sets wapLimited, so the block below rereads the same byteRange in
            // sections. The field stays set, so later calls skip the single-request attempt.
            if(retCode == -59) {
                //自动切换到分段读取
                wapLimited = true;
            }
        }

        if(wapLimited) {
            // Sections are at most ConfigManager.getRangeLengthWapLimit() long. This read's result
            // replaces the one from the single-request attempt.
            SectionDataReader dataReader = new SectionDataReader(finalUrl, headers, byteRange, this, this, ConfigManager.getRangeLengthWapLimit());
            //开始读取数据
            dataReader.read();

            retCode = dataReader.getRetCode();
            failInfo = dataReader.getFailInfo();
        }

        // Reached after both the normal and the sectioned read, with no cancel check, so isTrying
        // is always released on this path.
        if (scheduleInfoUrl != null) {
            scheduleInfoUrl.isTrying = false;
        }
    }

    public boolean isUsingScheduleUrl() {
        return usingScheduleUrl;
    }

    public boolean isVerifyScheduleUrlFail() {
        return verifyScheduleUrlFail;
    }
}
