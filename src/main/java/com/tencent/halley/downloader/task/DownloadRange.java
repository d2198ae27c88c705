package com.tencent.halley.downloader.task;

import com.tencent.halley.downloader.task.req.CommReq;

/**
 * One part of the file, fetched by one ant at a time. Offsets are absolute positions in the
 * file: _start is where the range begins, _read the next byte to fetch, _save the end of what has
 * been written to disk, and _end the exclusive end (-1 while the file length is unknown).
 * _start <= _save <= _read <= _end once the length is known.
 */
public class DownloadRange {
    /**
     * -1 until TaskDivider.addRealRange registers the range.
     */
    public volatile int _rangeId = -1;
    public long _start;
    public volatile long _read;
    public volatile long _save;
    /**
     * Lowered by TaskDivider when another range takes over the rest of this one, while the ant
     * reading it is running.
     */
    public volatile long _end;

    public volatile boolean _isRunning = false;
    public long _startTime = 0;
    public long _endTime = 0;
    public long _costTime = 0;
    public int _retCode = 0;
    /**
     * Outcome of the last ant on this range: -1 none yet, 0 finished, 1 failed, 2 cancelled.
     */
    public int result = -1;

    public String srcUrl = "";
    public String scheduleUrl = "";
    public String jumpUrls = "";
    public String finalUrl = "";
    public String contentType = "";

    public DownloadRange(long start, long end) {
        this._start = start;
        this._read = start;
        this._save = start;
        this._end = end;
    }

    /**
     * The bytes still to fetch: from _read to _end.
     */
    public CommReq.ByteRange toByteRange() {
        return new CommReq.ByteRange(_read, _end);
    }

    /**
     * "id,start,save,end": what the config file keeps of a range.
     */
    public String toDbText() {
        return _rangeId + "," + _start + "," + _save + "," + _end;
    }

    /**
     * Parses toDbText; null if the text is malformed. Reading resumes at the saved end.
     */
    public static DownloadRange fromDbText(String text) {
        String[] parts = text.split(",");
        if (parts.length != 4) {
            return null;
        }
        try {
            DownloadRange range = new DownloadRange(Long.parseLong(parts[1]), Long.parseLong(parts[3]));
            range._rangeId = Integer.parseInt(parts[0]);
            range._save = Long.parseLong(parts[2]);
            range._read = range._save;
            if (range._save < range._start || (range._end >= 0 && range._save > range._end)) {
                return null;
            }
            return range;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "[id:" + _rangeId + "," + _start + "-" + _end + ",read:" + _read + ",save:" + _save + ",running:" + _isRunning + "]";
    }
}
