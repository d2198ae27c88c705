package com.tencent.halley.downloader.task;

/**
 * A piece of fetched data waiting to be written: _len bytes of _data go to file offset
 * _fileOffset, and belong to range _rangeId.
 */
public class DownloadDataBuffer$Buffer {
    public int _rangeId;
    public long _fileOffset;
    public long _len;
    public byte[] _data;

    public DownloadDataBuffer$Buffer(int rangeId, long fileOffset, byte[] data, long len) {
        this._rangeId = rangeId;
        this._fileOffset = fileOffset;
        this._data = data;
        this._len = len;
    }
}
