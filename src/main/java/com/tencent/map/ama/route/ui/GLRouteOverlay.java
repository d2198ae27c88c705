/*
 * Draws one Route as a styled polyline with start and end icons, an optional overlay of parking
 * stops, and two arrow meshes for a chosen segment. populate builds the traffic style triples once
 * and creates a ParkingOverlay when the second-to-last segment is a TollRouteInfo with stops;
 * createLine hands the route points and triples to the parent. showSegmentBounds finds a segment's
 * points, builds the arrows and a bounding rectangle, and animates the map to that rectangle with
 * a RouteBoundRunnable that may rotate afterwards. Drawing, tapping and releasing hold the lock on
 * this, while the arrow meshes have a separate lock because they are replaced outside the draw.
 */
package com.tencent.map.ama.route.ui;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.map.app.MapView;
import com.tencent.map.ama.basemap.DoublePoint;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.navigation.data.NavSegment;
import com.tencent.map.ama.navigation.support.RouteGeometry;
import com.tencent.map.ama.route.data.BaseRouteData;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RoutePoi;
import com.tencent.map.ama.route.data.TollRouteInfo;
import com.tencent.map.ama.route.util.RouteDisplayUtil;
import com.tencent.map.ama.street.util.geo.GeoUtil;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.common.view.MapOverlay;
import com.tencent.map.gl.GLIconItem;
import com.tencent.map.gl.GLItemizedOverlay;
import com.tencent.map.gl.GLLinesOverlay;
import com.tencent.map.gl.GLOverlayItem;
import com.tencent.map.gl.GLRenderUtil;
import com.tencent.map.gl.model.GLArrowTriMesh;
import com.tencent.map.gl.model.GLIcon2D;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class GLRouteOverlay extends GLLinesOverlay
{
  private Route route;
  /**
   * (style, start, end) triples; built by populate on first use and kept for later repopulates.
   */
  private ArrayList trafficLines;
  private ParkingOverlay parkingOverlay;
  private GLIconItem startIcon = new GLIconItem();
  private GLIconItem endIcon = new GLIconItem();
  private GLArrowTriMesh arrowBackground;
  private GLArrowTriMesh arrowForward;
  /**
   * Zero-length array used only as the monitor for arrowBackground and arrowForward.
   */
  private byte[] lock = new byte[0];
  /**
   * Arrows are built by showSegmentBounds but drawn only after setArrowsVisible(true).
   */
  private boolean arrowsVisible = false;
  private DoublePoint tapPoint = new DoublePoint();
  /**
   * Notices GL scale changes between frames so the arrow meshes can be marked dirty.
   */
  private ScaleTracker scaleTracker = new ScaleTracker();
  private boolean visible;

  public GLRouteOverlay(MapView mapView, Route route)
  {
    super(mapView);
    this.route = route;
    // Uses the overridden setVisible, so both the parent state and the field start true.
    setVisible(true);
    BitmapDrawable iconDrawable = (BitmapDrawable)mapView.getContext().getResources().getDrawable(R.drawable.mapicon_start);
    startIcon.setIcon(false, iconDrawable.getBitmap(), String.valueOf(R.drawable.mapicon_start), 1);
    iconDrawable = (BitmapDrawable)mapView.getContext().getResources().getDrawable(R.drawable.mapicon_end);
    endIcon.setIcon(false, iconDrawable.getBitmap(), String.valueOf(R.drawable.mapicon_end), 1);
    super.setFilterFlag(true);
    // route.distance is read here, so the constructor needs a non-null route although other
    // methods check for null.
    this.curveMeshController.decideByDistance(route.distance);
  }

  @Override
  public void clearFocus()
  {
  }

  /**
   * Valid indexes are 0 to segments.size() - 1; anything else does nothing. The runnable rotates
   * toward the segment only when rotate is true.
   */
  public void showSegmentBounds(int segmentIndex, boolean rotate)
  {
    if ((this.route != null) && (this.route.segments != null) && (segmentIndex >= 0) && (segmentIndex <= -1 + this.route.segments.size()))
    {
      ArrayList segmentPoints = buildSegmentPoints(this.route, segmentIndex);
      Rect bounds = createArrowsAndBounds(segmentPoints);
      // bounds is null when the segment has fewer than two points. The fallback uses getLength
      // values as indexes into route.points: lengths 10 and 25 give a rectangle with corners at
      // points 10 and 25. For the last segment both corners are the same point.
      if (bounds == null)
      {
        int startIndex = ((BaseRouteData)this.route.segments.get(segmentIndex)).getLength();
        int endIndex = segmentIndex < -1 + this.route.segments.size() ? ((BaseRouteData)this.route.segments.get(segmentIndex + 1)).getLength() : startIndex;
        GeoPoint startPoint = this.route.points.get(startIndex);
        GeoPoint endPoint = this.route.points.get(endIndex);
        int startLongitude = startPoint.getLongitudeE6();
        int startLatitude = startPoint.getLatitudeE6();
        int endLongitude = endPoint.getLongitudeE6();
        int endLatitude = endPoint.getLatitudeE6();
        // Longitude is used as x and latitude as y, both in E6 units.
        bounds = new Rect(Math.min(startLongitude, endLongitude), Math.min(startLatitude, endLatitude), Math.max(startLongitude, endLongitude), Math.max(startLatitude, endLatitude));
      }
      Rect paddingRect = this.mapView.getScreenPaddingRect();
      // RouteBoundRunnable is passed to animateToBound as its callback, carrying the rotate flag
      // and the segment points.
      this.mapView.getMapController().animateToBound(bounds, paddingRect, new RouteBoundRunnable(this, rotate, segmentPoints));
    }
  }

  public void showSegment(int segmentIndex)
  {
    if ((this.route != null) && (this.route.segments != null) && (segmentIndex >= 0) && (segmentIndex <= -1 + this.route.segments.size()))
    {
      ArrayList segmentPoints = buildSegmentPoints(this.route, segmentIndex);
      // Unlike showSegmentBounds, the map is only rotated: it is not moved and no arrows are
      // built.
      rotateToSegment(segmentPoints);
    }
  }

  public void applyRenderStyle(boolean renderStyle)
  {
    synchronized (this)
    {
      // Skips the change when the style is already set; otherwise it marks the line dirty and
      // requests a render.
      if (renderStyle != this.curveMeshController.getRenderStyle())
      {
        this.curveMeshController.setRenderStyle(renderStyle);
        super.setDirtyFlag();
        super.requestRender();
      }
      return;
    }
  }

  public void setArrowsVisible(boolean arrowsVisible)
  {
    this.arrowsVisible = arrowsVisible;
  }

  @Override
  public boolean onTap(float x, float y)
  {
    // f starts as the parent's scale and later becomes the tap tolerance: the line width divided
    // by that scale.
    float f = (float)super.calScale();
    this.tapPoint.set(x, y);
    synchronized (this)
    {
      // The parking overlay gets the tap first; a hit there wins over a hit on the route line.
      if ((this.parkingOverlay != null) && (this.parkingOverlay.isVisible()) && (this.parkingOverlay.onTap(x, y)))
        return true;
      GeoPoint tapGeoPoint = new GeoPoint(0, 0);
      // The tap goes from GL screen to geo and back through toScreenPoint, so it is in the same
      // coordinates as the curve test.
      this.mapView.getMapController().glScreen2Geo(this.tapPoint, tapGeoPoint);
      PointF screenPoint = toScreenPoint(tapGeoPoint);
      x = screenPoint.x;
      y = screenPoint.y;
      f = getLineWidth() / f;
      if (this.curveMeshController.isPointInColorCurve(x, y, f))
        return true;
    }
    // When nothing was hit, the popup is hidden only if the parking overlay owns it; if
    // parkingOverlay is null, a popup whose extra is null is hidden too.
    if (MapOverlay.getInstance().getExtra() == this.parkingOverlay)
      MapOverlay.getInstance().hide();
    return false;
  }

  @Override
  public void populate()
  {
    if (this.route != null)
    {
      synchronized (this)
      {
        // Built only once; later populates reuse the existing triples.
        if (this.trafficLines == null)
          this.trafficLines = buildTrafficLines(this.route.trafficIndexList, this.route.points);
        ArrayList segments = this.route.segments;
        if (segments != null)
        {
          // Only routes with more than two segments are checked; a match replaces any earlier
          // parkingOverlay with a new one.
          if (segments.size() > 2)
          {
            BaseRouteData segment = (BaseRouteData)segments.get(-2 + segments.size());
            if ((segment instanceof TollRouteInfo))
            {
              ArrayList stops = ((TollRouteInfo)segment).stops;
              if ((stops != null) && (stops.size() > 0))
              {
                this.parkingOverlay = new ParkingOverlay(this.mapView, ((TollRouteInfo)segment).stops);
                this.parkingOverlay.populate();
              }
            }
          }
          // The parent populate runs only when segments is non-null.
          super.populate();
        }
      }
    }
  }

  private ArrayList buildTrafficLines(ArrayList trafficIndexList, ArrayList points)
  {
    ArrayList trafficLines;
    if ((trafficIndexList != null) && (trafficIndexList.size() > 0))
    {
      // The copy leaves the route's own trafficIndexList unchanged.
      trafficLines = new ArrayList(trafficIndexList);
      // Entries are (style, start index, end index) triples; only the style is remapped.
      for (int j = 0; j < trafficLines.size(); j += 3)
      {
        // Example: [1,0,40, 7,40,90] becomes [5,0,40, 2,40,90]; codes 0, 1 and 2 map to 4, 5 and
        // 6, and any other code maps to 2.
        switch (((Integer)trafficLines.get(j)).intValue())
        {
        case 0:
          trafficLines.set(j, Integer.valueOf(4));
          break;
        case 1:
          trafficLines.set(j, Integer.valueOf(5));
          break;
        case 2:
          trafficLines.set(j, Integer.valueOf(6));
          break;
        default:
          trafficLines.set(j, Integer.valueOf(2));
          break;
        }
      }
    }
    else
    {
      // Without traffic data, one style-2 triple covers the whole route: 50 points give (2, 0,
      // 49).
      trafficLines = new ArrayList(3);
      trafficLines.add(Integer.valueOf(2));
      trafficLines.add(Integer.valueOf(0));
      trafficLines.add(Integer.valueOf(points.size() - 1));
    }
    return trafficLines;
  }

  @Override
  public void releaseData()
  {
    synchronized (this)
    {
      // The parent releases its data first, then the parking overlay is released and dropped.
      super.releaseData();
      if (this.parkingOverlay != null)
      {
        this.parkingOverlay.releaseData();
        this.parkingOverlay = null;
      }
      return;
    }
  }

  @Override
  public boolean isVisible()
  {
    return this.visible;
  }

  @Override
  public void setVisible(boolean visible)
  {
    super.setVisible(visible);
    this.visible = visible;
  }

  @Override
  public void draw(GL10 gl)
  {
    synchronized (this)
    {
      super.draw(gl);
      return;
    }
  }

  @Override
  public void drawAssistantOverlays(GL10 gl)
  {
    synchronized (this)
    {
      // Start and end icons are drawn only when the route has at least two points.
      if (this.route.points.size() >= 2)
      {
        drawIcon(gl, this.startIcon.getGlIcon2D(gl, this.mapView, false), this.route.points.get(0));
        drawIcon(gl, this.endIcon.getGlIcon2D(gl, this.mapView, false), this.route.points.get(-1 + this.route.points.size()));
      }
      if ((this.parkingOverlay != null) && (this.parkingOverlay.isVisible()))
        this.parkingOverlay.draw(gl);
    }
    // Runs every frame outside the main lock; the first frame reports a change because lastScale
    // starts at 0, unless the scale is also 0.
    if (this.scaleTracker.scaleChanged(this.mapView.getMapController().getGlScale()))
      refreshArrows();
    if (this.arrowsVisible)
    {
      // Drawing holds the lock so createArrowsAndBounds cannot replace a mesh during the draw.
      synchronized (this.lock)
      {
        if (this.arrowBackground != null)
          this.arrowBackground.draw(gl, this.mapView.getMapController(), this.mapView);
        if (this.arrowForward != null)
          this.arrowForward.draw(gl, this.mapView.getMapController(), this.mapView);
      }
    }
  }

  protected void refreshArrows()
  {
    if (this.arrowBackground != null)
      this.arrowBackground.setDirtyFlag();
    if (this.arrowForward != null)
      this.arrowForward.setDirtyFlag();
  }

  @Override
  protected GLLinesOverlay.Line createLine()
  {
    // A null route gives a null line.
    return this.route == null ? null : new GLLinesOverlay.Line(this.route.points, this.trafficLines);
  }

  private ArrayList buildSegmentPoints(Route route, int segmentIndex)
  {
    ArrayList segmentPoints;
    // Segment 0 is treated as segment 1, so the first segment's arrow uses segment 1's start
    // point.
    if (segmentIndex == 0)
      segmentIndex = 1;
    if ((segmentIndex >= 0) && (segmentIndex < route.segments.size()))
    {
      // The segment's getLength is its starting index in route.points.
      int segmentStart = ((BaseRouteData)route.segments.get(segmentIndex)).getLength();
      ArrayList forwardPoints = new ArrayList();
      if (segmentIndex < -1 + route.segments.size())
      {
        int nextSegmentStart = ((BaseRouteData)route.segments.get(segmentIndex + 1)).getLength();
        // With segment starts 10 and 25, the forward points are indexes 11 to 25 (15 points); with
        // a previous start of 4, the backward points go from 9 down to 4.
        for (int n = segmentStart + 1; n <= nextSegmentStart; n++)
          forwardPoints.add(route.points.get(n));
      }
      ArrayList backwardPoints = new ArrayList();
      int actionLength = 0;
      if (segmentIndex > 0)
      {
        BaseRouteData previousSegment = (BaseRouteData)route.segments.get(segmentIndex - 1);
        int previousSegmentStart = previousSegment.getLength();
        for (int i1 = segmentStart - 1; i1 >= previousSegmentStart; i1--)
          backwardPoints.add(route.points.get(i1));
        if ((previousSegment instanceof TollRouteInfo))
        {
          NavSegment navSegment = ((TollRouteInfo)previousSegment).getNavigationData();
          // The previous segment's actionLength is passed to mergePoints; it stays 0 when that
          // segment is not a TollRouteInfo or has no navigation data.
          if (navSegment != null)
            actionLength = navSegment.actionLength;
        }
      }
      segmentPoints = RouteGeometry.mergePoints(route.points.get(segmentStart), forwardPoints, backwardPoints, actionLength);
    }
    else
    {
      // An index out of range gives null, and the callers then skip the arrows and the rotation.
      segmentPoints = null;
    }
    return segmentPoints;
  }

  void rotateToSegment(ArrayList segmentPoints)
  {
    if ((segmentPoints != null) && (segmentPoints.size() >= 2))
    {
      GeoPoint firstPoint = (GeoPoint)segmentPoints.get(0);
      GeoPoint secondPoint = (GeoPoint)segmentPoints.get(1);
      // The map angle comes from only the first two points.
      double angle = GeoUtil.calcAngle(firstPoint.getLongitudeE6(), firstPoint.getLatitudeE6(), secondPoint.getLongitudeE6(), secondPoint.getLatitudeE6());
      this.mapView.getMapController().postRotateByAnim(angle);
    }
  }

  private Rect createArrowsAndBounds(ArrayList segmentPoints)
  {
    Rect bounds;
    if ((segmentPoints != null) && (segmentPoints.size() >= 2))
    {
      int maxLatitude = ((GeoPoint)segmentPoints.get(0)).getLatitudeE6();
      int minLongitude = ((GeoPoint)segmentPoints.get(0)).getLongitudeE6();
      int maxLongitude = minLongitude;
      int minLatitude = maxLatitude;
      // Finds the latitude and longitude extent over all the segment points.
      for (int n = 1; n < segmentPoints.size(); n++)
      {
        int latitude = ((GeoPoint)segmentPoints.get(n)).getLatitudeE6();
        int longitude = ((GeoPoint)segmentPoints.get(n)).getLongitudeE6();
        minLatitude = Math.min(minLatitude, latitude);
        maxLatitude = Math.max(maxLatitude, latitude);
        minLongitude = Math.min(minLongitude, longitude);
        maxLongitude = Math.max(maxLongitude, longitude);
      }
      // The bounds are the points' extent enlarged by 20% around its center.
      int centerLongitude = minLongitude + maxLongitude >> 1;
      int centerLatitude = minLatitude + maxLatitude >> 1;
      // Shift binds looser than + and -, so the centre is (min+max)>>1. Example: longitudes
      // 100..200 give centre 150 and half-width (int)(1.2*50) = 60, so the rectangle runs from 90
      // to 210.
      int halfWidth = (int)(1.2F * (maxLongitude - minLongitude >> 1));
      int halfHeight = (int)(1.2F * (maxLatitude - minLatitude >> 1));
      bounds = new Rect(centerLongitude - halfWidth, centerLatitude - halfHeight, centerLongitude + halfWidth, centerLatitude + halfHeight);
      synchronized (this.lock)
      {
        // The forward arrow is half the line width and the background is 1.5 times that: a line
        // width of 10 gives 5 and 7.5.
        float arrowWidth = 0.5F * getLineWidth();
        this.arrowBackground = new GLArrowTriMesh(segmentPoints, 1.5F * arrowWidth, "GLArrowTriMesh_Background", GLArrowTriMesh.sBACKGROUND_STYLE);
        this.arrowForward = new GLArrowTriMesh(segmentPoints, arrowWidth, "GLArrowTriMesh_Forward", GLArrowTriMesh.sFORWARD_STYLE);
      }
    }
    else
    {
      bounds = null;
    }
    return bounds;
  }

  protected final void drawIcon(GL10 gl, GLIcon2D icon, GeoPoint point)
  {
    if (icon != null)
    {
      gl.glPushMatrix();
      gl.glLoadIdentity();
      DoublePoint pixelPoint = this.mapView.getMapController().geoToPixel(point, null);
      DoublePoint screenPoint = this.mapView.getMapController().pixel2GlScreen(pixelPoint, pixelPoint);
      // Same identity and Y flip as BaseRouteOverlay.drawIcon2D, but with no rotation.
      gl.glTranslatef((float)screenPoint.x, (float)(GLRenderUtil.SCREEN_HEIGHT2 * 2 - screenPoint.y), 0.0F);
      icon.draw(gl);
      gl.glPopMatrix();
    }
  }

  /**
   * Item overlay for the stops of a TollRouteInfo; each item shows the stop's name and its
   * distance to the route's destination, and focusing an item opens a tips popup.
   */
  private class ParkingOverlay extends GLItemizedOverlay
  {
    private int parkingIconHeight;
    private ArrayList parkingPoints;

    public ParkingOverlay(MapView mapView, ArrayList stops)
    {
      super(mapView);
      this.parkingPoints = stops;
    }

    @Override
    protected ArrayList populateItemList()
    {
      ArrayList items = new ArrayList();
      int count = countItems();
      for (int j = 0; j < count; j++)
        items.add(createItem(j));
      return items;
    }

    protected int countItems()
    {
      return this.parkingPoints == null ? 0 : this.parkingPoints.size();
    }

    protected GLOverlayItem createItem(int index)
    {
      RoutePoi stop = (RoutePoi)this.parkingPoints.get(index);
      // The straight-line distance from the stop to route.to.point is formatted and placed in the
      // park_distance_summary string.
      String snippet = this.mMapView.getContext().getString(R.string.park_distance_summary, RouteDisplayUtil.formatDistance(this.mMapView.getContext(), (int)TransformUtil.distanceBetweenPoints(stop.point, GLRouteOverlay.this.route.to.point)));
      GLOverlayItem item = new GLOverlayItem(stop.point, stop.name, snippet, stop.hasStreetView());
      BitmapDrawable parkingIcon = (BitmapDrawable)this.mMapView.getContext().getResources().getDrawable(R.drawable.mapicon_parking);
      // Stored on every createItem, so the last item's icon height sets the popup offset.
      this.parkingIconHeight = parkingIcon.getIntrinsicHeight();
      item.setIcon(false, parkingIcon.getBitmap(), String.valueOf(R.drawable.mapicon_parking), 2);
      return item;
    }

    @Override
    public void releaseData()
    {
    }

    @Override
    public void focusOnItem(int index)
    {
      // The popup is shown before the parent's focus handling runs.
      showPopup(index);
      super.focusOnItem(index);
    }

    public void showPopup(int index)
    {
      GLOverlayItem item = getItem(index);
      if (item != null)
      {
        View tipsView = LayoutInflater.from(this.mMapView.getContext()).inflate(R.layout.park_tips, null);
        ((TextView)tipsView.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView)tipsView.findViewById(R.id.summary)).setText(item.getSnippet());
        // Passing this as the extra lets GLRouteOverlay.onTap recognise and hide only this popup.
        MapOverlay.getInstance().show(tipsView, item.getPoint(), this.parkingIconHeight, this);
      }
    }
  }

  /**
   * Remembers the last GL scale and reports when a new one differs.
   */
  private class ScaleTracker
  {
    private double lastScale = 0.0D;

    private ScaleTracker()
    {
    }

    private boolean scaleChanged(double scale)
    {
      boolean changed = false;
      // The comparison is exact, so any change in the double, however small, counts.
      if (scale != this.lastScale)
      {
        this.lastScale = scale;
        changed = true;
      }
      return changed;
    }
  }
}
