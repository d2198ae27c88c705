package com.tencent.map.ama.jceutil;

import android.content.Context;

/**
 * What the request hub needs from the app: the device and version facts it puts in each request's Header, the
 * stored account, and the choice of the debug host.
 */
public interface JceAssist {
    Context getContext();

    String getOfflineVersion();

    Account getLocalAccount();

    void saveLocalAccount(Account account);

    void removeLocalAccount();

    void towerOnLoginEvent();

    String getQimei();

    String getImsi();

    String getChannel();

    String getVersionName();

    String getCityName();

    long getAccIp();

    boolean isDebugHost();

    void printLog(String tagMesg);
}
