/*
 * Primary worker for a task. It finds a usable URL, trying the main URL and then each backup in
 * order, and reports the server metadata to the listener. It then downloads its own range. With a
 * FileFeature, each URL is verified against it. Without one, each URL is detected instead. A
 * detected server that supports ranges and holds a non-tiny file leads to a feature request and
 * then a ranged read. Otherwise the open detect connection is reused to read the whole body. Every
 * outcome is left in retCode and failInfo for run() to report.
 */
package com.tencent.halley.downloader.task.ant;

import com.tencent.halley.downloader.manager.ConfigManager;
import com.tencent.halley.downloader.task.AntListener;
import com.tencent.halley.downloader.task.CancelChecker;
import com.tencent.halley.downloader.task.DownloadRange;
import com.tencent.halley.downloader.task.feature.FileFeature;
import com.tencent.halley.downloader.task.req.CommReq;
import com.tencent.halley.downloader.task.req.DetectReq;
import com.tencent.halley.downloader.task.req.FeatureReq;
import com.tencent.halley.downloader.task.req.SectionDataReader;
import com.tencent.halley.downloader.task.req.VerifyReq;
import com.tencent.halley.downloader.utils.DownloaderLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainAnt extends CommAnt {
    private String mainUrl;
    private List<String> backupUrls;
    private String lastUrl;
    private String verifiedUrl;
    private FileFeature fileFeature = null;
    /**
     * Stays -1 unless a detect succeeds; the feature request uses it.
     */
    private long totalLength = -1;

    public MainAnt(String mainUrl,
                   List<String> backupUrls,
                   DownloadRange range,
                   AntListener listener,
                   CancelChecker cancelChecker, Map<String, String> headers, FileFeature fileFeature) {
        this.mainUrl = mainUrl;
        // An empty or null backup list leaves the field null; the loops below treat null as size
        // 0.
        if (backupUrls != null && backupUrls.size() > 0) {
            this.backupUrls = new ArrayList<String>();
            this.backupUrls.addAll(backupUrls);
        }
        this.range = range;
        this.listener = listener;
        this.cancelChecker = cancelChecker;
        this.headers = headers;
        this.fileFeature = fileFeature;
    }

    @Override
    public void download() {
        DownloaderLog.i("MainAnt", "MainAnt download... mainUrl:" + mainUrl + ",bakUrls size:" + (backupUrls == null ? 0 : backupUrls.size()));
        // Set before any request, so a range that is cancelled or fails early still names a URL.
        this.range.srcUrl = this.mainUrl;
        if (isCancel()) return;
        boolean verifyPass = false;
        if (fileFeature != null) {
            int size = backupUrls == null ? 0 : backupUrls.size();
            long tick = System.currentTimeMillis();
            // Index -1 stands for the main URL. With two backups there are three attempts: main,
            // then backups 0 and 1.
            for (int i = -1; i < size; i++) {
                String curUrl = i == -1 ? mainUrl : backupUrls.get(i);
                VerifyReq verifyReq = new VerifyReq(curUrl, headers, this.fileFeature);
                try {
                    verifyPass = verifyReq.verify();
                    // Overwritten on each attempt, so after the last URL fails, its code and
                    // message are what run() reports.
                    retCode = verifyReq.getRetCode();
                    failInfo = verifyReq.getFailInfo();
                    if (isCancel()) return;
                    DownloaderLog.i("MainAnt", "MainAnt verify result:" + verifyPass + ",url:" + curUrl);
                    if (verifyPass) {
                        verifiedUrl = curUrl;
                        lastUrl = verifyReq.getLastUrl();
                        listener.onVerifySucc(this, verifiedUrl, lastUrl, verifyReq.getEtag(), verifyReq.getContentType(), verifyReq.getContentDisposition());
                        notifyHeaderServers(verifyReq);
                        updateRangeInfo(verifyReq);
                        break;
                    }
                    // A feature mismatch stops at once with no further URLs. Other verify failures
                    // move to the next URL; after the last one the method returns, and run()
                    // reports the last retCode and failInfo.
                    if (verifyReq.isFeatureFail()) {
                        listener.onVerifyFailed(this);
                        return;
                    }
                    // Each verify iteration ends in break or return. So the detect block below
                    // runs only when fileFeature is null.
                    if (i + 1 >= size) {
                        return;
                    }
                } finally {
                    // Runs even on break, so a verified connection is never reused. The data is
                    // then read by the SectionDataReader at the end.
                    verifyReq.cleanRequest();
                }
            }
        }
        CommReq downloadReq = null;
        if (!verifyPass) {
            // verify failed, do detect request
            int size = backupUrls == null ? 0 : backupUrls.size();
            DetectReq detectReq = null;
            for (int i = -1; i < size; ++i) {
                String curUrl = i == -1 ? mainUrl : backupUrls.get(i);
                if (detectReq != null) {
                    detectReq.cleanRequest();
                    detectReq = null;
                }
                try {
                    detectReq = new DetectReq(curUrl, headers, true, false);
                    detectReq.execute();
                    if (isCancel()) return;
                    DownloaderLog.i("MainAnt", "MainAnt detect result:" + detectReq.getRetCode() + ",url:" + curUrl);
                    retCode = detectReq.getRetCode();
                    // For these two codes the detect is repeated once on the same URL with
                    // different flags. Only the result of that retry is used from here on.
                    if (retCode == -53) {
                        detectReq.cleanRequest();
                        detectReq = new DetectReq(curUrl, headers, false, false);
                        detectReq.execute();
                        DownloaderLog.i("MainAnt", "MainAnt no range detect result:" + detectReq.getRetCode() + ",url:" + curUrl);
                    } else if (retCode == -59) {
                        //可能是wap限流，按wap限制方式再次探测
                        detectReq.cleanRequest();
                        detectReq = new DetectReq(curUrl, headers, true, true);
                        detectReq.execute();
                        DownloaderLog.i("MainAnt", "MainAnt wap range limit detect result:" + detectReq.getRetCode() + ",url:" + curUrl);
                    }

                    if (isCancel()) return;
                    // Read again because the retry may have replaced detectReq.
                    retCode = detectReq.getRetCode();
                    failInfo = detectReq.getFailInfo();
                    if (retCode == 0) {
                        verifiedUrl = curUrl;
                        lastUrl = detectReq.getLastUrl();
                        wapLimited = detectReq.isWapLimit();
                        DownloaderLog.i("MainAnt", "MainAnt detect Succ! succSrcUrl:" + verifiedUrl + ", totalLen:" + detectReq.getTotalLength() + ", succLastUrl:" + lastUrl + ",isWapLimited:" + wapLimited);
                        listener.onDetected(this, verifiedUrl, lastUrl, detectReq.getTotalLength(), detectReq.isSetRangeHeader(), wapLimited, detectReq.getEtag(), detectReq.getContentType(), detectReq.getContentDisposition());
                        notifyHeaderServers(detectReq);
                        totalLength = detectReq.getTotalLength();
                        updateRangeInfo(detectReq);
                        if (isCancel()) {
                            return;
                        }
                        break;
                    }
                    // On the last URL the request is closed before returning, so nothing stays
                    // open when every URL failed.
                    if (i + 1 >= size) {
                        detectReq.cleanRequest();
                        return;
                    }
                    if (isCancel()) {
                        return;
                    }
                } finally {
                    // A return inside finally also overrides a pending break. So a cancel found
                    // here ends download() even right after a successful detect.
                    if (isCancel() && detectReq != null) {//强制break,  不需要continue了
                        detectReq.cleanRequest();
                        return;
                    }
                }
            }
            // The loop only falls through to here by break after a success, so detectReq is
            // non-null.
            boolean useRange = detectReq.isSetRangeHeader() && !ConfigManager.isTinyTask(detectReq.getTotalLength());
            if (useRange) {
                detectReq.cleanRequest();
                detectReq = null;
            } else {
                // do single thread download
                downloadReq = detectReq;
                // A wap-limited server does not reuse the single connection. With downloadReq
                // null, control reaches the wap-limited section read below.
                if (wapLimited) {
                    detectReq.cleanRequest();
                    downloadReq = null;
                }
                DownloaderLog.i("MainAnt", "MainAnt single thread download start");
            }
            if (useRange) {
                // Uses the final URL from the detect and the length it reported.
                FeatureReq featureReq = new FeatureReq(lastUrl, headers, totalLength);
                try {
                    featureReq.obtainFeature();
                    if (isCancel()) return;
                    retCode = featureReq.getRetCode();
                    DownloaderLog.i("MainAnt", "MainAnt obtainFeature result:" + retCode);
                    if (retCode != 0) {
                        failInfo = "FeatureReq fail.|" + featureReq.getFailInfo();
                        return;
                    }
                    // Cleared because this request succeeded; it would otherwise keep an earlier
                    // detect message.
                    failInfo = "";
                    listener.onObtainFeature(this, featureReq.getFileFeature());
                } finally {
                    featureReq.cleanRequest();
                }
            }
        }

        // use detect req to do the download
        if (downloadReq != null) {
            try {
                // This worker acts as both receiver and cancel checker, so onReceiveData trims the
                // data to the range. The method returns here whether the read succeeded or not.
                downloadReq.readData(this, this);
                if (isCancel()) return;
                retCode = downloadReq.getRetCode();
                failInfo = downloadReq.getFailInfo();
                return;
            } finally {
                downloadReq.cleanRequest();
            }
        }

        // use independent download req to do the download
        CommReq.ByteRange byteRange = range.toByteRange();
        if (!wapLimited) {
            SectionDataReader sectionDataRead = new SectionDataReader(lastUrl, headers, byteRange, this, this, -1);
            sectionDataRead.read();
            if (isCancel()) return;
            retCode = sectionDataRead.getRetCode();
            failInfo = sectionDataRead.getFailInfo();
            // This code switches the worker to wap-limited mode, and the block below re-reads the
            // same byte range. The retry reads in chunks whose length comes from
            // ConfigManager.getRangeLengthWapLimit().
            if (retCode == -59) {
                wapLimited = true;
            }
        }
        if (wapLimited) {
            SectionDataReader sectionDataRead = new SectionDataReader(lastUrl, headers, byteRange, this, this, ConfigManager.getRangeLengthWapLimit());
            sectionDataRead.read();
            this.retCode = sectionDataRead.getRetCode();
            this.failInfo = sectionDataRead.getFailInfo();
        }
    }


    private void updateRangeInfo(CommReq req) {
        // The range's URL fields take the values from whichever request succeeded, and the
        // schedule URL is cleared.
        this.range.srcUrl = req.getUrl();
        this.range.scheduleUrl = "";
        this.range.jumpUrls = req.getReportJumpUrls();
        this.range.finalUrl = req.getLastUrl();
        this.range.contentType = req.getContentType();
    }

    public long getDetectTime() {
        return 0;
    }

    public long getVerifyTime() {
        return 0;
    }

    public long getFeatureTime() {
        return 0;
    }

    private void notifyHeaderServers(CommReq req) {
        if (req == null || listener == null) return;
        List<String> headerServerList = req.getHeaderUrlList();
        // Only a non-empty server list is forwarded to the listener.
        if (headerServerList != null && headerServerList.size() > 0) {
            listener.onHeaderServerListGot(this, headerServerList);
        }
    }

}
