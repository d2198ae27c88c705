/*
 * When the city dialog is cancelled, for example with the back key, this performs a click on its
 * btn3 view. Cancelling therefore runs whatever click handler btn3 has, including its callback.
 */
package com.tencent.map.ama.offlinemode;

import android.content.DialogInterface;

import com.tencent.qrom.map.R;

final class DialogCancelListener implements DialogInterface.OnCancelListener {

    DialogCancelListener(OfflineModeHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        helper.cityDialog.findViewById(R.id.btn3).performClick();
    }

    private final OfflineModeHelper helper;
}
