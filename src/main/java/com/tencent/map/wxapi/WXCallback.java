package com.tencent.map.wxapi;

/**
 * Receives the result of a WeChat authorization: the error code and, on success, the code to
 * log in with.
 */
public interface WXCallback {
    void onResult(int errCode, String result);
}
