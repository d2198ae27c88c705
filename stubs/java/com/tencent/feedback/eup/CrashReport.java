/*
 * Stand-in for the outside crash-report SDK (com.tencent.feedback.eup.CrashReport): the init calls
 * the app makes. The stand-in collects and uploads no crashes and installs no crash handler, so
 * crashes go to the platform's default handling.
 */
package com.tencent.feedback.eup;

import android.content.Context;

public class CrashReport {
    /**
     * uploadListener: the SDK's upload callback, passed as null by the app.
     */
    public static void initCrashReport(Context context, CrashHandleListener listener, Object uploadListener, boolean uploadOnInit, CrashStrategyBean strategy) {
    }

    public static void initNativeCrashReport(Context context, String tombDir, boolean printLog) {
    }
}
