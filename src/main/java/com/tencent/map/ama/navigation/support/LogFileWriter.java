/*
 * Collects log text in StringBuffers on the calling thread and writes full buffers to a file on a
 * background thread. Buffers cycle between two queues: text goes into the head of pendingBuffers,
 * and a buffer without room moves to filledBuffers and wakes the thread, which writes it, empties
 * it and returns it to pendingBuffers for reuse. stop() ends the thread's loop, after which it
 * writes whatever is left in both queues and closes the file.
 */
package com.tencent.map.ama.navigation.support;

import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.StringUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LogFileWriter {
    /**
     * Start capacity of each buffer; text that does not fit the head's free space goes to the next
     * buffer, which grows if the text is longer.
     */
    private static final int BUFFER_SIZE = 4096;

    private ConcurrentLinkedQueue pendingBuffers, filledBuffers;
    private LogWriterThread writer;

    public LogFileWriter(String logName) {
        pendingBuffers = new ConcurrentLinkedQueue();
        pendingBuffers.add(new StringBuffer(BUFFER_SIZE));
        filledBuffers = new ConcurrentLinkedQueue();
        writer = new LogWriterThread(logName);
        writer.start();
    }

    public void stop() {
        if (writer != null) {
            writer.wakeUp();
            writer = null;
        }
    }

    public void log(String text) {
        if (!StringUtil.isEmpty(text)) {
            appendText(text);
        }
    }

    private void appendText(String text) {
        StringBuffer buffer = (StringBuffer) pendingBuffers.peek();
        if (buffer == null) {
            buffer = new StringBuffer(BUFFER_SIZE);
            pendingBuffers.add(buffer);
        }
        // Room is capacity minus length: a 4096-capacity buffer holding 4000 chars takes a 96-char
        // text but not a 200-char one, which goes to the next buffer.
        if (buffer.capacity() - buffer.length() >= text.length()) {
            buffer.append(text);
        } else {
            buffer = (StringBuffer) pendingBuffers.poll();
            filledBuffers.add(buffer);
            // After stop() the field is null, so no thread is woken.
            if (writer != null) {
                synchronized (writer) {
                    writer.notify();
                }
            }

            buffer = (StringBuffer) pendingBuffers.peek();
            if (buffer == null) {
                buffer = new StringBuffer(BUFFER_SIZE);
                pendingBuffers.add(buffer);
            }
            buffer.append(text);
        }
    }

    private class LogWriterThread extends Thread {
        private String logName = null;
        private BufferedWriter writer = null;
        private boolean running = true;

        public LogWriterThread(String name) {
            logName = name;
        }

        public void wakeUp() {
            // Cleared before notifying so the loop exits instead of waiting again.
            running = false;
            synchronized (this) {
                notify();
            }
        }

        @Override
        public void run() {
            openLogFile(logName);
            while (running) {
                if (filledBuffers.isEmpty()) {
                    try {
                        synchronized (this) {
                            // Rechecked under the lock that appendText and wakeUp notify on, so a
                            // notify sent between the isEmpty check and wait() is not missed.
                            if (running && filledBuffers.isEmpty()) {
                                wait();
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    StringBuffer buffer = (StringBuffer) filledBuffers.poll();
                    writeBuffer(buffer);
                    // The emptied buffer goes back to the tail of pendingBuffers for reuse.
                    pendingBuffers.add(buffer);
                }
            }
            flushAndClose();
        }

        private void openLogFile(String fileName) {
            final File navLogPath = QStorageManager.getInstance().getAppRootDir(2, "nav/nav_log");
            if (!navLogPath.exists()) {
                navLogPath.mkdirs();
            }

            // The name ends in the start time to the minute; an existing file of that name is
            // deleted and started over.
            String logFileName = fileName + formatTimestamp() + ".log";
            File fLog = new File(navLogPath, logFileName);
            try {
                if (fLog.exists()) {
                    fLog.delete();
                }
                fLog.createNewFile();
                writer = new BufferedWriter(new FileWriter(fLog));
            } catch (Exception e) {
                // With no file, writeBuffer empties buffers without writing them.
                writer = null;
                e.printStackTrace();
            }
        }

        private void flushAndClose() {
            if (writer != null) {
                try {
                    // Filled buffers hold older text than pending ones, so they are written first;
                    // close flushes the BufferedWriter.
                    drainQueue(filledBuffers);
                    drainQueue(pendingBuffers);
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        private void writeBuffer(StringBuffer buffer) {
            if (writer == null && buffer != null) {
                // Without a log file the text cannot be kept, so it is dropped.
                buffer.delete(0, buffer.length());
            }
            if (writer != null && buffer != null && buffer.length() != 0) {
                try {
                    writer.write(buffer.toString());
                    // Cleared after the write; text that failed to write is dropped as well.
                    buffer.delete(0, buffer.length());
                } catch (Exception e) {
                    buffer.delete(0, buffer.length());
                    e.printStackTrace();
                }
            }
        }

        private void drainQueue(ConcurrentLinkedQueue queue) {
            // Writes each buffer in place without removing it from the queue.
            Iterator ite = queue.iterator();
            while (ite.hasNext()) {
                StringBuffer buffer = (StringBuffer) ite.next();
                writeBuffer(buffer);
            }
        }
    }

    private static String formatTimestamp() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm", Locale.CHINA);
        return format.format(new Date(System.currentTimeMillis()));
    }
}
