package com.tencent.halley.downloader.exceptions;

/**
 * Thrown when the downloader is used before DownloaderFactory.init or initialised without a
 * context.
 */
public class DownloaderInitException extends Exception {
    public DownloaderInitException(String message) {
        super(message);
    }
}
