/*
 * Draws the POI markers of a keyword search as a GL itemized overlay, reading every item from the
 * PoiSearchCache singleton. All instances share one static PoiSearchTask. Each new overlay drops
 * the previous task and creates a fresh one seeded from the cache. It then either starts a new
 * search or populates straight from what is cached. On a range change the task searches the
 * current city for the keyword inside the new range, stores the list in the cache and repopulates
 * this overlay. Below scale level 8 the overlay is hidden instead.
 */
package com.tencent.map.ama.poi.ui;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapView;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.PoiSearchCache;
import com.tencent.map.common.Listener;
import com.tencent.map.common.RangeChangeHandler;
import com.tencent.map.common.view.MapOverlay;
import com.tencent.map.gl.GLItemizedOverlay;
import com.tencent.map.gl.GLOverlayItem;
import com.tencent.map.service.MapService;
import com.tencent.map.service.poi.DotSearchParam;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * @ClassName: PoiOverlay
 * @Description: 由poi搜索服务产生一群poi
 */
public class PoiOverlay extends GLItemizedOverlay {

    private static PoiSearchTask sharedSearchTask;

    public PoiOverlay(MapView mapView, String keyword) {
        super(mapView);

        Drawable popDrawable = mapView.getResources().getDrawable(R.drawable.marker_poi_sub);
        setIcon(false, ((BitmapDrawable) popDrawable).getBitmap(), String.valueOf(R.drawable.marker_poi_sub), 1);

        // releaseData delegates to clear, so either branch hides the popup if this overlay owns it
        // and unregisters the previous task.
        if (sharedSearchTask != null) {
            if (keyword.equals(sharedSearchTask.keyword)) {
                clear();//如果和上次关键字一样,就clear
            } else {
                releaseData();
            }
        }
        //sharedSearchTask 静态的  只要不被干掉里面的状态会一直存在
        sharedSearchTask = new PoiSearchTask(mapView, this, PoiSearchCache.INSTANCE.getBound(), PoiSearchCache.INSTANCE.getSelectedIndex(), keyword);

        // isRangeChanged compares the cache with the new task's keyword, bound and scale level.
        // That decides between a fresh search and populating from the cached list.
        if (sharedSearchTask.isRangeChanged(PoiSearchCache.INSTANCE.getBound()))
            sharedSearchTask.onRangeChanged();
        else
            populate();
    }

    @Override
    public void releaseData() {
        clear();
    }

    @Override
    protected ArrayList populateItemList() {
        ArrayList itemList = new ArrayList();

        int count = getPoiCount();
        for (int index = 0; index < count; index++) {
            GLOverlayItem item = createPoiItem(index);
            itemList.add(item);
        }

        return itemList;
    }

    @Override
    public void setVisible(boolean visible) {
        // When the overlay is hidden while the shared popup belongs to it, hiding the popup is
        // posted to the map view instead of being done inline.
        if (!visible) {
            if (MapOverlay.getInstance().getExtra() == this) {
                mMapView.post(new ClearDetailRunnable(this));
            }
        }
        super.setVisible(visible);
    }

    @Override
    protected void drawItem(int index, GL10 gl) {
        GLOverlayItem item = getItem(index);
        if (item != null) {
            // Every item uses the icon set in the constructor; only the position differs.
            drawIcon(gl, getGlIcon3D(gl, mMapView, false), item.getPoint());
        }
    }

    /**
     * Hides the shared popup only if this overlay owns it, then unregisters and drops the static
     * task. With the field null, the next constructor skips its release step.
     */
    public void clear() {
        if (MapOverlay.getInstance().getExtra() == this)
            MapOverlay.getInstance().hide();

        if (sharedSearchTask != null) {
            sharedSearchTask.unregister();
            sharedSearchTask = null;
        }
    }

    public void focusItem(int index) {
        focusOnItem(index);
    }

    @Override
    public void focusOnItem(int index) {
        // After the base class moves the focus, the focused item, if there is one, is flagged to
        // play its start animation, and a render is requested.
        super.focusOnItem(index);

        GLOverlayItem item = getFocus();
        if (item != null) {
            item.setNeedStartAnim(true);
            requestRender();
        }
    }

    public Poi getSelectedPoi() {
        // Returns null when nothing is focused (a negative index) or when the cache holds fewer
        // POIs than the index, e.g. index 5 with only 3 cached.
        return (mFocusIndex >= 0) && (PoiSearchCache.INSTANCE.getPois().size() > mFocusIndex) ? (Poi) PoiSearchCache.INSTANCE.getPois().get(mFocusIndex) : null;
    }

    private int getPoiCount() {
        return PoiSearchCache.INSTANCE.getPois().size();
    }

    private GLOverlayItem createPoiItem(int i) {
        Poi poi = (Poi) PoiSearchCache.INSTANCE.getPois().get(i);
        return new GLOverlayItem(poi.point, poi.name, poi.addr, poi.hasStreetView());
    }

    /**
     * Range handler tied to one overlay and keyword. The static field keeps it, and so its
     * overlay, reachable until clear runs.
     */
    private static class PoiSearchTask extends RangeChangeHandler implements Listener {

        PoiOverlay overlay;
        private String keyword;
        /**
         * The -100 initializer is always replaced, because the constructor stores the selected
         * index passed in here.
         */
        private int lastScaleLevel = -100;

        @Override
        public void onRangeChanged() {
            // Below scale level 8 the overlay is hidden and the base handling is skipped. At 8 or
            // above the overlay is shown first, then the base handling runs.
            if (mapView.getMapController().getScaleLevel() < 8) {
                overlay.setVisible(false);
            } else {
                overlay.setVisible(true);
                super.onRangeChanged();
            }
        }

        @Override
        protected boolean isRangeChanged(Rect range) {
            // Returns true, meaning search again, when the cached keyword is null or differs, or
            // when the base class reports a range change; both cases record the current level.
            // Otherwise a zoom of at most one level keeps the cache. For example, with
            // lastScaleLevel 12, moving to 13 returns false, while moving to 14 returns true and
            // records 14.
            boolean result = true;

            if ((PoiSearchCache.INSTANCE.getKeyword() == null) || !PoiSearchCache.INSTANCE.getKeyword().equals(keyword)) {
                lastScaleLevel = mapView.getMapController().getScaleLevel();
            } else if (super.isRangeChanged(range)) {
                lastScaleLevel = mapView.getMapController().getScaleLevel();
            } else {
                int newScaleLevel = mapView.getMapController().getScaleLevel();
                if (Math.abs(newScaleLevel - lastScaleLevel) <= 1)
                    result = false;
                else
                    lastScaleLevel = newScaleLevel;
            }

            return result;
        }

        public PoiSearchTask(MapView map, PoiOverlay overlay, Rect lastBound, int selectedIndex, String keyword) {
            super(map);
            this.overlay = overlay;
            lastRange = lastBound;
            lastScaleLevel = selectedIndex;
            this.keyword = keyword;
        }

        @Override
        public void refresh() {
            // Searches only when the global map instance exists. The request carries the keyword,
            // the current city and the last range, and this task receives the result.
            if (MapActivity.tencentMap != null) {
                String city = MapActivity.tencentMap.getCurCity();
                DotSearchParam param = new DotSearchParam(keyword, city, lastRange);
                MapService.getService(16).search(param, this);
            }
        }

        /**
         * @see com.tencent.map.common.Listener#onResult(int, int, Object)
         */
        @SuppressWarnings("unchecked")
        @Override
        public void onResult(int action, int status, Object data) {
            // Only a zero status with non-null data updates anything. It stores keyword, range,
            // scale level and list together so a later overlay can rebuild from the cache. Any
            // other result leaves both the cache and the overlay unchanged.
            if ((status == 0) && (data != null)) {
                List pois = (List) data;
                PoiSearchCache.INSTANCE.set(keyword, lastRange, lastScaleLevel, pois);
                overlay.populate();
            }
        }

        @Override
        public void reset() {
            // Cancels through the same service number that refresh searches with.
            MapService.getService(16).cancel();
        }
    }

}
