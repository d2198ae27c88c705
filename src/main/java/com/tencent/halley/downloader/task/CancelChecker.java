package com.tencent.halley.downloader.task;

/**
 * Polled by long-running reads so they stop soon after a cancel.
 */
public interface CancelChecker {
    public boolean isCancel();
}
