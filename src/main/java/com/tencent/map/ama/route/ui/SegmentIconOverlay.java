/*
 * Builds tunnel, bridge and crosswalk marks along a route and draws them as 3D icons on a GL
 * itemized overlay. The constructor walks each segment's road bounds once and records, for each
 * bound, a midpoint, the bound's roadName as a type code and the owning segment index.
 * populateItemList turns each mark into an item through createItem. Items draw as selected when
 * their segment index equals selectedIndex, and focusing an item shows a tip bubble through the
 * shared MapOverlay.
 */
package com.tencent.map.ama.route.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.map.app.MapView;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.route.data.BaseRouteData;
import com.tencent.map.ama.route.data.RoadBound;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteDetail;
import com.tencent.map.ama.route.data.WalkSegment;
import com.tencent.map.common.view.MapOverlay;
import com.tencent.map.gl.GLItemizedOverlay;
import com.tencent.map.gl.GLOverlayItem;
import com.tencent.map.gl.model.GLIcon3D;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class SegmentIconOverlay extends GLItemizedOverlay
{
  /**
   * The three icons are loaded only when the constructor finds at least one mark; otherwise they
   * stay null.
   */
  private BitmapDrawable bridgeIcon;
  private BitmapDrawable crosswalkIcon;
  /**
   * Items whose segmentIndex matches this value are drawn as selected; the preview sets it to
   * the selected segment.
   */
  int selectedIndex;
  private BitmapDrawable tunnelIcon;
  /**
   * Built once in the constructor; releaseData sets it to null, so readers check for null.
   */
  private ArrayList marks = new ArrayList();
  private Route route;

  public SegmentIconOverlay(MapView mapView, Route route)
  {
    super(mapView);
    this.route = route;
    // A null route or segment list leaves the overlay with no marks and no icons.
    if ((this.route != null) && (this.route.segments != null))
    {
      int count = this.route.segments.size();
      int i = 0;
      while (i < count)
      {
        // i is the segment's position in route.segments, and it is stored in each mark so that
        // selection can match it.
        BaseRouteData segment = (BaseRouteData)this.route.segments.get(i);
        ArrayList bounds;
        // Only RouteDetail and WalkSegment segments carry bounds; other segment types add no
        // marks.
        if ((segment instanceof RouteDetail))
          bounds = ((RouteDetail)segment).segments;
        else if ((segment instanceof WalkSegment))
          bounds = ((WalkSegment)segment).bounds;
        else
          bounds = null;
        if (bounds != null)
        {
          ArrayList points = this.route.points;
          for (Object item : bounds)
          {
            RoadBound roadBound = (RoadBound)item;
            // Bounds with endIndex below 2 get no mark.
            if (roadBound.endIndex >= 2)
            {
              // Place the mark in the middle of the bound; with an even count, between the two middle points
              GeoPoint point;
              // For startIndex 10 and endIndex 4, points 12 and 11 are averaged; for endIndex 5,
              // point 12 is used as is.
              if (roadBound.endIndex % 2 == 0)
              {
                GeoPoint centerPoint = (GeoPoint)points.get(roadBound.startIndex + roadBound.endIndex / 2);
                GeoPoint previousPoint = (GeoPoint)points.get(roadBound.startIndex + roadBound.endIndex / 2 - 1);
                // The averaged E6 coordinates use integer division, so fractions are truncated.
                point = new GeoPoint((centerPoint.getLatitudeE6() + previousPoint.getLatitudeE6()) / 2, (centerPoint.getLongitudeE6() + previousPoint.getLongitudeE6()) / 2);
              }
              else
              {
                point = (GeoPoint)points.get(roadBound.startIndex + roadBound.endIndex / 2);
              }
              this.marks.add(new SegmentMark(point, roadBound.roadName, i));
            }
          }
        }
        i += 1;
      }
      if ((this.marks != null) && (this.marks.size() > 0))
      {
        this.tunnelIcon = ((BitmapDrawable)mapView.getContext().getResources().getDrawable(R.drawable.mapicon_tunnel));
        this.bridgeIcon = ((BitmapDrawable)mapView.getContext().getResources().getDrawable(R.drawable.mapicon_bridge));
        this.crosswalkIcon = ((BitmapDrawable)mapView.getContext().getResources().getDrawable(R.drawable.mapicon_crosswalk));
      }
    }
  }

  /**
   * Returns null for an index outside the mark list or after releaseData, and otherwise an item
   * carrying the mark's segment index. Type "o" takes the bridge icon, "u" the tunnel icon and "c"
   * the crosswalk icon, each keyed by its resource id as a string. Any other type leaves the item
   * without an icon.
   */
  protected GLOverlayItem createItem(int index)
  {
    SegmentOverlayItem item;
    if ((this.marks != null) && (index >= 0) && (index < this.marks.size()))
    {
      SegmentMark mark = (SegmentMark)this.marks.get(index);
      item = new SegmentOverlayItem(mark.point, null, null, mark.segmentIndex);
      if ("o".equals(mark.type))
        item.setIcon(false, this.bridgeIcon.getBitmap(), String.valueOf(R.drawable.mapicon_bridge), 1);
      else if ("u".equals(mark.type))
        item.setIcon(false, this.tunnelIcon.getBitmap(), String.valueOf(R.drawable.mapicon_tunnel), 1);
      else if ("c".equals(mark.type))
        item.setIcon(false, this.crosswalkIcon.getBitmap(), String.valueOf(R.drawable.mapicon_crosswalk), 1);
    }
    else
    {
      item = null;
    }
    return item;
  }

  @Override
  public void focusOnItem(int index)
  {
    super.focusOnItem(index);
    // A valid index shows a tip titled by the mark type, with its icon hidden, above the mark
    // point offset by half the bridge icon height. Passing this overlay as the extra lets an
    // invalid index, such as -1, hide the shared tip only when this overlay owns it.
    if ((this.marks != null) && (index >= 0) && (index < this.marks.size()))
    {
      SegmentMark mark = (SegmentMark)this.marks.get(index);
      View view = LayoutInflater.from(this.mMapView.getContext()).inflate(R.layout.route_segment_tips, null);
      if ("o".equals(mark.type))
        ((TextView)view.findViewById(R.id.title)).setText(R.string.overpass_type);
      else if ("u".equals(mark.type))
        ((TextView)view.findViewById(R.id.title)).setText(R.string.underpass_type);
      else if ("c".equals(mark.type))
        ((TextView)view.findViewById(R.id.title)).setText(R.string.walkcross_type);
      view.findViewById(R.id.icon).setVisibility(View.GONE);
      MapOverlay.getInstance().show(view, mark.point, this.bridgeIcon.getIntrinsicHeight() / 2, this);
    }
    else if (MapOverlay.getInstance().getExtra() == this)
    {
      MapOverlay.getInstance().hide();
    }
  }

  protected int getMarkCount()
  {
    // Returns 0 after releaseData, so populateItemList then builds an empty list.
    return this.marks == null ? 0 : this.marks.size();
  }

  @Override
  public void releaseData()
  {
    this.marks.clear();
    this.marks = null;
  }

  @Override
  protected ArrayList populateItemList()
  {
    // Items are built in mark order, so item i matches mark i, which focusOnItem reads.
    ArrayList items = new ArrayList();
    int count = getMarkCount();
    int i = 0;
    while (i < count)
    {
      items.add(createItem(i));
      i += 1;
    }
    return items;
  }

  /**
   * Holds a mark's map position, its type code and the index of the segment it came from.
   */
  private class SegmentMark
  {
    GeoPoint point;
    String type;
    int segmentIndex;

    public SegmentMark(GeoPoint point, String type, int segmentIndex)
    {
      this.point = point;
      this.type = type;
      this.segmentIndex = segmentIndex;
    }
  }

  /**
   * An item that decides whether it is drawn as selected by comparing its segment index with the
   * overlay's selectedIndex, not by the flag passed in.
   */
  private class SegmentOverlayItem extends GLOverlayItem
  {
    private int segmentIndex;

    public SegmentOverlayItem(GeoPoint point, String title, String snippet, int segmentIndex)
    {
      super(point, title, snippet, false);
      this.segmentIndex = segmentIndex;
      this.is3D = true;
    }

    @Override
    public GLIcon3D getGlIcon3D(GL10 gl, MapView mapView, boolean selected)
    {
      return super.getGlIcon3D(gl, mapView, SegmentIconOverlay.this.selectedIndex == this.segmentIndex);
    }
  }
}
