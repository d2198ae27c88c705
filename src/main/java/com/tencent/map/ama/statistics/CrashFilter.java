/*
 * Crash callback for the crash-report library that decides, once a crash is finished, whether it
 * is reported. onCrashFinished first asks shouldReportCrash, which drops finalizer-watchdog
 * timeouts raised while finalizing file or database objects. A crash that passes that test while
 * the app is in the foreground restarts the app instead of being reported. The extra-message and
 * extra-data hooks return null, and the two notification hooks do nothing.
 */
package com.tencent.map.ama.statistics;

import com.tencent.feedback.eup.CrashHandleListener;
import com.tencent.map.app.MapApplication;

final class CrashFilter
  implements CrashHandleListener
{
  @Override
  public String getCrashExtraMessage()
  {
    return null;
  }
  
  @Override
  public byte[] getCrashExtraData()
  {
    return null;
  }
  
  @Override
  public void onNativeCrash(int signal, int code, String message) {}
  
  @Override
  public void onCrashHappen(Thread thread, Throwable throwable) {}
  
  @Override
  public boolean onCrashFinished(Thread thread, Throwable throwable)
  {
    boolean report = shouldReportCrash(thread, throwable);
    // Only a crash that would be reported and that happens with the app in the foreground restarts
    // the app; restartApp ends the process.
    if (report) {
      if (StatisticsHelper.isAppInForeground(MapApplication.getContext()))
      {
        StatisticsHelper.restartApp();
        report = false;
      }
    }
    return report;
  }
  
  // Finalizer timeouts of RandomAccessFile or SQLiteDatabase are not reported.
  public boolean shouldReportCrash(Thread thread, Throwable throwable)
  {
    boolean defaultResult = true;
    boolean result = defaultResult;
    // Any thread other than the finalizer watchdog keeps the default result of true.
    if (thread.getName().equals("FinalizerWatchdogDaemon")) {
      if ((throwable.getStackTrace() != null) && (throwable.getStackTrace().length > 0))
      {
        int index = 0;
        for (;;)
        {
          result = defaultResult;
          if (index >= throwable.getStackTrace().length) {
            break;
          }
          StackTraceElement element = throwable.getStackTrace()[index];
          if (((element.getClassName().contains("RandomAccessFile")) || (element.getClassName().contains("SQLiteDatabase"))) && (element.getMethodName().contains("finalize")))
          {
            result = false;
            break;
          }
          index++;
        }
      }
    }
    return result;
  }
}
