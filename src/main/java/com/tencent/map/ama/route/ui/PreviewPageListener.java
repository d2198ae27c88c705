/*
 * When a preview page is selected, stores its position as the selected index in RouteResultCache,
 * then updates the overlay highlight and the navigation buttons; scroll callbacks do nothing.
 */
package com.tencent.map.ama.route.ui;

import com.tencent.map.ama.route.data.RouteResultCache;
import com.tencent.map.common.view.ViewPager;

class PreviewPageListener
  implements ViewPager.OnPageChangeListener
{
  final MapStateRoutePreview preview;

  PreviewPageListener(MapStateRoutePreview preview)
  {
    this.preview = preview;
  }

  @Override
  public void onPageSelected(int position)
  {
    // A missing route or segment list, or a position outside the segment list, is ignored, so this
    // listener does not store an out-of-range index.
    if ((this.preview.route != null) && (this.preview.route.segments != null) && (position >= 0) && (position < this.preview.route.segments.size()))
    {
      RouteResultCache.getInstance().setSelectedIndex(position);
      this.preview.updateOverlaySelection(position);
      this.preview.updateNavButtons(position);
    }
  }

  @Override
  public void onPageScrolled(int position)
  {
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {
  }
}
