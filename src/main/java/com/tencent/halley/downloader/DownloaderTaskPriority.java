package com.tencent.halley.downloader;

/**
 * Queue priority of a task. The pool orders tasks by ordinal, higher first.
 */
public enum DownloaderTaskPriority {
    NORMAL
}
