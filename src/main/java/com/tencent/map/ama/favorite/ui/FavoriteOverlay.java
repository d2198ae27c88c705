/*
 * Draws place favorites as markers on the GL map and shows a flip-card detail for the tapped one.
 * populateItemList builds one overlay item per favorite that has a POI. The overlay observes
 * FavoriteManager, and on result codes 0 to 2 it posts a repopulate and a re-render to the map
 * view. focusOnItem records the focused item and flags an animation that draw starts on the next
 * frame. focusIcon doubles as the lock that guards focusedItem between focus changes and drawing.
 */
package com.tencent.map.ama.favorite.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.favorite.data.FavoriteItem;
import com.tencent.map.ama.favorite.data.FavoriteManager;
import com.tencent.map.ama.favorite.data.FavoriteObserver;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.ui.view.PoiCardFactory;
import com.tencent.map.common.view.FlipCardView;
import com.tencent.map.gl.GLIconItem;
import com.tencent.map.gl.GLItemizedOverlay;
import com.tencent.map.gl.GLOverlayItem;
import com.tencent.map.gl.model.GLIcon2D;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class FavoriteOverlay extends GLItemizedOverlay implements FavoriteObserver {

  /**
   * Created on first use by createDetailView, reused for later focuses, and set to null by
   * closeDetailView.
   */
  FlipCardView detailView;
  /**
   * The item whose highlight marker draw paints. It is guarded by focusIcon in draw, focusOnItem,
   * clearFocus and the detail listener.
   */
  GLOverlayItem focusedItem;
  GLIconItem focusIcon;
  MapActivity mapActivity;
  /**
   * When false, onTap reports taps as unhandled and focusOnItem returns before changing focus.
   */
  private boolean clickable = true;

  public FavoriteOverlay(MapActivity mapActivity) {
    super(mapActivity.mapView);
    this.mapActivity = mapActivity;

    Resources res = mapActivity.getResources();
    Bitmap defaultBmp = ((BitmapDrawable) res.getDrawable(R.drawable.fav_icon)).getBitmap();
    setIcon(false, defaultBmp, "fav_icon", 1);

    Drawable drawable = mMapView.getResources().getDrawable(R.drawable.marker_selected);
    focusIcon = new GLIconItem();
    // The resource id rendered as a string serves as this icon's key.
    focusIcon.setIcon(false, ((BitmapDrawable) drawable).getBitmap(), String.valueOf(R.drawable.marker_selected), 2);

    // releaseData unregisters the overlay again and so ends result callbacks.
    FavoriteManager.instance.registerObserver(this);
  }

  @Override
  public void releaseData() {
    FavoriteManager.instance.unregisterObserver(this);
  }

  @Override
  protected ArrayList populateItemList() {
    ArrayList<GLOverlayItem> list = new ArrayList<GLOverlayItem>();
    // Returns an empty list until the manager's saved flag is set. POI-less favorites are skipped,
    // so overlay indexes count only favorites that have a POI.
    if (FavoriteManager.instance.saved) {
      synchronized (FavoriteManager.instance.lock) {
        List<FavoriteItem> items = FavoriteManager.instance.getItems();
        for (FavoriteItem item : items) {
          Poi poi = item.getPoi();
          if (poi != null) {
            GLOverlayItem oItem = new GLOverlayItem(poi.point, item.name, poi.addr, false);
            list.add(oItem);
          }
        }
      }
    }
    return list;
  }

  @Override
  public boolean onTap(float x, float y) {
    if (!clickable) {
      return false;
    }
    return super.onTap(x, y);
  }

  @Override
  public void focusOnItem(int index) {
    if (!clickable) {
      return;
    }
    super.focusOnItem(index);
    synchronized (focusIcon) {
      GLOverlayItem item = getFocus();
      // Tapping the already focused item while its card is shown but not active dismisses the card
      // instead of reopening it.
      if (focusedItem != null && item != null && item.equals(focusedItem) && detailView != null && detailView.isShowing() && !detailView.isActive()) {
        detailView.dismiss();
        return;
      } else {
        focusedItem = item;
        // A null focus leaves focusedItem null, so draw paints no highlight and no card is shown.
        if (focusedItem == null) {
          return;
        }
        // draw consumes this flag on the next frame, starting the focus animation once.
        focusIcon.setNeedStartAnim(true);
      }
    }
    // The card is shown and the render requested after the focusIcon lock is released.
    showFocusedDetail();
    requestRender();
  }

  @Override
  public void draw(GL10 gl) {
    super.draw(gl);
    // The focus marker is drawn after super.draw, so it sits above the regular favorite icons.
    synchronized (focusIcon) {
      if (focusedItem != null) {
        GLIcon2D focusGlIcon = focusIcon.getGlIcon2D(gl, mMapView, false);
        if (focusIcon.isNeedStartAnim()) {
          focusIcon.setNeedStartAnim(false);
          focusGlIcon.startAnim(createOnFocusAnim());
        }
        drawIcon(gl, focusGlIcon, focusedItem.getPoint());
      }
    }
  }

  @Override
  public void onResult(int errCode, Object params) {
    // Only codes 0, 1 and 2 trigger a refresh. Posting runs the repopulate on the map view's
    // thread, whatever thread delivers the result.
    if (errCode == 0 || errCode == 1 || errCode == 2) {
      mMapView.post(new FavoriteOverlayRefresher(this));
    }
  }

  @Override
  protected void drawItem(int index, GL10 gl) {
    GLOverlayItem item = getItem(index);
    if (item != null) {
      drawIcon(gl, getGlIcon3D(gl, mMapView, false), item.getPoint());
    }
  }

  @Override
  public boolean isDetailViewOpen() {
    // A card that exists but is not active counts as closed.
    return detailView == null ? false : detailView.isActive();
  }

  @Override
  public void closeDetailView() {
    if (detailView != null) {
      // Setting it to null makes the next focus build a new card with a new listener.
      detailView.dismiss();
      detailView = null;
    }
  }

  @Override
  public void clearFocus() {
    super.clearFocus();
    synchronized (focusIcon) {
      focusedItem = null;
    }
  }

  public void setClickable(boolean clickable) {
    this.clickable = clickable;
  }

  public Poi getFavoritePoi() {
    Poi poi = null;
    if (focusedItem != null && detailView != null) {
      // Returns the data the card was last given, not a lookup by the focus index.
      poi = (Poi) detailView.getData();
    }
    return poi;
  }

  private void showFocusedDetail() {
    List<FavoriteItem> items = FavoriteManager.instance.getItems();
    // No favorites list, no focus (index below 0) or an index past the list's end shows nothing.
    if (items == null || mFocusIndex < 0 || mFocusIndex >= items.size()) {
      return;
    }
    GLOverlayItem oItem = getFocus();
    if (oItem != null) {
      // Example: favorites A with a POI, B without one and C with one give overlay items for A and
      // C, so focus index 1 resolves to C's POI.
      Poi poi = getPoiAt(items, mFocusIndex);
      if (poi == null) {
        return;
      }
      FlipCardView view = createDetailView(poi);
      // An active card is dismissed before setItem loads the new POI into it.
      if (view.isActive()) {
        view.dismiss();
      }

      view.setItem(6, poi);
      mapActivity.showDetailView(view, null);

      super.ajustCenter(oItem.getPoint());
    }
  }

  // Overlay items are built only from favorites with a POI, so the index counts those alone.
  private static Poi getPoiAt(List<FavoriteItem> items, int index) {
    // The manager's lock is held so its list cannot change while the POI-only count is walked.
    synchronized (FavoriteManager.instance.lock) {
      int count = 0;
      for (FavoriteItem item : items) {
        Poi poi = item.getPoi();
        if (poi != null) {
          if (count == index) {
            return poi;
          }
          count++;
        }
      }
    }
    return null;
  }

  private FlipCardView createDetailView(Poi poi) {
    // The first call builds the card with a POI card factory and this overlay's drawer listener;
    // later calls return the same card.
    if (detailView == null) {
      detailView = new FlipCardView(mapActivity, new PoiCardFactory());
      detailView.setSelectListener(new FavoriteOverlayDetailListener(this));
    }
    return detailView;
  }
}
