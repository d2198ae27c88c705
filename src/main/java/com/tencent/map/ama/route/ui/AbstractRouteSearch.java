/*
 * Runs one route search from the shared RouteEndpoints singleton. checkRouteInputs normalizes and
 * validates the endpoints, and fills any current-location endpoint from the latest fix. doSearch
 * then cancels pending requests and sends a bus, car or walk request, or first a reverse lookup
 * for a point-on-map endpoint. Replies arrive in onResult, which caches routes, saves history and
 * hands the result code to the subclass through onRouteError. A missing fix, a resolved map point
 * or a confirmed endpoint each restarts startRouteSearch from the top.
 */
package com.tencent.map.ama.route.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.navigation.data.RouteNavData;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.offlinedata.ui.OfflineDataDownloadActivity;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.map.ama.route.data.RouteResultCache;
import com.tencent.map.ama.route.search.RouteSearchResult;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.Listener;
import com.tencent.map.common.data.SearchHistory;
import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationManager;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.service.MapService;
import com.tencent.map.service.route.CarRouteParam;
import com.tencent.map.service.walk.WalkRouteParam;
import com.tencent.map.service.bus.BusRouteRequest;
import com.tencent.map.service.poi.LocalSearchParam;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

public abstract class AbstractRouteSearch implements Listener {
	/**
	 * Package-visible so LocationResultRunnable can read strings through it.
	 */
	Activity activity;

	/**
	 * Created lazily by getProgressDialog; CancelSearchClickListener dismisses it directly.
	 */
	CustomerProgressDialog progressDialog;

	/**
	 * Built once on the first startLocating call; LocationResultRunnable unregisters it after the
	 * first report.
	 */
	LocationObserver locationListener;
	/**
	 * Allows one automatic online-to-offline retry in a row. It is set before that retry and
	 * cleared on any other reply, so a second failure with code 1 is reported instead of retried.
	 */
	private boolean offlineToastShown = false;
	/**
	 * When false the dialog is never shown, but it is still dismissed on replies and errors.
	 */
	private boolean showProgress;

	public AbstractRouteSearch(Activity activity, boolean showProgress) {
		this.activity = activity;
		this.showProgress = showProgress;
	}

	public void startRouteSearch() {
		if (!checkRouteInputs()) {
			return;
		}
		// Read before the offline-data check, so a search resumed here uses local data only when
		// isOfflineModeNotWifi holds.
		boolean isOfflineMode = OfflineModeHelper.isOfflineModeNotWifi();
		if (OfflineModeHelper.isOfflineMode()) {
			if (offlineModeListener == null) {
				offlineModeListener = new OfflineDialogListener();
			}
			boolean result = OfflineModeHelper.getInstance().checkRoutePlanOfflineData(activity, offlineModeListener);
			// A false result stops here; only offlineModeListener can carry the search on.
			if (!result) {
				return;
			}
		}
		doSearch(isOfflineMode);
	}

	/**
	 * Same validation, but it skips the offline-data check and always queries the network.
	 */
	public void searchOnline() {
		if (!checkRouteInputs()) {
			return;
		}
		doSearch(false);
	}

	/**
	 * Returns true when a search may start, and mutates the singleton on the way. The my-location
	 * renaming must come first, because the mode-0 checks compare against that exact string.
	 */
	public boolean checkRouteInputs() {
		RouteEndpoints config = RouteEndpoints.getInstance();
		config.setRouteKey(MapActivity.tencentMap.getCurCity());
		if (StringUtil.isWordLikeMyLocation(config.getStartPoi().name)) {
			config.getStartPoi().name = activity.getString(R.string.location);
		}

		if (StringUtil.isWordLikeMyLocation(config.getEndPoi().name)) {
			config.getEndPoi().name = activity.getString(R.string.location);
		}

		if (activity.getString(R.string.location).equals(config.getStartPoi().name)) {
			if (config.getStartMode() != 0) {
				config.setStartMode(0);
			}
		}
		if (activity.getString(R.string.location).equals(config.getEndPoi().name)) {
			if (config.getEndMode() != 0) {
				config.setEndMode(0);
			}
		}

		if (config.getStartMode() == 0 || config.getEndMode() == 0) {
			LocationObserver.LocationResult result = LocationAPI.getInstance().getLatestLocation();
			// A fix counts as unusable when it is null, has zero latitude or longitude, or has
			// status 4. Only the start failure is reported when both endpoints use the current
			// location.
			if (result == null || result.latitude == 0 || result.longitude == 0 || result.status == 4) {
				if (config.getStartMode() == 0) {
					onFromLocateFailed();
				} else if (config.getEndMode() == 0) {
					onToLocateFailed();
				}
				// The search resumes from LocationResultRunnable once a fix arrives.
				startLocating();
				return false;
			}
			if (config.getStartMode() == 0) {
				Poi poi = new Poi();
				poi.name = StringUtil.isEmpty(result.locName) ? activity.getString(R.string.location) : result.locName;
				poi.addr = result.locAddr;
				// Degrees become integer microdegrees: 39.9 gives 39900000, with the cast
				// truncating toward zero.
				poi.point = new GeoPoint((int) (result.latitude * 1e6), (int) (result.longitude * 1e6));
				
				config.setStartPoiMode(0, poi);
			}

      if(config.getEndMode() == 0){
        Poi poi = new Poi();
        poi.name = StringUtil.isEmpty(result.locName) ? activity.getString(R.string.location) : result.locName;
        poi.addr = result.locAddr;
        poi.point = new GeoPoint((int) (result.latitude * 1e6), (int) (result.longitude * 1e6));
        
        
        config.setEndPoiMode(0, poi);
      }

			// Called once even when both endpoints were filled.
			onLocationResolved();
		}
		if (config.getStartPoi().point == null) {
			config.setStartMode(1);
		}
		if (config.getEndPoi().point == null) {
			config.setEndMode(1);
		}
		// Checked after the points are filled, so two current-location endpoints at the same place
		// fail here.
		if (config.isSameLocation()) {
			onRouteError(8, activity.getString(R.string.too_near));
			return false;
		}

		// 公交搜索的情况，需要判断是跨城市, 如果城市不支持公交，点击公交的时候弹出提示框阻止公交请求
		if (config.getFlags() == 0) {
			String startCity = config.getStartCity();
			String endCity = config.getEndCity();
			if (!StringUtil.isEmpty(endCity) && !StringUtil.isEmpty(startCity) && !endCity.equals(startCity)) {
				// 跨城市公交
				getProgressDialog().dismiss();
				onRouteError(10, activity.getString(R.string.between_city_not_support_bus));
				return false;
			} else if (!StringUtil.isEmpty(startCity) && !OfflineDataManager.getInstance().hasBusLine(startCity)) {
				// 起点不支持公交
				getProgressDialog().dismiss();
				onRouteError(10, activity.getString(R.string.city_not_support_bus, startCity));
				return false;
			} else if (!StringUtil.isEmpty(endCity) && !OfflineDataManager.getInstance().hasBusLine(endCity)) {
				// 终点不支持公交
				getProgressDialog().dismiss();
				onRouteError(10, activity.getString(R.string.city_not_support_bus, endCity));
				return false;
			}
		}

		return true;
	}

	private OfflineDialogListener offlineModeListener;

	/**
	 * btn1 continues online, btn2 reports no result and opens the offline download page, and btn3
	 * only reports no result.
	 */
	private class OfflineDialogListener implements OfflineModeHelper.OfflineDialogCallback {

		@Override
		public void onDialogFinished(int buttonId) {
			switch (buttonId) {
			case R.id.btn1:
				// 离线搜索级联网搜索
				if (showProgress && !getProgressDialog().isShowing()) {
					getProgressDialog().show();
				}
				RouteNavData.getInstance().setOffRoute(true);
				doSearch(false);
				break;

			case R.id.btn2:
				// 使用离线数据, 跳转到离线数据管理页
				onRouteError(11, activity.getString(R.string.no_result));

				String[] neededCitys = OfflineModeHelper.getNeededCityNames();
				// With no needed-city list, only the error is reported and no page opens.
				if (neededCitys != null) {
					ArrayList<String> citys = new ArrayList<String>(neededCitys.length);
					for (String city : neededCitys) {
						citys.add(city);
					}
					boolean belong = false;
					RouteEndpoints config = RouteEndpoints.getInstance();
					// A bus search or a same-city route gives false. Two different cities, or a
					// null start city outside bus mode, gives true.
					if (config.getFlags() == 0 || (config.getStartCity() != null && config.getStartCity().equals(config.getEndCity()))) {
						belong = false;
					} else {
						belong = true;
					}
					Intent intent = OfflineDataDownloadActivity.createIntent(activity);
					intent.putExtra("city_names", citys);
					intent.putExtra("download_citys_belongto_province", belong);
					activity.startActivity(intent);
				}
				break;
			case R.id.btn3:
				onRouteError(11, activity.getString(R.string.no_result));
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Cancels the service matching the current route kind, plus the lookup service 3. Flags
	 * outside 0–2 cancel only service 3.
	 */
	public void cancelSearches() {
		switch (RouteEndpoints.getInstance().getFlags()) {
		case 0:
			MapService.getService(5).cancel();
			break;
		case 1:
			MapService.getService(4).cancel();
			break;
		case 2:
			MapService.getService(6).cancel();
			break;
		default:
			break;
		}
		MapService.getService(3).cancel();
	}

	@Override
	public void onResult(int requestId, int result, Object obj) {
		// Any exception from the dismissal is swallowed, so handling always goes on.
		try {
			getProgressDialog().dismiss();
		} catch (Exception e) {
		}

		final RouteEndpoints config = RouteEndpoints.getInstance();
		// Code 1 while online, with local route data present, triggers a single retry using local
		// data instead of being reported.
		if (result == 1 && !offlineToastShown && !OfflineModeHelper.isOfflineMode() && OfflineModeHelper.hasRouteNeededLocalData()) {
			offlineToastShown = true;
			Toast.makeText(activity, R.string.online_to_offline_mode, Toast.LENGTH_LONG).show();
			doSearch(true);
			return;
		}
		offlineToastShown = false;

		if (obj instanceof RouteSearchResult) {

			RouteSearchResult data = (RouteSearchResult) obj;

			// Type 0 needs the user to confirm an endpoint; RouteRetryObserver restarts or fails
			// the search afterward.
			if (data.type == 0) {
				showEndConfirmDialog(data);
			} else if (data.routes != null && !data.routes.isEmpty()) {
				RouteResultCache.getInstance().cacheResult(data);
				RouteResultCache.getInstance().cacheTaxiInfo(data.taxiInfo);
				// 设置默认路线
				Route selectedRoute = (Route) data.routes.get(0);
				RouteResultCache.getInstance().setSelectedRoute(selectedRoute);
				if (selectedRoute.type == 0) {
					RouteResultCache.getInstance().setDirty(data.hasSubway);
					if (data.walkRoutes != null && !data.walkRoutes.isEmpty()) {
						// The code is replaced with 8 when walk routes come with a type-0 selected
						// route, before it is passed on.
						result = 8;
						RouteResultCache.getInstance().cacheResult(data);
					}
				}

				saveSearchHistory(config);

				// Success is also reported through onRouteError, with a null message, so that hook
				// receives every completed search.
				onRouteError(result, null);

			} else {
				onRouteError(result, null);
			}
		} else {
			onRouteError(result, null);
		}

	}

	protected void showEndConfirmDialog(RouteSearchResult data) {
		new RouteEndConfirmDialog(activity, data, new RouteRetryObserver(this)).show();
	}

	/**
	 * Receives result codes, including 2, 8, 9, 10 and 11 set in this package, and the service's
	 * own codes; msg may be null or empty.
	 */
	protected abstract void onRouteError(int result, String msg);

	/**
	 * Called after a current-location endpoint is filled or a map point is resolved.
	 */
	protected abstract void onLocationResolved();

	/**
	 * Only one of the two locate-failure hooks runs per validation.
	 */
	protected abstract void onFromLocateFailed();

	protected abstract void onToLocateFailed();

	private void saveSearchHistory(RouteEndpoints config) {
		SearchHistory.getInstance(activity).add(config.getStartPoi(), 2);
		SearchHistory.getInstance(activity).add(config.getEndPoi(), 2);
	}

	/**
	 * Every service used here is cancelled first, so only the new request stays pending.
	 */
	private void doSearch(boolean isOfflineMode) {
		if (showProgress && !getProgressDialog().isShowing()) {
			getProgressDialog().show();
		}
		MapService.getService(3).cancel();
		MapService.getService(5).cancel();
		MapService.getService(4).cancel();
		MapService.getService(6).cancel();

		final RouteEndpoints config = RouteEndpoints.getInstance();
		// Priority runs start map point, then end map point, then route kind. Each pass resolves
		// at most one map point: with both endpoints on the map, the first pass resolves the start
		// and restarts, and the second resolves the end.
		if (config.getStartMode() == 3) {
			LocalSearchParam param = new LocalSearchParam(config.getStartPoi().point);
			final MapService service = MapService.getService(3);
			if (isOfflineMode) {
				service.searchLocal(param, new PointOnMapListener(true));
			} else {
				service.searchNet(param, new PointOnMapListener(true));
			}

		} else if (config.getEndMode() == 3) {
			LocalSearchParam param = new LocalSearchParam(config.getEndPoi().point);
			final MapService service = MapService.getService(3);
			if (isOfflineMode) {
				service.searchLocal(param, new PointOnMapListener(false));
			} else {
				service.searchNet(param, new PointOnMapListener(false));
			}
		} else if (config.getFlags() == 0) {
			final MapService service = MapService.getService(5);

			String sCity = config.getStartCity();
			if (!StringUtil.isEmpty(sCity)) {
				String eCity = config.getEndCity();
				// The bus route key switches to the start city only when both cities match and are
				// non-empty; otherwise it keeps the current city set during validation.
				if (sCity.equals(eCity)) {
					config.setRouteKey(sCity);
				}
			}

			if (isOfflineMode) {
				service.searchLocal(new BusRouteRequest(config.getRouteKey(), config.getStartPoi(), config.getEndPoi(), config.getRank()), this);
			} else {
				service.searchNet(new BusRouteRequest(config.getRouteKey(), config.getStartPoi(), config.getEndPoi(), config.getRank()), this);
			}
		} else if (config.getFlags() == 1) {
			final MapService service = MapService.getService(4);
			if (isOfflineMode) {
				service.searchLocal(
						new CarRouteParam(config.getStartPoi(), config.getEndPoi(), config.getRank(), config.endFixed, config.startFixed, config.routeMode, config
								.getRouteKey(), 0, "", "", 0, true), this);
			} else {
				service.searchNet(
						new CarRouteParam(config.getStartPoi(), config.getEndPoi(), config.getRank(), config.endFixed, config.startFixed, config.routeMode, config
								.getRouteKey(), 0, "", "", 0, true), this);
			}
		} else {
			final MapService service = MapService.getService(6);
			if (isOfflineMode) {
				service.searchLocal(new WalkRouteParam(config.getRouteKey(), config.getStartPoi(), config.getEndPoi()), this);
			} else {
				service.searchNet(new WalkRouteParam(config.getRouteKey(), config.getStartPoi(), config.getEndPoi()), this);
			}
		}

	}

	/**
	 * Resolves a tapped map point into a named endpoint, then restarts the whole search.
	 */
	private class PointOnMapListener implements Listener {
		private boolean fromStart = true;

		public PointOnMapListener(boolean fromStart) {
			this.fromStart = fromStart;
		}

		@Override
		public void onResult(int requestId, int result, Object data) {
			if (result != 0) {
				getProgressDialog().dismiss();

				String txt = activity.getString(R.string.not_found) + activity.getString(R.string.point_on_map);
				Toast.makeText(activity, txt, Toast.LENGTH_SHORT).show();
			} else {// 成功
				Poi poi = (Poi) data;
				// An empty name falls back to the point-on-map string, and an empty address to "".
				poi.name = !StringUtil.isEmpty(poi.name) ? poi.name.trim() : activity.getString(R.string.point_on_map);
				poi.addr = !StringUtil.isEmpty(poi.addr) ? poi.addr.trim() : "";
				if (fromStart) {
					RouteEndpoints.getInstance().setStart(2, poi.name, poi.addr, "");
				} else {
					RouteEndpoints.getInstance().setEnd(2, poi.name, poi.addr, "");
				}
				onLocationResolved();

				// The restart runs validation again before the next doSearch.
				startRouteSearch();
			}
		}

	}

	private void startLocating() {
		if (MapActivity.mNotFirstStartActivity) {
			Toast.makeText(activity, R.string.locating, Toast.LENGTH_SHORT).show();
		}
		// A Handler built with no arguments posts to the calling thread's Looper. Because the
		// observer is created once, the first call's Handler is the one reused.
		Handler h = new Handler();
		if (locationListener == null) {
			locationListener = new HandlerLocationObserver(this, h);
		}
		LocationManager.getInstance().addLocationOberver(locationListener);
	}

	/**
	 * Created on first use; its negative button cancels pending searches and closes the dialog.
	 */
	private CustomerProgressDialog getProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new CustomerProgressDialog(activity);
			progressDialog.setTitle(R.string.searching);
			progressDialog.getNegativeButton().setOnClickListener(new CancelSearchClickListener(this));
		}
		return progressDialog;
	}

}
