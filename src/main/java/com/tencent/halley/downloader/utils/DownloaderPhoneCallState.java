package com.tencent.halley.downloader.utils;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.tencent.halley.downloader.manager.DownloaderBaseInfo;

/**
 * Watches the mobile data connection: on networks that cannot carry data during a call, the
 * connection turns to DATA_SUSPENDED while the call lasts, and downloads wait instead of failing.
 */
public class DownloaderPhoneCallState {
    private static volatile boolean sIsDataSuspend = false;
    private static boolean sListening = false;

    /**
     * Registers once. The listener is created on the main thread, since a PhoneStateListener
     * delivers its callbacks on the looper of the thread that created it.
     */
    public static synchronized void startListen() {
        if (sListening || DownloaderBaseInfo.getAppContext() == null) {
            return;
        }
        sListening = true;
        DownloaderBaseInfo.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    TelephonyManager tm = (TelephonyManager) DownloaderBaseInfo.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
                    if (tm != null) {
                        tm.listen(new PhoneStateListener() {
                            @Override
                            public void onDataConnectionStateChanged(int state) {
                                sIsDataSuspend = state == TelephonyManager.DATA_SUSPENDED;
                                DownloaderLog.i("DownloaderPhoneCallState", "data connection state:" + state + ",isDataSuspend:" + sIsDataSuspend);
                            }
                        }, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
                    }
                } catch (Exception e) {
                    DownloaderLog.w("DownloaderPhoneCallState", "startListen fail.", e);
                }
            }
        });
    }

    public static boolean getIsDataSuspend() {
        return sIsDataSuspend;
    }
}
