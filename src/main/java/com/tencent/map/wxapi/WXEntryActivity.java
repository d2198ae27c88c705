/*
 * Entry point for WeChat SDK callbacks: it passes the incoming intent to WXManager, which receives
 * onReq and onResp, then broadcasts back-to-map and finishes without showing UI.
 */
package com.tencent.map.wxapi;

import android.app.Activity;
import android.os.Bundle;

/**
 * 微信回调
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXManager.getInstance().handleIntent(getIntent(),
                WXManager.getInstance());
        WXManager.getInstance().backToMap();
        finish();
    }

}
