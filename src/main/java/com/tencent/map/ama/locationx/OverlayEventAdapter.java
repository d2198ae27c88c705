/*
 * Keeps the map and surrounding UI in step with the location detail card. Dragging the card hides
 * its panel and the current state's header, which return when the drag ends. Showing the card
 * adjusts the map so the location sits in the top area, and hiding it animates the map back to
 * centre on the location.
 */
package com.tencent.map.ama.locationx;

import com.tencent.map.common.view.EmptyDrawerListener;

class OverlayEventAdapter extends EmptyDrawerListener
{
    final GLLocationOverlay overlay;

    OverlayEventAdapter(GLLocationOverlay overlay)
    {
        this.overlay = overlay;
    }

    /**
     * Each step is skipped when the detail view, its panel, the activity or its state is null.
     */
    @Override
    public void onDrag(boolean started, int totalHeight) {
        if (this.overlay.detailView != null)
            if (started) {
                if (this.overlay.detailView.getPanel() != null)
                    this.overlay.detailView.getPanel().hide();
                if ((this.overlay.mapActivity != null) &&
                        (this.overlay.mapActivity.getState() != null))
                    this.overlay.mapActivity.getState().hideHeader();
            }
            else {
                if (this.overlay.detailView.getPanel() != null)
                    this.overlay.detailView.getPanel().show();
                if ((this.overlay.mapActivity != null) &&
                        (this.overlay.mapActivity.getState() != null))
                    this.overlay.mapActivity.getState().showHeader();
            }
    }

    @Override
    public void onShown(int visibleHeight, int totalHeight)
    {
        if ((this.overlay.locationItem != null) && (this.overlay.locationItem.getPoint() != null))
            this.overlay.ajustTop(this.overlay.locationItem.getPoint(), 0);
    }

    @Override
    public void onHidden(int visibleHeight, int totalHeight) {
        if ((this.overlay.locationItem != null) && (this.overlay.locationItem.getPoint() != null))
            this.overlay.mMapView.getMapController().animateToCenter(this.overlay.locationItem.getPoint());
    }
}
