package com.tencent.halley.downloader.task;

import android.text.TextUtils;

import com.tencent.halley.downloader.task.feature.FileFeature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Splits a file into ranges for the ants and keeps the progress that the config file stores.
 * The first range is the whole file; each later range takes over the back half of the running
 * range with the most bytes left. A split becomes real (registered) when its ant reads its first
 * data: only then is the donor range cut short, and only if the donor has not read that far yet.
 * At most one split waits for registration at a time, so registered ranges always tile the file.
 */
public class TaskDivider {
    /**
     * A range is split only if this much is left of it.
     */
    private static final long MIN_DIVIDE_LENGTH = 512 * 1024L;
    /**
     * The donor must still be this far before the split point when the split registers, so a
     * chunk it is reading at that moment cannot cross the point.
     */
    private static final long SAFE_GAP = 64 * 1024L;

    public long totalLength = -1L;
    public FileFeature fileFeature = null;
    public long fileLastModified = 0L;
    public long costTime = 0L;
    public long flow = 0L;
    /**
     * True when a non-empty config text was read whole and consistent.
     */
    public boolean _parseOk = false;

    private final List<DownloadRange> ranges = new ArrayList<DownloadRange>();
    private DownloadRange pendingRange = null;
    private int nextRangeId = 0;

    /**
     * Restores the state saved by toDbText; an empty or unusable text gives a fresh divider.
     */
    public TaskDivider(String cfg) {
        if (TextUtils.isEmpty(cfg)) {
            return;
        }
        String[] parts = cfg.split(";", -1);
        if (parts.length != 6) {
            return;
        }
        try {
            long total = Long.parseLong(parts[0]);
            long lastModified = Long.parseLong(parts[1]);
            long cost = Long.parseLong(parts[2]);
            long savedFlow = Long.parseLong(parts[3]);
            FileFeature feature = null;
            if (!TextUtils.isEmpty(parts[4])) {
                feature = new FileFeature(parts[4]);
                if (!feature.parseOk) {
                    return;
                }
            }
            List<DownloadRange> restored = new ArrayList<DownloadRange>();
            if (!TextUtils.isEmpty(parts[5])) {
                for (String text : parts[5].split("\\|")) {
                    DownloadRange range = DownloadRange.fromDbText(text);
                    if (range == null) {
                        return;
                    }
                    restored.add(range);
                }
            }
            Collections.sort(restored, new Comparator<DownloadRange>() {
                @Override
                public int compare(DownloadRange a, DownloadRange b) {
                    return a._start < b._start ? -1 : (a._start == b._start ? 0 : 1);
                }
            });
            // the ranges must tile the file from 0 to its length
            long expect = 0;
            for (DownloadRange range : restored) {
                if (range._start != expect) {
                    return;
                }
                expect = range._end;
            }
            if (!restored.isEmpty() && expect != total) {
                return;
            }
            totalLength = total;
            fileLastModified = lastModified;
            costTime = cost;
            flow = savedFlow;
            fileFeature = feature;
            ranges.addAll(restored);
            for (DownloadRange range : restored) {
                nextRangeId = Math.max(nextRangeId, range._rangeId + 1);
            }
            _parseOk = true;
        } catch (NumberFormatException e) {
            // unusable: stays fresh
        }
    }

    /**
     * The next range to fetch, marked running: a registered range left unfinished, else the whole
     * file while nothing is registered, else a split of a running range. Null when there is
     * nothing to hand out.
     */
    public synchronized DownloadRange getNextRange() {
        for (DownloadRange range : ranges) {
            if (!range._isRunning && range._read < range._end) {
                range._isRunning = true;
                return range;
            }
        }
        if (ranges.isEmpty()) {
            DownloadRange first = new DownloadRange(0, totalLength > 0 ? totalLength : -1);
            first._isRunning = true;
            return first;
        }
        if (pendingRange != null) {
            if (pendingRange._isRunning && pendingRange._rangeId == -1) {
                return null;
            }
            pendingRange = null;
        }
        DownloadRange donor = null;
        long mostLeft = 0;
        for (DownloadRange range : ranges) {
            long left = range._end - range._read;
            if (range._isRunning && left > mostLeft) {
                donor = range;
                mostLeft = left;
            }
        }
        if (donor == null || mostLeft < MIN_DIVIDE_LENGTH) {
            return null;
        }
        DownloadRange split = new DownloadRange(donor._read + mostLeft / 2, donor._end);
        split._isRunning = true;
        pendingRange = split;
        return split;
    }

    /**
     * Registers a range handed out by getNextRange. The first range gets the file's length as
     * its end. A split takes over the rest of the range holding its start; false if that range
     * has already read too close to the split point, and the split must be dropped.
     */
    public synchronized boolean addRealRange(DownloadRange range) {
        if (range._rangeId != -1 && ranges.contains(range)) {
            return true;
        }
        if (range == pendingRange) {
            pendingRange = null;
        }
        if (ranges.isEmpty()) {
            if (range._start != 0) {
                return false;
            }
            if (totalLength > 0) {
                range._end = totalLength;
            }
            register(range);
            return true;
        }
        for (DownloadRange donor : ranges) {
            if (donor._start <= range._start && range._start < donor._end) {
                if (donor._read + SAFE_GAP > range._start) {
                    return false;
                }
                range._end = donor._end;
                donor._end = range._start;
                register(range);
                return true;
            }
        }
        return false;
    }

    private void register(DownloadRange range) {
        range._rangeId = nextRangeId++;
        ranges.add(range);
    }

    public synchronized DownloadRange getRange(int rangeId) {
        for (DownloadRange range : ranges) {
            if (range._rangeId == rangeId) {
                return range;
            }
        }
        return null;
    }

    /**
     * Bytes written to disk over all ranges.
     */
    public synchronized long getReceivedLen() {
        long sum = 0;
        for (DownloadRange range : ranges) {
            sum += range._save - range._start;
        }
        return sum;
    }

    /**
     * True once every byte of the file has been fetched (not necessarily written).
     */
    public synchronized boolean isReadFinish() {
        if (totalLength <= 0 || ranges.isEmpty()) {
            return false;
        }
        for (DownloadRange range : ranges) {
            if (range._read < range._end) {
                return false;
            }
        }
        return true;
    }

    /**
     * For reports: "start-save-end:result:costTime" per range, joined by '|'.
     */
    public synchronized String getRangesInfo() {
        StringBuilder sb = new StringBuilder();
        for (DownloadRange range : ranges) {
            if (sb.length() > 0) sb.append('|');
            sb.append(range._start).append('-').append(range._save).append('-').append(range._end)
                    .append(':').append(range.result).append(':').append(range._costTime);
        }
        return sb.toString();
    }

    /**
     * "totalLength;fileLastModified;costTime;flow;feature;range|range...", read back by the
     * constructor.
     */
    public synchronized String toDbText() {
        StringBuilder sb = new StringBuilder();
        sb.append(totalLength).append(';').append(fileLastModified).append(';').append(costTime).append(';')
                .append(flow).append(';').append(fileFeature == null ? "" : fileFeature.toCfgString()).append(';');
        boolean first = true;
        for (DownloadRange range : ranges) {
            if (!first) sb.append('|');
            sb.append(range.toDbText());
            first = false;
        }
        return sb.toString();
    }

    @Override
    public synchronized String toString() {
        return "TaskDivider[total:" + totalLength + ",ranges:" + ranges + "]";
    }
}
