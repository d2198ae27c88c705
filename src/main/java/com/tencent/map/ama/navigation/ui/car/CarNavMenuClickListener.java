/*
 * Handles a click in the menu dialog by recording a simple user-action event and then dismissing
 * the dialog.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.view.View;

import com.tencent.map.ama.statistics.UserActionStat;

class CarNavMenuClickListener
  implements View.OnClickListener
{
  final CarNavMenuDialog dialog;
  
  CarNavMenuClickListener(CarNavMenuDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    UserActionStat.statSimpleEvent("nav_dr_v_m_c");
    this.dialog.dismiss();
  }
}
