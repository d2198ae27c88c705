/*
 * Abstract route overlay whose items come from subclasses. populate asks getItemCount and
 * createItem for each index, keeps the non-null RouteBounds, then runs the parent populate.
 * createLine joins the item points into one polyline with (style, start, end) triples, and
 * drawAssistantOverlays draws icons for the inner items. onTap hit-tests each item's first point
 * and calls selectItem, which centres the map and posts OnItemSelectedRunnable to call
 * onItemSelected 500 ms later. The item list is only read or changed while holding the overlay's
 * own monitor.
 */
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

public abstract class BaseRouteOverlay extends GLLinesOverlay
{
  /**
   * RouteBounds rebuilt by populate; every read and write holds the lock on this.
   */
  protected ArrayList items = new ArrayList();
  /**
   * Value of getItemCount from the last populate; items can be shorter when createItem returns
   * null.
   */
  private int count;
  /**
   * -1 means nothing is selected; OnItemSelectedRunnable reads this field directly.
   */
  protected int selectedIndex = -1;
  protected GLIconItem defaultIcon = new GLIconItem();
  protected GLIconItem startIcon = new GLIconItem();
  protected GLIconItem endIcon = new GLIconItem();
  /**
   * Kept next to the parent's flag so isVisible answers from this class's own state.
   */
  private boolean visible = true;

  public BaseRouteOverlay(MapView mapView)
  {
    super(mapView);
    // The drawable is cast to BitmapDrawable, and its resource id, as a string, is passed to
    // setIcon with the bitmap.
    BitmapDrawable iconDrawable = (BitmapDrawable)mapView.getContext().getResources().getDrawable(R.drawable.mapicon_start);
    this.startIcon.setIcon(false, iconDrawable.getBitmap(), String.valueOf(R.drawable.mapicon_start), 1);
    iconDrawable = (BitmapDrawable)mapView.getContext().getResources().getDrawable(R.drawable.mapicon_end);
    this.endIcon.setIcon(false, iconDrawable.getBitmap(), String.valueOf(R.drawable.mapicon_end), 1);
    this.curveMeshController.setRenderStyle(true);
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
  public boolean onTap(float x, float y)
  {
    // Items are scanned in index order and the first hit wins, so where items overlap the lowest
    // index is selected.
    synchronized (this)
    {
      for (int i = 0; i < this.items.size(); i++)
      {
        if (hitTest((RouteBounds)this.items.get(i), x, y))
        {
          selectItem(i);
          return true;
        }
      }
    }
    // Nothing was hit: the shared popup is hidden only if this overlay is its registered extra.
    if (MapOverlay.getInstance().getExtra() == this)
      MapOverlay.getInstance().hide();
    return false;
  }

  protected void onItemSelected(int index)
  {
  }

  protected void selectItem(int index)
  {
    // Selecting the current index again does nothing, so the map is not re-centred and no callback
    // is posted.
    if (index != this.selectedIndex)
    {
      // The index is stored before the range check, so an out-of-range index is still recorded
      // even though nothing animates.
      this.selectedIndex = index;
      RouteBounds item;
      synchronized (this)
      {
        if ((this.selectedIndex < 0) || (this.selectedIndex >= this.items.size()))
          return;
        item = (RouteBounds)this.items.get(this.selectedIndex);
      }
      if (item != null)
      {
        ArrayList points = item.getPoints();
        if (points.size() > 0)
        {
          this.mapView.getMapController().animateToCenter((GeoPoint)points.get(0));
          // The runnable reads selectedIndex when it runs, 500 ms later, so a selection made in
          // between is the one reported.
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
        RouteBounds item = createItem(i);
        // A null item is skipped, so later items move up: with count 3 and createItem(1) null,
        // items holds item 0 and item 2 at positions 0 and 1.
        if (item != null)
          this.items.add(item);
      }
      super.populate();
      return;
    }
  }

  @Override
  protected GLLinesOverlay.Line createLine()
  {
    ArrayList points = new ArrayList();
    ArrayList trafficLines = new ArrayList();
    synchronized (this)
    {
      int pieceStart = 0;
      for (int k = 0; k < this.items.size(); k++)
      {
        // Items with exactly one point add nothing; items with zero points add no points but still
        // add a triple.
        if (((RouteBounds)this.items.get(k)).getPoints().size() != 1)
        {
          points.addAll(((RouteBounds)this.items.get(k)).getPoints());
          // An item whose getSelected() is 2 gets style 8; every other item gets style 2.
          if (2 == ((RouteBounds)this.items.get(k)).getSelected())
            trafficLines.add(Integer.valueOf(8));
          else
            trafficLines.add(Integer.valueOf(2));
          trafficLines.add(Integer.valueOf(pieceStart));
          trafficLines.add(Integer.valueOf(-1 + points.size()));
          // Each piece starts at the last index of the previous one, which links the pieces.
          // Example: items with 3 and 4 points give points 0..6 and triples (s,0,2) and (s,2,6).
          pieceStart = -1 + points.size();
        }
      }
    }
    return new GLLinesOverlay.Line(points, trafficLines);
  }

  @Override
  public void drawAssistantOverlays(GL10 gl)
  {
    synchronized (this)
    {
      gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
      int itemCount = this.items.size();
      // Starts at 1 and stops before itemCount-1, so the first and last items get no icons here.
      for (int j = 1; j < itemCount - 1; j++)
      {
        RouteBounds item = (RouteBounds)this.items.get(j);
        ArrayList points = item.getPoints();
        int pointCount = points.size();
        if (pointCount > 0)
        {
          boolean selected = false;
          if (j == getSelectedIndex())
            selected = true;
          GLIconItem itemStartIcon = item.getStartIcon();
          GeoPoint firstPoint = (GeoPoint)points.get(0);
          drawItemIcon(gl, firstPoint, itemStartIcon, selected);
          GLIconItem itemEndIcon = ((RouteBounds)this.items.get(j)).getEndIcon();
          if (pointCount > 0)
            drawItemIcon(gl, (GeoPoint)points.get(pointCount - 1), itemEndIcon, selected);
        }
      }
      return;
    }
  }

  private final void drawItemIcon(GL10 gl, GeoPoint point, GLIconItem iconItem, boolean selected)
  {
    if (iconItem != null)
    {
      // is3D picks the mesh type; both kinds are turned by the map's current rotate angle.
      if (iconItem.is3D)
      {
        GLIcon3D icon3D = iconItem.getGlIcon3D(gl, this.mapView, selected);
        if (icon3D != null)
          drawIcon3D(gl, icon3D, point, this.mapView.getMapController().getRotateAngle());
      }
      else
      {
        GLIcon2D icon2D = iconItem.getGlIcon2D(gl, this.mapView, selected);
        if (icon2D != null)
          drawIcon2D(gl, icon2D, point, this.mapView.getMapController().getRotateAngle());
      }
    }
  }

  protected final void drawIcon3D(GL10 gl, GLIcon3D icon, GeoPoint point, float angle)
  {
    if (icon != null)
    {
      gl.glPushMatrix();
      DoublePoint screenPoint = geoToScreen(point);
      // Offset from the screen centre with Y flipped upward, then scaled by the GL scale, because
      // the translation is made from the current matrix without loading identity.
      double offsetX = screenPoint.x - GLRenderUtil.SCREEN_WIDTH2;
      double offsetY = GLRenderUtil.SCREEN_HEIGHT2 - screenPoint.y;
      gl.glTranslatef((float)(offsetX * this.mapView.getMapController().getGlScale()), (float)(offsetY * this.mapView.getMapController().getGlScale()), 0.0F);
      gl.glRotatef(angle, 0.0F, 0.0F, 1.0F);
      icon.draw(gl);
      gl.glPopMatrix();
    }
  }

  /**
   * Like GLRouteOverlay.drawIcon, plus rotation by the map angle.
   */
  protected final void drawIcon2D(GL10 gl, GLIcon2D icon, GeoPoint point, float angle)
  {
    if (icon != null)
    {
      gl.glPushMatrix();
      // Identity is loaded, so the translation is absolute GL screen coordinates, with Y flipped
      // by subtracting from twice SCREEN_HEIGHT2.
      gl.glLoadIdentity();
      DoublePoint pixelPoint = this.mapView.getMapController().geoToPixel(point, null);
      DoublePoint screenPoint = this.mapView.getMapController().pixel2GlScreen(pixelPoint, pixelPoint);
      gl.glTranslatef((float)screenPoint.x, (float)(GLRenderUtil.SCREEN_HEIGHT2 * 2 - screenPoint.y), 0.0F);
      gl.glRotatef(angle, 0.0F, 0.0F, 1.0F);
      icon.draw(gl);
      gl.glPopMatrix();
    }
  }

  protected final DoublePoint geoToScreen(GeoPoint point)
  {
    DoublePoint result = new DoublePoint();
    // One buffer serves as the output of both geoToPixel and pixelToScreen.
    return this.mapView.getMapController().pixelToScreen(this.mapView.getMapController().geoToPixel(point, result), result);
  }

  // A tap hits an item when it lies within 20 pixels of the item's first point.
  private boolean hitTest(RouteBounds item, float x, float y)
  {
    boolean hit = false;
    if ((item != null) && (item.getPoints().size() >= 1))
    {
      DoublePoint buffer = new DoublePoint();
      DoublePoint pixelPoint = this.mapView.getMapController().geoToPixel((GeoPoint)item.getPoints().get(0), buffer);
      DoublePoint screenPoint = this.mapView.getMapController().pixel2GlScreen(pixelPoint, buffer);
      // A square of ±20 around the point in pixel2GlScreen coordinates, with inclusive edges: x
      // equal to screenPoint.x + 20 still hits.
      if ((x >= screenPoint.x - 20.0D) && (x <= screenPoint.x + 20.0D) && (y <= 20.0D + screenPoint.y) && (y >= screenPoint.y - 20.0D))
        hit = true;
    }
    return hit;
  }

  /**
   * May return null; populate drops such items.
   */
  protected abstract RouteBounds createItem(int index);

  /**
   * Read once per populate to bound the createItem loop.
   */
  protected abstract int getItemCount();
}
