/*
 * Draws the markers for the current POI search result on the GL map and drives the paged detail
 * view that describes them. populateItemList reads PoiResultHolder's current search and builds one
 * numbered marker per result. As a side effect it also rebuilds the nearby-search center marker
 * and an optional inner CenterOverlay, and marks the page list dirty. Taps and focus calls end in
 * updateDetailView, which lazily builds the ViewPagerAgent, rebuilds its pages only when dirty,
 * positions it and centers the map. Three focus sources share this state: a result marker (source
 * 0), a center-overlay item (1) and the nearby center (2). pendingPoiIndex marks a page that is
 * temporarily showing a non-result POI.
 */
package com.tencent.map.ama.poi.ui;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapView;
import com.tencent.map.ama.basemap.DoublePoint;
import com.tencent.map.ama.core.engine.MapController;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.PoiResultHolder;
import com.tencent.map.ama.poi.data.PoiSearchData;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.common.view.DrawerListener;
import com.tencent.map.common.view.FilterPanel;
import com.tencent.map.common.view.ViewPagerAgent;
import com.tencent.map.gl.GLIconItem;
import com.tencent.map.gl.GLItemizedOverlay;
import com.tencent.map.gl.GLOverlayItem;
import com.tencent.map.gl.model.GLIcon2D;
import com.tencent.map.gl.model.GLIcon3D;
import com.tencent.map.service.poi.NearbySearchParam;
import com.tencent.map.ama.poi.ui.view.DefaultCardViewFactory;
import com.tencent.map.ama.poi.ui.view.PoiDrawerViewFactory;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class PoiResultOverlay extends GLItemizedOverlay {

	/**
	 * POI of the focused center-overlay item; it is non-null while source 1 is the active focus.
	 */
	private Poi selectedPoi;
	MapActivity activity;
	ViewPagerAgent detailView;
	/**
	 * The focused center-overlay item; draw paints the shared selected icon over it.
	 */
	private GLOverlayItem focusedItem;
	private DrawerListener detailListener;
	/**
	 * Origin marker of a nearby search; null for any other search.
	 */
	private GLOverlayItem centerItem;
	private CenterOverlay centerOverlay;
	/**
	 * Scratch point reused by isTapOnCenter for both coordinate conversions.
	 */
	private DoublePoint tmpPoint = new DoublePoint();
	/**
	 * True after the nearby center was tapped. focusAndAnimate and a hit on a result marker clear
	 * it.
	 */
	private boolean centerSelected = false;
	/**
	 * Set when populateItemList built a new list or the detail view was dropped. updateDetailView
	 * then rebuilds the pages of an existing view once and clears the flag.
	 */
	private boolean listDirty = false;
	/**
	 * Intrinsic height of the center marker drawable, used as the size of the hit box in
	 * isTapOnCenter.
	 */
	private int markerHeight;
	protected GLIconItem selectedIcon;
	/**
	 * Icons by rank. Result i draws poiIcons[i] normally and selectedIcons[i] when focused, so
	 * both arrays are indexed by result position.
	 */
	private int[] poiIcons = {R.drawable.marker_poi_1, R.drawable.marker_poi_2, R.drawable.marker_poi_3, R.drawable.marker_poi_4, R.drawable.marker_poi_5, R.drawable.marker_poi_6,
			R.drawable.marker_poi_7, R.drawable.marker_poi_8, R.drawable.marker_poi_9, R.drawable.marker_poi_10};
	private int[] selectedIcons = {R.drawable.marker_selected_1, R.drawable.marker_selected_2, R.drawable.marker_selected_3, R.drawable.marker_selected_4, R.drawable.marker_selected_5,
			R.drawable.marker_selected_6, R.drawable.marker_selected_7, R.drawable.marker_selected_8, R.drawable.marker_selected_9, R.drawable.marker_selected_10};
	/**
	 * Index of a pager page currently showing a non-result POI that must later be restored to its
	 * own result; -1 when there is none.
	 */
	int pendingPoiIndex = -1;
	/**
	 * Selects the card factory for the detail view and a zero top margin.
	 */
	boolean altDetailMode = false;

	public PoiResultOverlay(MapActivity activity, boolean altDetailMode) {
		super(activity.mapView);
		this.activity = activity;
		Drawable drawable = mMapView.getResources().getDrawable(R.drawable.marker_selected);
		selectedIcon = new GLIconItem();
		selectedIcon.setIcon(false, ((BitmapDrawable) drawable).getBitmap(), String.valueOf(R.drawable.marker_selected), 2);
		this.altDetailMode = altDetailMode;
	}

	/**
	 * Drops focus state and the inner overlay but keeps detailView and pendingPoiIndex.
	 */
	@Override
	public void releaseData() {
		centerItem = null;
		selectedPoi = null;
		focusedItem = null;
		centerSelected = false;
		releaseCenterOverlay();
	}

	@Override
	protected ArrayList populateItemList() {
		ArrayList list = new ArrayList();
		// loadPoiData also rebuilds centerItem and centerOverlay, so the center state always
		// matches the list being built.
		int count = loadPoiData();
		for (int i = 0; i < count; i++) {
			GLOverlayItem item = createPoiItem(i);
			item.setIcon(false, ((BitmapDrawable) mMapView.getResources().getDrawable(poiIcons[i])).getBitmap(), String.valueOf(poiIcons[i]), 1);
			item.setIcon(true, ((BitmapDrawable) mMapView.getResources().getDrawable(selectedIcons[i])).getBitmap(), String.valueOf(selectedIcons[i]), 2);
			list.add(item);
		}
		listDirty = true;
		return list;
	}

	protected int loadPoiData() {
		int count = 0;
		PoiSearchData searchData = PoiResultHolder.instance.getCurrent();
		if (searchData == null) {
			releaseCenterOverlay();
		} else {
			// Each load releases any previous inner overlay so that at most one exists. A new one
			// is created only when the result has dots, built from the search keyword.
			if (searchData.result.hasDot) {
				releaseCenterOverlay();
				centerOverlay = new CenterOverlay(mMapView, searchData.request.keyword);
			} else {
				releaseCenterOverlay();
			}
			// For nearby searches the origin gets its own marker, and its icon height sizes the
			// tap area.
			if (searchData.isNearby()) {
				Poi center = searchData.request.origin;
				centerItem = new GLOverlayItem(center.point, center.name, center.addr, center.hasStreetView());
				Drawable drawable = mMapView.getResources().getDrawable(R.drawable.marker_poi_center);
				markerHeight = drawable.getIntrinsicHeight();
				centerItem.setIcon(false, ((BitmapDrawable) drawable).getBitmap(), String.valueOf(R.drawable.marker_poi_center), 1);
			} else {
				centerItem = null;
			}
			count = searchData.result.pois.size();
		}
		return count;
	}

	protected GLOverlayItem createPoiItem(int index) {
		GLOverlayItem item = null;
		PoiSearchData searchData = PoiResultHolder.instance.getCurrent();
		// Returns null when there is no search or the index is past the result list.
		if (searchData != null && searchData.result.pois.size() > index) {
			Poi poi = searchData.result.pois.get(index);
			item = new GLOverlayItem(poi.point, poi.name, poi.addr, poi.hasStreetView());
		}
		return item;
	}

	/**
	 * Painting order sets the stacking. The inner overlay is drawn first, then the nearby center
	 * and the result markers. Last comes the selected icon, over a focused inner item or over the
	 * center when it is selected.
	 */
	@Override
	public void draw(GL10 gl) {
		if (centerOverlay != null && centerOverlay.isVisible()) {
			centerOverlay.draw(gl);
		}
		if (centerItem != null) {
			drawIcon(gl, centerItem.getGlIcon3D(gl, mMapView, false), centerItem.getPoint());
		}

		super.draw(gl);
		if (focusedItem != null) {
			GLIcon2D icon = selectedIcon.getGlIcon2D(gl, mMapView, false);
			// The focus animation starts once: the flag is cleared before the animation starts, so
			// later frames don't restart it.
			if (focusedItem.isNeedStartAnim()) {
				focusedItem.setNeedStartAnim(false);
				icon.startAnim(createOnFocusAnim());
			}
			drawIcon(gl, icon, focusedItem.getPoint());
		}
		if (centerItem != null && centerSelected) {
			GLIcon2D icon = selectedIcon.getGlIcon2D(gl, mMapView, false);
			if (centerItem.isNeedStartAnim()) {
				centerItem.setNeedStartAnim(false);
				icon.startAnim(createOnFocusAnim());
			}
			drawIcon(gl, icon, centerItem.getPoint());
		}
	}

	@Override
	protected void drawItem(int index, GL10 gl) {
		GLOverlayItem item = getItem(index);
		if (item != null) {
			// The focused result draws its icon registered for true (its selectedIcons entry) in
			// 2D; the others draw their normal icon in 3D.
			if (index != mFocusIndex) {// 绘制非聚焦状态
				GLIcon3D icon3d = item.getGlIcon3D(gl, mMapView, false);
				if (item.isNeedStartAnim()) {
					item.setNeedStartAnim(false);
					icon3d.startAnim(createOnFocusAnim());// 执行动画
				}
				drawIcon(gl, icon3d, item.getPoint());
			} else {// 绘制聚焦状态
				GLIcon2D icon2d = item.getGlIcon2D(gl, mMapView, true);
				if (item.isNeedStartAnim()) {
					item.setNeedStartAnim(false);
					icon2d.startAnim(createOnFocusAnim());// 执行动画
				}
				drawIcon(gl, icon2d, item.getPoint());
			}
		}
	}

	public void setListDirty(boolean value) {
		this.listDirty = value;
	}

	@Override
	public void focusOnItem(int index) {
		focusItem(index, true);
	}

	/**
	 * Arms the marker animation before focusing so the next frame plays it. The detail view is
	 * updated only when the index names an existing item.
	 */
	public void focusItem(int index, boolean showAnim) {
		GLOverlayItem item = getItem(index);
		if (item != null) {
			item.setNeedStartAnim(showAnim);
		}
		super.focusOnItem(index);
		if (item != null) {
			updateDetailView(0);
		}
	}

	public void setAltDetailMode(boolean value) {
		// Switching mode discards the detail view, so ensureDetailView rebuilds it with the other
		// factory and fresh pages.
		if (altDetailMode != value) {
			altDetailMode = value;
			detailView = null;
			listDirty = true;
		}
	}

	/**
	 * Called by the pager. It focuses through the base class instead of focusItem, so the pager's
	 * own selection doesn't call updateDetailView and reposition the pager.
	 */
	final void focusAndAnimate(int index) {
		super.focusOnItem(index);
		centerSelected = false;
		GLOverlayItem item = getFocus();
		if (item != null) {
			item.setNeedStartAnim(true);
			requestRender();
		}
	}

	@Override
	public boolean onTap(float screenX, float screenY) {
		boolean tap = true;
		// With null data this only builds an empty pager if none exists yet, so currentView is
		// never null.
		ViewPagerAgent currentView = ensureDetailView(null, 0);
		if (currentView.isAttached()) {
			FilterPanel panel = currentView.getCurrentPage();
			// While a panel is expanded, a tap only collapses it and is reported as handled.
			if (panel != null && panel.isActive()) {
				panel.dismiss();
				return true;
			}
		}
		int oldFocus = mFocusIndex;
		// A false result means no result marker was hit. The nearby center is tried next, then the
		// inner overlay.
		if (!super.onTap(screenX, screenY)) {
			tap = false;
			if (centerItem != null) {
				// A center hit opens the details with source 2, clears inner focus and raises this
				// overlay. It returns at once, so the inner overlay never sees the tap.
				if (isTapOnCenter(screenX, screenY)) {
					// 如果是周边 poi中心点，只显示详情。icon不聚焦
					centerSelected = true;
					updateDetailView(2);
					centerItem.setNeedStartAnim(true);
					focusCenterOverlay(-1);
					mMapView.post(new PoiOverlayTopTask(this));
					requestRender();
					return true;
				} else {
					centerSelected = false;
				}
			}
			if (centerOverlay != null && centerOverlay.isVisible()) {
				UserActionStat.statSimpleEvent("map_poi_m_c");
				tap = centerOverlay.onTap(screenX, screenY);
			}
		} else {
			centerSelected = false;
			focusCenterOverlay(-1);
			// A second tap on the focused marker opens a collapsed panel through release. A tap on
			// a new marker logs a click with its 1-based rank, so index 0 is logged as 1.
			if (mFocusIndex != -1 && oldFocus == mFocusIndex) {
				UserActionStat.statSimpleEvent("map_poi_pr_f");
				if (currentView.isAttached()) {
					FilterPanel panel = currentView.getCurrentPage();
					if (panel != null && !panel.isActive()) {
						// 当前选择点，再次点击，打开详情。
						panel.release();
					}
				}
			} else if (mFocusIndex != -1 && oldFocus != mFocusIndex) {
				UserActionStat.statSimpleEvent("map_poi_pr_o");
				String clickType = PoiResultHolder.instance.searchParam instanceof NearbySearchParam ? "round_search_marker_click"
						: "marker_click";// 附近搜索或普通搜索
				PoiSearchData searchData = PoiResultHolder.instance.getCurrent();
				if (searchData != null && searchData.result.pois.size() > mFocusIndex) {
					UserActionStat.statPoiClick(clickType, searchData.result.pois.get(mFocusIndex), mFocusIndex + 1);
				}
			}
		}
		return tap;
	}

	@Override
	public void clearFocus() {
		super.clearFocus();
		if (centerOverlay != null) {
			centerOverlay.clearFocus();
			focusedItem = null;
			selectedPoi = null;
		}
	}

	public void focusCenterOverlay(int index) {
		if (centerOverlay != null) {
			centerOverlay.focusOnItem(index);
		}
	}

	/**
	 * 把焦点对准到详情面板所显示的点
	 */
	public void animateToFocus() {
		GLOverlayItem focusItem = null;
		// Chooses the source in priority order: result focus, then the nearby center, then the
		// inner item. It refreshes the detail view for that source before the map is recentered.
		if (mFocusIndex != -1) {
			updateDetailView(0);
			focusItem = getFocus();
		} else if (centerSelected) {
			updateDetailView(2);
			focusItem = centerItem;
		} else if (selectedPoi != null) {
			updateDetailView(1);
			focusItem = this.focusedItem;
		}

		if (focusItem != null && focusItem.getPoint() != null) {
			if (activity != null && activity.getState() != null) {
				activity.getState().showHeader();
			}
			mMapView.getMapController().animateToCenter(focusItem.getPoint());
		}
	}

	@Override
	public boolean isDetailViewOpen() {
		// Open means the current page is expanded (active), not merely attached.
		boolean open = false;
		if (detailView != null && detailView.isAttached()) {
			FilterPanel panel = detailView.getCurrentPage();
			if (panel != null) {
				open = panel.isActive();
			}
		}
		return open;
	}

	@Override
	public void closeDetailView() {
		if (detailView != null) {
			detailView.notifyPagesDeselected(3, false);
		}
	}

	@Override
	public void openDetailView() {
		if (detailView != null) {
			UserActionStat.statSimpleEvent("map_poi_pr_mid_e");
			detailView.setPanelEnabled(false);
		}
	}

	/**
	 * Called with source 0 (result marker), 1 (center-overlay item) or 2 (nearby center). It
	 * returns early without a result list, so the later steps can use pois freely.
	 */
	private void updateDetailView(int source) {
		PoiSearchData searchData = PoiResultHolder.instance.getCurrent();
		if (searchData == null || searchData.result == null || searchData.result.pois == null) {
			return;
		}

		if (detailView == null) {
			ensureDetailView(searchData, source);
		} else if (listDirty) {
			// Pages are rebuilt only after populateItemList has produced a new list or the view was dropped.
			detailView.setPages(source, searchData.result.pois, mFocusIndex);
			listDirty = false;
		}

		FilterPanel currentPage = detailView.getCurrentPage();
		if (currentPage != null && currentPage.isActive()) {
			currentPage.dismiss();// 当创建与更新的时候都关闭面板
		}

		int poiCount = searchData.result.pois.size();
		// Restores a page left showing a non-result POI before the page position changes again.
		if (pendingPoiIndex >= 0 && pendingPoiIndex < poiCount) {
			detailView.updatePage(pendingPoiIndex, source, searchData.result.pois.get(pendingPoiIndex));
			pendingPoiIndex = -1;
		}
		updateDetailPosition(searchData, source);

		View mapView = detailView.getPanelView();
		// Attaches the panel only when it has no parent, so repeated updates don't add it twice.
		if (mapView != null && mapView.getParent() == null) {
			activity.showDetailView(detailView, null, false);
		}
		GLOverlayItem focus = null;
		// Picks the item to center: the focused result, the focused inner item or the nearby
		// center.
		if (source == 0) {
			focus = this.getFocus();
		} else if (source == 1 && centerOverlay != null) {
			focus = centerOverlay.getFocus();
		} else if (source == 2) {
			focus = centerItem;
		}
		if (focus != null) {
			super.ajustCenter(focus.getPoint());
		}
	}

	/**
	 * Source 0 scrolls the pager to the focused result's page. Sources 1 and 2 keep the current
	 * page but overwrite its content, and record the page in pendingPoiIndex so it is restored
	 * later.
	 */
	private void updateDetailPosition(PoiSearchData searchData, int source) {
		if (detailView == null) {
			return;
		}
		switch (source) {
		case 0:
			detailView.setCurrentPage(mFocusIndex, 500);
			break;
		case 1:
			// 常规点击了地图上某个点，更新详情页
			pendingPoiIndex = detailView.getCurrentIndex();// 进入该页后，再立即更新
			if (detailView.getCurrentPage() != null) {
				detailView.getCurrentPage().setItem(1, selectedPoi);
			}
			break;
		case 2:
			// 周边结果的中心点，更新详情页
			if (searchData != null) {
				pendingPoiIndex = detailView.getCurrentIndex();// 进入该页后，再立即更新
				// Source 2 is reached only after a nearby search created centerItem, and this cast
				// relies on that.
				Poi center = ((NearbySearchParam) searchData.request).origin;
				if (detailView.getCurrentPage() != null) {
					detailView.getCurrentPage().setItem(2, center);
				}
			}
			break;
		}
	}

	/**
	 * Creates the pager once and returns it. Later calls ignore both arguments, so the page
	 * listener keeps the source from the first call.
	 */
	private ViewPagerAgent ensureDetailView(PoiSearchData searchData, int source) {
		if (detailView == null) {
			if(!altDetailMode) {
			    detailView = new ViewPagerAgent(activity, new PoiDrawerViewFactory());
			} else {
			    detailView = new ViewPagerAgent(activity, new DefaultCardViewFactory());
			}
			detailView.setIndicatorsEnabled(false);
			if (searchData != null && searchData.result != null) {
				detailView.setPages(0, searchData.result.pois, mFocusIndex);// 第一个设置默认的页
			}
			FilterPanel panel = detailView.getCurrentPage();
			if (panel != null) {
				panel.setSelectListener(getDetailListener());
			}
			detailView.setPageChangeListener(new PagerPageListener(this, source));
		}
		return detailView;
	}

	private boolean isTapOnCenter(float screenX, float screenY) {
		MapController mapController = mMapView.getMapController();
		DoublePoint pixel = mapController.geoToPixel(centerItem.getPoint(), tmpPoint);
		pixel = mapController.pixel2GlScreen(pixel, tmpPoint);

		// The hit box is one marker height wide and two tall, centered on the anchor. For example,
		// height 40 at (100, 200) accepts x from 80 to 120 and y from 160 to 240.
		return screenX >= pixel.x - markerHeight / 2 && screenX <= pixel.x + markerHeight / 2 && screenY <= pixel.y + markerHeight && screenY >= pixel.y - markerHeight;
	}

	private void releaseCenterOverlay() {
		if (centerOverlay != null) {
			centerOverlay.releaseData();
			centerOverlay = null;
		}
	}

	/**
	 * Inner POI overlay drawn by the result overlay. Its focus feeds the outer detail view as
	 * source 1 and sets the outer focusedItem and selectedPoi.
	 */
	class CenterOverlay extends PoiOverlay {

		// 外部图层，供置顶任务使用
		final PoiResultOverlay outer = PoiResultOverlay.this;

		public CenterOverlay(MapView mapView, String keyword) {
			super(mapView, keyword);
		}

		@Override
		public void focusOnItem(int index) {
			// Refocusing the focused item while its panel is collapsed only opens the panel.
			if (mFocusIndex != -1 && index == mFocusIndex) {
				ViewPagerAgent currentView = ensureDetailView(null, 0);
				if (currentView.isAttached()) {
					FilterPanel panel = currentView.getCurrentPage();
					if (panel != null && !panel.isActive()) {
						// 当前选择点，再次点击，打开详情。
						panel.release();
						return;
					}
				}
			}
			if (index != -1) {
				// Any real focus posts a task that raises the outer overlay with the location
				// layer above it.
				mMapView.post(new CenterOverlayTopTask(this));
			}
			mFocusIndex = index;
			if (mFocusIndex > -1) {
				// Copies the inner focus into the outer fields that draw and animateToFocus read.
				focusedItem = getFocus();
				focusedItem.setNeedStartAnim(true);
				selectedPoi = getSelectedPoi();
				updateDetailView(1);
			} else {
				focusedItem = null;
				selectedPoi = null;
			}
			requestRender();
		}
	}

	/**
	 * Creates one listener lazily and hands the same one to every page.
	 */
	final DrawerListener getDetailListener() {
		if (detailListener != null) {
			return detailListener;
		}
		detailListener = new PoiDetailListener(this);
		return detailListener;
	}

    
    /**
     * Has the same effect as a mode switch without changing the mode: the next updateDetailView
     * builds a new pager with fresh pages.
     */
    public void resetDetailView(){
        this.detailView = null;
        this.listDirty = true;
    }
}
