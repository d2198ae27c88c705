/*
 * Stand-in for the outside app-wall (ads) SDK (com.tencent.appwallsdk): only the members the app
 * uses. It serves no ads: the wall reports itself disabled.
 */
package com.tencent.appwallsdk;

import android.content.Context;
import android.view.View;

public class QQAppWallSDK {
    public static void init(long appId, Context context) {
    }

    public static void setTriggerView(View view) {
    }

    public static void setAutoInstall(boolean autoInstall) {
    }

    /**
     * False: there are no ads to show.
     */
    public static boolean isAppWallEnable() {
        return false;
    }

    public static void destory() {
    }
}
