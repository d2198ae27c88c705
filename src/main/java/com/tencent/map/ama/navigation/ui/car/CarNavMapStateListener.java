/*
 * Answers map-view calls for the camera: every move cycles the nav mode and ignores its
 * coordinates, and the reported zoom level depends on the layout.
 */
package com.tencent.map.ama.navigation.ui.car;

import com.tencent.map.app.MapViewListener;

class CarNavMapStateListener
  implements MapViewListener
{
  final CarNavCamera carNav;
  
  CarNavMapStateListener(CarNavCamera carNav)
  {
    this.carNav = carNav;
  }
  
  @Override
  public void moveTo(double mercatorX, double mercatorY)
  {
    this.carNav.cycleMode();
  }
  
  @Override
  public int getZoomLevel()
  {
    // Returns 3 for the compact layout and 2 otherwise.
    int zoomLevel = 2;
    if (this.carNav.compactLayout) {
      zoomLevel = 3;
    }
    return zoomLevel;
  }
}
