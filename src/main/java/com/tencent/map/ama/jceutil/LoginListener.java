package com.tencent.map.ama.jceutil;

import android.graphics.Bitmap;

/**
 * Outcome of an AccountJceManager login, on the main thread: success with the account, a picture code to type, a
 * failure code, or (WeChat) the code step done.
 */
public interface LoginListener {
    void onSuccess(Account account);

    void onVerificationCode(Bitmap bitmap);

    void onFailed(int errorCode);

    void onGetCode(int resultCode);
}
