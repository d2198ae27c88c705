/*
 * When the walk navigation signpost switches segment, stores the index as selected in
 * RouteResultCache and moves the preview's overlay highlight. A missing route or an out-of-range
 * index is ignored, and fromUser is not read.
 */
package com.tencent.map.ama.route.ui;

import com.tencent.map.ama.navigation.ui.walk.WalkNavSignpost;
import com.tencent.map.ama.route.data.RouteResultCache;

class SignpostSelectListener
  implements WalkNavSignpost.PageSwitchListener
{
  final MapStateRoutePreview preview;

  SignpostSelectListener(MapStateRoutePreview preview)
  {
    this.preview = preview;
  }

  @Override
  public void onSegmentChanged(int index, boolean fromUser)
  {
    if ((this.preview.route != null) && (this.preview.route.segments != null) && (index >= 0) && (index < this.preview.route.segments.size()))
    {
      RouteResultCache.getInstance().setSelectedIndex(index);
      this.preview.updateOverlaySelection(index);
    }
  }
}
