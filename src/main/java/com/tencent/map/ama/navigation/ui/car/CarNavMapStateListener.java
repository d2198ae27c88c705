package com.tencent.map.ama.navigation.ui.car;

import com.tencent.map.app.MapViewListener;

class CarNavMapStateListener
  implements MapViewListener
{
  final CarNavCamera carNav;
  
  CarNavMapStateListener(CarNavCamera paramCarNavCamera)
  {
    this.carNav = paramCarNavCamera;
  }
  
  @Override
  public void moveTo(double paramDouble1, double paramDouble2)
  {
    // Any move request cycles the camera mode, and the coordinates are ignored.
    this.carNav.cycleMode();
  }
  
  /**
   * Reports 3 in the compact layout and 2 otherwise.
   */
  @Override
  public int getZoomLevel()
  {
    boolean bool = this.carNav.compactLayout;
    int i = 2;
    if (bool) {
      i = 3;
    }
    return i;
  }
}
