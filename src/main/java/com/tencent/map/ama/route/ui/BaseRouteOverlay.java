package com.tencent.map.ama.route.ui;

import android.graphics.drawable.BitmapDrawable;

import com.tencent.map.app.MapView;
import com.tencent.map.ama.basemap.DoublePoint;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.common.view.MapOverlay;
import com.tencent.map.gl.GLIconItem;
import com.tencent.map.gl.GLLinesOverlay;
import com.tencent.map.gl.GLRenderUtil;
import com.tencent.map.gl.model.GLIcon2D;
import com.tencent.map.gl.model.GLIcon3D;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base for overlays that join several RouteBounds items into one line; subclasses supply the count
 * and the items. `items` is guarded by `this`.
 */
public abstract class BaseRouteOverlay extends GLLinesOverlay
{
  protected ArrayList items = new ArrayList();
  private int count;
  /**
   * -1 means no selection; populate resets it.
   */
  protected int selectedIndex = -1;
  protected GLIconItem defaultIcon = new GLIconItem();
  protected GLIconItem startIcon = new GLIconItem();
  protected GLIconItem endIcon = new GLIconItem();
  private boolean visible = true;

  public BaseRouteOverlay(MapView paramMapView)
  {
    super(paramMapView);
    BitmapDrawable localBitmapDrawable = (BitmapDrawable)paramMapView.getContext().getResources().getDrawable(R.drawable.mapicon_start);
    this.startIcon.setIcon(false, localBitmapDrawable.getBitmap(), String.valueOf(R.drawable.mapicon_start), 1);
    localBitmapDrawable = (BitmapDrawable)paramMapView.getContext().getResources().getDrawable(R.drawable.mapicon_end);
    this.endIcon.setIcon(false, localBitmapDrawable.getBitmap(), String.valueOf(R.drawable.mapicon_end), 1);
    this.curveMeshController.setRenderStyle(true);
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
  public boolean onTap(float paramFloat1, float paramFloat2)
  {
    synchronized (this)
    {
      // The first hit in list order wins. On a miss, only a popup owned by this overlay is hidden.
      for (int i = 0; i < this.items.size(); i++)
      {
        if (hitTest((RouteBounds)this.items.get(i), paramFloat1, paramFloat2))
        {
          selectItem(i);
          return true;
        }
      }
    }
    if (MapOverlay.getInstance().getExtra() == this)
      MapOverlay.getInstance().hide();
    return false;
  }

  protected void onItemSelected(int paramInt)
  {
  }

  protected void selectItem(int paramInt)
  {
    // Reselecting the current index is ignored. Items without points are neither centered nor
    // reported. The callback runs 500 ms later with whatever index is selected then.
    if (paramInt != this.selectedIndex)
    {
      this.selectedIndex = paramInt;
      RouteBounds localRouteBounds;
      synchronized (this)
      {
        if ((this.selectedIndex < 0) || (this.selectedIndex >= this.items.size()))
          return;
        localRouteBounds = (RouteBounds)this.items.get(this.selectedIndex);
      }
      if (localRouteBounds != null)
      {
        ArrayList localArrayList = localRouteBounds.getPoints();
        if (localArrayList.size() > 0)
        {
          this.mapView.getMapController().animateToCenter((GeoPoint)localArrayList.get(0));
          this.mapView.postDelayed(new OnItemSelectedRunnable(this), 500L);
        }
      }
    }
  }

  protected final int getSelectedIndex()
  {
    return this.selectedIndex;
  }

  @Override
  public void populate()
  {
    this.selectedIndex = -1;
    synchronized (this)
    {
      this.items.clear();
      this.count = getItemCount();
      for (int i = 0; i < this.count; i++)
      {
        RouteBounds localRouteBounds = createItem(i);
        // Null items are skipped, so list positions may differ from createItem indexes.
        if (localRouteBounds != null)
          this.items.add(localRouteBounds);
      }
      super.populate();
      return;
    }
  }

  @Override
  protected GLLinesOverlay.Line createLine()
  {
    // Single-point items are skipped. Each triple starts at the previous piece's end index, so
    // neighbouring pieces share a point. Items of 5 and 3 points give (style, 0, 4) and (style, 4,
    // 7).
    ArrayList localArrayList = new ArrayList();
    ArrayList localObject = new ArrayList();
    synchronized (this)
    {
      int i = 0;
      for (int k = 0; k < this.items.size(); k++)
      {
        if (((RouteBounds)this.items.get(k)).getPoints().size() != 1)
        {
          localArrayList.addAll(((RouteBounds)this.items.get(k)).getPoints());
          if (2 == ((RouteBounds)this.items.get(k)).getSelected())
            localObject.add(Integer.valueOf(8));
          else
            localObject.add(Integer.valueOf(2));
          localObject.add(Integer.valueOf(i));
          localObject.add(Integer.valueOf(-1 + localArrayList.size()));
          i = -1 + localArrayList.size();
        }
      }
    }
    return new GLLinesOverlay.Line(localArrayList, localObject);
  }

  @Override
  public void drawAssistantOverlays(GL10 paramGL10)
  {
    synchronized (this)
    {
      paramGL10.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
      int i = this.items.size();
      // The first and last items get no icons. Only the selected item passes the selected flag.
      for (int j = 1; j < i - 1; j++)
      {
        RouteBounds localRouteBounds = (RouteBounds)this.items.get(j);
        ArrayList localArrayList = localRouteBounds.getPoints();
        int k = localArrayList.size();
        if (k > 0)
        {
          boolean m = false;
          if (j == getSelectedIndex())
            m = true;
          GLIconItem localGLIconItem = localRouteBounds.getStartIcon();
          GeoPoint localGeoPoint = (GeoPoint)localArrayList.get(0);
          drawItemIcon(paramGL10, localGeoPoint, localGLIconItem, m);
          GLIconItem localGLIconItem1 = ((RouteBounds)this.items.get(j)).getEndIcon();
          if (k > 0)
            drawItemIcon(paramGL10, (GeoPoint)localArrayList.get(k - 1), localGLIconItem1, m);
        }
      }
      return;
    }
  }

  private final void drawItemIcon(GL10 paramGL10, GeoPoint paramGeoPoint, GLIconItem paramGLIconItem, boolean paramBoolean)
  {
    if (paramGLIconItem != null)
    {
      if (paramGLIconItem.is3D)
      {
        GLIcon3D localGLIcon3D = paramGLIconItem.getGlIcon3D(paramGL10, this.mapView, paramBoolean);
        if (localGLIcon3D != null)
          drawIcon3D(paramGL10, localGLIcon3D, paramGeoPoint, this.mapView.getMapController().getRotateAngle());
      }
      else
      {
        GLIcon2D localGLIcon2D = paramGLIconItem.getGlIcon2D(paramGL10, this.mapView, paramBoolean);
        if (localGLIcon2D != null)
          drawIcon2D(paramGL10, localGLIcon2D, paramGeoPoint, this.mapView.getMapController().getRotateAngle());
      }
    }
  }

  /**
   * Does not load the identity matrix, so it draws inside the current transform, offset from the
   * screen center, scaled by the GL scale and rotated by the map angle.
   */
  protected final void drawIcon3D(GL10 paramGL10, GLIcon3D paramGLIcon3D, GeoPoint paramGeoPoint, float paramFloat)
  {
    if (paramGLIcon3D != null)
    {
      paramGL10.glPushMatrix();
      DoublePoint localDoublePoint = geoToScreen(paramGeoPoint);
      double d1 = localDoublePoint.x - GLRenderUtil.SCREEN_WIDTH2;
      double d2 = GLRenderUtil.SCREEN_HEIGHT2 - localDoublePoint.y;
      paramGL10.glTranslatef((float)(d1 * this.mapView.getMapController().getGlScale()), (float)(d2 * this.mapView.getMapController().getGlScale()), 0.0F);
      paramGL10.glRotatef(paramFloat, 0.0F, 0.0F, 1.0F);
      paramGLIcon3D.draw(paramGL10);
      paramGL10.glPopMatrix();
    }
  }

  /**
   * Like RouteOverlay2.drawIcon, plus rotation by the map angle.
   */
  protected final void drawIcon2D(GL10 paramGL10, GLIcon2D paramGLIcon2D, GeoPoint paramGeoPoint, float paramFloat)
  {
    if (paramGLIcon2D != null)
    {
      paramGL10.glPushMatrix();
      paramGL10.glLoadIdentity();
      DoublePoint localDoublePoint1 = this.mapView.getMapController().geoToPixel(paramGeoPoint, null);
      DoublePoint localDoublePoint2 = this.mapView.getMapController().pixel2GlScreen(localDoublePoint1, localDoublePoint1);
      paramGL10.glTranslatef((float)localDoublePoint2.x, (float)(GLRenderUtil.SCREEN_HEIGHT2 * 2 - localDoublePoint2.y), 0.0F);
      paramGL10.glRotatef(paramFloat, 0.0F, 0.0F, 1.0F);
      paramGLIcon2D.draw(paramGL10);
      paramGL10.glPopMatrix();
    }
  }

  protected final DoublePoint geoToScreen(GeoPoint paramGeoPoint)
  {
    DoublePoint localDoublePoint = new DoublePoint();
    // One DoublePoint receives both conversions.
    return this.mapView.getMapController().pixelToScreen(this.mapView.getMapController().geoToPixel(paramGeoPoint, localDoublePoint), localDoublePoint);
  }

  // A tap hits an item when it lies within 20 pixels of the item's first point.
  private boolean hitTest(RouteBounds paramRouteBounds, float paramFloat1, float paramFloat2)
  {
    boolean bool = false;
    if ((paramRouteBounds != null) && (paramRouteBounds.getPoints().size() >= 1))
    {
      DoublePoint localDoublePoint1 = new DoublePoint();
      DoublePoint localDoublePoint2 = this.mapView.getMapController().geoToPixel((GeoPoint)paramRouteBounds.getPoints().get(0), localDoublePoint1);
      DoublePoint localDoublePoint3 = this.mapView.getMapController().pixel2GlScreen(localDoublePoint2, localDoublePoint1);
      // Edges are inclusive, and the tap is compared in GL screen coordinates.
      if ((paramFloat1 >= localDoublePoint3.x - 20.0D) && (paramFloat1 <= localDoublePoint3.x + 20.0D) && (paramFloat2 <= 20.0D + localDoublePoint3.y) && (paramFloat2 >= localDoublePoint3.y - 20.0D))
        bool = true;
    }
    return bool;
  }

  protected abstract RouteBounds createItem(int paramInt);

  protected abstract int getItemCount();
}
