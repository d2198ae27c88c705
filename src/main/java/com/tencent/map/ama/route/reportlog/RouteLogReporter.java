/*
 * Process-wide holder of two reporting switches, one for realtime logs and one for file uploads,
 * each read from Settings with a default of open. A successful server query of the switches is
 * reused for an hour. reportRealTimeLog sends text through ReportLogTask when its switch is open.
 * A file upload runs as a chain: start marks the uploader busy and queries the switches with an
 * UploadCallback, which starts a FileUploadTask for one file; that task's listener then starts the
 * next file until none is left and the busy flag is cleared. updateUploadState starts this chain
 * on Wi-Fi and cancels it otherwise.
 */
package com.tencent.map.ama.route.reportlog;

import android.content.Context;

import com.tencent.map.ama.protocol.common.CSQuerySwitchStatusV02Req;
import com.tencent.map.ama.protocol.common.CSReportRealTimeLogV02Req;
import com.tencent.map.ama.protocol.common.Point;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.common.net.NetUtil;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 开关通过Settings配置，一个key，0为关，1为开，默认为开放
 */

public class RouteLogReporter {

    private static RouteLogReporter instance = null;

    /**
     * Guards the switch updates made by SwitchQueryTask; FileUploader has its own lock of the same
     * name.
     */
    byte[] lock = new byte[1];
    /**
     * True while a SwitchQueryTask is outstanding; that task clears it on success, or in
     * onPostExecute otherwise.
     */
    public boolean querying;
    /**
     * Set only by a successful query; 0 means none yet, so the first call always sends a request.
     */
    long lastQueryTime = 0;

    /**
     * SwitchQueryTask stores the server's raw value, so any stored value other than 1 reads as
     * closed.
     */
    public boolean realtimeReportOpen = Settings.getInstance().getInt(
            "ROUTE_REALTIME_REPORT_IS_OPEN", 1) == 1;
    public boolean fileReportOpen = Settings.getInstance().getInt(
            "ROUTE_FILE_REPORT_IS_OPEN", 1) == 1;

    private FileUploader uploader;

    private RouteLogReporter() {
    }

    public static RouteLogReporter getInstance() {
        if (instance == null) {
            instance = new RouteLogReporter();
        }
        return instance;
    }

    public boolean isFileUploading() {
        return uploader == null ? false : uploader.uploading;
    }

    public void queryReportSwitch(SwitchCallback cb) {
        // Within an hour of the last successful query, the callback gets 0 with no request; a call
        // 30 minutes after one returns at once.
        if (System.currentTimeMillis() - lastQueryTime < 60 * 60 * 1000) {
            if (cb != null) {
                cb.onSwitchResult(0); // 直接返回成功
            }
            return;
        }
        // Only one query runs at a time. A second caller gets 1 and nothing later, since
        // SwitchQueryTask notifies only the callback it was given.
        if (querying) {
            if (cb != null) {
                cb.onSwitchResult(1); // 正在查询
            }
        } else {
            querying = true;
            CSQuerySwitchStatusV02Req req = new CSQuerySwitchStatusV02Req();
            req.ptCity = new Point();
            LocationObserver.LocationResult llnow = LocationAPI.getInstance().getLatestLocation();
            // The city point is filled from the latest location only for statuses 0, 1 or 2, in
            // degrees times one million (latitude 39.9 becomes 39900000); otherwise the request
            // carries a default Point.
            if (llnow != null
                    && (llnow.status == 2
                            || llnow.status == 0 || llnow.status == 1)) {
                req.ptCity.latitude = (int) (1E6 * (llnow.latitude));
                req.ptCity.longitude = (int) (1E6 * (llnow.longitude));
            }
            SwitchQueryTask task = new SwitchQueryTask(this, req, cb);
            task.execute();
        }
    }

    public void reportRealTimeLog(String logContent) {
        if (realtimeReportOpen) {
            CSReportRealTimeLogV02Req req = new CSReportRealTimeLogV02Req();
            req.type = String.valueOf(0);
            req.info = logContent;
            ReportLogTask task = new ReportLogTask(this, req);
            task.execute();
        }
    }

    public void startFileUpload(Context context) {
        if (uploader == null) {
            uploader = new FileUploader(context);
        }
        uploader.start();
    }

    public void updateUploadState(Context context) {

        // Off Wi-Fi a running upload is cancelled; if no uploader was ever created, nothing
        // happens.
        if (NetUtil.isWifi()) {
            startFileUpload(context);
        } else {
            if (uploader != null) {
                uploader.stop();
            }
        }

    }

    public class FileUploader {
        public boolean uploading;
        com.tencent.map.common.net.upload.HttpFileUploader httpUploader;
        byte[] lock = new byte[0];

        public FileUploader(Context context) {
            httpUploader = new com.tencent.map.common.net.upload.HttpFileUploader(context);
        }

        /**
         * Checking and setting the flag under the lock lets only one upload chain run; a second
         * start while uploading returns at once.
         */
        public void start() {
            synchronized (lock) {
                if (uploading) {
                    return;
                }
                uploading = true;
            }
            LogUtil.logJsc("upload requestFunction");
            queryReportSwitch(new UploadCallback(this));
        }

        public void stop() {
            // The HTTP transfer is cancelled before the flag is cleared, so a later start can
            // begin a fresh chain.
            httpUploader.cancel();
            synchronized (lock) {
                uploading = false;
            }
        }

        /**
         * Starts a background upload for the first regular file whose name yields a positive time
         * and returns true. It returns false for a missing, empty or unlistable directory, or when
         * no name parses, and on false the caller must clear uploading. listFiles gives no order,
         * so which file goes first is unspecified.
         */
        boolean uploadNextFile(File dir) {
            File[] children = dir.listFiles();

            if (children != null && children.length != 0) {
                for (File child : children) {
                    if (child != null && child.isFile()) {
                        long time = parseFileTime(child.getName());
                        if (time > 0) {
                            LogUtil.logJsc("FileUpload doFilePost before fileName=" + child.getName());
                            FileUploadTask task = new FileUploadTask(this, child, time, dir);
                            task.execute(); // 异步
                            return true;
                        }
                    }
                }
            }

            return false;

        }

        // 从文件名 nav_log_yyyy_MM_dd_HH_mm.* 中解析时间，失败时返回0
        private long parseFileTime(String name) {
            // A name whose first dot comes before the eighth character, or that has no dot
            // (indexOf gives -1), is rejected. The first eight characters are skipped without
            // being checked, and the rest up to the dot is parsed in the default time zone.
            int dot = name.indexOf(".");
            if (dot < "nav_log_".length()) {
                return 0;
            }
            name = name.substring("nav_log_".length(), dot);
            long time = 0;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm", Locale.CHINA);
            try {
                time = sdf.parse(name).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return time;
        }
    }

    public interface SwitchCallback {
        void onSwitchResult(int result); // 0：成功；1：已经在请求状态中；2：错误状态
    }
}
