/*
 * Stand-in for the outside Weibo share SDK (com.sina.weibo.sdk): only the members the app uses.
 * The Weibo app is never reachable through this stand-in, so nothing is shared.
 */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    /**
     * 0 shared, 1 cancelled, 2 failed.
     */
    public int errCode;
    public String errMsg;
}
