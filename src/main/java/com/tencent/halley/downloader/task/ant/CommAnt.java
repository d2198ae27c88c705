/*
 * Base for a worker that downloads one DownloadRange on its own thread. run() stamps the range's
 * timing and calls the subclass's download(). It then records the outcome in range.result and
 * reports it to the AntListener. Subclasses pass this object as the data receiver, so incoming
 * bytes go through onReceiveData, which trims at the range end. They also pass it as the cancel
 * checker, polled through isCancel.
 */
package com.tencent.halley.downloader.task.ant;

import com.tencent.halley.downloader.task.AntListener;
import com.tencent.halley.downloader.task.CancelChecker;
import com.tencent.halley.downloader.task.DownloadRange;
import com.tencent.halley.downloader.task.req.DataReceiver;
import com.tencent.halley.downloader.utils.DownloaderLog;

import java.util.Map;

public abstract class CommAnt implements CancelChecker, DataReceiver, Runnable {
    protected CancelChecker cancelChecker;
    protected AntListener listener;
    public DownloadRange range;
    protected Map<String, String> headers = null;
    protected int retCode = 0;
    protected String failInfo = "";
    /**
     * Set by cancel(), including the automatic cancel once the range's last byte arrives. finished
     * tells that case apart from a real cancellation.
     */
    private boolean cancelled = false;
    private boolean finished = false;
    protected boolean wapLimited = false;
    private long readLength = 0;

    public int getRetCode() {
        return this.retCode;
    }

    public String getFailInfo() {
        return this.failInfo;
    }

    public long getReadLength() {
        return this.readLength;
    }

    public void cancel() {
        this.cancelled = true;
    }

    public boolean isFinish() {
        return this.finished;
    }

    public boolean isWapLimited() {
        return this.wapLimited;
    }

    @Override
    public final void run() {
        range._isRunning = true;
        range._startTime = System.currentTimeMillis();
        download();
        range._isRunning = false;
        range._endTime = System.currentTimeMillis();
        range._costTime = range._endTime - range._startTime;
        range._retCode = retCode;
        // A worker that cancelled itself after receiving its last byte has finished set. It
        // therefore skips this branch and is judged by retCode. The results are 2 for cancelled, 0
        // for finished and 1 for failed.
        if (cancelled && !finished) {
            // 取消
            range.result = 2;
            listener.onRangeCancelled(this);
        } else if (retCode == 0) {
            range.result = 0;
            listener.onRangeFinished(this);
        } else {
            range.result = 1;
            listener.onRangeFailed(this);
        }
    }

    @Override
    public final boolean isCancel() {
        if (cancelled) return true;
        if (cancelChecker != null) {
            return cancelChecker.isCancel();
        } else {
            DownloaderLog.e("CommAnt", "cancelChecker is null");
            return true;
        }
    }

    @Override
    public void onReceiveData(byte[] buffer, int size, boolean isWifi) {
        if (listener != null) {
            // Example: with _read 900, size 200 and _end 1000, size is cut to 100 and the range is
            // marked finished. readLength counts only the trimmed bytes.
            if (range._read + size >= range._end) {
                // 最后一块分段，截断到范围末尾
                size = (int) (range._end - range._read);
                finished = true;
                //范围请求处理完毕后，主动取消读取
                cancel();
            }
            listener.onRangeReceiveData(this, range._read, buffer, size, isWifi);
            readLength += size;
        } else {
            DownloaderLog.e("CommAnt", "listener in Ant is null.");
        }
    }

    public abstract void download();

}
