/*
 * Does nothing on each tick; when time runs out it resumes the nav UI through the controller, if
 * one exists, and clears nav.countdownTimer.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.os.CountDownTimer;

class NavCountdownTimer extends CountDownTimer {
	final MapStateCarNav nav;

	NavCountdownTimer(MapStateCarNav nav, long millisInFuture,long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.nav = nav;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // not support
    }

    @Override
    public void onFinish() {
    	if (nav.navController != null) {
    		nav.navController.resumeNavUi();;
    	}
        nav.countdownTimer = null;
    }

}
