/*
 * Shows a one-button dialog about SD card state as soon as the activity is created. createIntent
 * builds the launching intent, and its boolean extra decides whether the mounted or the unmounted
 * hint is shown. Cancel and positive-button handling go to separate listener objects that are
 * given this activity.
 */
package com.tencent.map.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.qrom.map.R;

public class SdcardWarnActivity extends Activity {

    public static Intent createIntent(Context context, boolean isMounted) {
        Intent intent = new Intent(context, SdcardWarnActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_SDCARD_MOUNTED", isMounted);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showDialog(0);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        ConfirmDialog dialog = new ConfirmDialog(SdcardWarnActivity.this);
        dialog.setTitle(R.string.sdcard_states);
        // A missing intent or missing extra falls back to the unmounted message.
        if (getIntent() != null && getIntent().getBooleanExtra("EXTRA_SDCARD_MOUNTED", false)) {
            dialog.setMsg(R.string.sdcard_mounted_hint);
        } else {
            dialog.setMsg(R.string.sdcard_unmounted_hint);
        }

        dialog.setOnCancelListener(new SdcardWarnCancelListener(this));
        dialog.hideNegtiveButton();
        dialog.getPositiveButton().setOnClickListener(new SdcardWarnClickListener(this));

        dialog.show();
        return dialog;
    }

}
