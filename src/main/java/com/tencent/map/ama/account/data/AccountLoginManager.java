/*
 * Single shared holder for login flow state. openLogin stores the caller's LoginListener and opens
 * LoginListActivity with a slide-in from the bottom, and getLoginListener returns that listener
 * later. requestAccountInfo starts a face load for the current account and reports to the given
 * observer. getLoginErrorText maps error codes to message strings.
 */
package com.tencent.map.ama.account.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.account.ui.LoginListActivity;
import com.tencent.map.ama.jceutil.AccountJceManager;
import com.tencent.map.ama.jceutil.LoginListener;
import com.tencent.map.common.Observer;
import com.tencent.qrom.map.R;

/**
 * 登录管理器
 */

public class AccountLoginManager {

    private static AccountLoginManager accountLoginManager;
    private LoginListener loginListener;

    public static AccountLoginManager getInstance() {
        if (null == accountLoginManager) {
            accountLoginManager = new AccountLoginManager();
        }
        return accountLoginManager;
    }

    private AccountLoginManager() {
    }

    /**
     * Builds a new loader on each call, for the account AccountJceManager holds at that moment;
     * the observer is registered before loadFace so it can receive the result.
     */
    public void requestAccountInfo(Observer observer) {
        AccountFaceLoader loader = new AccountFaceLoader(AccountJceManager.getInstance().getAccount());
        loader.registerObserver(observer);
        loader.loadFace();

    }

    /**
     * The context must be an Activity, since it is cast for startActivity and
     * overridePendingTransition; a later call replaces the stored listener.
     */
    public void openLogin(Context context, LoginListener listener) {
        this.loginListener = listener;
        Intent intent = new Intent(context,
                LoginListActivity.class);
        ((Activity) context).startActivity(intent);
        ((Activity) context).overridePendingTransition(
                R.anim.slide_in_bottom, R.anim.no_slide);
    }

    /**
     * Codes 10 and 12 map to the login-failed and wrong-password strings, 11 to the refresh-error
     * string, and any other code to login-failed; for example, 12 gives login_err_psw_wrong.
     */
    public static String getLoginErrorText(int errorCode) {
        String errStr;
        switch (errorCode) {
            case 10:
                errStr = MapApplication.getContext().getResources()
                        .getString(R.string.login_err_fail);
                break;
            case 11:
                errStr = MapApplication.getContext().getResources()
                        .getString(R.string.refresh_error);
                break;
            case 12:
                errStr = MapApplication.getContext().getResources()
                        .getString(R.string.login_err_psw_wrong);
                break;
            default:
                errStr = MapApplication.getContext().getResources()
                        .getString(R.string.login_err_fail);
                break;
        }
        return errStr;
    }

    public LoginListener getLoginListener() {
        return this.loginListener;
    }
}
