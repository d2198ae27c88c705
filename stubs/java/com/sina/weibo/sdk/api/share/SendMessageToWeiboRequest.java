/*
 * Stand-in for the outside Weibo share SDK (com.sina.weibo.sdk): only the members the app uses.
 * The Weibo app is never reachable through this stand-in, so nothing is shared.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest {
    public String transaction;
    public WeiboMessage message;
}
