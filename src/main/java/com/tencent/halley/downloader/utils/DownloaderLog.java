/*
 * Each message goes to logcat under the tag with a fixed prefix when logcat output is on, and is
 * then handed to toFile. toFile appends one timestamped line to a file in the app's files
 * directory, but only when saving to file is on and an app context is available. Both switches are
 * volatile statics that any thread may flip, and every call reads them at the moment it runs, so a
 * change affects the next message.
 */
package com.tencent.halley.downloader.utils;

import android.util.Log;

import com.tencent.halley.downloader.manager.DownloaderBaseInfo;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The downloader's log: to logcat when logcat is on, and appended to a file in the app's files
 * directory when saving to file is on.
 */
public class DownloaderLog {
    private static final String TAG_PREFIX = "HalleyDL-";
    private static final String LOG_FILE_NAME = "halley_downloader.log";
    /**
     * Volatile, so a switch flipped on one thread is seen by every logging thread without a lock.
     */
    private static volatile boolean sLogcatOn = true;
    private static volatile boolean sSaveLog2FileOn = false;

    public static void setLogcatOn(boolean on) {
        sLogcatOn = on;
    }

    public static void setSaveLog2FileOn(boolean on) {
        sSaveLog2FileOn = on;
    }

    public static void d(String tag, String msg) {
        // The prefix is added only for logcat; the file line carries the bare tag.
        if (sLogcatOn) Log.d(TAG_PREFIX + tag, msg);
        toFile("D", tag, msg, null);
    }

    public static void i(String tag, String msg) {
        if (sLogcatOn) Log.i(TAG_PREFIX + tag, msg);
        toFile("I", tag, msg, null);
    }

    public static void w(String tag, String msg) {
        if (sLogcatOn) Log.w(TAG_PREFIX + tag, msg);
        toFile("W", tag, msg, null);
    }

    public static void w(String tag, Throwable t) {
        if (sLogcatOn) Log.w(TAG_PREFIX + tag, t);
        // Empty message, so the file line holds just the level and tag, followed by the stack
        // trace.
        toFile("W", tag, "", t);
    }

    public static void w(String tag, String msg, Throwable t) {
        if (sLogcatOn) Log.w(TAG_PREFIX + tag, msg, t);
        toFile("W", tag, msg, t);
    }

    public static void e(String tag, String msg) {
        if (sLogcatOn) Log.e(TAG_PREFIX + tag, msg);
        toFile("E", tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable t) {
        if (sLogcatOn) Log.e(TAG_PREFIX + tag, msg, t);
        toFile("E", tag, msg, t);
    }

    /**
     * Synchronized on the class, so concurrent threads append whole lines one at a time. The file
     * is opened and closed on every call, and nothing stays open between messages.
     */
    private static synchronized void toFile(String level, String tag, String msg, Throwable t) {
        if (!sSaveLog2FileOn || DownloaderBaseInfo.getAppContext() == null) {
            return;
        }
        FileWriter writer = null;
        try {
            File file = new File(DownloaderBaseInfo.getAppContext().getFilesDir(), LOG_FILE_NAME);
            // The second argument opens the file in append mode, so earlier lines are kept across
            // calls and launches.
            writer = new FileWriter(file, true);
            // A new formatter for each call. Locale.US keeps the digits and separators the same
            // whatever the device locale.
            String time = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            // For example, i("SaveService", "startSaveService") writes the time, a space, then
            // "I/SaveService: startSaveService" and a newline. A throwable adds its stack trace on
            // the lines that follow.
            writer.write(time + " " + level + "/" + tag + ": " + msg
                    + (t == null ? "" : "\n" + Log.getStackTraceString(t)) + "\n");
        } catch (Exception ignored) {
            // logging must never break a download
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
