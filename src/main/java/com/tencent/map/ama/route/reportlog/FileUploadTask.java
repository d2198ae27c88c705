/*
 * Background task that uploads one dated log file through the uploader's HttpFileUploader and
 * hands the rest of the chain to a FileUploadListener.
 */
package com.tencent.map.ama.route.reportlog;

import com.tencent.map.common.task.AsyncTaskBase;

import java.io.File;

class FileUploadTask extends AsyncTaskBase<Void, Void, Void> {

    final RouteLogReporter.FileUploader uploader;
    final File file;
    final long fileTime;
    final File dir;

    FileUploadTask(RouteLogReporter.FileUploader uploader, File file, long fileTime, File dir) {
        this.uploader = uploader;
        this.file = file;
        this.fileTime = fileTime;
        this.dir = dir;
    }

    @Override
    protected Void doInBackground(Void... params) {
        FileUploadListener listener = new FileUploadListener(this);
        uploader.httpUploader.upload(file, fileTime, 1, listener);
        // A transfer that fails, is cancelled or finds no Wi-Fi calls neither callback: the chain ends here.
        if (!listener.answered) {
            synchronized (uploader.lock) {
                uploader.uploading = false;
            }
        }
        return null;
    }
}
