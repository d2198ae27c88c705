package com.tencent.map.ama.navigation.ui.car;

import android.view.View;
import android.widget.AdapterView;

class CarNavMenuItemClickListener
  implements AdapterView.OnItemClickListener
{
  final CarNavMenuDialog dialog;
  final AdapterView.OnItemClickListener listener;
  
  CarNavMenuItemClickListener(CarNavMenuDialog paramCarNavMenuDialog, AdapterView.OnItemClickListener paramOnItemClickListener)
  {
    this.dialog = paramCarNavMenuDialog;
    this.listener = paramOnItemClickListener;
  }
  
  @Override
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Closes the dialog first, then passes the click unchanged to the wrapped listener. That
    // listener must be non-null.
    this.dialog.dismiss();
    this.listener.onItemClick(paramAdapterView, paramView, paramInt, paramLong);
  }
}
