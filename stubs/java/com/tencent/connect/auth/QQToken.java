/*
 * Stand-in for the outside QQ connect SDK (com.tencent.connect), under the obfuscated names the app
 * calls. The QQ app is never present under this stand-in, so nothing is shared.
 */
package com.tencent.connect.auth;

/**
 * The app's QQ connect credentials (its app id).
 */
public class QQToken {
    public final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }
}
