/*
 * Runnable that asks the detail manager to refresh its display with the POI given at construction.
 */
package com.tencent.map.ama.poi.ui;

import com.tencent.map.ama.poi.data.Poi;

class PoiShowRunnable implements Runnable {

  private final PoiDetailManager owner;

  private final Poi poi;

  PoiShowRunnable(PoiDetailManager owner, Poi poi) {
    this.owner = owner;
    this.poi = poi;
  }

  public void run() {
    owner.refreshPoi(poi);
  }
}
