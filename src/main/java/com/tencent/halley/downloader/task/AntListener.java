/*
 * Declares the callbacks an ant uses to report to its task: the verify, detect and feature results
 * of its request, each chunk of data it reads, and whether its range finished, failed or was
 * cancelled. Every call passes the reporting ant, so one listener can follow several ants of the
 * same task.
 */
package com.tencent.halley.downloader.task;

import com.tencent.halley.downloader.task.ant.CommAnt;
import com.tencent.halley.downloader.task.feature.FileFeature;

import java.util.List;

/**
 * What an ant reports to its task while it fetches a range.
 */
public interface AntListener {
    public void onVerifySucc(CommAnt curAnt, String succSrcUrl, String finalUrl, String etag, String contentType, String contentDisposition);

    public void onVerifyFailed(CommAnt curAnt);

    public void onScheduleVerified(CommAnt curAnt, String scheduleUrl, boolean verifyFailed, boolean featureFailed, int failCode);

    public void onDetected(CommAnt curAnt, String succSrcUrl, String finalUrl, long totalLength, boolean isSupportRange, boolean needIgnoreHeader, String etag, String contentType, String contentDisposition);

    public void onObtainFeature(CommAnt curAnt, FileFeature feature);

    /**
     * dataOffset is the file offset of the first byte, and only the first dataLen bytes of data
     * hold content.
     */
    public void onRangeReceiveData(CommAnt curAnt, long dataOffset, byte[] data, int dataLen, boolean firstRead);

    public void onRangeCancelled(CommAnt curAnt);

    public void onRangeFailed(CommAnt curAnt);

    public void onRangeFinished(CommAnt curAnt);

    public void onHeaderServerListGot(CommAnt curAnt, List<String> serverList);
}
