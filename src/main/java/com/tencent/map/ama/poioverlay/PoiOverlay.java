/*
 * Map overlay that marks a single tapped or supplied point, looks up what lies there through the
 * shared PickedPoiSearcher, and shows the result in a flip-card detail view. A tap converts the
 * screen point to a geographic point, starts a search, rebuilds the one-item list from the
 * searcher's placeholder POI and focuses it, which creates and opens the card. Results come back
 * through onPoiUpdated and reach the card at once, or 400 ms later while the card has not reported
 * closing. The helper callbacks read and write the package-visible fields directly.
 */
package com.tencent.map.ama.poioverlay;

import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.basemap.DoublePoint;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.ui.view.PoiCardFactory;
import com.tencent.map.ama.poisearch.PickedPoiListener;
import com.tencent.map.ama.poisearch.PickedPoiSearcher;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.world.MapStateWorldMap;
import com.tencent.map.common.Observer;
import com.tencent.map.common.view.DrawerListener;
import com.tencent.map.common.view.FlipCardView;
import com.tencent.map.gl.GLItemizedOverlay;
import com.tencent.map.gl.GLOverlayItem;
import com.tencent.map.gl.model.GLIcon2D;
import com.tencent.qrom.map.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class PoiOverlay extends GLItemizedOverlay implements PickedPoiListener, Observer {
	
	private DrawerListener detailListener;
	private GeoPoint selectedPoint = null;
	MapActivity activity;
	FlipCardView detailView;
	boolean streetSwitcherShown;
	boolean menuButtonShown;
	/**
	 * Starts true. showDetailView clears it and DetailCloseCallback sets it back, and onPoiUpdated
	 * uses it to choose between immediate and delayed delivery.
	 */
	boolean detailClosed = true;
	WeakReference savedState;

	public PoiOverlay(MapActivity activity) {
		super(activity.mapView);
		this.activity = activity;

		Drawable iconDrawable = activity.getResources().getDrawable(R.drawable.marker_selected);
		setIcon(false, ((BitmapDrawable)iconDrawable).getBitmap(), String.valueOf(R.drawable.marker_selected), 2);
		// Registers for map events, which arrive in onResult, and for search results, which arrive
		// in onPoiUpdated.
		activity.mapView.addSpecialEventObserver(this);
		PickedPoiSearcher.instance.addListener(this);
	}
	
	@Override
	public void clearFocus() {
		super.clearFocus();
		// Dropping focus also releases the overlay data and cancels and clears any pending pick
		// search.
		this.releaseData();
	}

	@Override
	public void releaseData() {
		release();
		PickedPoiSearcher.instance.cancelSearch();
		PickedPoiSearcher.instance.clearPoi();
	}

	@Override
	protected ArrayList populateItemList() {
		// Builds at most one item, from the searcher's current POI. With no POI the list is empty,
		// so focusOnItem(0) finds no focus. A placeholder without a name is titled with the
		// searching string.
		ArrayList list = new ArrayList();
		Poi poi = PickedPoiSearcher.instance.getPoi();
		if (poi != null) {
			String name = poi.name;
			if (StringUtil.isEmpty(poi.name)) {
				name = mMapView.getResources().getString(R.string.searching);
			}
			list.add(new GLOverlayItem(poi.point, name,poi.addr, poi.hasStreetView()));
		}		
		return list;
	}

	/**
	 * 地图上事件发生的回调
	 * @param type 事件类型
	 * @param data 事件参数，单击时为屏幕坐标 PointF
	 */
	@Override
	public void onResult(int type, Object data) {
		if (type == 1) {
			// 点了地图
			UserActionStat.statSimpleEvent("map_poi_h_m_s");
			
			mMapView.bringOverlayToTop(this);
			
			// For type 1 the data is the tapped screen point as a PointF.
			PointF downPoint = (PointF) data;
			DoublePoint clickPoint = new DoublePoint(downPoint.x, downPoint.y);
			// Screen coordinates pass through the GL screen-to-pixel conversion and then
			// pixel-to-geo, giving the point to search.
			selectedPoint = mMapView.getMapController().pixelToGeo(mMapView.getMapController().glScreen2Pixel(clickPoint, clickPoint), null);
			
			PickedPoiSearcher.instance.search(selectedPoint);
			// search() has already set the placeholder POI, so populate() yields one item and
			// focusOnItem(0) opens the card for it.
			populate();
			focusOnItem(0);
		} else if(type == 3) {
			// In the world-map state this event is ignored, leaving focus and the card unchanged.
			if(activity.getState() instanceof MapStateWorldMap){
				return;
			}
			// Otherwise the pick is dropped and the card hidden, the shared overlay's focus is
			// saved before all overlay focus is cleared, and a redraw is requested.
			releaseData();
			activity.hideDetailView();
			/*保存共用Overlay的焦点*/
			activity.baseView.saveCommonOverlayFocus();
			/*清除图层焦点*/
			mMapView.clearOverlayFocus(null);
			mMapView.getMapController().requestRender();
		}
	}

	public void showPoint(GeoPoint point) {
		mMapView.bringOverlayToTop(this);
		selectedPoint = point;
		PickedPoiSearcher.instance.search(selectedPoint);
		populate();
		focusOnItem(0);
	}
	
	@Override
	public void onPoiUpdated(int resultCode, Poi poi) {
		// Once the card has reported closing, the result goes to the card now. While it is still
		// open, PoiDelayedNotifier delivers it 400 ms later.
		if (detailClosed) {
			if (detailView != null) {
				detailView.setItem(4, poi);
			}
		} else {
			activity.mapView.postDelayed(new PoiDelayedNotifier(this, poi), 400);
		}
	}
	
	@Override
	public boolean onTap(float x, float y) {
		boolean result = false;
		// With an item focused and the card active, a tap only dismisses the card and is consumed.
		// Otherwise the base class handles the tap, and if it consumes a tap while the card is
		// showing but inactive, the panel is re-enabled.
		if (mFocusIndex >= 0 && detailView != null && detailView.isActive()) {
			// 点击地图则关闭详情框
			detailView.dismiss();
			result = true;
		} else {
			result = super.onTap(x, y);
			if (result && detailView != null && detailView.isShowing() && !detailView.isActive()) {
				detailView.setPanelEnabled(true);
			} 
		}
		return result;
	}
	
	@Override
	public void focusOnItem(int index) {
		super.focusOnItem(index);
		GLOverlayItem focus = getFocus();
		// No focus, for example because the item list is empty, releases the data instead of
		// opening a card.
		if(focus == null) {
			releaseData();
		} else {
			if (detailView == null) {
				// The card is created on first focus and then reused, and getDetailListener caches
				// a single DetailViewCallback for it.
				detailView = new FlipCardView(activity, new PoiCardFactory());
				detailView.setSelectListener(getDetailListener());
			}
			Poi poi = PickedPoiSearcher.instance.getPoi();
			detailView.setItem(4, poi);
			// An empty name means no result has supplied one yet, or the result had none, and in
			// that case the panel is shown explicitly.
			if (poi != null && StringUtil.isEmpty(poi.name)) {
				detailView.getPanel().show();
			}
			showDetailView();
			ajustCenter(focus.getPoint());
			// This flag makes the next draw start the focus animation.
			focus.setNeedStartAnim(true);
			requestRender();
		}
	}
	
	@Override
	public void draw(GL10 gl) {
		// Only the focused item gets an icon.
		GLOverlayItem focus = getFocus();
		if (focus != null) {
			GLIcon2D icon = getGlIcon2D(gl, mMapView, false);
			if (focus.isNeedStartAnim()) {
				// 如果需要执行一次焦点状态动画
				focus.setNeedStartAnim(false);
				icon.startAnim(createOnFocusAnim());
			}
			drawIcon(gl, icon, focus.getPoint());
		}
	}
	
	private void showDetailView() {
		// Cleared before the card opens so that results arriving while it is shown are delayed,
		// and the passed callback sets it back when closing finishes.
		detailClosed = false;
		activity.showDetailView(detailView, new DetailCloseCallback(this));
	}
	
	@Override
	public boolean isDetailViewOpen() {
		// Reports closed when no card has been created yet.
		return detailView == null ? false : detailView.isActive();
	}
	
	@Override
	public void closeDetailView() {
		if (detailView != null) {
			detailView.setPanelState(3);
		}
	}
	
	private DrawerListener getDetailListener() {
		if (detailListener != null) {
			return detailListener;
		}
		detailListener = new DetailViewCallback(this);
		return detailListener;
	}
}
