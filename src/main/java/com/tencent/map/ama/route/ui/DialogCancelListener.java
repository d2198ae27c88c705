/*
 * When the attached dialog is cancelled, clears the gpsPending flag on the owning MapStateRoute.
 */
package com.tencent.map.ama.route.ui;

import android.content.DialogInterface;

class DialogCancelListener
  implements DialogInterface.OnCancelListener
{
  final MapStateRoute route;

  DialogCancelListener(MapStateRoute route)
  {
    this.route = route;
  }

  @Override
  public void onCancel(DialogInterface dialog)
  {
    this.route.gpsPending = false;
  }
}
