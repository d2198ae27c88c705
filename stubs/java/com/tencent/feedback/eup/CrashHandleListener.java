/*
 * Stand-in for the outside crash-report SDK's callback (com.tencent.feedback.eup.CrashHandleListener):
 * the members the app implements.
 */
package com.tencent.feedback.eup;

public interface CrashHandleListener {
    String getCrashExtraMessage();

    byte[] getCrashExtraData();

    void onNativeCrash(int signal, int code, String message);

    void onCrashHappen(Thread thread, Throwable throwable);

    boolean onCrashFinished(Thread thread, Throwable throwable);
}
