/*
 * Countdown on a ConfirmDialog: each tick rewrites the positive button as the confirm text plus
 * the seconds left. When time runs out it dismisses the dialog, asks the nav controller, if any,
 * to stop navigation, and clears nav.countdownTimer.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.os.CountDownTimer;

import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.qrom.map.R;

class CountdownConfirmTimer extends CountDownTimer {
	
	final MapStateCarNav nav;
	final ConfirmDialog dialog;
	
	CountdownConfirmTimer(MapStateCarNav nav, long millisInFuture, long countDownInterval, ConfirmDialog dialog) {
        super(millisInFuture, countDownInterval);
        this.nav = nav;
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4999 ms left shows as 4 seconds.
        dialog.setPositiveButton(nav.mMapActivity.getString(R.string.confirm) + nav.mMapActivity.getString(R.string.second, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        dialog.setPositiveButton(nav.mMapActivity.getString(R.string.confirm) + nav.mMapActivity.getString(R.string.second, 0));
        dialog.dismiss();
        if (nav.navController != null) {
        	nav.navController.onStopNavRequest();
        }
        // The reference is cleared only here, when the timer finishes.
        nav.countdownTimer = null;
    }
    
}
