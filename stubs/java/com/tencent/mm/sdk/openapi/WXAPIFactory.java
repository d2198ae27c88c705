/*
 * Stand-in for the outside WeChat open SDK (com.tencent.mm.sdk): only the members the app uses.
 * Only sign-in reaches the WeChat app (an intent to its package; its answer comes back to wxapi.WXEntryActivity).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {
    private static final String WX_PACKAGE = "com.tencent.mm";
    /** The sign-in request to the WeChat app and its extras. */
    public static final String REQ_ACTION = "com.tencent.mm.standin.SIGN_IN";
    public static final String REQ_APP_ID = "standin_app_id";
    public static final String REQ_APP_PACKAGE = "standin_app_package";
    public static final String REQ_SCOPE = "standin_scope";
    public static final String REQ_STATE = "standin_state";
    /** The extras of WeChat's answer: type "auth", error code (0 = granted), code and the request's state. */
    public static final String RESP_TYPE = "standin_resp_type";
    public static final String RESP_ERR_CODE = "standin_resp_err_code";
    public static final String RESP_CODE = "standin_resp_code";
    public static final String RESP_STATE = "standin_resp_state";

    /**
     * The API reports WeChat as installed only if its package is on the device. A sign-in request
     * goes to the WeChat app as an intent carrying its scope and state (other sends fail); WeChat
     * answers by starting the app's wxapi.WXEntryActivity with the result in the extras below,
     * which handleIntent reads and hands to the handler.
     */
    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return isWXAppInstalled();
            }

            @Override
            public void unregisterApp() {
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !"auth".equals(intent.getStringExtra(RESP_TYPE))) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra(RESP_ERR_CODE, -1);
                resp.code = intent.getStringExtra(RESP_CODE);
                resp.state = intent.getStringExtra(RESP_STATE);
                handler.onResp(resp);
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return false;
            }

            @Override
            public int getWXAppSupportAPI() {
                return 0;
            }

            @Override
            public boolean openWXApp() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof SendAuth.Req) || !isWXAppInstalled()) {
                    return false;
                }
                Intent intent = new Intent(REQ_ACTION).setPackage(WX_PACKAGE)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(REQ_APP_ID, appId)
                        .putExtra(REQ_APP_PACKAGE, context.getPackageName())
                        .putExtra(REQ_SCOPE, ((SendAuth.Req) req).scope)
                        .putExtra(REQ_STATE, ((SendAuth.Req) req).state);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean sendResp(BaseResp resp) {
                return false;
            }

            @Override
            public void detach() {
            }
        };
    }
}
