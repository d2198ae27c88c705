/*
 * Runnable posted by BaseRouteOverlay.selectItem that passes the overlay's current selectedIndex
 * to onItemSelected.
 */
package com.tencent.map.ama.route.ui;

class OnItemSelectedRunnable
  implements Runnable
{
  final BaseRouteOverlay overlay;

  OnItemSelectedRunnable(BaseRouteOverlay overlay)
  {
    this.overlay = overlay;
  }

  @Override
  public void run()
  {
    this.overlay.onItemSelected(this.overlay.selectedIndex);
  }
}
