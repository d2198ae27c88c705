package com.tencent.map.ama.util;

import android.util.Log;

import com.tencent.map.ama.storage.QStorageManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logging to logcat under per-area tags, and appending lines to log files in the app's log directory.
 */
public class LogUtil {

    private static final String TAG = "map";
    private static final String TAG_JSC = "map_jsc";
    private static final String TAG_STREET = "map_street";
    private static final String TAG_TRACE = "map_trace";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void logJsc(String msg) {
        Log.d(TAG_JSC, String.valueOf(msg));
    }

    public static void logStreet(String msg) {
        Log.d(TAG_STREET, String.valueOf(msg));
    }

    /**
     * Failures worth keeping: logged and appended to trace.log.
     */
    public static void traceLog(String msg) {
        Log.w(TAG_TRACE, String.valueOf(msg));
        log2File("trace.log", msg);
    }

    /**
     * Appends a time-stamped line to fileName in the log directory; a failure to write is only logged.
     */
    public static synchronized void log2File(String fileName, String msg) {
        FileWriter writer = null;
        try {
            File dir = QStorageManager.getInstance().getAppRootDir(3, "log/");
            if (!dir.exists() && !dir.mkdirs()) {
                return;
            }
            writer = new FileWriter(new File(dir, fileName), true);
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date());
            writer.write(time + " " + msg + "\n");
        } catch (Exception e) {
            Log.w(TAG, "log2File " + fileName + " failed: " + e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
