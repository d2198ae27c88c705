package com.tencent.halley.downloader.task;

import java.util.LinkedList;

/**
 * The fetched data of one task that is not yet on disk, in arrival order. Ants append from their
 * threads; the save service removes and writes.
 */
public class DownloadDataBuffer {
    private final LinkedList<DownloadDataBuffer$Buffer> items = new LinkedList<DownloadDataBuffer$Buffer>();
    private long sumLength = 0;

    /**
     * Copies the data, since the reader reuses its array for the next chunk.
     */
    public synchronized void appendItem(int rangeId, long fileOffset, byte[] data, int len) {
        byte[] copy = new byte[len];
        System.arraycopy(data, 0, copy, 0, len);
        items.addLast(new DownloadDataBuffer$Buffer(rangeId, fileOffset, copy, len));
        sumLength += len;
    }

    /**
     * The oldest piece, or null when empty.
     */
    public synchronized DownloadDataBuffer$Buffer removeItem() {
        DownloadDataBuffer$Buffer item = items.pollFirst();
        if (item != null) {
            sumLength -= item._len;
        }
        return item;
    }

    public synchronized void clearBuffer() {
        items.clear();
        sumLength = 0;
    }

    public synchronized long getSumLength() {
        return sumLength;
    }
}
