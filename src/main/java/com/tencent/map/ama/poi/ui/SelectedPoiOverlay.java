/*
 * Shows one highlighted marker for a point picked on the map and keeps it in step with the detail
 * popup run by PoiDetailManager. selectPoint stores the new item, repopulates and opens the popup.
 * It also installs a DetailViewListener, created once, that works on this overlay's
 * package-visible fields. Drawing, population, that listener and the posted FocusItemTask read
 * selectedItem under the shared lock. Taps on or off the marker open, expand, close or clear the
 * popup depending on its current state.
 */
package com.tencent.map.ama.poi.ui;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.map.app.MapView;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.common.view.DrawerListener;
import com.tencent.map.gl.GLIconItem;
import com.tencent.map.gl.GLItemizedOverlay;
import com.tencent.map.gl.GLOverlayItem;
import com.tencent.map.gl.model.GLIcon2D;
import com.tencent.map.model.NamedGeoPoint;
import com.tencent.map.model.NamedPointCallback;
import com.tencent.qrom.map.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * @ClassName: SelectedPoiOverlay
 * @Description: 选中的marker
 */
public class SelectedPoiOverlay extends GLItemizedOverlay implements NamedPointCallback {

    /**
     * The single selected marker, or null. DetailViewListener and FocusItemTask read it directly.
     */
    GLOverlayItem selectedItem;
	private GLIconItem focusIcon;
    private DrawerListener detailListener;

    /**
     * DetailViewListener sets these three when a drag starts, recording which controls it hid and
     * the state then current, so the drag end can restore them.
     */
    boolean menuButtonWasShown;
    boolean streetLayerWasShown;
    WeakReference savedState;

    /**
     * Zero-length array used only as a monitor.
     */
    byte[] lock = new byte[0];

    public SelectedPoiOverlay(MapView mapView) {
        super(mapView);
        Drawable focusDrawable = mMapView.getResources().getDrawable(R.drawable.marker_selected);
        focusIcon = new GLIconItem();
        focusIcon.setIcon(false, ((BitmapDrawable) focusDrawable).getBitmap(), String.valueOf(R.drawable.marker_selected), 2);
    }

    @Override
    public void releaseData() {
        // Dropping the selection also empties the item list and detaches the drawer listener.
        clearSelection();
    }

    @Override
    public void populate() {
        super.populate();

        // 在UI线程中聚焦选中项
        mMapView.post(new FocusItemTask(this));
    }

    @Override
    protected ArrayList populateItemList() {
        // Returns an empty list when nothing is selected, and otherwise a list holding only the
        // selection, which is why index 0 is the selected item.
        synchronized (lock) {
            if (selectedItem == null) {
                return new ArrayList(0);
            }

            ArrayList items = new ArrayList();
            items.add(selectedItem);
            return items;
        }
    }

    @Override
    public void draw(GL10 gl) {
        // Draws only the focus icon at the selected point. The flag set by selectPoint is cleared
        // here before the animation starts, so it plays once per selection.
        synchronized (lock) {
            if (selectedItem != null) {
                GLIcon2D focusGlBitmap = focusIcon.getGlIcon2D(gl, mMapView, false);
                if (focusIcon.isNeedStartAnim()) {
                    focusIcon.setNeedStartAnim(false);
                    focusGlBitmap.startAnim(createOnFocusAnim());
                }
                drawIcon(gl, focusGlBitmap, selectedItem.getPoint());
            }
        }
    }

    @Override
    public boolean onTap(float sx, float sy) {
        // A tap on the marker opens the popup if it is not showing, closing any earlier one first.
        // If it is showing, the tap expands it when not collapsed and closes it when collapsed. A
        // tap elsewhere closes a collapsed popup, or clears the selection and hides a showing one.
        // Only when neither applies is the tap left unhandled.
        if (super.onTap(sx, sy)) {
            if (!PoiDetailManager.getInstance().isDetailShowing()) {
                synchronized (lock) {
                    if (selectedItem != null) {
                        PoiDetailManager.getInstance().closeDetail();
                        PoiDetailManager.getInstance().show(mMapView.getContext(), selectedItem.getTitle(), selectedItem.getPoint());
                    }
                }
                return true;
            }

            if (!PoiDetailManager.getInstance().isDetailCollapsed()) {
                PoiDetailManager.getInstance().expandDetail();
            } else {
                PoiDetailManager.getInstance().closeDetail();
            }
            return true;
        }

        if (PoiDetailManager.getInstance().isDetailCollapsed()) {
            PoiDetailManager.getInstance().closeDetail();
            return true;
        }

        if (PoiDetailManager.getInstance().isDetailShowing()) {
            clearSelection();
            PoiDetailManager.getInstance().hide(mMapView.getContext());
            return true;
        }

        return false;
    }

    /**
     * @see com.tencent.map.model.NamedPointCallback#selectPoint(com.tencent.map.model.NamedGeoPoint) 选中
     */
    @Override
    public void selectPoint(NamedGeoPoint namedPoint) {
        if (namedPoint != null) {
            String title = namedPoint.getName();
            GeoPoint geoPoint = namedPoint.getPoint();

            // Re-selecting the current point while its popup is showing and not collapsed only
            // expands the popup; any other case replaces the selection.
            if ((selectedItem != null) && selectedItem.getPoint().equals(geoPoint) && PoiDetailManager.getInstance().isDetailShowing() && !PoiDetailManager.getInstance().isDetailCollapsed()) {
                PoiDetailManager.getInstance().expandDetail();
            } else {
                synchronized (lock) {
                    // The new item and the animation flag are set together under the lock, so draw
                    // sees both or neither.
                    selectedItem = new GLOverlayItem(geoPoint, title, null, false);
                    focusIcon.setNeedStartAnim(true);
                }
                // populate also posts FocusItemTask, so the new marker is focused later on the map
                // view's thread.
                populate();
                requestRender();

                // 弹出信息窗口
                PoiDetailManager.getInstance().show(mMapView.getContext(), title, geoPoint);
                // The listener is installed after show and reused across selections;
                // clearSelection detaches it.
                PoiDetailManager.getInstance().setDetailListener(getDetailListener());
                ajustCenter(geoPoint);
            }
        }
    }

    /**
     * @see com.tencent.map.model.NamedPointCallback#clearFocus() 删除
     */
    @Override
    public void clearFocus() {
        clearSelection();
    }

    /**
     * @see com.tencent.map.model.NamedPointCallback#isDetailViewOpen() 是否已展开详细信息窗口
     */
    @Override
    public boolean isDetailViewOpen() {
        return PoiDetailManager.getInstance().isDetailCollapsed();
    }

    /**
     * @see com.tencent.map.model.NamedPointCallback#closeDetailView() 关闭详细信息窗口
     */
    @Override
    public void closeDetailView() {
        PoiDetailManager.getInstance().closeDetail();
    }

    /**
     * Nulls the selection under the lock, rebuilds an empty item list, redraws and detaches the
     * drawer listener. It does not close the popup itself, so onTap calls hide after it.
     */
    private void clearSelection() {
        synchronized (lock) {
            selectedItem = null;
        }
        populate();
        requestRender();

        PoiDetailManager.getInstance().setDetailListener(null);
    }

    private DrawerListener getDetailListener() {
        // Created once and cached, so every selection installs the same listener instance.
        if (detailListener != null) {
            return detailListener;
        }

        detailListener = new DetailViewListener(this);

        return detailListener;
    }

}
