/*
 * Map screen state that shows the current POI search result as a map overlay under a header bar.
 * populate reads the current search from PoiResultHolder and picks the header from titleMode. It
 * then reuses or creates the PoiResultOverlay, and either fits all results on the first show or
 * returns to the focused item. onNewIntent updates titleMode and focuses a selected POI or dot; if
 * no overlay exists yet, it records the POI index instead. Header clicks open the list activity,
 * go back, or switch to the search state.
 */
package com.tencent.map.ama.poi.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapActivityStopListener;
import com.tencent.map.app.MapState;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.PoiResultHolder;
import com.tencent.map.ama.poi.data.PoiSearchData;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.device.DeviceModelFlags;
import com.tencent.map.gl.GLOverlay;
import com.tencent.qrom.map.R;

public class MapStatePoiList extends MapState implements View.OnClickListener, MapActivityStopListener {

	private View contentView;
	PoiResultOverlay poiOverlay;

	View topContainer;
	private View searchBar;
	private View showListButton;
	private TextView titleView;
	private View navBar;
	private TextView rightButton;
	/**
	 * Set by onNewIntent when a valid POI is selected before any overlay has been built.
	 */
	int pendingPoiIndex;
	/**
	 * True until the first populate, and set again by an EXTRA_REPOPULATE intent. It decides
	 * between fitting all results and animating back to the focused item.
	 */
	private boolean firstPopulate = true;
	/**
	 * 0 shows the search bar. Any other value shows the nav bar, and 2 with a non-empty keyword
	 * puts the keyword and the list button in it.
	 */
	int titleMode = 0;

	public MapStatePoiList(MapActivity mapActivity, MapState returnState, Intent intent) {
		super(mapActivity, returnState, intent);
	}

	@Override
	public View inflateContentView(int flag) {
		mMapActivity.baseView.showMenuButton();
		mMapActivity.baseView.showLocate();

		// On later calls the inflated view is reused and only the top container is made visible
		// again; listeners are set only once below.
		if (contentView != null) {
			if (topContainer != null) {
				topContainer.setVisibility(View.VISIBLE);
			}
			return contentView;
		}

		contentView = mMapActivity.inflate(R.layout.map_state_poi_list);
		topContainer = contentView.findViewById(R.id.topContainer);
		searchBar = contentView.findViewById(R.id.search_bar);
		showListButton = contentView.findViewById(R.id.show_list);
		titleView = (TextView) contentView.findViewById(R.id.input);
		showListButton.setOnClickListener(this);
		topContainer.setOnClickListener(this);
		titleView.setOnClickListener(this);

		// Both the search bar and the nav bar contain a view with id back, so the back case in
		// onClick handles either one.
		searchBar.findViewById(R.id.back).setOnClickListener(this);

		navBar = contentView.findViewById(R.id.nav_bar);
		navBar.findViewById(R.id.back).setOnClickListener(this);
		rightButton = (TextView) navBar.findViewById(R.id.right);
		rightButton.setText(R.string.list);
		rightButton.setOnClickListener(this);

		return contentView;
	}
	@Override
	public void populate() {
		mMapActivity.baseView.adjustLayer(false);
		mMapActivity.baseView.hideTabs();

		// With no current search the header text is left as it is, but the overlay below is still
		// populated.
		PoiSearchData data = PoiResultHolder.instance.getCurrent();
		if (data != null) {
			if (data.request != null && !StringUtil.isEmpty(data.request.keyword)) {
				titleView.setText(data.request.keyword);
			} else {
				titleView.setText(R.string.detail);
			}
			if (titleMode != 0) {
				searchBar.setVisibility(View.GONE);
				navBar.setVisibility(View.VISIBLE);
				TextView title = (TextView) navBar.findViewById(R.id.title);
				// The nav-bar title falls back to the result's catalog name, then to the generic
				// detail string. The list button shows only in the keyword case.
				if (titleMode == 2 && data.request != null && !StringUtil.isEmpty(data.request.keyword)) {
					title.setText(data.request.keyword);
					rightButton.setVisibility(View.VISIBLE);
				} else {
					if (data.result != null && data.result.catalog != null && !StringUtil.isEmpty(data.result.catalog.name)) {
						title.setText(data.result.catalog.name);
					} else {
						title.setText(R.string.detail);
					}
					rightButton.setVisibility(View.GONE);
				}
			} else {
				searchBar.setVisibility(View.VISIBLE);
				navBar.setVisibility(View.GONE);
			}
		}
		// The list tip is posted 200 ms later unless titleMode is 1 or the stored setting says it
		// was already shown.
		if (titleMode != 1
				&& !Settings.getInstance().getBoolean("SETTING_HAS_SHOWN_LIST_TIP")) {
			contentView.postDelayed(new PoiListEmptyRunnable(this), 200);
		}
		// An overlay already registered on the map under this class name is reused, so its data
		// and focus carry over.
		GLOverlay overlay = mMapActivity.mapView
				.getOverlay(PoiResultOverlay.class.getName());
		if (overlay != null) {
			poiOverlay = (PoiResultOverlay) overlay;
		}
		if (poiOverlay == null) {
			// The overlay's flag is true only in titleMode 0, the search-bar mode.
			poiOverlay = new PoiResultOverlay(mMapActivity, titleMode == 0);
			mMapActivity.mapView.addOverlay(poiOverlay);
			mMapActivity.mapView.bringLocationOverlayToTop();
		} else {
			// A reused overlay is re-added and raised. In both branches the location overlay ends
			// on top.
			poiOverlay.setAltDetailMode(titleMode == 0);
			mMapActivity.mapView.addOverlay(poiOverlay);
			mMapActivity.mapView.bringOverlayToTop(poiOverlay);
			mMapActivity.mapView.bringLocationOverlayToTop();
		}
		poiOverlay.populate();
		mMapActivity.mapView.clearOverlayFocus(poiOverlay);
		// Example: an EXTRA_REPOPULATE intent sets firstPopulate, so this call fits all results
		// again; otherwise the overlay animates to its focused item.
		if (firstPopulate) {
			fitPoisToView();
		} else {
			poiOverlay.animateToFocus();
		}
		firstPopulate = false;
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		titleMode = intent.getIntExtra("EXTRA_CUSTOM_TITLE_BAR",
				titleMode);
		if (intent.hasExtra("EXTRA_SELECTED_POI")) {
			int poiIndex = intent.getIntExtra("EXTRA_SELECTED_POI", -1);
			// The index must fall inside the current result list. With 5 results, -1 or 5 is
			// ignored.
			if (poiIndex >= 0
					&& PoiResultHolder.instance.getCurrent() != null
					&& PoiResultHolder.instance.getCurrent().result != null
					&& PoiResultHolder.instance.getCurrent().result.pois != null
					&& poiIndex < PoiResultHolder.instance.getCurrent().result.pois.size()) {
				if (poiOverlay != null) {
					poiOverlay.setAltDetailMode(titleMode == 0);
					poiOverlay.populate();

					poiOverlay.focusItem(poiIndex, false);
					// Mode 1 also opens the detail view of the focused POI.
					if (titleMode == 1) {
						poiOverlay.openDetailView();
					}
				} else {
					// The overlay is not built yet, so only the index is kept.
					pendingPoiIndex = poiIndex;
				}
			}
		} else if (intent.hasExtra("EXTRA_SELECTED_DOT")) {
			// A dot selection acts only when the overlay exists; unlike a POI index, it is not
			// kept for later.
			int dotIndex = intent.getIntExtra("EXTRA_SELECTED_DOT", -1);
			if (poiOverlay != null) {
				poiOverlay.populate();

				poiOverlay.focusCenterOverlay(dotIndex);
			}
		} else if (intent.getBooleanExtra("EXTRA_REPOPULATE", false)) {
			firstPopulate = true;
		}
	}

	@Override
	public void onMapActivityStop() {
		// Only when a back state exists: it is told it is done if it is a DoneCallback, becomes
		// the active state, and the overlay is removed and its data released.
		if (mBackState != null) {
			if(mBackState instanceof DoneCallback) {
				((DoneCallback) mBackState).onDone();
			}
			mMapActivity.setState(mBackState);
			mMapActivity.mapView.removeOverlay(poiOverlay);
			poiOverlay.releaseData();
		}
	}

	@Override
	public boolean hasDiffOrientationLayout() {
		return DeviceModelFlags.isMiOneC1;
	}

	@Override
	public boolean isSupportLeftHanded() {
		return true;
	}

	@Override
	public void hideHeader() {
		super.hideHeader();
		Animation animation = AnimationUtils.loadAnimation(mMapActivity, R.anim.slide_out_top);
		animation.setAnimationListener(new PoiListHideAnimationListener(this));
		topContainer.startAnimation(animation);
	}

	@Override
	public void showHeader() {
		super.showHeader();
		Animation animation = AnimationUtils.loadAnimation(mMapActivity, R.anim.slide_in_top);
		animation.setAnimationListener(new PoiListShowAnimationListener(this));
		topContainer.startAnimation(animation);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.list_btn_tip:
			hideListTip();
			break;
		case R.id.show_list:
		// The search-bar list button and the nav-bar right button both open the list and hide the
		// tip.
		case R.id.right:
			UserActionStat.statSimpleEvent("map_poi_pr_l_o");
			openPoiListActivity();
			hideListTip();
			break;
		case R.id.back:
			onBackKey();
			// The detail view is closed after the back handling has already reset it.
			poiOverlay.closeDetailView();
			break;
		case R.id.input:
			UserActionStat.statSimpleEvent("map_poi_i_c");
			// This state is passed as the search state's return state, so closing that search
			// keeps the shared results instead of clearing them.
			mMapActivity.setState(new MapStatePoiSearch(mMapActivity, false, this));
			break;
		}
	}

	@Override
	public void onBackKey() {
		UserActionStat.statSimpleEvent("map_poi_sw_b");
		if (poiOverlay != null) {
			poiOverlay.resetDetailView();
		}
		super.onBackKey();
	}

	@Override
	public void onExit() {
		super.onExit();
		mMapActivity.baseView.adjustLayer(true);
		mMapActivity.baseView.hideMenuButton();
		// The overlay is removed by class name, the same key populate uses to find it again.
		mMapActivity.mapView.removeOverlay(PoiResultOverlay.class.getName());
	}

	/**
	 * One result: zoom level 16, center on it and focus item 0. Several results: fit their
	 * combined bounds inside the screen padding, then show detail after 700 ms. Nothing happens
	 * without a result list.
	 */
	private void fitPoisToView() {
		PoiSearchData data = PoiResultHolder.instance.getCurrent();
		if (data != null && data.result != null && data.result.pois != null) {
			poiOverlay.setListDirty(true);
			if (data.result.pois.size() == 1) {
				mMapActivity.mapView.getMapController().setScaleLevelDirect(16);
				GeoPoint point = data.result.pois.get(0).point;
				mMapActivity.mapView.getMapController().setCenter(point.getLatitudeE6(), point.getLongitudeE6());
				poiOverlay.focusOnItem(0);
			} else {
				Rect padding = mMapActivity.mapView.getScreenPaddingRect();
				mMapActivity.mapView.getMapController().setToBound(
						PoiResultHolder.instance.getPoisBounds(), padding);
				mMapActivity.mapView.postDelayed(new PoiListShowDetailRunnable(this), 700);
			}
		}
	}

	private void openPoiListActivity() {
		Intent intent = PoiListActivity.newIntent(mMapActivity);
		// EXTRA_FROM_MAP is left out in titleMode 1.
		if (titleMode != 1) {
			intent.putExtra("EXTRA_FROM_MAP", true);
		}
		mMapActivity.startActivity(intent);
	}

	private void hideListTip() {
		View tip = contentView.findViewById(R.id.list_btn_tip);
		// The fade-out runs only while the tip is visible, so repeated clicks do not restart it.
		if (tip.getVisibility() == View.VISIBLE) {
			Animation toLeft = AnimationUtils.loadAnimation(mMapActivity, R.anim.fade_out);
			toLeft.setAnimationListener(new PoiListViewHideAnimationListener(this, tip));
			tip.startAnimation(toLeft);
		}
	}

}
