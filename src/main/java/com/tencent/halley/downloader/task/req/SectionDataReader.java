/*
 * Reads a byte range through SectionDataReq, forwarding every chunk to a DataReceiver. It uses one
 * request when sectionLength is 0 or less, and otherwise successive requests of at most
 * sectionLength bytes. Each chunk passes through onReceiveData here, which lets only the first
 * last-data flag through. retCode and failInfo keep the outcome of the latest request step.
 * Cancellation is polled between steps, and each request is cleaned up before the next one starts
 * or when reading stops.
 */
package com.tencent.halley.downloader.task.req;

import com.tencent.halley.downloader.task.CancelChecker;
import com.tencent.halley.downloader.utils.DownloaderLog;

import java.util.Map;

public class SectionDataReader implements DataReceiver {

    private SectionDataReq dataReq;
    private String url;
    private CancelChecker cancelChecker;

    private Map<String, String> headers;
    private int retCode = 0;
    private String failInfo = "";

    private CommReq.ByteRange byteRange;
    private DataReceiver receiver;
    /**
     * Start of the next section in sectioned mode: it begins at byteRange.start and advances to
     * each finished section's end.
     */
    private long readOffset = 0;
    private int sectionLength;

    /**
     * Records that a last-data flag has already been forwarded to the receiver.
     */
    private boolean firstDataReceived = false;

    public SectionDataReader(String url, Map<String, String> headers, CommReq.ByteRange byteRange, DataReceiver receiver, CancelChecker cancelChecker, int sectionLength) {
        this.url = url;
        this.headers = headers;
        this.byteRange = byteRange;
        this.readOffset = byteRange.start;
        this.receiver = receiver;

        this.sectionLength = sectionLength;
        this.cancelChecker  = cancelChecker;
    }

    public int getRetCode() {
        return retCode;
    }

    public String getFailInfo() {
        return failInfo;
    }

    public void read() {
        if (sectionLength > 0) {
            DownloaderLog.i("SectionDataReader","readMultiSection...");
            while (true) {
                // For example, with range 0 to 250 and sectionLength 100, the sections are 0–100,
                // 100–200 and 200–250. Reading then stops because readOffset 250 is not below the
                // end.
                long rangeEnd = Math.min(readOffset + sectionLength,byteRange.end);
                CommReq.ByteRange sectionRange = new CommReq.ByteRange(readOffset,rangeEnd);
                DownloaderLog.i("SectionDataReader","readMultiSection...try read section:"+sectionRange);

                readSection(sectionRange, true);

                // The first non-zero return code stops the loop and remains the reader's result.
                if (cancelChecker.isCancel() || retCode != 0) {
                    break;
                } else {
                    readOffset = rangeEnd;
                    if (readOffset >= byteRange.end) {
                        break;
                    }
                }
            }

            // Releases any request still held once the loop exits.
            if (dataReq != null) {
                dataReq.cleanRequest();
                dataReq = null;
            }
        } else {
            // Single mode sends the whole range in one request, with the WAP-limited flag off.
            readSection(byteRange, false);
        }
    }

    /**
     * Drops any previous request, executes a new one for the header, then streams the body into
     * this object via readData.
     */
    private void readSection(CommReq.ByteRange sectionRange, boolean isWapLimited) {
        boolean headerOk = false;
        try {
            if (dataReq != null) {
                dataReq.cleanRequest();
                dataReq = null;
            }
            dataReq = new SectionDataReq(url, headers,sectionRange, isWapLimited);
            dataReq.execute();

            // If cancelled during execute, retCode is not updated and headerOk stays false.
            if (!cancelChecker.isCancel()) {
                retCode = dataReq.getRetCode();
                failInfo = dataReq.getFailInfo();
                if (retCode == 0) {
                    headerOk = true;
                } else {
                    dataReq.cleanRequest();
                    dataReq = null;
                }
            }
        } catch (Throwable e) {
            //已取消时忽略异常
            if (!cancelChecker.isCancel()) {
                // Exceptions are rethrown unless the reader was cancelled; after cancellation they
                // are swallowed and the request is released.
                throw e;
            }
            dataReq.cleanRequest();
            dataReq = null;
            return;
        }

        // On a header failure the request was already released above unless cancellation skipped
        // that step, which is handled here.
        if (!headerOk) {
            if (cancelChecker.isCancel()) {
                dataReq.cleanRequest();
                dataReq = null;
            }
            return;
        }
        // Cancellation between the header and body steps releases the request without reading.
        if (cancelChecker.isCancel()) {
            dataReq.cleanRequest();
            dataReq = null;
            return;
        }

        try {
            dataReq.readData(this, cancelChecker);

            if (cancelChecker.isCancel()) {
                // On cancellation the return code from the header step is kept rather than the
                // body result.
                return;
            }


            retCode = dataReq.getRetCode();
            failInfo = dataReq.getFailInfo();
        } finally {
            dataReq.cleanRequest();
            dataReq = null;
        }
    }

    @Override
    public void onReceiveData(byte[] data, int size, boolean isLastData) {
        if (isLastData) {
            //已经传送了最后一段数据了，就不应该再传 isLastData ＝ true
            if (firstDataReceived) {
                isLastData = false;
            } else {
                firstDataReceived = true;
            }
        }
        receiver.onReceiveData(data, size, isLastData);
    }
}
