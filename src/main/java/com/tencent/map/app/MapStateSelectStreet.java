/*
 * Lets the user pick a street-view spot by dragging the map under a fixed marker. Whenever the map
 * settles, a locate search through the street-view coder service finds a POI at the center and
 * shows it in a bubble that opens StreetActivity. populate registers this state for map-stable
 * callbacks and motion events, turns traffic off and the street-view road layer on, and starts the
 * first search; onExit undoes each step. Touch-down lifts the marker and cancels any search.
 * Touch-up and onStable share a set of flags to decide between re-showing the cached POI and
 * searching again.
 */
package com.tencent.map.app;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.core.engine.IMapStabledListener;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.street.main.StreetActivity;
import com.tencent.map.common.Listener;
import com.tencent.map.common.Observer;
import com.tencent.map.service.MapService;
import com.tencent.map.service.poi.LocateSearchParam;
import com.tencent.qrom.map.R;

public class MapStateSelectStreet extends MapState implements IMapStabledListener, Listener, Observer {
	
	public MapStateSelectStreet(MapActivity owner, MapState parent, Intent intent) {
		super(owner, parent, intent);
	}

	@Override
	protected View inflateContentView(int containerId) {
		View contentView = mMapActivity.inflate(R.layout.map_state_select_street);
		ImageView back = (ImageView) contentView.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackKey();
			}
		});
		TextView title = (TextView) contentView.findViewById(R.id.title);
		title.setText(R.string.street_road_title);
		markerView = (ImageView) contentView.findViewById(R.id.marker_select);
		markerPointerView = (ImageView) contentView.findViewById(R.id.marker_select_pointer);
		bubbleView = contentView.findViewById(R.id.bubble);
		loadingView = bubbleView.findViewById(R.id.loading);
		// Registering a listener makes the loading view clickable, so taps on it are consumed and
		// do nothing.
		loadingView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// do nothing
			}
		});
		poiView = bubbleView.findViewById(R.id.poiview);
		poiView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// poiView is made visible only by showPoiInfo, which requires selectedPoi to be
				// non-null and to have street view.
				Intent streetViewIntent = StreetActivity.newIntentFromPoi(mMapActivity, selectedPoi);
				mMapActivity.startActivity(streetViewIntent);
			}
		});
		mMapActivity.mapView.clearOverlayFocus(null);
		return contentView;
	}

	@Override
	public void populate() {
		mMapActivity.mapView.getMapController().addMapStableListener(this);
		mMapActivity.mapView.addSpecialEventObserver(this);
		// trafficWasOn records that traffic was on here, so onExit turns it back on only in that
		// case.
		if (MapActivity.tencentMap.isTrafficOpen()) {
			trafficWasOn = true;
			MapActivity.tencentMap.setTraffic(false);
		}
		streetLayerView = (ImageView) mMapActivity.baseView.findViewById(R.id.street_layer);
		streetLayerView.setImageResource(R.drawable.icon_street_layer);
		streetLayerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackKey();
			}
		});
		streetLayerView.setVisibility(View.VISIBLE);
		MapActivity.tencentMap.setStreetViewRoad(true);
		searchAtCenter();
	}

	@Override
	public void onExit() {
		streetViewReady = false;
		searching = false;
		bubbleView.setVisibility(View.GONE);
		if (streetLayerView != null) {
			streetLayerView.setVisibility(View.GONE);
		}
		mMapActivity.mapView.getMapController().removeMapStableListener(this);
		mMapActivity.mapView.removeSpecialEventObserver(this);
		MapActivity.tencentMap.setStreetViewRoad(false);
		if (trafficWasOn) {
			MapActivity.tencentMap.setTraffic(true);
		}
		trafficWasOn = false;
	}

	@Override
	public boolean isModelState() {
		return true;
	}

	@Override
	public boolean isSupportLeftHanded() {
		return true;
	}

	/**
	 * Three cases. A touch-up waiting for the map to settle searches now. When no drag is under
	 * way and the move did not come from showPoiInfo, it also searches. Otherwise only the center
	 * is tracked, and the cached POI is dropped unless showPoiInfo caused the move.
	 * ignoreNextStable covers one callback and is cleared at the end in every case.
	 */
	@Override
	public void onStable() {
		if (waitingForStable) {
			resetSearchState();
		} else if (!streetViewReady && !ignoreNextStable) {
			streetViewReady = false;
			// The view work is posted with runOnUiThread, so it runs on the UI thread whichever
			// thread delivers onStable.
			mMapActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					markerView.clearAnimation();
					markerPointerView.setVisibility(View.GONE);
					bubbleView.setVisibility(View.GONE);
					searchAtCenter();
				}
			});
		} else {
			GeoPoint center = MapActivity.tencentMap.getCenter();
			if (center == null) {
				return;
			}
			if (!lastCenter.equals(center)) {
				centerMoved = true;
				lastCenter.setLatitudeE6(center.getLatitudeE6());
				lastCenter.setLongitudeE6(center.getLongitudeE6());
				if (!ignoreNextStable) {
					selectedPoi = null;
				}
			}
		}
		ignoreNextStable = false;
	}

	@Override
	public void onResult(int msg, Object obj) {
		// streetViewReady marks a drag in progress. Cancelling the service and clearing searching
		// make any late reply be ignored. The bubble contents are hidden and the marker is lifted.
		if (msg == MapView.EVENT_MOTION_DOWN) {
			if (!waitingForStable) {
				waitingForStable = false;
				streetViewReady = true;
				searching = false;
				MapService.getService(MapService.TYPE_STREET_VIEW_CODER).cancel();
				poiView.setVisibility(View.GONE);
				loadingView.setVisibility(View.GONE);
				bubbleView.clearAnimation();
				markerPointerView.setVisibility(View.VISIBLE);
				Animation markerAnim = AnimationUtils.loadAnimation(markerView.getContext(), R.anim.move_up);
				markerView.startAnimation(markerAnim);
			}
		} else if (msg == MapView.EVENT_MOTION_UP) {
			GeoPoint center = MapActivity.tencentMap.getCenter();
			if (center != null) {
				if (centerMoved) {
					if (lastCenter.equals(center)) {
						resetSearchState();
					} else {
						waitingForStable = true;
						centerMoved = false;
					}
				} else {
					if (lastCenter.equals(center)) {
						markerView.clearAnimation();
						markerPointerView.setVisibility(View.GONE);
						streetViewReady = false;
						showPoiInfo();
					} else {
						waitingForStable = true;
					}
				}
			}
		} else {
			// Any other msg counts as a search reply and is used only while searching is set. 0
			// with a Poi shows it if it has street view, and 2 means no street view. Anything else
			// is logged as sv_fail with a network-error toast.
			if (searching) {
				loadingView.setVisibility(View.GONE);
				bubbleView.clearAnimation();
				if (msg == 0 && obj != null) {
					selectedPoi = (Poi) obj;
					if (selectedPoi.hasStreetView()) {
						showPoiInfo();
					} else {
						UserActionStat.statSimpleEvent("sv_null");
						Toast.makeText(mMapActivity, R.string.street_road_no_street, Toast.LENGTH_SHORT).show();
					}
				} else if (2 == msg) {
					UserActionStat.statSimpleEvent("sv_null");
					Toast.makeText(mMapActivity, R.string.street_road_no_street, Toast.LENGTH_SHORT).show();
				} else {
					UserActionStat.statSimpleEvent("sv_fail");
					Toast.makeText(mMapActivity, R.string.street_road_net_error, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onResult(int requestId, int msgId, Object obj) {
		// Search replies from MapService arrive here; the request id is dropped and the reply
		// joins the two-argument path.
		this.onResult(msgId, obj);
	}

	private void resetSearchState() {
		streetViewReady = false;
		waitingForStable = false;
		mMapActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				markerView.clearAnimation();
				markerPointerView.setVisibility(View.GONE);
				bubbleView.setVisibility(View.GONE);
				searchAtCenter();
			}
		});
	}

	/**
	 * If the center is unchanged since the last search, no request is sent, and the cached POI is
	 * re-shown only if the bubble is hidden. Otherwise the new center is recorded, the old POI
	 * dropped, and a locate search for the center and current screen bounds replies to this state.
	 */
	final void searchAtCenter() {
		GeoPoint center = MapActivity.tencentMap.getCenter();
		if (center == null) {
			return;
		}
		if (!centerMoved && lastCenter.equals(center)) {
			if (selectedPoi != null && bubbleView.getVisibility() != View.VISIBLE) {
				showPoiInfo();
			}
		} else {
			lastCenter.setLatitudeE6(center.getLatitudeE6());
			lastCenter.setLongitudeE6(center.getLongitudeE6());
			selectedPoi = null;
			centerMoved = false;
			showLoading();
			searching = true;
			MapService mapService = MapService.getService(MapService.TYPE_STREET_VIEW_CODER);
			Rect screenRect = mMapActivity.mapView.getMap().getCurScreenBound();
			mapService.search(new LocateSearchParam(center, screenRect), this);
		}
	}

	private void showLoading() {
		poiView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		Animation a = AnimationUtils.loadAnimation(bubbleView.getContext(), R.anim.bubble_pop_up);
		bubbleView.startAnimation(a);
	}

	private void showPoiInfo() {
		if (selectedPoi == null || !(selectedPoi.hasStreetView())) {
			return;
		}
		// Centering the map on the street-view location causes an onStable. This flag stops that
		// callback from starting a new search or dropping selectedPoi.
		ignoreNextStable = true;
		GeoPoint point = selectedPoi.streetViewInfo.location;
		MapActivity.tencentMap.moveToCenter(point);
		TextView textView = (TextView) poiView.findViewById(R.id.title);
		textView.setText(selectedPoi.name);
		textView = (TextView) poiView.findViewById(R.id.des);
		textView.setText(selectedPoi.addr);
		bubbleView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		poiView.setVisibility(View.VISIBLE);
	}

	private boolean trafficWasOn = false;
	/**
	 * Center of the last search, also updated by onStable during drags; compared with the live
	 * center to detect moves.
	 */
	private GeoPoint lastCenter = new GeoPoint();

	ImageView markerView = null,
			markerPointerView = null;
	private ImageView streetLayerView = null;
	private View bubbleView = null,
			loadingView = null,
			poiView = null;

	/**
	 * waitingForStable means a touch-up found the map still moving, so the next onStable searches.
	 * searching means a request is in flight and its reply is wanted. streetViewReady means a drag
	 * is under way. centerMoved means onStable saw the center change during that drag.
	 */
	private boolean waitingForStable = false;
	private boolean searching = false;
	private boolean streetViewReady = false;
	private boolean centerMoved = false;
	private boolean ignoreNextStable = false;
	Poi selectedPoi;
}
