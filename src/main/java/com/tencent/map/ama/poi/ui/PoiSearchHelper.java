/*
 * Runs a POI search for an activity and sends the outcome to the right screen. A search call
 * records the query, the mode (auto, local or network) and an optional observer, then picks map
 * service 2 for nearby queries or service 1 otherwise, and shows a progress dialog. onResult later
 * dismisses the dialog, stores a successful result in PoiResultHolder and the search history, and
 * opens a screen chosen by the holder's result type. In auto mode a network failure falls back to
 * a local search when the city has offline POI data. In offline mode, cities without POI data go
 * straight to the network.
 */
package com.tencent.map.ama.poi.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.bus.ui.BusLinesActivity;
import com.tencent.map.ama.citydownload.data2.CityData;
import com.tencent.map.ama.offlinedata.download.OfflineCityInfo;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.poi.data.PoiResultHolder;
import com.tencent.map.ama.poi.data.PoiSearchData;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.map.ama.route.data.RouteResultCache;
import com.tencent.map.ama.route.ui.AbstractRouteSearch;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.Listener;
import com.tencent.map.common.Observer;
import com.tencent.map.common.data.SearchHistory;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.map.service.MapService;
import com.tencent.map.service.poi.AbstractPoiSearchParam;
import com.tencent.map.service.poi.NearbySearchParam;
import com.tencent.map.service.poi.PoiSearchResult;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

public class PoiSearchHelper implements Listener {

    // 0: 自动, 1: 本地, 2: 网络
    int searchType = 0;

    /**
     * Created lazily by showProgress or dismissProgress, whichever runs first; the cancel
     * listeners dismiss it directly.
     */
    CustomerProgressDialog progressDialog;

    private Activity activity;

    /**
     * Query of the latest search call; checkOffline, the local fallback in onResult and the online
     * retry from the offline dialog all reuse it.
     */
    AbstractPoiSearchParam searchParam;

    private RouteResultHandler routeHandler;

    /**
     * Replaced on every search call; when it is non-null, a result meant for the map goes to it
     * instead of starting the map screen.
     */
    private Observer observer = null;

    public PoiSearchHelper(Activity activity) {
        this.activity = activity;
    }

    public void search(AbstractPoiSearchParam param) {
        // Type 0 is the automatic mode.
        search(param, 0);
    }

    public void search(AbstractPoiSearchParam param, int type) {
        search(param, type, null);
    }

    public void search(AbstractPoiSearchParam param, int type, Observer observer) {
        this.observer = observer;
        searchParam = param;
        searchType = type;
        boolean ret = true;

        // Service 2 handles nearby queries, and service 1 handles all others.
        int worker = 1;
        if (param instanceof NearbySearchParam) {
            worker = 2;
        }
        MapService service = MapService.getService(worker);
        switch (type) {
            // The default branch covers type 0 and any unrecognized type.
            default:
                ret = checkOffline(worker);
                if (ret) {
                    service.search(param, this);
                }
                break;
            case 1:
                ret = checkOffline(worker);
                if (ret) {
                    service.searchLocal(param, this);
                }
                break;
            case 2:
                // Network mode skips the offline check, so ret stays true.
                service.searchNet(param, this);
                break;
        }

        // When checkOffline has already sent the query online, it shows the progress itself and
        // returns false, so the dialog is not shown twice.
        if (ret) {
            showProgress();
        }
    }

    /**
     * Returns true when the caller should run its own search. It returns false only in offline
     * mode, when the city is known and its offline data has no POIs, after it has started a
     * network search itself. A missing city or missing city info gives true.
     */
    private boolean checkOffline(int worker) {
        // 单机模式下城市没有离线POI数据时，直接走网络请求
        boolean ret = true;
        if (OfflineModeHelper.isOfflineMode()) {
            OfflineCityInfo cityInfo = null;
            if (searchParam != null && searchParam.city != null) {
                cityInfo = OfflineDataManager.getInstance().buildCityInfo(searchParam.city);
            }
            if (cityInfo == null || cityInfo.hasPoiData) {
            } else {
                (new String[1])[0] = searchParam.city;
                showProgress();
                MapService service = MapService.getService(worker);
                service.searchNet(searchParam, this);
                ret = false;
            }
        }
        return ret;
    }

    public void onResult(int id, int status, Object obj) {
        // The dialog is dismissed for every outcome, so the automatic local retry below runs
        // without it.
        dismissProgress();
        if (status == 0) {
            PoiSearchResult result = (PoiSearchResult) obj;

            // 缓存到PoiResultHolder
            PoiResultHolder.instance.onSearchResult(result);

            // 保存到历史记录
            AbstractPoiSearchParam param = result.searchParam;
            if (param != null) {
                // History entries are saved with type 3 for nearby queries and 1 otherwise.
                int type = param instanceof NearbySearchParam ? 3 : 1;
                SearchHistory.getInstance(activity).add(result.searchParam.keyword, type);
            }

            // Special result types each open their own screen and return early: 7 opens the map
            // with plugin extras, 1 a route, 2 the Qc list of subway stops, 3 a city list, 4 bus
            // lines, and 6 the map centred on the selected POI. Any other type falls through to
            // the list or map below.
            if (PoiResultHolder.instance.resultType == 7) {
                if (activity != null) {
                    Intent i = MapActivity.getIntentToMe(16, activity);
                    i.putExtra("plugin_type", 3);
                    i.putExtra("plugin_discount_from", false);
                    activity.startActivity(i);
                }
                return;
            } else if (PoiResultHolder.instance.resultType == 1) {
                // Created on first use and kept for later route results.
                if (routeHandler == null) {
                    routeHandler = new RouteResultHandler();
                }
                routeHandler.onResult(id, 0, PoiResultHolder.instance.routeResult);
                return;
            } else if (PoiResultHolder.instance.resultType == 2) {
                activity.startActivity(PoiQcActivity.newIntent(activity,
                        PoiResultHolder.instance.subwayStops));
                return;
            } else if (PoiResultHolder.instance.resultType == 3) {
                Intent intent = PoiCityList.createIntent(activity);
                activity.startActivity(intent);
                return;
            } else if (PoiResultHolder.instance.resultType == 4) {
                UserActionStat.statSimpleEvent("map_bline_load");
                Intent intent = BusLinesActivity.createIntent(activity, param.city, param.keyword, 0);
                activity.startActivity(intent);
                return;
            } else if (PoiResultHolder.instance.resultType == 6) {
                Intent i = MapActivity.getIntentToMe(0, activity);
                // 根据国家或城市添加不同的缩放级别
                if (PoiResultHolder.instance.selectedPoi.poiType == 101) {
                    i.putExtra("EXTRA_SCALElEVEL", 12);
                } else if (PoiResultHolder.instance.selectedPoi.poiType == 100) {
                    // For type 100 the zoom comes from the offline city centre when it is known.
                    // Otherwise a name listed in the china array gets the map's minimum scale
                    // level, and any other name gets 11. POI types other than 100 and 101 get no
                    // zoom extra.
                    CityData.CityCenter cityCenter = OfflineDataManager.getInstance().getCityCenter(PoiResultHolder.instance.selectedPoi.name);
                    if (cityCenter == null) {
                        boolean is_china = false;
                        String names[] = activity.getResources().getStringArray(R.array.china);
                        for (String name : names) {
                            if (name.equals(PoiResultHolder.instance.selectedPoi.name)) {
                                is_china = true;
                                break;
                            }
                        }
                        if (is_china) {
                            i.putExtra("EXTRA_SCALElEVEL", MapActivity.tencentMap.getMinScaleLevel());
                        } else {
                            i.putExtra("EXTRA_SCALElEVEL", 11);
                        }
                    } else {
                        i.putExtra("EXTRA_SCALElEVEL", cityCenter.scaleIdx);
                    }
                }
                i.putExtra("EXTRA_CENTER", PoiResultHolder.instance.selectedPoi.point);
                activity.startActivity(i);
                return;
            }

            // For ordinary results, nothing more happens when there is no current data or result.
            PoiSearchData data = PoiResultHolder.instance.getCurrent();
            if (data == null || data.result == null) {
                return;
            }
            PoiResultHolder.instance.catalog = data.result.topCatalog;
            PoiResultHolder.instance.nearbySearchParam = data.request;
            // Results flagged for the map go to the observer if one was given, or otherwise to map
            // mode 3 with EXTRA_REPOPULATE set; all other results open the list screen.
            if (data.result.isShowMap) {
                if (observer != null) {
                    observer.onResult(0, null);
                } else {
                    UserActionStat.statSimpleEvent("map_poi_small_e");
                    Intent intent = MapActivity.getIntentToMe(3,
                            activity);
                    intent.putExtra("EXTRA_REPOPULATE", true);
                    intent.putExtra("EXTRA_CUSTOM_TITLE_BAR", 0);
                    activity.startActivity(intent);
                }
            } else {
                activity.startActivity(PoiListActivity.newIntent(activity));
            }
        } else {
            // Status 2 in offline auto mode offers to retry online; in any other mode it only
            // reports no result.
            if (status == 2) {
                UserActionStat.statSimpleEvent("map_poi_ps_cr_city_d_n");
                if (OfflineModeHelper.isOfflineMode() && searchType == 0) {
                    showOfflineToOnlineDialog();
                } else {
                    Toast.makeText(activity, R.string.no_result, Toast.LENGTH_LONG).show();
                }
            } else if (status == 1) {
                // A network failure in auto mode retries locally once. searchType becomes 1 first,
                // so a second failure, or a city without offline POI data, ends in the
                // network-error toast. Example: an auto search fails, the city has POI data, and a
                // local search runs; if that also reports status 1, the toast is shown.
                if (searchType == 0) {
                    searchType = 1;
                    MapService service = MapService.getService(1);
                    OfflineCityInfo cityInfo = null;
                    if (searchParam != null && searchParam.city != null) {
                        cityInfo = OfflineDataManager.getInstance().buildCityInfo(
                                searchParam.city);
                    }
                    if (cityInfo != null && cityInfo.hasPoiData) {
                        Toast.makeText(activity, R.string.online_to_offline_mode, Toast.LENGTH_LONG)
                                .show();
                        service.searchLocal(searchParam, this);
                        return;
                    }
                }
                Toast.makeText(activity, R.string.net_error, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Handles a route result returned by the POI search, with onRouteError as its completion path.
     * Status 1 only shows a network-error toast. Other nonzero statuses show errorMsg when present
     * and then continue, like status 0, to open the map in mode 1.
     */
    private class RouteResultHandler extends AbstractRouteSearch {

        public RouteResultHandler() {
            super(PoiSearchHelper.this.activity, false);
        }

        @Override
        protected void onRouteError(int status, String errorMsg) {
            if (status != 0) {
                if (status == 1) {
                    Toast.makeText(PoiSearchHelper.this.activity, R.string.net_error, Toast.LENGTH_SHORT).show();
                    return;
                } else if (!StringUtil.isEmpty(errorMsg)) {
                    Toast.makeText(PoiSearchHelper.this.activity, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
            // 默认选中第一条路线
            int flag = RouteEndpoints.getInstance().getFlags();
            int type = RouteEndpoints.getInstance().getRank();
            // Routes are looked up for the current endpoint flags and rank; when the list is null
            // or empty, the selected route is left as it was.
            ArrayList<Route> routes = RouteResultCache.getInstance().getRoutes(flag, type);

            if (routes != null) {
                if (!routes.isEmpty()) {
                    Route route = routes.get(0);
                    RouteResultCache.getInstance().setSelectedRoute(route);
                }

            }
            Intent intent = MapActivity.getIntentToMe(1, PoiSearchHelper.this.activity);
            PoiSearchHelper.this.activity.startActivity(intent);
        }

        @Override
        protected void onLocationResolved() {
        }

        @Override
        protected void onFromLocateFailed() {
        }

        @Override
        protected void onToLocateFailed() {
        }
    }

    /**
     * Any exception from show is swallowed, so a display failure never stops the search.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new CustomerProgressDialog(activity);
            progressDialog.setTitle(R.string.searching);
            progressDialog.getNegativeButton().setOnClickListener(
                    new ProgressCancelClickListener(this));
        }

        try {
            progressDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Also creates the dialog when it is missing, wiring its button to
     * ProgressDismissClickListener, which cancels the same services as the listener used by
     * showProgress.
     */
    public void dismissProgress() {
        if (progressDialog == null) {
            progressDialog = new CustomerProgressDialog(activity);
            progressDialog.setTitle(R.string.searching);
            progressDialog.getNegativeButton().setOnClickListener(
                    new ProgressDismissClickListener(this));
        }
        try {
            progressDialog.dismiss();
        } catch (Exception e) {

        }
    }

    /**
     * Confirming this dialog reruns the stored query online through OfflineConfirmListener.
     */
    private void showOfflineToOnlineDialog() {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.hideTitleView();
        dialog.setMsg(R.string.offline_to_online_mode);
        dialog.setPositiveButton(R.string.try_online);
        dialog.setListener(new OfflineConfirmListener(this));
        try {
            dialog.show();
        } catch (Exception e) {

        }
    }
}
