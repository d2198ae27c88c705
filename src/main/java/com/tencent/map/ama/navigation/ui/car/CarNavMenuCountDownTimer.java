package com.tencent.map.ama.navigation.ui.car;

import android.os.CountDownTimer;

/**
 * Closes the menu when the countdown ends. Ticks do nothing.
 */
class CarNavMenuCountDownTimer
  extends CountDownTimer
{
  final CarNavMenuDialog dialog;
  
  CarNavMenuCountDownTimer(CarNavMenuDialog paramCarNavMenuDialog, long paramLong1, long paramLong2)
  {
    super(paramLong1, paramLong2);
    this.dialog = paramCarNavMenuDialog;
  }
  
  @Override
  public void onTick(long paramLong) {}
  
  @Override
  public void onFinish()
  {
    // A dialog the user has already closed is not dismissed again.
    if (this.dialog.isShowing()) {
      this.dialog.dismiss();
    }
  }
}
