package com.tencent.halley.downloader.task;

import java.util.LinkedList;

/**
 * The fetched data of one task that is not yet on disk, in arrival order. Ants append from their
 * threads; the save service removes and writes.
 */
public class DownloadDataBuffer {
    private final LinkedList<Buffer> items = new LinkedList<Buffer>();
    private long sumLength = 0;

    /**
     * Copies the data, since the reader reuses its array for the next chunk.
     */
    public synchronized void appendItem(int rangeId, long fileOffset, byte[] data, int len) {
        byte[] copy = new byte[len];
        System.arraycopy(data, 0, copy, 0, len);
        items.addLast(new Buffer(rangeId, fileOffset, copy, len));
        sumLength += len;
    }

    /**
     * The oldest piece, or null when empty.
     */
    public synchronized Buffer removeItem() {
        Buffer item = items.pollFirst();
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

    /**
     * A piece of fetched data waiting to be written: _len bytes of _data go to file offset
     * _fileOffset, and belong to range _rangeId.
     */
    public static class Buffer {
        public int _rangeId;
        public long _fileOffset;
        public long _len;
        public byte[] _data;

        public Buffer(int rangeId, long fileOffset, byte[] data, long len) {
            this._rangeId = rangeId;
            this._fileOffset = fileOffset;
            this._data = data;
            this._len = len;
        }
    }
}
