/*
 * Keeps one shared manager for the detail card of a point picked on the map. show() builds or
 * reuses the card and looks for a cached place at that point. If none is found, it displays a
 * placeholder with the given name and point and starts a lookup on map service 11, whose result
 * goes to a PoiResultListener built on this manager. The other methods report or drive the card's
 * visibility, and reset() cancels the lookup and forgets the context.
 */
package com.tencent.map.ama.poi.ui;

import android.content.Context;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapState;
import com.tencent.map.app.MapStateEmpty;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.offlinedata.download.OfflineCityInfo;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.ui.view.PoiCardFactory;
import com.tencent.map.common.Listener;
import com.tencent.map.common.view.DrawerListener;
import com.tencent.map.common.view.FlipCardView;
import com.tencent.map.service.MapService;
import com.tencent.map.service.poi.AnnoSearchParam;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Shows the detail card of a point picked on the map and looks up its details.
 */
public class PoiDetailManager {
	/**
	 * Cached places. findPoiByPoint matches on each value's point field, not on the key, and this
	 * class itself adds no entries.
	 */
	HashMap poiCache = new HashMap();
	Context context;
	Poi currentPoi;

	/**
	 * Starts true and is set false by show(). showPoi reads it to choose between refreshing the
	 * card at once and a delayed show.
	 */
	boolean detailHidden = true;
	private FlipCardView detailView;
	private Listener searchListener = new PoiResultListener(this);

	/**
	 * Shared instance, created on the first getInstance call.
	 */
	private static PoiDetailManager instance;

	private PoiDetailManager() {
	}

	public static PoiDetailManager getInstance() {
		if (instance == null) {
			instance = new PoiDetailManager();
		}
		return instance;
	}

	public void show(Context context, String name, GeoPoint point) {

		detailHidden = false;

		// A card built for another context is not reused, so a new one is made for this context.
		// With the same context, the current card is only dismissed before being filled again.
		boolean providerChanged = this.context != context;

		this.context = context;

		if (detailView == null || providerChanged) {
			detailView = new FlipCardView(this.context, new PoiCardFactory());
		} else {
			detailView.dismiss();
		}

		// A cached place at the same point is shown directly with no lookup. Otherwise a
		// placeholder holding only the name and point becomes currentPoi while the lookup runs.
		Poi poi = findPoiByPoint(point);
		if (poi == null) {
			poi = new Poi();
			poi.name = name;
			poi.point = point;
			currentPoi = poi;

			MapService service = MapService
					.getService(11);
			// Cancels any lookup still running on this service before the new one starts.
			service.cancel();
			String city = MapActivity.tencentMap.getCity(point);

			OfflineCityInfo cityInfo = OfflineDataManager.getInstance()
					.buildCityInfo(city);
			// Searches locally when the point's city has offline place data and over the network
			// otherwise. A null city info also goes to the network.
			if (cityInfo != null && cityInfo.hasPoiData) {
				service.search(new AnnoSearchParam(point, name), searchListener);
			} else {
				service.searchNet(new AnnoSearchParam(point, name),
						searchListener);
			}
		}
		detailView.setItem(5, poi);

		// The context must be a MapActivity or this cast throws. The card is attached only in a
		// map state: in MapStateEmpty that depends on whether the map tab is selected, and any
		// other state counts as a map state.
		MapState state = ((MapActivity) context).getState();
		boolean isMapState = true;
		if (state instanceof MapStateEmpty) {
			isMapState = ((MapStateEmpty) state).isMapTabSelected();
		}

		if (isMapState) {
			((MapActivity) context).showDetailView(detailView,
					new PoiDetailFlagCallback(this));
		}
	}

	/**
	 * Returns the card's data only while the card is showing, and null otherwise.
	 */
	public Poi getSelectedPoi() {
		if (detailView == null || !detailView.isShowing()) {
			return null;
		}
		return (Poi) detailView.getData();
	}

	/**
	 * An active card is dismissed in place. A card that is showing but not active is removed
	 * through the activity instead.
	 */
	public void hide(Context context) {
		if (detailView != null) {
			if (detailView.isActive()) {
				detailView.dismiss();
			} else if (detailView.isShowing()) {
				((MapActivity) context).hideDetailView();
			}
		}
	}

	public boolean isDetailShowing() {
		return detailView != null && detailView.isShowing();
	}

	/**
	 * Here "collapsed" means the card is showing and active. A card that is missing or hidden
	 * reports false.
	 */
	public boolean isDetailCollapsed() {
		if (detailView != null && detailView.isShowing()) {
			return detailView.isActive();
		}
		return false;
	}

	public void expandDetail() {
		if (detailView != null) {
			detailView.setPanelEnabled(true);
		}
	}

	public void closeDetail() {
		if (detailView != null) {
			detailView.dismiss();
		}
	}

	public void setDetailListener(DrawerListener listener) {
		if (detailView != null) {
			detailView.setSelectListener(listener);
		}
	}

	void refreshPoi(Poi poi) {
		if (detailView != null) {
			detailView.setItem(5, poi);
		}
	}

	/**
	 * Scans the cache linearly and returns the first value whose point equals the given one. A
	 * null point returns null without scanning.
	 */
	private Poi findPoiByPoint(GeoPoint point) {
		Poi poi;
		if (point != null) {
			Set keySet = poiCache.keySet();
			Iterator iterator = keySet.iterator();
			GeoPoint p;
			while (iterator.hasNext()) {
				p = (GeoPoint) iterator.next();
				poi = (Poi) poiCache.get(p);
				if (point.equals(poi.point)) {
					return poi;
				}
			}
		}
		return null;
	}

	/**
	 * While the card is hidden, its item is replaced at once. While it is shown, a PoiShowRunnable
	 * is posted on the panel view 400 ms later. With no card and detailHidden false, nothing
	 * happens.
	 */
	final void showPoi(Poi poi) {
		if (detailHidden) {
			refreshPoi(poi);
		} else if (detailView != null) {
			detailView.getPanelView().postDelayed(new PoiShowRunnable(this, poi), 400);
		}
	}

	/**
	 * After the context is nulled, the next show() sees a changed context and builds a fresh card.
	 */
	final void reset() {
		MapService.getService(11).cancel();

		context = null;
		currentPoi = null;
	}

	/**
	 * The card's front panel, not its drawer: hidden while the drawer is dragged, reset when a drag
	 * closes it (as the other cards' drawer listeners do with their panel).
	 */
	public void collapseDetailContent() {
		if (detailView != null) {
			detailView.getPanel().hide();
		}
	}

	public void expandDetailContent() {
		if (detailView != null) {
			detailView.getPanel().reset();
		}
	}
}
