/*
 * Posted by NavLog after each float-log update; keeps the newest lines visible by scrolling the
 * log view to the end of its text.
 */
package com.tencent.map.ama.navigation.support;

class LogScrollTask implements Runnable {
    final NavLog navLog;

    LogScrollTask(NavLog navLog) {
        this.navLog = navLog;
    }

    @Override
    public void run() {
        if (navLog.logScrollView != null && navLog.logTextView != null) {
            // Overflow past the viewport, e.g. text 900 px tall in a 600 px view scrolls to 300,
            // while shorter text clamps to 0.
            int offset = navLog.logTextView.getMeasuredHeight() - navLog.logScrollView.getMeasuredHeight();
            if (offset < 0) {
                offset = 0;
            }
            navLog.logScrollView.scrollTo(0, offset);
            navLog.logTextView.scrollTo(0, 0);
        }
    }
}
