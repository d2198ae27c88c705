/*
 * Tracks the device's current network as static state: whether it is connected, a type code, the
 * APN name and whether a carrier WAP proxy applies. init runs updateApn once. It then registers a
 * connectivity broadcast receiver that reruns updateApn and showApnInfo on each change, and a
 * telephony listener for service state and signal strength. The getters return whatever the last
 * update stored, and setProxy applies the proxy to an HttpClient when the APN matched a WAP name.
 * init needs DownloaderBaseInfo to already hold an app context, because every system service here
 * is fetched through it.
 */
package com.tencent.halley.downloader.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.halley.downloader.manager.DownloaderBaseInfo;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;

public class DownloaderApn {
    public static String APN_CMWAP = "cmwap";
    public static String APN_CMNET = "cmnet";
    public static String APN_3GWAP = "3gwap";
    public static String APN_3GNET = "3gnet";
    public static String APN_UNIWAP = "uniwap";
    public static String APN_UNINET = "uninet";
    public static String APN_CTWAP = "ctwap";
    public static String APN_CTNET = "ctnet";
    public static String APN_777 = "#777";
    public static final String PROXY_ADDRESS_CMWAP = "10.0.0.172";
    public static final String PROXY_ADDRESS_3GWAP = "10.0.0.172";
    public static final String PROXY_ADDRESS_UNIWAP = "10.0.0.172";
    public static final String PROXY_ADDRESS_CTWAP = "10.0.0.200";
    /**
     * Volatile so that reads on other threads see the value updateApn last wrote; it starts true,
     * so isNetworkOk reports connected before the first update.
     */
    private static volatile boolean sNetworkOk = true;
    public static String sApnName = "";
    /**
     * Type code: 0 for no or unrecognised network, 1 for Wi-Fi, 2 for GPRS, EDGE or CDMA, 3 for
     * any other mobile subtype; isMobile, is2G and getNetStrength all branch on it.
     */
    private static int sNetType = 0;
    private static boolean sIsProxy = false;
    public static String sProxyAddress = "";
    public static int sSignalStrength = 0;
    public static int sWifiStrength = 0;
    private static BroadcastReceiver sApnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    DownloaderApn.updateApn();
                    DownloaderApn.showApnInfo();
                }
            }
        }
    };
    /**
     * Set while an update runs, so that a call arriving meanwhile returns at once instead of
     * waiting on the class lock.
     */
    private static volatile boolean sIsUpdatingApn = false;

    public static void init() {
        updateApn();
        showApnInfo();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        DownloaderBaseInfo.getAppContext().registerReceiver(sApnReceiver, mFilter);
        TelephonyManager telephonyManager = (TelephonyManager) DownloaderBaseInfo.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // One listener is registered for both service state and signal strength changes by
            // OR-ing the two flags.
            telephonyManager.listen(new PhoneStateMonitor(), PhoneStateListener.LISTEN_SERVICE_STATE | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
    }

    public static void updateApn() {
        DownloaderLog.i("DownloaderApn", "updateApn");
        if (sIsUpdatingApn) {
            return;
        }
        sIsUpdatingApn = true;
        synchronized (DownloaderApn.class) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) DownloaderBaseInfo.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager == null) {
                    sApnName = "";
                    sNetType = 0;
                    sIsProxy = false;
                    sProxyAddress = "";
                    // With no connectivity service, all fields are reset and the network is
                    // reported as down.
                    sNetworkOk = false;
                    return;
                }
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo == null) {
                    sApnName = "";
                    sNetType = 0;
                    sIsProxy = false;
                    sProxyAddress = "";
                    sNetworkOk = false;
                    return;
                }
                // Only the connected flag depends on this; the type and APN fields below are
                // filled in from the active network either way.
                if (networkInfo.isConnected()) {
                    sNetworkOk = true;
                } else {
                    sNetworkOk = false;
                }
                int type = networkInfo.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                    sNetType = 1;
                    sIsProxy = false;
                    sProxyAddress = "";
                    WifiManager wifiManager = (WifiManager) DownloaderBaseInfo.getAppContext().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo connInfo = wifiManager.getConnectionInfo();
                    // The strength is refreshed only when a BSSID is present; otherwise the
                    // previous sWifiStrength is kept.
                    if (connInfo.getBSSID() != null) {
                        sWifiStrength = calWificulateSignalLevel(connInfo.getRssi(), 5);
                    }
                    sApnName = "wifi_" + connInfo.getSSID();
                } else {
                    // For non-Wi-Fi networks the extra info carries the APN name; when it is null
                    // the fields are reset but sNetworkOk keeps the value just set.
                    String apn = networkInfo.getExtraInfo();
                    if (apn == null) {
                        sApnName = "";
                        sNetType = 0;
                        sIsProxy = false;
                        sProxyAddress = "";
                        return;
                    }
                    // Trimmed and lower-cased so the contains checks below ignore case and
                    // padding, e.g. " CMWAP " becomes "cmwap".
                    sApnName = apn.trim().toLowerCase();

                    if (type == ConnectivityManager.TYPE_MOBILE) {
                        switch (networkInfo.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                                sNetType = 2;
                                break;
                            default:
                                sNetType = 3;
                                break;
                        }
                    } else {
                        // Networks that are neither Wi-Fi nor mobile get 0, so isMobile reports
                        // false for them.
                        sNetType = 0;
                    }

                    // These are substring checks, tested in this order, and the first match wins;
                    // APN names such as "cmnet" match none of them and get no proxy.
                    if (sApnName.contains(APN_3GWAP)) {
                        sIsProxy = true;
                        sProxyAddress = PROXY_ADDRESS_3GWAP;
                    } else if (sApnName.contains(APN_CMWAP)) {
                        sIsProxy = true;
                        sProxyAddress = PROXY_ADDRESS_CMWAP;
                    } else if (sApnName.contains(APN_UNIWAP)) {
                        sIsProxy = true;
                        sProxyAddress = PROXY_ADDRESS_UNIWAP;
                    } else if (sApnName.contains(APN_CTWAP)) {
                        sIsProxy = true;
                        sProxyAddress = PROXY_ADDRESS_CTWAP;
                    } else {
                        sIsProxy = false;
                        sProxyAddress = "";
                    }
                }
            } finally {
                // Cleared in finally so that an early return or an exception does not leave every
                // later call skipped.
                sIsUpdatingApn = false;
            }
        } //endof sync
    }

    public static void setProxy(HttpClient httpClient) {
        // The client is changed only when the last update found a WAP APN with a proxy address;
        // otherwise it is left as it is.
        if (sIsProxy && !TextUtils.isEmpty(sProxyAddress)) {
            HttpHost httpHost = new HttpHost(sProxyAddress, 80);
            // The value goes under the default-proxy route parameter, so requests from this client
            // are sent through the proxy on port 80.
            httpClient.getParams().setParameter("http.route.default-proxy", httpHost);
            DownloaderLog.d("DownloaderApn", "setProxy... sProxyAddress:" + sProxyAddress + ",apn:" + sApnName);
        }
    }

    public static boolean isMobile() {
        return sNetType == 2 || sNetType == 3;
    }

    public static boolean isProxy() {
        return sIsProxy;
    }

    public static int getNetType() {
        return sNetType;
    }

    public static int getNetStrength() {
        // The Wi-Fi strength is set by updateApn; for every other type this returns
        // sSignalStrength, which this class never writes.
        if (sNetType == 1) {//wifi
            return sWifiStrength;
        } else {
            return sSignalStrength;
        }
    }

    public static boolean is2G() {
        if (sNetType == 2) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNetworkOk() {
        return sNetworkOk;
    }

    public static void showApnInfo() {
        DownloaderLog.i("DownloaderApn", "showApnInfo... Apn:" + sApnName
                + ",sIsNetworkOk:" + sNetworkOk
                + ",sNetType:" + sNetType
                + ",sIsProxy:" + sIsProxy
                + ",sProxyAddress:" + sProxyAddress);
    }

    /**
     * On Android 4.0 and later the platform does the mapping; before that, RSSI is mapped linearly
     * from -100..-55 onto 0..numLevels-1, e.g. rssi -70 with 5 levels gives 30*4/45 = 2.67,
     * truncated to 2.
     */
    public static int calWificulateSignalLevel(int rssi, int numLevels) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return WifiManager.calculateSignalLevel(rssi, numLevels);
        } else {
            if (rssi <= -100) {
                return 0;
            } else if (rssi >= -55) {
                return (numLevels - 1);
            } else {
                float inputRange = (-55 - (-100));
                float outputRange = (numLevels - 1);
                return (int) ((float) (rssi + 100) * outputRange / inputRange);
            }
        }
    }

    /**
     * Maps dBm linearly from -105..-85 onto 0..5, so the result takes six possible values, e.g.
     * -95 gives 10*5/20 = 2.5, truncated to 2.
     */
    public static int calculateSignalLevel(int dbm) {
        if (dbm <= -105) {
            return 0;
        } else if (dbm >= -85) {
            return 5;
        } else {
            float inputRange = (-85 - (-105));
            float outputRange = (5 - 0);
            return (int) ((float) (dbm + 105) * outputRange / inputRange);
        }
    }
}
