/*
 * Stand-in for the outside analytics SDK's event reporter (com.tencent.beacon.event.UserAction):
 * only the members the app calls. It uploads nothing; events go to logcat.
 */
package com.tencent.beacon.event;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class UserAction {
    private static final String TAG = "UserAction";
    private static boolean logAble = false;
    private static String userId;
    private static String channelId;
    private static String qimei;

    public static void setLogAble(boolean able, boolean detail) {
        logAble = able;
    }

    public static synchronized void initUserAction(Context context) {
        if (qimei == null) {
            qimei = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public static void setUserID(String id) {
        userId = id;
    }

    public static void setChannelID(String id) {
        channelId = id;
    }

    public static void setNetSpeedMonitorUsable(boolean usable) {
    }

    public static void setUploadMode(boolean immediate) {
    }

    public static void setAdditionalInfo(Map<String, String> info) {
        if (logAble) Log.d(TAG, "additional info " + info);
    }

    public static void onAppExited() {
    }

    /**
     * The device id the SDK hands out: a random id made at init, "" before.
     */
    public static synchronized String getQIMEI() {
        return qimei == null ? "" : qimei;
    }

    public static boolean onUserAction(String eventName, boolean isSucceed, long elapse, long size, Map<String, String> params, boolean isRealTime) {
        if (logAble) {
            Log.d(TAG, eventName + " ok:" + isSucceed + " user:" + userId + " channel:" + channelId + " " + params);
        }
        return true;
    }
}
