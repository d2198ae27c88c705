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

/**
 * Draws one Route as a traffic-styled line with start and end icons, parking markers taken from a
 * TollRouteInfo in the second-to-last segment, and arrow meshes for one chosen segment. The
 * monitor `this` guards line data and the parking overlay; `lock` guards only the arrow meshes.
 */
public class RouteOverlay2 extends GLLinesOverlay
{
  private Route route;
  private ArrayList trafficLines;
  private ParkingOverlay parkingOverlay;
  private GLIconItem startIcon = new GLIconItem();
  private GLIconItem endIcon = new GLIconItem();
  private GLArrowTriMesh arrowBackground;
  private GLArrowTriMesh arrowForward;
  /**
   * Zero-length array used only as a monitor, so arrow meshes can be replaced and drawn without
   * holding `this`.
   */
  private byte[] lock = new byte[0];
  private boolean arrowsVisible = false;
  private DoublePoint tapPoint = new DoublePoint();
  private ScaleTracker scaleTracker = new ScaleTracker();
  /**
   * isVisible answers from this field, which setVisible keeps in step with the base state.
   */
  private boolean visible;

  public RouteOverlay2(MapView paramMapView, Route paramRoute)
  {
    super(paramMapView);
    this.route = paramRoute;
    setVisible(true);
    BitmapDrawable localBitmapDrawable = (BitmapDrawable)paramMapView.getContext().getResources().getDrawable(R.drawable.mapicon_start);
    startIcon.setIcon(false, localBitmapDrawable.getBitmap(), String.valueOf(R.drawable.mapicon_start), 1);
    localBitmapDrawable = (BitmapDrawable)paramMapView.getContext().getResources().getDrawable(R.drawable.mapicon_end);
    endIcon.setIcon(false, localBitmapDrawable.getBitmap(), String.valueOf(R.drawable.mapicon_end), 1);
    super.setFilterFlag(true);
    // The route must not be null: its distance is read here, although other methods check for
    // null.
    this.curveMeshController.decideByDistance(paramRoute.distance);
  }

  @Override
  public void clearFocus()
  {
  }

  /**
   * Valid indexes are 0 to segments.size() - 1; anything else does nothing. The runnable rotates
   * toward the segment only when paramBoolean is true.
   */
  public void showSegmentBounds(int paramInt, boolean paramBoolean)
  {
    if ((this.route != null) && (this.route.segments != null) && (paramInt >= 0) && (paramInt <= -1 + this.route.segments.size()))
    {
      ArrayList localArrayList = buildSegmentPoints(this.route, paramInt);
      Rect localRect = createArrowsAndBounds(localArrayList);
      // With fewer than two arrow points, the bounds span the segment's start point and the next
      // segment's start point. For the last segment both are the same point, which gives a
      // zero-size rect.
      if (localRect == null)
      {
        // getLength is used as the index of the segment's first point in route.points. With
        // segment starts 0, 12 and 30, index 1 spans points 12 to 30.
        int i = ((BaseRouteData)this.route.segments.get(paramInt)).getLength();
        int j = paramInt < -1 + this.route.segments.size() ? ((BaseRouteData)this.route.segments.get(paramInt + 1)).getLength() : i;
        GeoPoint localGeoPoint1 = (GeoPoint)this.route.points.get(i);
        GeoPoint localGeoPoint2 = (GeoPoint)this.route.points.get(j);
        int k = localGeoPoint1.getLongitudeE6();
        int n = localGeoPoint1.getLatitudeE6();
        int m = localGeoPoint2.getLongitudeE6();
        int i1 = localGeoPoint2.getLatitudeE6();
        // x is longitude and y is latitude, both E6.
        localRect = new Rect(Math.min(k, m), Math.min(n, i1), Math.max(k, m), Math.max(n, i1));
      }
      Rect localRect1 = this.mapView.getScreenPaddingRect();
      this.mapView.getMapController().animateToBound(localRect, localRect1, new RouteBoundRunnable(this, paramBoolean, localArrayList));
    }
  }

  /**
   * Rotates the map toward the segment without moving the bounds or rebuilding the arrows.
   */
  public void showSegment(int paramInt)
  {
    if ((this.route != null) && (this.route.segments != null) && (paramInt >= 0) && (paramInt <= -1 + this.route.segments.size()))
    {
      ArrayList localArrayList = buildSegmentPoints(this.route, paramInt);
      rotateToSegment(localArrayList);
    }
  }

  public void applyRenderStyle(boolean paramBoolean)
  {
    // Holds the same monitor as draw, so the style never changes during a frame. Re-rendering
    // happens only on an actual change.
    synchronized (this)
    {
      if (paramBoolean != this.curveMeshController.getRenderStyle())
      {
        this.curveMeshController.setRenderStyle(paramBoolean);
        super.setDirtyFlag();
        super.requestRender();
      }
      return;
    }
  }

  public void setArrowsVisible(boolean paramBoolean)
  {
    // Only gates drawing; the meshes are kept.
    this.arrowsVisible = paramBoolean;
  }

  @Override
  public boolean onTap(float paramFloat1, float paramFloat2)
  {
    // Parking markers take the tap first. The tap is then mapped screen to geo to this overlay's
    // screen space and tested against a tolerance of line width divided by scale. For example,
    // width 12 at scale 2 gives 6.
    float f = (float)super.calScale();
    this.tapPoint.set(paramFloat1, paramFloat2);
    synchronized (this)
    {
      if ((this.parkingOverlay != null) && (this.parkingOverlay.isVisible()) && (this.parkingOverlay.onTap(paramFloat1, paramFloat2)))
        return true;
      GeoPoint localGeoPoint = new GeoPoint(0, 0);
      this.mapView.getMapController().glScreen2Geo(this.tapPoint, localGeoPoint);
      PointF localPointF = toScreenPoint(localGeoPoint);
      paramFloat1 = localPointF.x;
      paramFloat2 = localPointF.y;
      f = getLineWidth() / f;
      if (this.curveMeshController.isPointInColorCurve(paramFloat1, paramFloat2, f))
        return true;
    }
    // On a miss, the popup is hidden only if the parking overlay owns it.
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
        // Traffic lines are built once and reused across populate calls until the overlay is
        // discarded.
        if (this.trafficLines == null)
          this.trafficLines = buildTrafficLines(this.route.trafficIndexList, this.route.points);
        ArrayList localSegments = this.route.segments;
        if (localSegments != null)
        {
          // Parking markers need more than two segments, a TollRouteInfo second-to-last segment
          // and at least one stop.
          if (localSegments.size() > 2)
          {
            BaseRouteData localBaseRouteData = (BaseRouteData)localSegments.get(-2 + localSegments.size());
            if ((localBaseRouteData instanceof TollRouteInfo))
            {
              ArrayList localArrayList = ((TollRouteInfo)localBaseRouteData).stops;
              if ((localArrayList != null) && (localArrayList.size() > 0))
              {
                this.parkingOverlay = new ParkingOverlay(this.mapView, ((TollRouteInfo)localBaseRouteData).stops);
                this.parkingOverlay.populate();
              }
            }
          }
          super.populate();
        }
      }
    }
  }

  /**
   * Works on a copy, so route.trafficIndexList keeps its original style codes. A null or empty
   * list yields one triple covering points 0 to size - 1.
   */
  private ArrayList buildTrafficLines(ArrayList paramArrayList1, ArrayList paramArrayList2)
  {
    ArrayList localObject;
    if ((paramArrayList1 != null) && (paramArrayList1.size() > 0))
    {
      localObject = new ArrayList(paramArrayList1);
      // Entries are (style, start index, end index) triples; only the style is remapped.
      for (int j = 0; j < localObject.size(); j += 3)
      {
        switch (((Integer)localObject.get(j)).intValue())
        {
        case 0:
          localObject.set(j, Integer.valueOf(4));
          break;
        case 1:
          localObject.set(j, Integer.valueOf(5));
          break;
        case 2:
          localObject.set(j, Integer.valueOf(6));
          break;
        default:
          localObject.set(j, Integer.valueOf(2));
          break;
        }
      }
    }
    else
    {
      localObject = new ArrayList(3);
      localObject.add(Integer.valueOf(2));
      localObject.add(Integer.valueOf(0));
      localObject.add(Integer.valueOf(paramArrayList2.size() - 1));
    }
    return localObject;
  }

  @Override
  public void releaseData()
  {
    synchronized (this)
    {
      // Dropping the parking overlay makes the next populate build it again.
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
  public void setVisible(boolean paramBoolean)
  {
    super.setVisible(paramBoolean);
    this.visible = paramBoolean;
  }

  @Override
  public void draw(GL10 paramGL10)
  {
    synchronized (this)
    {
      // Synchronized so that populate, releaseData and onTap cannot change line data during a
      // frame.
      super.draw(paramGL10);
      return;
    }
  }

  @Override
  public void drawAssistantOverlays(GL10 paramGL10)
  {
    synchronized (this)
    {
      // The start icon goes at the first point and the end icon at the last; both need at least
      // two points.
      if (this.route.points.size() >= 2)
      {
        drawIcon(paramGL10, this.startIcon.getGlIcon2D(paramGL10, this.mapView, false), (GeoPoint)this.route.points.get(0));
        drawIcon(paramGL10, this.endIcon.getGlIcon2D(paramGL10, this.mapView, false), (GeoPoint)this.route.points.get(-1 + this.route.points.size()));
      }
      if ((this.parkingOverlay != null) && (this.parkingOverlay.isVisible()))
        this.parkingOverlay.draw(paramGL10);
    }
    // Arrow meshes are marked dirty whenever the GL scale differs from the previous frame. Since
    // the tracker starts at 0, the first nonzero scale counts as a change.
    if (this.scaleTracker.scaleChanged(this.mapView.getMapController().getGlScale()))
      refreshArrows();
    if (this.arrowsVisible)
    {
      // Only `lock` is held here, so createArrowsAndBounds can swap the meshes between frames.
      synchronized (this.lock)
      {
        if (this.arrowBackground != null)
          this.arrowBackground.draw(paramGL10, this.mapView.getMapController(), this.mapView);
        if (this.arrowForward != null)
          this.arrowForward.draw(paramGL10, this.mapView.getMapController(), this.mapView);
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
    // A null route gives no line.
    return this.route == null ? null : new GLLinesOverlay.Line(this.route.points, this.trafficLines);
  }

  /**
   * Index 0 is treated as 1, so with a single segment the index is out of range and null is
   * returned. Forward points run from start + 1 to the next segment's start, with none for the
   * last segment. Backward points run from start - 1 down to the previous segment's start. The
   * turn type comes from the previous segment only when it is a TollRouteInfo with navigation
   * data, otherwise 0. With starts 0, 12 and 30 and index 1, forward is 13..30, backward is 11..0
   * and the center is 12.
   */
  private ArrayList buildSegmentPoints(Route paramRoute, int paramInt)
  {
    ArrayList localArrayList;
    if (paramInt == 0)
      paramInt = 1;
    if ((paramInt >= 0) && (paramInt < paramRoute.segments.size()))
    {
      int i = ((BaseRouteData)paramRoute.segments.get(paramInt)).getLength();
      ArrayList localArrayList1 = new ArrayList();
      if (paramInt < -1 + paramRoute.segments.size())
      {
        int m = ((BaseRouteData)paramRoute.segments.get(paramInt + 1)).getLength();
        for (int n = i + 1; n <= m; n++)
          localArrayList1.add(paramRoute.points.get(n));
      }
      ArrayList localArrayList2 = new ArrayList();
      int j = 0;
      if (paramInt > 0)
      {
        BaseRouteData localBaseRouteData = (BaseRouteData)paramRoute.segments.get(paramInt - 1);
        int k = localBaseRouteData.getLength();
        for (int i1 = i - 1; i1 >= k; i1--)
          localArrayList2.add(paramRoute.points.get(i1));
        if ((localBaseRouteData instanceof TollRouteInfo))
        {
          NavSegment localNavSegment = ((TollRouteInfo)localBaseRouteData).getNavigationData();
          if (localNavSegment != null)
            j = localNavSegment.actionLength;
        }
      }
      localArrayList = RouteGeometry.mergePoints((GeoPoint)paramRoute.points.get(i), localArrayList1, localArrayList2, j);
    }
    else
    {
      localArrayList = null;
    }
    return localArrayList;
  }

  /**
   * Needs at least two points and turns the map to the bearing from the first to the second. It is
   * package-private so RouteBoundRunnable can call it.
   */
  void rotateToSegment(ArrayList paramArrayList)
  {
    if ((paramArrayList != null) && (paramArrayList.size() >= 2))
    {
      GeoPoint localGeoPoint1 = (GeoPoint)paramArrayList.get(0);
      GeoPoint localGeoPoint2 = (GeoPoint)paramArrayList.get(1);
      double d = GeoUtil.calcAngle(localGeoPoint1.getLongitudeE6(), localGeoPoint1.getLatitudeE6(), localGeoPoint2.getLongitudeE6(), localGeoPoint2.getLatitudeE6());
      this.mapView.getMapController().postRotateByAnim(d);
    }
  }

  /**
   * Also replaces both arrow meshes as a side effect. With longitudes 100..200, the center is 150,
   * the half-width 50 grows to 60, and the rect spans 90..210.
   */
  private Rect createArrowsAndBounds(ArrayList paramArrayList)
  {
    Rect localRect;
    if ((paramArrayList != null) && (paramArrayList.size() >= 2))
    {
      int i = ((GeoPoint)paramArrayList.get(0)).getLatitudeE6();
      int j = ((GeoPoint)paramArrayList.get(0)).getLongitudeE6();
      int k = j;
      int m = i;
      for (int n = 1; n < paramArrayList.size(); n++)
      {
        int i1 = ((GeoPoint)paramArrayList.get(n)).getLatitudeE6();
        int i2 = ((GeoPoint)paramArrayList.get(n)).getLongitudeE6();
        m = Math.min(m, i1);
        i = Math.max(i, i1);
        j = Math.min(j, i2);
        k = Math.max(k, i2);
      }
      // The bounds are the points' extent enlarged by 20% around its center.
      int i3 = j + k >> 1;
      int i4 = m + i >> 1;
      int i5 = (int)(1.2F * (k - j >> 1));
      int i6 = (int)(1.2F * (i - m >> 1));
      localRect = new Rect(i3 - i5, i4 - i6, i3 + i5, i4 + i6);
      synchronized (this.lock)
      {
        // A line width of 10 gives a forward arrow of 5 and a background of 7.5, so the background
        // shows as a border.
        float f = 0.5F * getLineWidth();
        this.arrowBackground = new GLArrowTriMesh(paramArrayList, 1.5F * f, "GLArrowTriMesh_Background", GLArrowTriMesh.sBACKGROUND_STYLE);
        this.arrowForward = new GLArrowTriMesh(paramArrayList, f, "GLArrowTriMesh_Forward", GLArrowTriMesh.sFORWARD_STYLE);
      }
    }
    else
    {
      localRect = null;
    }
    return localRect;
  }

  /**
   * Resets the matrix and converts geo to pixel to GL screen. y is mirrored against 2 ×
   * SCREEN_HEIGHT2 before translating, and push/pop restores the caller's matrix.
   */
  protected final void drawIcon(GL10 paramGL10, GLIcon2D paramGLIcon2D, GeoPoint paramGeoPoint)
  {
    if (paramGLIcon2D != null)
    {
      paramGL10.glPushMatrix();
      paramGL10.glLoadIdentity();
      DoublePoint localDoublePoint1 = this.mapView.getMapController().geoToPixel(paramGeoPoint, null);
      DoublePoint localDoublePoint2 = this.mapView.getMapController().pixel2GlScreen(localDoublePoint1, localDoublePoint1);
      paramGL10.glTranslatef((float)localDoublePoint2.x, (float)(GLRenderUtil.SCREEN_HEIGHT2 * 2 - localDoublePoint2.y), 0.0F);
      paramGLIcon2D.draw(paramGL10);
      paramGL10.glPopMatrix();
    }
  }

  /**
   * Stop markers whose snippet gives the distance to the route's destination; it reads the outer
   * route's `to` point.
   */
  private class ParkingOverlay extends GLItemizedOverlay
  {
    private int parkingIconHeight;
    private ArrayList parkingPoints;

    public ParkingOverlay(MapView paramMapView, ArrayList paramArrayList)
    {
      super(paramMapView);
      this.parkingPoints = paramArrayList;
    }

    @Override
    protected ArrayList populateItemList()
    {
      ArrayList localArrayList = new ArrayList();
      int i = countItems();
      for (int j = 0; j < i; j++)
        localArrayList.add(createItem(j));
      return localArrayList;
    }

    protected int countItems()
    {
      // A null stop list yields zero items.
      return this.parkingPoints == null ? 0 : this.parkingPoints.size();
    }

    protected GLOverlayItem createItem(int paramInt)
    {
      RoutePoi localRoutePoi = (RoutePoi)this.parkingPoints.get(paramInt);
      String str = this.mMapView.getContext().getString(R.string.park_distance_summary, RouteDisplayUtil.formatDistance(this.mMapView.getContext(), (int)TransformUtil.distanceBetweenPoints(localRoutePoi.point, RouteOverlay2.this.route.to.point)));
      GLOverlayItem localGLOverlayItem = new GLOverlayItem(localRoutePoi.point, localRoutePoi.name, str, localRoutePoi.hasStreetView());
      BitmapDrawable localBitmapDrawable = (BitmapDrawable)this.mMapView.getContext().getResources().getDrawable(R.drawable.mapicon_parking);
      // Updated on each item; it is the height passed with the popup in showPopup.
      this.parkingIconHeight = localBitmapDrawable.getIntrinsicHeight();
      localGLOverlayItem.setIcon(false, localBitmapDrawable.getBitmap(), String.valueOf(R.drawable.mapicon_parking), 2);
      return localGLOverlayItem;
    }

    @Override
    public void releaseData()
    {
    }

    @Override
    public void focusOnItem(int paramInt)
    {
      // The popup is shown before the base focus handling runs.
      showPopup(paramInt);
      super.focusOnItem(paramInt);
    }

    public void showPopup(int paramInt)
    {
      GLOverlayItem localGLOverlayItem = getItem(paramInt);
      if (localGLOverlayItem != null)
      {
        View localView = LayoutInflater.from(this.mMapView.getContext()).inflate(R.layout.park_tips, null);
        ((TextView)localView.findViewById(R.id.title)).setText(localGLOverlayItem.getTitle());
        ((TextView)localView.findViewById(R.id.summary)).setText(localGLOverlayItem.getSnippet());
        // Passing this as the extra lets RouteOverlay2.onTap recognise and hide only this popup.
        MapOverlay.getInstance().show(localView, localGLOverlayItem.getPoint(), this.parkingIconHeight, this);
      }
    }
  }

  /**
   * Reports a change only when the value differs exactly from the last one. It starts at 0, so the
   * first nonzero scale reports true.
   */
  private class ScaleTracker
  {
    private double lastScale = 0.0D;

    private ScaleTracker()
    {
    }

    private boolean scaleChanged(double paramDouble)
    {
      boolean bool = false;
      if (paramDouble != this.lastScale)
      {
        this.lastScale = paramDouble;
        bool = true;
      }
      return bool;
    }
  }
}
