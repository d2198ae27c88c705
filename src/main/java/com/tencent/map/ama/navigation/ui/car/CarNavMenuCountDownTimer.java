/*
 * Closes the menu dialog when the countdown runs out; ticks do nothing.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.os.CountDownTimer;

class CarNavMenuCountDownTimer
  extends CountDownTimer
{
  final CarNavMenuDialog dialog;
  
  CarNavMenuCountDownTimer(CarNavMenuDialog dialog, long millisInFuture, long countDownInterval)
  {
    super(millisInFuture, countDownInterval);
    this.dialog = dialog;
  }
  
  @Override
  public void onTick(long millisUntilFinished) {}
  
  @Override
  public void onFinish()
  {
    // The check means a dialog the user already closed is not dismissed again.
    if (this.dialog.isShowing()) {
      this.dialog.dismiss();
    }
  }
}
