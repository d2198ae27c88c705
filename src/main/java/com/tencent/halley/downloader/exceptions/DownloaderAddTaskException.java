package com.tencent.halley.downloader.exceptions;

/**
 * Thrown when a task cannot be added or started.
 */
public class DownloaderAddTaskException extends Exception {
    public DownloaderAddTaskException(String message) {
        super(message);
    }
}
