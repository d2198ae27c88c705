package com.tencent.map.ama.bus.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapState;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.bus.cache.BusLine;
import com.tencent.map.ama.bus.cache.BusLineCache;
import com.tencent.map.ama.bus.cache.BusLineDetail;
import com.tencent.map.ama.bus.cache.BusLinePage;
import com.tencent.map.ama.bus.cache.BusPoi;
import com.tencent.map.ama.bus.ui.line.BusLineDetailProvider;
import com.tencent.map.ama.poi.ui.PoiResultOverlay;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.Listener;
import com.tencent.map.common.view.DrawerListener;
import com.tencent.map.common.view.FilterPanel;
import com.tencent.map.common.view.MapOverlay;
import com.tencent.map.common.view.ViewPagerAgent;
import com.tencent.map.model.BitmapMarkerElement;
import com.tencent.map.model.MarkerOptions;
import com.tencent.map.model.RouteOverlay;
import com.tencent.map.model.LineOptions;
import com.tencent.map.model.SimpleElementOverlay;
import com.tencent.map.service.MapService;
import com.tencent.map.service.bus.BusLineDetailSearchParam;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

/**
 * Map state that draws one bus line's route and stops and shows a pager over the lines of a cached
 * result page. onNewIntent stores the page and the position of the line in it. populate draws the
 * cached detail of that line and then shows the pager. searchLineDetail requests another line's
 * detail through routeListener. drawRoute replaces the route and the stop markers and fits the map
 * to the line's bounds, and onExit removes both overlays.
 */
public class MapStateBusLines extends MapState implements View.OnClickListener {
	/**
	 * hideHeader and showHeader slide this view out and in.
	 */
	View topContainer;
	/**
	 * Created on first use in showStopList and reused after that.
	 */
	ViewPagerAgent detailView;
	private View contentView;
	private DrawerListener bottomPanel;

	/**
	 * Removed before each redraw in drawRoute and again in onExit.
	 */
	private RouteOverlay routeLine;
	/**
	 * Created once in populate and refilled by drawRoute.
	 */
	private SimpleElementOverlay stopMarkers;
	private Listener routeListener = new BusLineUpdateListener(this);

	int pageIndex;
	/**
	 * Position within page.items of the line to show.
	 */
	int stopIndex;
	/**
	 * Set by searchLineDetail before it sends its request.
	 */
	BusLine currentLine;

	public MapStateBusLines(MapActivity activity, MapState lastState, Intent intent) {
		super(activity, lastState, intent);
		activity.mapView.removeOverlay(PoiResultOverlay.class.getName());
	}

	@Override 
	public View inflateContentView(int parentLayout) {
		// Inflated once. Later calls return the same view.
		if (contentView != null) {
			return contentView;
		}

		contentView = mMapActivity.inflate(R.layout.map_state_busline);
		topContainer = contentView.findViewById(R.id.topContainer);
		View back = contentView.findViewById(R.id.back);
		back.setOnClickListener(this);
		TextView title = (TextView) contentView.findViewById(R.id.title);
		title.setText(R.string.detail);

		return contentView;
	}

	@Override 
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Both values default to 0 when the extra is absent.
		this.pageIndex = intent.getIntExtra("EXTRA_PAGE", 0);
		this.stopIndex = intent.getIntExtra("EXTRA_INDEX", 0);
    }

	@Override 
	public void onExit() {
		super.onExit();
		if(this.routeLine != null) {
			mMapActivity.mapView.getMap().removeElement(this.routeLine);
		}
		if(this.stopMarkers != null) {
			mMapActivity.mapView.getMap().removeElement(this.stopMarkers);
		}
	}

	@Override
	public boolean isModelState() {
		return true;
	}

	@Override
	public boolean isSupportLeftHanded() {
		return true;
	}

	@Override
	public void onBackKey() {
		// Back first dismisses an active pager page. Only when none is active does the state
		// leave, with a reverse slide.
		if (detailView != null) {
			FilterPanel currentPage = detailView.getCurrentPage();
			if (currentPage != null && currentPage.isActive()) {
				currentPage.dismiss();
				return;
			}
		}

		super.onBackKey();
		mMapActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	private void showStopList() {
		BusLinePage page = BusLineCache.getInstance().getPage(this.pageIndex);
		if(page != null && page.items != null && !page.items.isEmpty()) {
			if (detailView == null) {
				detailView = new ViewPagerAgent(mMapActivity, new BusLineDetailProvider());
				detailView.setPageChangeListener(new BusLinesPageListener(this));
			}
			// The pager opens at stopIndex among the page's lines.
			detailView.setPages(0, page.items, this.stopIndex);
			detailView.getCurrentPage().setSelectListener(this.getBottomPanel());
			mMapActivity.showDetailView(detailView, null);
		}
	}

	void searchLineDetail(BusLine line) {
		// A null line or an empty uid is ignored. The city is always the map's current city, and
		// the source follows line.isLocal.
		if(line != null && !StringUtil.isEmpty(line.uid)) {
			this.currentLine = line;
			String city = MapActivity.tencentMap.getCurCity();
			MapService service = MapService.getService(8);
			BusLineDetailSearchParam param = new BusLineDetailSearchParam(city, line);
			if(line.isLocal) {
				service.searchLocal(param, routeListener);
			}else{
				service.searchNet(param, routeListener);
			}
		}
	}

	@Override 
	public void populate() {
		if(this.stopMarkers == null) {
			this.stopMarkers = new BusLineOverlay(this);
			this.stopMarkers.setItemClickListener(new BusStationTapListener(this));
		}
		BusLinePage page = BusLineCache.getInstance().getPage(this.pageIndex);
		if(page != null && page.items != null) {
			// get assumes stopIndex is within the page's items. The route is drawn here only when
			// the line's detail is already cached.
			BusLine line = (BusLine)page.items.get(this.stopIndex);
			if(line != null) {
				BusLineDetail detail = BusLineCache.getInstance().getDetail(line.uid);
				if(detail != null) {
					this.drawRoute(detail);
				}
			}
		}
		// The location overlay is raised above the route before the pager appears.
		mMapActivity.mapView.bringLocationOverlayToTop();
		this.showStopList();
	}

	@Override 
	public void hideHeader() {
		super.hideHeader();
		Animation animation = AnimationUtils.loadAnimation(mMapActivity, R.anim.slide_out_top);
		animation.setAnimationListener(new BusLinesHideListener(this));
		topContainer.startAnimation(animation);
	}

	@Override 
	public void showHeader() {
		super.showHeader();
		Animation animation = AnimationUtils.loadAnimation(mMapActivity, R.anim.slide_in_top);
		animation.setAnimationListener(new BusLinesShowListener(this));
		topContainer.startAnimation(animation);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			this.onBackKey();
		}
	}

	final DrawerListener getBottomPanel() {
		if (bottomPanel != null) {
			return bottomPanel;
		}

		this.bottomPanel = new BusLinesHeaderListener(this);
		return this.bottomPanel;
	}

	void drawRoute(BusLineDetail detail) {
		if(this.detailView != null) {
			FilterPanel filterPanel = this.detailView.getCurrentPage();
			if(filterPanel != null) {
				// The pager's current page gets the new detail at item 0.
				filterPanel.updateItem(0, detail);
			}
		}
		if(this.routeLine != null) {
			mMapActivity.mapView.getMap().removeElement(this.routeLine);
		}
		// One segment covers all shape points, from point 0, with color 5 and direction arrows.
		LineOptions options = new LineOptions().setPoints(detail
				.shapePoints).setSegmentStarts(new int[] {0}).setSegmentColors(new int[] {5}).setArrow(true);
		this.routeLine = new RouteOverlay(options);
		mMapActivity.mapView.getMap().addElement(this.routeLine);
		if(this.stopMarkers != null && detail.stops != null && detail.stops.size() > 0) {
			mMapActivity.mapView.getMap().removeElement(this.stopMarkers);
			// The first stop gets the start icon, inner stops the bus icon and the last stop the
			// end icon. Example: 4 stops give start, bus, bus, end. With 1 stop, last is 0, so
			// start and end markers sit on the same point.
			int last = detail.stops.size() - 1;
			ArrayList markers = new ArrayList(detail.stops.size());
			BitmapMarkerElement marker;
			BusPoi station = (BusPoi)detail.stops.get(0);
			marker = new BitmapMarkerElement(
					new MarkerOptions()
					.setPosition(station.point)
					.setIcon(mMapActivity.getResources().getDrawable(R.drawable.mapicon_start))
					.setDraggable(true)
					.setGravity(1)
					);
			markers.add(marker);
			for(int i = 1; i < last; i++) {
				station = (BusPoi)detail.stops.get(i);
				marker = new BitmapMarkerElement(
						new MarkerOptions()
						.setPosition(station.point)
						.setIcon(mMapActivity.getResources().getDrawable(R.drawable.mapicon_bus_subway))
						.setDraggable(true)
						.setGravity(1)
						);
				markers.add(marker);
			}
			station = (BusPoi)detail.stops.get(last);
			marker = new BitmapMarkerElement(
					new MarkerOptions()
					.setPosition(station.point)
					.setIcon(mMapActivity.getResources().getDrawable(R.drawable.mapicon_end))
					.setDraggable(true)
					.setGravity(1)
					);
			markers.add(marker);
			this.stopMarkers.update(markers);
			mMapActivity.mapView.getMap().addElement(this.stopMarkers);
		}
		Rect padding = mMapActivity.mapView.getScreenPaddingRect();
		// Fits the map to the line's bounds inside the screen padding.
		mMapActivity.mapView.getMapController().setToBound(detail.bounds, padding);
	}

	void showStopTips(BusPoi station) {
		View view = mMapActivity.inflate(R.layout.route_segment_tips);
		// Clicks reach onClick, which acts only on the view with the back id.
		view.setOnClickListener(this);
		((TextView) view.findViewById(R.id.title)).setText(station.name);
		view.findViewById(R.id.icon).setVisibility(View.GONE);
		GeoPoint point = station.point;
		MapOverlay.getInstance().show(view,
				point, 0, this);
	}
}
