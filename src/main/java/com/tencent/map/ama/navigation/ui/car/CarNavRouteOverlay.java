/*
 * Draws the navigation route on the map and keeps it current: the route polyline, start and end
 * markers, the car marker, one electronic-eye marker and, optionally, interchange and step
 * markers. start() builds them from the RouteNavData route. updateNavInfo pushes each matched
 * location into the polyline and moves the car marker and turn arrow. onRouteResult, called by the
 * shared OnRoutePoller, recolours the polyline from traffic events and stores an index table from
 * route points to the rebuilt polyline. releaseData removes everything. routeOverlay, trafficRoute
 * and trafficIndexes are read and written only while holding a lock on the poller instance, so
 * these paths never interleave.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.graphics.drawable.BitmapDrawable;

import com.tencent.map.app.MapApplication;
import com.tencent.map.app.MapView;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.basemap.listener.MapEventListener;
import com.tencent.map.ama.navigation.core.MatchedLocation;
import com.tencent.map.ama.navigation.core.NavPosition;
import com.tencent.map.ama.navigation.data.OnRoutePoller;
import com.tencent.map.ama.navigation.data.RouteEventHelper;
import com.tencent.map.ama.navigation.data.RouteNavData;
import com.tencent.map.ama.protocol.rttradio.OnRouteRes;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteResultCache;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.model.BitmapMarkerElement;
import com.tencent.map.model.MarkerOptions;
import com.tencent.map.model.RouteOverlay;
import com.tencent.map.navigation.message.RoadEvent;
import com.tencent.map.navigation.message.RouteGuideInfo;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 导航线路overlay
 */
public class CarNavRouteOverlay implements OnRoutePoller.OnRouteResultListener {
	
	// 导航折线
	private RouteOverlay routeOverlay;
	
	/**
	 * Second overlay built from the same route and never added to the map; its point list is what
	 * onRouteResult splits by events, and findMatchedIndex also reads it.
	 */
	private RouteOverlay trafficRoute;
	/**
	 * Maps a route point index to the matching index in the polyline rebuilt by onRouteResult;
	 * sized to trafficRoute's point count. It is null until a result has been applied, and again
	 * after each rebuild or release; while it is null, route indexes are used on the polyline as
	 * they are.
	 */
	private int[] trafficIndexes;
	
	// 起点覆盖物
	private BitmapMarkerElement startMarker;
	// 终点覆盖物
	private BitmapMarkerElement endMarker;
	// 导航车标
	private NavLocationMarker cameraOverlay;
	// 电子眼marker
	private ElectronicEyeMarker eyeMarker;
	// 导航数据管理
	private OnRoutePoller navDataManager;

	// 地图监听
	private MapEventListener mapListener;

	// 导航点信息
	private MatchedLocation navInfo;
	// 转向信息
	private NavPosition turnInfo;
	
	private MapView mapView;
	
	/**
	 * Step markers, filled only when show_nav_ep is on; null when none have been added or after
	 * clearing.
	 */
	private ArrayList expressMarkers;
	// 立交桥列表
	private ArrayList interchangeMarkers;
	
	public CarNavRouteOverlay(MapView mapView) {
		this.mapView = mapView;
		navDataManager = OnRoutePoller.getInstance();
		// This listener is registered for traffic updates in addRouteOverlay and removed again in
		// releaseData.
		mapListener = new NavRouteListener(this);
	}
	
	/**
	 * Express markers exist only while show_nav_ep is on. addInterchangeMarkers adds the interchange
	 * markers and addExpressMarkers adds the route step markers.
	 */
	public void start() {
		// addRouteOverlay also registers this object with the poller and sets the poll interval,
		// so start() must run before any poller result can reach onRouteResult.
		addRouteOverlay();
		addStartMarker();
		addEndMarker();
		addCameraOverlay();
		if (Settings.getInstance().getBoolean("show_nav_ep", false)) {
			addInterchangeMarkers();
			addExpressMarkers();
		}
	}
	
	public void updateNavInfo(MatchedLocation loc, NavPosition info) {
		navInfo = loc;
		turnInfo = info;
		// The new values are stored even when loc is null, which later makes getCurrentPoint
		// return null and getCurrentHeading return 0.
		if (navInfo == null) {
			return;
		}
		// Only a valid match with an attached point moves the polyline's current point and the
		// turn arrow; an invalid one still moves the car marker further down.
		if (navInfo.valid && navInfo.attached != null) {
			
			synchronized (navDataManager) {
				// Once traffic points have been spliced in, the polyline has more points than the
				// route, so prePointIndex must be translated through the table; otherwise the
				// polyline points are the route points and the index is used directly.
				if(mapView.getMap().isTrafficOpen() && trafficIndexes != null){
					int insertPoint = RouteEventHelper.findMatchedIndex(navInfo.prePointIndex,
							navInfo.attached, trafficRoute, routeOverlay,
							trafficIndexes);
					routeOverlay.insertPoint(insertPoint, navInfo.attached);
				} else {
					routeOverlay.insertPoint(navInfo.prePointIndex, navInfo.attached);
					
				}
			}
			updateTurnArrow();
		}
					
		updateCameraPosition();
		mapView.requestRender();
	}
	
	/**
	 * 设置车标是否跟随当前位置
	 */
	public void setCameraTracking(boolean followEnabled) {
		if (cameraOverlay != null) {
			cameraOverlay.setFollowLocation(followEnabled);
		}
	}
	
	/**
	 * Passes the flag to the car marker's nav mode. Like the other two camera setters, it does
	 * nothing before start() or after releaseData().
	 */
	public void setCameraVisible(boolean visible) {
		if (cameraOverlay != null) {
			cameraOverlay.setNavMode(visible);
		}
	}
	
	public void setCameraEnabled(boolean enable) {
		if (cameraOverlay != null) {
			cameraOverlay.setVisible(enable);
		}
	}
	
	// 退出导航，清理数据
	public void releaseData() {
		LogUtil.i("releaseData");
		// The overlays are cleared under the poller lock, so a result that is being handled either
		// finishes first or then finds trafficRoute null and returns.
		synchronized (navDataManager) {
			if (routeOverlay != null) {
				mapView.getMap().removeElement(routeOverlay);
				routeOverlay = null;
			}
			
			trafficIndexes = null;
			
			if (trafficRoute != null) {
				trafficRoute = null;
			}
		}

		if (startMarker != null) {
			mapView.getMap().removeElement(startMarker);
			startMarker = null;
		}

		if (endMarker != null) {
			mapView.getMap().removeElement(endMarker);
			endMarker = null;
		}

		if (eyeMarker != null) {
			eyeMarker.hideMarker();
			eyeMarker = null;
		}
		if (cameraOverlay != null) {
			mapView.getMap().removeElement(cameraOverlay);
			cameraOverlay = null;
		}

		// Mirrors the check in start(), so markers are removed only under the same setting that
		// added them.
		if (Settings.getInstance().getBoolean("show_nav_ep", false)) {
			clearInterchangeMarkers();
			clearExpressMarkers();
		}
		
		navDataManager.reset();
		// 去除实时交通的更新监听
		RouteResultCache.getInstance().removeTrafficListener(mapListener);
	}

	public GeoPoint getCurrentPoint() {
		if (navInfo == null) {
			return null;
		}
		// Returns the attached point even when the match is not valid; it is null only before the
		// first update.
		return navInfo.attached;
	}
	
	public float getCurrentHeading() {
		if (navInfo == null) {
			return 0;
		}
		return navInfo.direction;
	}

	public void showEyeMarker(int distance, GeoPoint location) {
		if(location==null){
			return;
		}
		if (eyeMarker == null) {
			// The distance argument becomes the marker's id: the same value on a later call moves
			// the existing marker, and a different value replaces it.
			eyeMarker = new ElectronicEyeMarker(distance, location);
		} else {
			eyeMarker.updateMarker(distance, location);
		}
	}

	public void clearEyeMarker() {
		if (eyeMarker != null) {
			eyeMarker.hideMarker();
			eyeMarker = null;
		}
	}

	/**
	 * 刷新导航折线
	 */
	final void refreshRoute() {
		if (routeOverlay == null) {
			return;
		}

		Route route = RouteNavData.getInstance().getRoute();
		// A polyline needs at least two points; with fewer, the current drawing is left unchanged.
		if (route == null || route.points == null || route.points.size() < 2) {
			return;
		}

		synchronized (navDataManager) {
			// 是否支持路况
			boolean shouldShowTraffic = mapView.getMap().isTrafficOpen();
			// Traffic on: a fresh trafficRoute is built and the old index table is dropped,
			// because it was built for the previous point list; the poller is started so
			// onRouteResult can splice traffic in again.
			if (shouldShowTraffic) {
				// 关联路况
				trafficRoute = new com.tencent.map.ama.route.ui.RouteOverlay(route);
				trafficIndexes = null;
				// 更新路段颜色
				routeOverlay.setOptions(com.tencent.map.ama.route.ui.RouteOverlay.buildOptions(route));
				navDataManager.start();
			} else {
				// Traffic off: the route's traffic list is hidden only while the options are
				// built, so the line is drawn without traffic colours, then put back so that
				// turning traffic on again still finds it.
				ArrayList trafficCache = route.trafficIndexList; 
				route.trafficIndexList = null;	
				routeOverlay.setOptions(com.tencent.map.ama.route.ui.RouteOverlay.buildOptions(route));
				route.trafficIndexList = trafficCache;
				navDataManager.stop();
			}
			// 刷新当前点
			if (navInfo != null && navInfo.valid && navInfo.attached != null) {
				// prePointIndex can be used without translation here, because the options just set
				// were built from the route's own points and trafficIndexes is null in the traffic
				// branch.
				routeOverlay.insertPoint(navInfo.prePointIndex, navInfo.attached);
			}

			mapView.requestRender();
		}
	}

	private void addRouteOverlay() {
		Route route = RouteNavData.getInstance().getRoute();
		// Any earlier polyline is removed first, so calling start() twice leaves only one on the
		// map.
		if (route != null && route.points != null && route.points.size() >= 2) {
			synchronized (navDataManager) {
				if (routeOverlay != null) {
					mapView.getMap().removeElement(routeOverlay);
					routeOverlay = null;
				}

				// 关联路况
				trafficRoute = new com.tencent.map.ama.route.ui.RouteOverlay(route);
				trafficIndexes = null;
				
				navDataManager.addListener(this);
				// Poll interval of 3 * 60 * 1000 = 180000 ms, that is, every three minutes.
				navDataManager.setInterval(3 * 60 * 1000);
				navDataManager.setRoute(route);

				// 是否支持路况
				boolean shouldShowTraffic = mapView.getMap().isTrafficOpen();
				if (shouldShowTraffic) {
					routeOverlay = new com.tencent.map.ama.route.ui.RouteOverlay(route);
					navDataManager.start();
				} else {
					ArrayList trafficCache = route.trafficIndexList; 
					route.trafficIndexList = null;
					routeOverlay = new com.tencent.map.ama.route.ui.RouteOverlay(route);
					route.trafficIndexList = trafficCache;
					navDataManager.stop();
				}
				// Width 15 is applied again after each rebuild in onRouteResult, so the line keeps
				// the same width.
				routeOverlay.setWidth(15);
			}
			
			// Placed below the start marker so that the markers draw over the line.
			mapView.getMap().addElementBelow(routeOverlay, startMarker);
		}
		// 增加实时交通的更新监听
		RouteResultCache.getInstance().addTrafficListener(mapListener);
	}

	private void addStartMarker() {
		GeoPoint startPoint = RouteNavData.getInstance().getStartPoint();
		if (startPoint == null) {
			return;
		}
		// An existing marker is only moved, so repeated calls never stack duplicate markers.
		if (startMarker == null) {
			MarkerOptions options = new MarkerOptions();
			options.setIcon((BitmapDrawable) MapApplication.getContext().getResources()
					.getDrawable(R.drawable.mapicon_start));
			options.setPosition(startPoint);
			options.setDraggable(true);
			options.setGravity(1);
			startMarker = new BitmapMarkerElement(options);
			mapView.getMap().addElement(startMarker);
		} else {
			startMarker.setPosition(startPoint);
		}
	}

	private void addEndMarker() {
		GeoPoint endPoint = RouteNavData.getInstance().getEndPoint();
		if (endPoint == null) {
			return;
		}
		if (endMarker == null) {
			MarkerOptions options = new MarkerOptions();
			options.setIcon((BitmapDrawable) MapApplication.getContext().getResources()
					.getDrawable(R.drawable.mapicon_end));
			options.setPosition(endPoint);
			options.setDraggable(true);
			options.setGravity(1);
			endMarker = new BitmapMarkerElement(options);
			mapView.getMap().addElement(endMarker);
		} else {
			endMarker.setPosition(endPoint);
		}
	}

	/**
	 * 添加导航车标
	 */
	private void addCameraOverlay() {
		if (cameraOverlay == null) {
			cameraOverlay = new NavLocationMarker();
			mapView.getMap().addElement(cameraOverlay);
		}
	}

	/**
	 * 更新车标位置
	 */
	private void updateCameraPosition() {
		if (navInfo == null) {
			return;
		}
		GeoPoint geoPoint;
		// Without a valid match the car follows the raw location; otherwise it snaps to the point
		// attached to the route. The heading is cast to int, which truncates, so 89.7 becomes 89.
		if (navInfo.valid == false) {
			geoPoint = navInfo.location;					
		} else {
			geoPoint = navInfo.attached;					
		}
		if (cameraOverlay != null && geoPoint != null) {
			cameraOverlay.setLocation(geoPoint, (int) navInfo.direction);
		}
	}

	/**
	 * 设置转向箭头
	 */
	private void updateTurnArrow() {
		// Locked because it reads routeOverlay and trafficIndexes, which onRouteResult replaces.
		synchronized (navDataManager) {
			if (routeOverlay == null || turnInfo == null) {
				return;
			} 
			Route route = RouteNavData.getInstance().getRoute();
			if (route == null || route.segments == null || route.segments.size() == 0
					|| route.points == null) {
				return;
			}
			// The arrow is set only for a point index from 1 to points.size() - 1 with a
			// non-negative action length. With 100 route points, index 99 sets the arrow, while 0
			// or 100 clears it.
			if (turnInfo.pointIndex > 0
					&& turnInfo.pointIndex <= route.points.size() - 1
					&& turnInfo.actionLength >= 0) {
				 // 关联路况开启后，计算新索引
				int realPointIndex = turnInfo.pointIndex;
				if (mapView.getMap().isTrafficOpen() && trafficIndexes != null) {
					// Translated through the table so that the arrow lands on the rebuilt polyline
					// and not on a shifted point.
					realPointIndex = trafficIndexes[turnInfo.pointIndex];
				}
				// 设置转向箭头
				routeOverlay.setTurnArrow(realPointIndex, turnInfo.actionLength);
			} else {
				routeOverlay.clearTurnArrow();
			}
		}
	}

	/**
	 * 设置车的高速出入口
	 */
	public void addInterchangeMarkers() {
		ArrayList infos = RouteNavData.getInstance().getRouteSegmentInfos();
		if (infos == null || infos.isEmpty()) {
			return;
		}
		// 防止还未清除之前添加
		if (interchangeMarkers != null) {
			clearInterchangeMarkers();
		}

		interchangeMarkers = new ArrayList();
		BitmapMarkerElement element = null;
		Iterator it = infos.iterator();
		RouteGuideInfo info;
		while (it.hasNext()) {
			// Each info's sequenceNo is used as a route point index; a value out of range gives a
			// marker with a null position.
			info = (RouteGuideInfo) it.next();
			if (info == null) {
				continue;
			}
			element = createInterchangeMarker(info);
			if (element != null) {
				interchangeMarkers.add(element);
				mapView.getMap().addElement(element);
			}
		}
	}

	private BitmapMarkerElement createInterchangeMarker(RouteGuideInfo info) {
		MarkerOptions options = new MarkerOptions();
		BitmapDrawable drawable = (BitmapDrawable) MapApplication.getContext().getResources()
				.getDrawable(R.drawable.mapicon_interchange);
		options.setIcon(drawable);
		options.setPosition(getInterchangePoint(info.sequenceNo));
		options.setDraggable(true);
		options.setGravity(1);
		BitmapMarkerElement element = new BitmapMarkerElement(options);
		return element;
	}

	private GeoPoint getInterchangePoint(int which) {
		GeoPoint point = null;
		ArrayList<GeoPoint> points = RouteNavData.getInstance().getRoutePoints();
		// Returns null for an index outside 0..size-1 instead of throwing.
		if (which >= 0 && which < points.size()) {
			point = points.get(which);
		}
		return point;
	}

	private void clearInterchangeMarkers() {
		BitmapMarkerElement element = null;
		if (interchangeMarkers != null && !interchangeMarkers.isEmpty()) {
			Iterator it = interchangeMarkers.iterator();
			while (it.hasNext()) {
				element = (BitmapMarkerElement) it.next();
				mapView.getMap().removeElement(element);
			}
			interchangeMarkers.clear();
		}
		// Set to null, not just emptied, so that a non-null list always means markers are on the
		// map.
		interchangeMarkers = null;
	}

	public void addExpressMarkers() {
		ArrayList allSteps = RouteNavData.getInstance().getAllRouteSteps();
		if (allSteps == null || allSteps.isEmpty()) {
			return;
		}
		// 防止还未清除之前添加
		if (expressMarkers != null) {
			clearExpressMarkers();
		}

		expressMarkers = new ArrayList();
		BitmapMarkerElement element = null;
		Iterator it = allSteps.iterator();
		RoadEvent step;
		while (it.hasNext()) {
			// Each step's speed value is passed to getExpressPoint as a route point index, and
			// these markers use the interchange icon.
			step = (RoadEvent) it.next();
			if (step == null) {
				continue;
			}
			element = createExpressMarker(step);
			if (element != null) {
				expressMarkers.add(element);
				mapView.getMap().addElement(element);
			}
		}
	}

	private BitmapMarkerElement createExpressMarker(RoadEvent step) {
		MarkerOptions options = new MarkerOptions();
		BitmapDrawable drawable = (BitmapDrawable) MapApplication.getContext().getResources()
				.getDrawable(R.drawable.mapicon_interchange);
		options.setIcon(drawable);
		options.setPosition(getExpressPoint(step.speed));
		options.setDraggable(true);
		options.setGravity(1);
		BitmapMarkerElement element = new BitmapMarkerElement(options);
		return element;
	}

	private GeoPoint getExpressPoint(int segmentIndex) {
		GeoPoint point = null;
		ArrayList<GeoPoint> points = RouteNavData.getInstance().getRoutePoints();
		if (segmentIndex >= 0 && segmentIndex < points.size()) {
			point = points.get(segmentIndex);
		}
		return point;
	}

	private void clearExpressMarkers() {
		BitmapMarkerElement element = null;
		if (expressMarkers != null && !expressMarkers.isEmpty()) {
			Iterator it = expressMarkers.iterator();
			while (it.hasNext()) {
				element = (BitmapMarkerElement) it.next();
				mapView.getMap().removeElement(element);
			}
			expressMarkers.clear();
		}
		expressMarkers = null;
	}

	/**
	 * 更新路况的点和事件
	 * 
	 */
	@Override
	public void onRouteResult(String key,final  OnRouteRes result) {
		// The whole update runs under the poller lock, and any exception is printed and the update
		// dropped.
		synchronized (navDataManager) {
			try{
				// Results are ignored while the traffic layer is off or after release has cleared
				// trafficRoute.
				if (!mapView.getMap().isTrafficOpen() || trafficRoute == null) {
					return;
				}
				// 实时路况
				ArrayList resultEvents = new ArrayList();
				ArrayList resultPoints = new ArrayList();
				// One slot per trafficRoute point; splitRouteByEvents fills it as it builds
				// resultPoints.
				int[] indexTable = new int[trafficRoute.getPoints().size()];
				
				// 根据最新路况重建路段交通事件
				// 路段点和路段事件都刷新成功后才刷新跳转
				boolean isGood = RouteEventHelper.splitRouteByEvents(
						trafficRoute.getPoints(), result.events, 
						resultPoints, resultEvents, indexTable);
				// The polyline changes only when the split succeeds and yields both points and
				// events, so a failed or empty result leaves the current drawing in place.
				if (!isGood || resultPoints == null || resultEvents == null 
						|| resultPoints.size() <= 0 || resultEvents.size() <= 0) {
					return;
				}
				Route route = RouteNavData.getInstance().getRoute();
				if (routeOverlay == null || route == null || route.points == null
						|| route.points.size() < 2) {
					return;
				}
				// 关联路况更新，失效旧的index table
				trafficIndexes = null;
				// 更新路况点和路况事件
				ArrayList trafficIndexCache = route.trafficIndexList;
				ArrayList pointCache = route.points;
				
				// The split points and events are swapped into the route only long enough to build
				// the polyline options, then restored, so that the route and indexes such as
				// turnInfo.pointIndex keep referring to the original geometry.
				route.trafficIndexList = resultEvents;
				route.points = resultPoints;
				
				routeOverlay.setOptions(com.tencent.map.ama.route.ui.RouteOverlay.buildOptions(route));

				// The table is installed only after setOptions, so that it always describes the
				// polyline that is actually drawn.
				trafficIndexes = indexTable;
				
				route.trafficIndexList = trafficIndexCache;
				route.points = pointCache;
				routeOverlay.setWidth(15);
	
				if (navInfo != null && navInfo.valid && navInfo.attached != null) {
					// The current point is reinserted through the new table, because the old
					// prePointIndex no longer matches the rebuilt polyline.
					int insertPoint = RouteEventHelper.findMatchedIndex(
							navInfo.prePointIndex, navInfo.attached,
							trafficRoute, routeOverlay, trafficIndexes);
					
					routeOverlay.insertPoint(insertPoint, navInfo.attached);
					updateTurnArrow();
				}
	
				mapView.requestRender();
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Holds at most one eye marker, keyed by eyeId.
	 */
	private class ElectronicEyeMarker {

		private BitmapMarkerElement marker;
		
		private int eyeId;

		public ElectronicEyeMarker(int id, GeoPoint position) {
			eyeId = id;
			addMarker(position);
		}

		public void hideMarker() {
			removeMarker();
		}

		public void updateMarker(int id, GeoPoint position) {
			if(eyeId == id) {
				moveMarker(position);
			}else {
				eyeId = id;
				removeMarker();
				addMarker(position);
			}
		}

		private void addMarker(GeoPoint position) {
			MarkerOptions options = new MarkerOptions();
			BitmapDrawable drawable = (BitmapDrawable) MapApplication.getContext().getResources()
					.getDrawable(R.drawable.electronic_eye_marker);
			options.setIcon(drawable);
			options.setPosition(position);
			options.setDraggable(false);
			options.setClickable(false);
			options.setGravity(1);
			marker = new BitmapMarkerElement(options);
			// Added below the car marker so that the car draws on top of the eye.
			mapView.getMap().addElementBelow(marker, cameraOverlay);
		}

		private void removeMarker() {
			// The outer class nulls its reference after calling hideMarker, so a hidden instance
			// is not reused.
			mapView.getMap().removeElement(marker);
			marker = null;
		}

		private void moveMarker(GeoPoint position) {
			if (marker != null) {
				marker.setPosition(position);
			}
		}
	}

}
