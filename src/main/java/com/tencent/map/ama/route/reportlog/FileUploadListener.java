/*
 * Receives the outcome of one file upload and keeps the upload chain going. On success the file is
 * deleted and on failure it is kept; either way the next file in the same directory is started.
 * When no file remains, the uploader's uploading flag is cleared under its lock.
 */
package com.tencent.map.ama.route.reportlog;

import com.tencent.map.ama.util.LogUtil;

class FileUploadListener implements com.tencent.map.common.net.upload.HttpFileUploader.UploadListener {

    final FileUploadTask task;
    /**
     * Set first in both callbacks so FileUploadTask can tell that the chain was handed on.
     */
    boolean answered;

    FileUploadListener(FileUploadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        answered = true;
        task.file.delete(); // 成功的删除该文件
        LogUtil.logJsc("FileUpload doFilePost success fileName=" + task.file.getName());
        if (!task.uploader.uploadNextFile(task.dir)) {
            synchronized (task.uploader.lock) {
                task.uploader.uploading = false;
            }
        }
    }

    @Override
    public void onFailure() {
        answered = true;
        // 继续上传其它的文件，没有则结束上传
        LogUtil.logJsc("FileUpload doFilePost onReUploaded fileName=" + task.file.getName());
        if (!task.uploader.uploadNextFile(task.dir)) {
            synchronized (task.uploader.lock) {
                task.uploader.uploading = false;
            }
        }
    }

}
