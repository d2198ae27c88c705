/*
 * Stand-in for the outside app-wall (ads) SDK (com.tencent.appwallsdk): only the members the app
 * uses. It serves no ads: the wall reports itself disabled.
 */
package com.tencent.appwallsdk.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * The ad wall screen; with no ads it closes at once.
 */
public class AppwallActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
