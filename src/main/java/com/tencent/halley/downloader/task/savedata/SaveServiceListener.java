package com.tencent.halley.downloader.task.savedata;

/**
 * Called by the save service to write buffered data; returns true when data may remain and the
 * service should call again at once.
 */
public interface SaveServiceListener {
    public boolean onSave();
}
