/*
 * Map view callbacks for the route preview: the zoom level is fixed at 2, and moveTo ignores its
 * coordinates and toggles compassMode between 1 and 0.
 */
package com.tencent.map.ama.route.ui;

import com.tencent.map.app.MapViewListener;
import com.tencent.map.ama.route.data.RouteResultCache;

class PreviewMapListener
  implements MapViewListener
{
  final MapStateRoutePreview preview;

  PreviewMapListener(MapStateRoutePreview preview)
  {
    this.preview = preview;
  }

  @Override
  public int getZoomLevel()
  {
    return 2;
  }

  @Override
  public void moveTo(double x, double y)
  {
    if (this.preview.compassMode == 1)
    {
      this.preview.compassMode = 0;
      // Leaving mode 1 re-highlights the cached selected route. When the route type is 2, the
      // overlay index is shifted by one, so selected index 0 highlights overlay 1.
      int index = RouteResultCache.getInstance().checkSelectedIndex(false);
      if (this.preview.route.type == 2)
        this.preview.highlightOverlay(index + 1);
      else
        this.preview.highlightOverlay(index);
    }
    else
    {
      // Entering mode 1 calls post2D on the map controller.
      this.preview.compassMode = 1;
      this.preview.mMapActivity.mapView.getMapController().post2D();
    }
  }
}
