/*
 * Stand-in for the outside QQ connect SDK (com.tencent.connect), under the obfuscated names the app
 * calls. The QQ app is never present under this stand-in, so nothing is shared.
 */
package com.tencent.connect.b;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

/**
 * The share API: a(activity, params, listener) shares to a QQ friend. Without the QQ app the
 * share does not happen and the listener (no callbacks used by the app) hears nothing.
 */
public class a {
    public a(Context context, QQToken token) {
    }

    public void a(Activity activity, Bundle params, Object listener) {
    }
}
