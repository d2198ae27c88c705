/*
 * Collects navigation diagnostics in two ways. logNavigation writes each message to logcat, and
 * also to a timestamped file line when openLogWriter has created a LogFileWriter for that mode.
 * updateFloatLog keeps one line per key and shows the lines in an overlay window driven by a
 * main-looper handler. Writers are counted per mode, and closing the last one tears down the
 * overlay and the handler, so the next updateFloatLog rebuilds both. openLogWriter must run before
 * logNavigation for any file output to happen.
 */
package com.tencent.map.ama.navigation.support;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.map.app.MapApplication;
import com.tencent.qrom.map.R;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 导航时，log信息统计
 */
public class NavLog {

    /**
     * Lazily created by getInstance; the constructor is private.
     */
    public static NavLog instance;
    private SparseArray logWriters;

    private NavLog() {
    }

    public static NavLog getInstance() {
        if (instance == null) {
            instance = new NavLog();
        }
        return instance;
    }

    public void logNavigation(String message, int mode) {
        Log.i("nav", message);
        writeLogLine(message, mode);
    }

    /**
     * Number of open writers; when closeLogWriter drops it to 0 or below, the shared resources are
     * released and the count is reset to 0.
     */
    private int writerCount = 0;

    /**
     * Only modes 0, 1 and 2 get a writer, with file prefixes light_log_, walk_log_ and car_log_;
     * any other mode, or a mode that is already open, changes nothing.
     */
    public synchronized void openLogWriter(int mode) {
        if (logWriters == null) {
            logWriters = new SparseArray();
        }
        if (logWriters.get(mode) == null) {
            LogFileWriter logWriter = null;

            switch (mode) {
                case 0:
                    logWriter = new LogFileWriter("light_log_");
                    break;
                case 1:
                    logWriter = new LogFileWriter("walk_log_");
                    break;
                case 2:
                    logWriter = new LogFileWriter("car_log_");
                    break;
            }

            if (logWriter != null) {
                logWriters.put(mode, logWriter);
                writerCount++;
            }
        }
    }

    /**
     * Closing a mode that has no open writer does nothing and leaves the count unchanged.
     */
    public synchronized void closeLogWriter(int mode) {
        if (logWriters != null) {
            LogFileWriter logWriter = (LogFileWriter) logWriters.get(mode);
            if (logWriter != null) {
                logWriter.stop();
                logWriters.remove(mode);
                --writerCount;
                if (writerCount <= 0) {
                    releaseResources();
                    writerCount = 0;
                }
            }
        }
    }

    /**
     * 所有日志写入器关闭后释放资源
     */
    private void releaseResources() {
        // Nulling handler here makes the next updateFloatLog create a fresh handler and show the
        // overlay again.
        if (logWriters != null) {
            logWriters.clear();
            logWriters = null;
        }
        hideFloatView(MapApplication.getContext());
        floatView = null;
        logScrollView = null;
        logTextView = null;
        handler = null;
    }

    private static SimpleDateFormat timeFormat;

    static {
        timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    }

    private void writeLogLine(String message, int mode) {
        if (logWriters != null) {
            LogFileWriter logWriter = (LogFileWriter) logWriters.get(mode);
            if (logWriter != null) {
                // Each line is the formatted timestamp, a tab, the message and a newline; messages
                // for a mode without an open writer are dropped.
                logWriter.log(timeFormat.format(System.currentTimeMillis()) + "\t" + message + "\n");
            }
        }
    }

    /**
     * Holds the latest value per key; the overlay shows one line per key in HashMap iteration
     * order, not in insertion order.
     */
    private HashMap logMessages = new HashMap();

    public void updateFloatLog(String key, String value) {
        // The first call posts MSG_SHOW before MSG_UPDATE on the same main-looper handler, so the
        // overlay views exist by the time the update is handled.
        if (handler == null) {
            handler = new LogHandler(Looper.getMainLooper());
            handler.sendEmptyMessage(MSG_SHOW);
        }
        if (logMessages.containsKey(key)) {
            logMessages.remove(key);
        }
        logMessages.put(key, value);
        if (handler != null) {
            handler.sendEmptyMessage(MSG_UPDATE);
        }
    }

    private View floatView;
    ScrollView logScrollView;
    TextView logTextView;

    private void showFloatView(Context context) {
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);
        if (windowManager != null) {
            floatView = LayoutInflater.from(context).inflate(R.layout.nav_log_float_view, null);
            logScrollView = (ScrollView) floatView.findViewById(R.id.log_scroll);
            logTextView = (TextView) floatView.findViewById(R.id.log_info);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.RGBA_8888);
            int windowW = windowManager.getDefaultDisplay().getWidth();
            int windowH = windowManager.getDefaultDisplay().getHeight();
            layoutParams.width = windowW;
            // Full screen width and half the height minus 100 px, e.g. a 1920 px tall screen gives
            // 860; the flags make the window non-focusable and non-touchable, so touches pass
            // through it.
            layoutParams.height = windowH / 2 - 100;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            windowManager.addView(floatView, layoutParams);
        }
    }

    private void hideFloatView(Context context) {
        if (floatView != null) {
            WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(
                    Context.WINDOW_SERVICE);
            if (windowManager != null) {
                windowManager.removeView(floatView);
            }
        }
    }

    private LogHandler handler;
    private static final int MSG_SHOW = 0;
    private static final int MSG_UPDATE = 1;

    private class LogHandler extends Handler {

        public LogHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread, where views can be created and changed.
            switch (msg.what) {
                case MSG_SHOW:
                    showFloatView(MapApplication.getContext());
                    break;
                case MSG_UPDATE:
                    // Updates that arrive before the overlay exists, or after release, are
                    // skipped; the text is rebuilt from all current values each time.
                    if (logTextView != null) {
                        StringBuffer sb = new StringBuffer();
                        Iterator iter = logMessages.values().iterator();
                        while (iter.hasNext()) {
                            String value = (String) iter.next();
                            sb.append(value);
                            sb.append("\n");
                        }
                        logTextView.setText(sb.toString());
                        // 滚动到底部
                        scrollLogToBottom();
                    }
                    break;
            }
        }
    }

    /**
     * Posting defers the scroll to a later turn of the main looper instead of running it inside
     * the current message.
     */
    private void scrollLogToBottom() {
        handler.post(new LogScrollTask(this));
    }
}
