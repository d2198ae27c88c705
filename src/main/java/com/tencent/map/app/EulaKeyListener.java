/*
 * Turns the back key on the license dialog into a refusal and consumes it, while other keys return
 * false so the dialog handles them normally.
 */
package com.tencent.map.app;

import android.content.DialogInterface;
import android.view.KeyEvent;

class EulaKeyListener implements DialogInterface.OnKeyListener {
    final EulaDialogFactory owner;

    EulaKeyListener(EulaDialogFactory owner) {this.owner = owner;}

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            owner.onRefused();
            return true;
        }
        return false;
    }
}
