/*
 * Streams length-prefixed byte records to a timestamped log file on a background thread, and can
 * zip the log afterwards. write() copies each record into fixed 4096-byte chunks taken from
 * freeBuffers; a chunk that fills moves to fullBuffers and the writer thread is notified. The
 * thread writes the chunk to disk, resets it and returns it to freeBuffers. The two queues are the
 * only state the calling side and the thread share. After stop(), the thread writes whatever
 * remains in both queues, closes the file and, if zipping was requested, prunes old archives and
 * zips the new log.
 */
package com.tencent.map.ama.navigation.io;

import com.tencent.map.ama.route.reportlog.RouteLogReporter;
import com.tencent.map.ama.util.ZipUtil;
import com.tencent.map.ama.util.bytes.ByteConvert;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BufferedLogger {
    private static final int BUFFER_SIZE = 4096;

    /**
     * freeBuffers holds the chunk being filled at its head plus spare empty chunks; fullBuffers
     * holds chunks waiting for the writer thread. Callers and the thread both touch these queues,
     * so they are concurrent queues.
     */
    private ConcurrentLinkedQueue freeBuffers, fullBuffers;
    private WriteThread writer;

    /**
     * Two chunks are preallocated, and appendBytes creates more when freeBuffers runs empty. The
     * thread starts at once and opens the log file itself.
     */
    public BufferedLogger(String logPath, String logFileName, boolean zip, String zipPath) {
        freeBuffers = new ConcurrentLinkedQueue();
        freeBuffers.add(new ByteChunk(BUFFER_SIZE));
        freeBuffers.add(new ByteChunk(BUFFER_SIZE));
        fullBuffers = new ConcurrentLinkedQueue();
        writer = new WriteThread(logPath, logFileName, zip, zipPath);
        writer.start();
    }

    /**
     * Clears the reference, so a second call does nothing; it does not wait for the thread to
     * flush and close the file.
     */
    public void stop() {
        if (writer != null) {
            writer.wakeUp();
            writer = null;
        }
    }

    /**
     * Null or empty arrays are ignored. Each record is stored as its encoded length followed by
     * its bytes, the layout RecordReader.loadRecords parses back.
     */
    public void write(byte[] data) {
        if (hasData(data)) {
            // 写入数据长度和数据内容
            appendBytes(ByteConvert.intToBytes(data.length));
            appendBytes(data);
        }
    }

    /**
     * Fills the head chunk of freeBuffers. copyChunk copies at most the room left, so copying
     * fewer bytes than remain means the chunk is full. Example: 3000 bytes into a chunk already
     * holding 2000 copies 2096, hands that chunk to the writer, then copies the other 904 into the
     * next chunk. A chunk filled exactly stays at the head until the next append finds zero room
     * and moves it on.
     */
    private void appendBytes(byte[] data) {
        int offset = 0;
        int remain = data.length;
        ByteChunk buffer = (ByteChunk) freeBuffers.peek();
        if (buffer == null) {
            buffer = new ByteChunk(BUFFER_SIZE);
            freeBuffers.add(buffer);
            buffer = (ByteChunk) freeBuffers.peek();
        }

        int size = 0;
        // Loops until one copy takes everything left; the last, partly filled chunk stays in
        // freeBuffers for later writes.
        while ((size = copyChunk(buffer, data, offset, remain)) < remain) {
            offset += size;
            remain -= size;
            // poll removes the same head chunk that was just filled, so queue order matches file
            // order.
            buffer = (ByteChunk) freeBuffers.poll();
            fullBuffers.add(buffer);
            // After stop() writer is null, so bytes are still buffered but nothing wakes the
            // thread.
            if (writer != null) {
                // notify needs the writer's monitor, which is the one the thread waits on.
                synchronized (writer) {
                    writer.notify();
                }
            }

            buffer = (ByteChunk) freeBuffers.peek();
            if (buffer == null) {
                buffer = new ByteChunk(BUFFER_SIZE);
                freeBuffers.add(buffer);
                buffer = (ByteChunk) freeBuffers.peek();
            }
        }
    }

    /**
     * Returns the number of bytes copied, which is zero when the chunk has no room.
     */
    private int copyChunk(ByteChunk buffer, byte[] data, int offset, int remain) {
        int size = Math.min(buffer.remaining(), remain);
        buffer.append(data, offset, size);
        return size;
    }

    /**
     * The consumer side and the only code that writes to the log file.
     */
    private class WriteThread extends Thread {
        private String logPath = null, logFileName = null, logName = null;
        private boolean needZip = false;
        private String zipPath = null;
        private FileOutputStream fos = null;
        /**
         * volatile, so the loop sees the flag cleared by wakeUp without taking a lock.
         */
        private volatile boolean running = true;

        public WriteThread(String logFilePath, String fileName, boolean zip, String zipFilePath) {
            logPath = logFilePath;
            logName = fileName;
            needZip = zip;
            zipPath = zipFilePath;
        }

        /**
         * Clears running before notifying. A thread that is already waiting wakes and leaves the
         * loop, and one about to wait sees the flag in the check inside its synchronized block.
         */
        public void wakeUp() {
            running = false;
            synchronized (this) {
                notify();
            }
        }

        @Override
        public void run() {
            openLogFile(logPath, logName);
            while (running) {
                if (fullBuffers.isEmpty()) {
                    try {
                        synchronized (this) {
                            // Checked again under the lock so a stop or notify that arrives after
                            // the outer check is not missed. A notify sent while the thread is
                            // busy writing has no effect, because the loop checks the queue again
                            // anyway.
                            if (running && fullBuffers.isEmpty()) {
                                wait();
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    ByteChunk buffer = (ByteChunk) fullBuffers.poll();
                    writeChunk(buffer);
                    // After a successful write, writeChunk has reset the chunk, so it goes back
                    // empty and ready for reuse.
                    freeBuffers.add(buffer);
                }
            }
            // Runs after the loop, so chunks queued after the last wake-up and the partly filled
            // chunk in freeBuffers still reach the file.
            flushAndClose();

            // Pruning lists zipPath before the new log is zipped, so the new archive is not
            // counted.
            if (needZip) {
                pruneOldLogs();
                archiveLog();
            }
        }

        private void openLogFile(String logFilePath, String fileName) {
            // The name is the given prefix, a timestamp to the minute, and .log. A second logger
            // started in the same minute deletes and recreates the same file.
            logFileName = fileName + formatTimestamp() + ".log";
            File fLog = new File(logFilePath, logFileName);
            try {
                if (fLog.exists()) {
                    fLog.delete();
                }
                fLog.createNewFile();
                fos = new FileOutputStream(fLog);
            } catch (Exception e) {
                // With fos null, writeChunk and flushAndClose write nothing, so buffered data is
                // dropped while the thread keeps cycling chunks until stopped.
                fos = null;
                e.printStackTrace();
            }
        }

        private void flushAndClose() {
            if (fos != null) {
                try {
                    // Full chunks go first, then freeBuffers, whose head is the partly filled
                    // current chunk, so write order is kept; drainQueue skips empty chunks.
                    drainQueue(fullBuffers);
                    drainQueue(freeBuffers);
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 将超过3天的导航log删除，只保留50条
        private void pruneOldLogs() {
            // Skipped while an upload is in progress, and checked again before each delete so an
            // upload that starts mid-way ends the pruning.
            if (!RouteLogReporter.getInstance().isFileUploading()) {
                File dir = new File(zipPath);
                if (dir.exists() && dir.isDirectory()) {
                    File[] files = dir.listFiles();
                    // Acts only above 50 files. Example: with 53 files it deletes at most three
                    // files older than three days, in listFiles order, then stops.
                    if (files != null && files.length != 0 && files.length > 50) {
                        final int MAX_FILE_NUM = 50;
                        int fileNum = files.length;
                        for (File file : files) {
                            // 3天
                            long maxValidPeriod = 3L * 24 * 60 * 60 * 1000;
                            long modifiedDate = parseTimestamp(file.getName());
                            if (modifiedDate < (System.currentTimeMillis() - maxValidPeriod)) {
                                if (RouteLogReporter.getInstance().isFileUploading()) {
                                    break;
                                }
                                file.delete();
                                --fileNum;
                                if (fileNum <= MAX_FILE_NUM) {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        private long parseTimestamp(String fileName) {
            // Expects names of the form "nav_log_" + yyyy_MM_dd_HH_mm + extension. A name with no
            // "." or shorter than the prefix, or an unparseable stamp, returns 0, which counts as
            // older than 3 days.
            int dot = fileName.indexOf(".");
            if (dot < "nav_log_".length()) {
                return 0;
            }
            String dateTime = fileName.substring("nav_log_".length(), dot);
            SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm", Locale.CHINA);
            try {
                Date date = format.parse(dateTime);
                return date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return 0;
        }

        private void archiveLog() {
            // Uses the logFileName set by openLogFile, so this zips the file just closed into
            // zipPath.
            File fLog = new File(logPath, logFileName);
            try {
                if (fLog.exists()) {
                    ZipUtil.zipFile(fLog, zipPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void writeChunk(ByteChunk buffer) {
            // hasData checks only that the chunk's array is non-empty, not how full it is; only
            // the first size bytes are written.
            if (fos != null && buffer != null && hasData(buffer.data)) {
                try {
                    fos.write(buffer.data, 0, buffer.size);
                    buffer.reset();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Empties the queue completely. Polled chunks are not put back on any queue, since this
         * runs only at shutdown.
         */
        private void drainQueue(ConcurrentLinkedQueue queue) {
            while (!queue.isEmpty()) {
                ByteChunk buffer = (ByteChunk) queue.poll();
                if (buffer.hasContent()) {
                    writeChunk(buffer);
                }
            }
        }
    }

    /**
     * A fixed-capacity byte buffer: size is the fill level, capacity is the array length, and
     * remaining() is the room left.
     */
    private class ByteChunk {
        byte[] data;
        int capacity;
        int size;

        public ByteChunk(int chunkSize) {
            data = null;
            capacity = size = 0;
            allocate(chunkSize);
        }

        public void reset() {
            size = 0;
        }

        public boolean hasContent() {
            return size > 0 && size <= data.length;
        }

        public int remaining() {
            return capacity - size;
        }

        /**
         * Does not check remaining(), so callers must cap len, as copyChunk does; an empty source
         * array is ignored.
         */
        public void append(byte[] b, int off, int len) {
            if (!hasData(b) || len > b.length) {
                return;
            }

            if (data == null) {
                allocate(BUFFER_SIZE);
            }
            System.arraycopy(b, off, data, size, len);
            size += len;
        }

        private void allocate(int chunkSize) {
            data = new byte[chunkSize];
            capacity = chunkSize;
            size = 0;
        }
    }

    private static boolean hasData(byte[] b) {
        return b != null && b.length > 0;
    }

    private static String formatTimestamp() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm", Locale.CHINA);
        return format.format(new Date(System.currentTimeMillis()));
    }
}
