/*
 * Performs one discount search on a background thread. It gets the current city and location
 * through PluginUtil, converts the location to server coordinates, builds the URL with the
 * manager's buildSearchParams and sends it synchronously. It then parses the GBK response and
 * reports to the callback. Missing city data, an empty city name or no location gives status -2.
 * Any exception while parsing or reading the result gives -1. Otherwise the status is 0 with the
 * parsed total. The city name and location are written into the shared manager.
 */
package com.tencent.map.plugin.worker.discount;

import android.content.Context;
import android.graphics.Point;

import com.tencent.map.app.ServiceProtocol;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.citydownload.data2.CityData;
import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.qrom.map.R;

class SearchTask implements Runnable {
    final boolean circumSearch;
    final DiscountCallback listener;
    final String keyword;
    final int pageNo;
    final DiscountStateManager manager;
    final Context context;
    final int radius;
    final String category;

    SearchTask(DiscountStateManager manager, DiscountCallback callback, boolean circum, int page, String keyword, String category, int radius, Context context) {
        this.manager = manager;
        this.listener = callback;
        this.circumSearch = circum;
        this.pageNo = page;
        this.keyword = keyword;
        this.category = category;
        this.radius = radius;
        this.context = context;
    }

    @Override
    public void run() {
        CityData cityData = PluginUtil.getCurCityData();
        if (cityData == null) {
            this.listener.onDiscountLoaded(-2, null, 0);
            return;
        }

        // Stored before the check, so the manager holds this value even when the search stops
        // here.
        this.manager.cityName = cityData.name;
        if (this.manager.cityName == null || this.manager.cityName.length() == 0) {
            this.listener.onDiscountLoaded(-2, null, 0);
            return;
        }

        this.manager.location = PluginUtil.getCurrentLocation();
        if (this.manager.location != null) {
            // Degrees are scaled to integer millionths and truncated by the cast. For example,
            // 39.9 becomes 39900000.
            int latE6 = (int)(this.manager.location.latitude * 1E6d);
            int lngE6 = (int)(this.manager.location.longitude * 1E6d);
            Point srv = TransformUtil.geoPointToServerPoint(new GeoPoint(latE6, lngE6));
            String searchUrl = this.circumSearch ? ServiceProtocol.CIRCUM_SEARCH_URL : ServiceProtocol.POI_SEARCH_URL;
            searchUrl = searchUrl.replace("route.host.example","routes.host.example");
            // A null keyword is replaced by the plugin's discount_fav_search_keyword string.
            // category is sent as ext, so null omits the parameter.
            StringBuffer params = this.manager.buildSearchParams(this.manager.cityName, srv.x, srv.y, this.pageNo, this.keyword == null ? PluginRes.getIns().getString(3, R.string.discount_fav_search_keyword) : this.keyword, this.category, this.radius, this.circumSearch);
            searchUrl = searchUrl + params.toString();
            // Blocks this worker thread until the request returns.
            byte[] response = JceRequestManager.doSyncSendRequest(searchUrl, "QQ Map Mobile");

            try {
                DiscountResult results = DiscountParser.parse(this.context, response, "GBK", true);
                this.listener.onDiscountLoaded(0, results, results.total);
            } catch (Exception e) {
                e.printStackTrace();
                this.listener.onDiscountLoaded(-1, null, 0);
            }
        } else {
            this.listener.onDiscountLoaded(-2, null, 0);
        }

    }
}
