/*
 * Continues a file upload once the switch query ends. With result 0 and the file switch open, it
 * starts the first upload from the nav/zip log directory. Whenever no upload gets started, it
 * clears the uploader's uploading flag so a later start can run.
 */
package com.tencent.map.ama.route.reportlog;

import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.LogUtil;

import java.io.File;

class UploadCallback implements RouteLogReporter.SwitchCallback {

    final RouteLogReporter.FileUploader fileUploader;

    UploadCallback(RouteLogReporter.FileUploader uploader) {
        this.fileUploader = uploader;
    }

    @Override
    public void onSwitchResult(int result) {
        if (result == 0 && RouteLogReporter.getInstance().fileReportOpen) {
            LogUtil.logJsc("upload started");
            QStorageManager sm = QStorageManager.getInstance();
            File dir = sm.getAppRootDir(2,
                    "nav/zip");
            if (!dir.exists()) { // 目录不存在则结束上传
                synchronized (fileUploader.lock) {
                    fileUploader.uploading = false;
                }
            } else {
                // On true, FileUploadTask and its FileUploadListener take over clearing uploading.
                if (!fileUploader.uploadNextFile(dir)) {
                    synchronized (fileUploader.lock) {
                        fileUploader.uploading = false;
                    }
                }
            }
        } else {
            // Result 1 (a query already running) and result 2 (no answer) also end up here and end
            // this upload attempt.
            synchronized (fileUploader.lock) {
                fileUploader.uploading = false;
            }
        }
    }



}
