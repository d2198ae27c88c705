/*
 * Dialog key listener that consumes every back-key event and, only on key release, has the street
 * activity finish back to its previous screen.
 */
package com.tencent.map.ama.street.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

class StreetBackKeyListener implements DialogInterface.OnKeyListener {

    final StreetActivity activity;

    StreetBackKeyListener(final StreetActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                activity.finishToBackActivity();
            }
            // Returning true for both down and up consumes the whole press, while only the up
            // event finishes, so the finish runs once per press.
            return true;
        }
        return false;
    }
}
