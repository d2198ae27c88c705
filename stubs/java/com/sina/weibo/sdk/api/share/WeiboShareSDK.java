/*
 * Stand-in for the outside Weibo share SDK (com.sina.weibo.sdk): only the members the app uses.
 * The Weibo app is never reachable through this stand-in, so nothing is shared.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.exception.WeiboShareException;

public class WeiboShareSDK {
    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    /**
     * Reports the Weibo app as installed only if its package is on the device, with no supported
     * API level; sending always fails with WeiboShareException.
     */
    public static IWeiboShareAPI createWeiboAPI(final Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean isWeiboAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public int getWeiboAppSupportAPI() {
                return 0;
            }

            @Override
            public boolean registerApp() {
                return false;
            }

            @Override
            public boolean sendRequest(SendMessageToWeiboRequest request) throws WeiboShareException {
                throw new WeiboShareException("the Weibo app cannot be reached");
            }
        };
    }
}
