/*
 * Countdown that keeps a confirm dialog's positive button labelled with the seconds left. When
 * time runs out it dismisses the dialog and exits walking navigation without waiting for the user.
 */
package com.tencent.map.ama.navigation.ui.walk;

import android.os.CountDownTimer;

import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.qrom.map.R;

class CountDownDialogTimer extends CountDownTimer {
    final ConfirmDialog dialog;
    final MapStateWalkNav walkNav;

    CountDownDialogTimer(MapStateWalkNav walkNav, long millisInFuture, long countDownInterval, ConfirmDialog confirmDialog) {
        super(millisInFuture, countDownInterval);
        this.walkNav = walkNav;
        this.dialog = confirmDialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds are truncated by integer division, so 4999 ms left shows as 4.
        this.dialog.setPositiveButton(this.walkNav.mMapActivity.getString(R.string.confirm) + this.walkNav.mMapActivity.getString(R.string.second, new Object[]{Long.valueOf(millisUntilFinished / 1000)}));
    }

    @Override
    public void onFinish() {
        // CountDownTimer does not deliver a tick at zero, so the final label is set to 0 here
        // before the dialog closes.
        this.dialog.setPositiveButton(this.walkNav.mMapActivity.getString(R.string.confirm) + this.walkNav.mMapActivity.getString(R.string.second, new Object[]{Integer.valueOf(0)}));
        this.dialog.dismiss();
        this.walkNav.exitNavigation();
        // Clearing the owner's reference marks that no countdown is pending any more.
        this.walkNav.countDownTimer = null;
    }
}
