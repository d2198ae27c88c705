/*
 * Drawer callbacks for the favorite overlay's detail card. When the card is shown, the focused
 * point is moved toward the top of the map; when it is hidden, the map animates to center on that
 * point. Both steps run under the overlay's focusIcon lock. Dragging out of range hides the card's
 * select panel and the activity state's header, and dragging within range resets the panel and
 * shows the header. Each step is skipped when the card, panel, activity or state is null.
 */
package com.tencent.map.ama.favorite.ui;

import com.tencent.map.common.view.DrawerListener;
import com.tencent.map.common.view.SelectPointPanel;

class FavoriteOverlayDetailListener implements DrawerListener {

  final FavoriteOverlay overlay;

  FavoriteOverlayDetailListener(FavoriteOverlay overlay) {
    this.overlay = overlay;
  }

  @Override
  public void onShown(int dx, int dy) {
    synchronized (overlay.focusIcon) {
      if (overlay.focusedItem != null) {
        overlay.ajustTop(overlay.focusedItem.getPoint(), 0);
      }
    }
  }

  @Override
  public void onHidden(int dx, int dy) {
    synchronized (overlay.focusIcon) {
      if (overlay.focusedItem != null) {
        overlay.mMapView.getMapController().animateToCenter(overlay.focusedItem.getPoint());
      }
    }
  }

  @Override
  public void onDrag(boolean isOutRange, int velocityY) {
    if (overlay.detailView != null) {
      SelectPointPanel panel = overlay.detailView.getPanel();
      if (panel != null) {
        if (isOutRange) {
          panel.hide();
          if (overlay.mapActivity != null && overlay.mapActivity.getState() != null) {
            overlay.mapActivity.getState().hideHeader();
          }
        } else {
          panel.reset();
          if (overlay.mapActivity != null && overlay.mapActivity.getState() != null) {
            overlay.mapActivity.getState().showHeader();
          }
        }
      }

    }
  }

}
