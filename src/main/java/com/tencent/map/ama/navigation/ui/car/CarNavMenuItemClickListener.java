/*
 * Wraps an item-click listener so the menu dialog is dismissed first and the click is then passed
 * on with its original arguments.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.view.View;
import android.widget.AdapterView;

class CarNavMenuItemClickListener
  implements AdapterView.OnItemClickListener
{
  final CarNavMenuDialog dialog;
  final AdapterView.OnItemClickListener listener;
  
  CarNavMenuItemClickListener(CarNavMenuDialog dialog, AdapterView.OnItemClickListener listener)
  {
    this.dialog = dialog;
    this.listener = listener;
  }
  
  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    this.dialog.dismiss();
    // listener must be non-null, since it is called unconditionally.
    this.listener.onItemClick(parent, view, position, id);
  }
}
