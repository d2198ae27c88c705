/*
 * Supplies the preview pager with one RoutePreviewSegmentInfo view per route segment, padded by an
 * empty view at each end.
 */
package com.tencent.map.ama.route.ui;

import android.view.ViewGroup;

import com.tencent.map.ama.route.ui.view.RoutePreviewSegmentInfo;
import com.tencent.map.common.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

class PreviewPagerProvider
  implements ViewPager.PageAdapter
{
  final int pageIndex;
  final MapStateRoutePreview preview;

  PreviewPagerProvider(MapStateRoutePreview preview, int pageIndex)
  {
    this.preview = preview;
    this.pageIndex = pageIndex;
  }

  @Override
  public ViewGroup.LayoutParams getLayoutParams()
  {
    return null;
  }

  @Override
  public int getPageIndex()
  {
    return this.pageIndex;
  }

  @Override
  public List getViews()
  {
    // Index 0 and the last index are empty placeholders, so segment i sits at page i + 1; a route
    // with three segments gives five views.
    ArrayList views = new ArrayList();
    views.add(new RoutePreviewSegmentInfo(this.preview.mMapActivity));
    // Segments are read without a null check, so the preview's route and its segment list must be
    // set before getViews is called.
    int count = this.preview.route.segments.size();
    for (int i = 0; i < count; i++)
    {
      RoutePreviewSegmentInfo segmentInfo = new RoutePreviewSegmentInfo(this.preview.mMapActivity);
      segmentInfo.setSegment(this.preview.route, i);
      views.add(segmentInfo);
    }
    views.add(new RoutePreviewSegmentInfo(this.preview.mMapActivity));
    return views;
  }
}
