/*
 * Stand-in for the outside QQ connect SDK (com.tencent.connect), under the obfuscated names the app
 * calls. Sharing hands the share to the QQ app when it is installed; without it nothing is shared.
 */
package com.tencent.connect.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

/**
 * The share API: a(activity, params, listener) shares to a QQ friend by opening the QQ app's share
 * screen with the params (title, targetUrl, summary, imageUrl, appName) as extras. Without the QQ app
 * the share does not happen. The listener (no callbacks used by the app) hears nothing.
 */
public class a {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public a(Context context, QQToken token) {
    }

    public void a(Activity activity, Bundle params, Object listener) {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (Exception e) {
            return;
        }
        activity.startActivity(new Intent("com.tencent.connect.SHARE_TO_QQ").setPackage(QQ_PACKAGE).putExtras(params));
    }
}
