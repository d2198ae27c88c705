/*
 * Receives the login SDK's callbacks for the login list screen. When a password login succeeds, it
 * reads two tickets stored locally for the account and passes their signatures to the activity's
 * login. When it fails, it shows the SDK's error text or a fallback, closes the screen with a
 * slide animation and reports the failure to the shared login listener. A login without a password
 * only shows a toast, and only when it fails.
 */
package com.tencent.map.ama.account.ui;

import android.widget.Toast;

import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.account.data.AccountLoginManager;
import com.tencent.qrom.map.R;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.tools.ErrMsg;

public class LoginWtloginListener extends WtloginListener {

    private LoginListActivity activity;
    
    public LoginWtloginListener(LoginListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void OnGetStWithPasswd(String uin, long dwSrcAppid3rd, int subAppid, long dwAppid,
            String mainSigMap, WUserSigInfo userSig, int errno, ErrMsg errMsg) {
        
        if (errno == 0) {
            // Both tickets come from the helper's local store for the same account and source app
            // id. loginQQ takes the second ticket's signature before the first's.
            Ticket jceTk = activity.qloginHelper.GetLocalTicket(uin, dwSrcAppid3rd, 0x20000);
            Ticket psTk = activity.qloginHelper.GetLocalTicket(uin, dwSrcAppid3rd, 0x10);
            activity.loginQQ(uin, psTk._sig, jceTk._sig);
        } else {
            
            String message = errMsg.getMessage();
            // A null or empty SDK message falls back to the generic login-failed string.
            if (message == null || message.length() <= 0) {
                message = MapApplication.getContext().getString(R.string.login_err_fail);
            }
            Toast.makeText(MapApplication.getContext(), message, Toast.LENGTH_SHORT).show();
            
            activity.finish();
            activity.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
            // The failure is reported with code 0, whatever the SDK error number was.
            AccountLoginManager.getInstance().getLoginListener().onFailed(0);
        }
    }
    
    @Override
    public void OnGetStWithoutPasswd(String uin, long dwSrcAppid3rd, long dwDstAppid,
            int todo_dwMainSigMap, long dwSubDstAppid, WUserSigInfo userSig, int errno, ErrMsg errMsg) {
        if (errno == 0) {
            activity.qloginHelper.GetLocalTicket(uin, dwSrcAppid3rd, 0x80);
            activity.qloginHelper.GetLocalTicket(uin, dwSrcAppid3rd, 0x40000);
            activity.qloginHelper.GetLocalTicket(uin, dwSrcAppid3rd, 0x1000);
            activity.qloginHelper.GetLocalTicket(uin, dwSrcAppid3rd, 0x100000);
        } else if (errno == 15) {
            // Error 15 gets the password-hint toast instead of the SDK message. Unlike the
            // password path, no failure path here closes the screen.
            Toast.makeText(MapApplication.getContext(), MapApplication.getContext().getString(R.string.password_hint), Toast.LENGTH_SHORT).show();
        } else {
            
            String message = errMsg.getMessage();
            if (message == null || message.length() <= 0) {
                message = MapApplication.getContext().getString(R.string.login_err_fail);
            }
            Toast.makeText(MapApplication.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
