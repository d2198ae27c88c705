/*
 * Posted to the map view when favorites change. It rebuilds the overlay's items, then asks the map
 * controller to render again.
 */
package com.tencent.map.ama.favorite.ui;

class FavoriteOverlayRefresher implements Runnable {

  final FavoriteOverlay overlay;

  FavoriteOverlayRefresher(FavoriteOverlay overlay) {
    this.overlay = overlay;
  }

  @Override
  public void run() {
    overlay.populate();
    overlay.mMapView.getMapController().requestRender();
  }

}
