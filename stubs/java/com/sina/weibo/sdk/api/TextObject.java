/*
 * Stand-in for the outside Weibo share SDK (com.sina.weibo.sdk): only the members the app uses.
 * The Weibo app is never reachable through this stand-in, so nothing is shared.
 */
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
