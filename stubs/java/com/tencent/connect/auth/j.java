/*
 * Stand-in for the outside QQ connect SDK (com.tencent.connect), under the obfuscated names the app
 * calls. The QQ app is never present under this stand-in, so nothing is shared.
 */
package com.tencent.connect.auth;

import android.content.Context;

/**
 * The auth object: j.a(appId, context) creates it, a() gives its token.
 */
public class j {
    private final QQToken token;

    private j(String appId) {
        this.token = new QQToken(appId);
    }

    public static j a(String appId, Context context) {
        return new j(appId);
    }

    public QQToken a() {
        return token;
    }
}
