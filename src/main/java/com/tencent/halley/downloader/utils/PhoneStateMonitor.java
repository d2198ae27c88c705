package com.tencent.halley.downloader.utils;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

/**
 * Keeps DownloaderApn's mobile signal level current and refreshes the network state when the
 * service state changes. Registered by DownloaderApn.init.
 */
public class PhoneStateMonitor extends PhoneStateListener {

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        if (signalStrength == null) {
            return;
        }
        int dbm;
        if (signalStrength.isGsm()) {
            int asu = signalStrength.getGsmSignalStrength();
            // 99 means unknown; asu 0..31 maps to -113..-51 dBm
            if (asu == 99) {
                return;
            }
            dbm = -113 + 2 * asu;
        } else {
            dbm = signalStrength.getCdmaDbm();
        }
        DownloaderApn.sSignalStrength = DownloaderApn.calculateSignalLevel(dbm);
    }

    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
        super.onServiceStateChanged(serviceState);
        DownloaderApn.updateApn();
    }
}
