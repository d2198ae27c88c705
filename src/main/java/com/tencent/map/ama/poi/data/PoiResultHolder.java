/*
 * Acts as a single shared store for the latest POI search outcome. onSearchResult records the
 * search parameters and type, then routes the payload by type into the POI data, a route result, a
 * list field or the selected POI. POI data goes through setCurrent, which keeps earlier pages of
 * the same query in history and empties history when the query changes. findBySearchId looks pages
 * up by their request's page number. clear resets the stored results and also empties the bus line
 * cache.
 */
package com.tencent.map.ama.poi.data;

import android.graphics.Rect;

import com.tencent.map.ama.route.search.RouteSearchResult;
import com.tencent.map.service.poi.AbstractPoiSearchParam;
import com.tencent.map.service.poi.PoiSearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResultHolder {

    /**
     * Created eagerly; the private constructor keeps this the only instance.
     */
    public static PoiResultHolder instance = new PoiResultHolder();

    // 当前的搜索数据
    private PoiSearchData current;

    // 搜索数据缓存
    private List history;

    // 搜索的查询参数
    public AbstractPoiSearchParam searchParam;

    // 线路查询
    public ArrayList busLines;

    // 地铁查询
    public ArrayList subwayStops;

    // 当前查询类型
    public int resultType = -1;

    // 路线查询
    public RouteSearchResult routeResult;

    // POI选择点
    public Poi selectedPoi;

    // 分类选择项
    public Catalog catalog;

    public AbstractPoiSearchParam nearbySearchParam;

    private PoiResultHolder() {
        history = new ArrayList();
    }

    public PoiSearchData getCurrent() {
        return current;
    }

    /**
     * Input with a null request or result clears the whole holder. Otherwise the old current goes
     * into history only for the same query. For example, page 1 then page 2 of one query leaves
     * history [page 1] with current page 2, and a new keyword then empties history. The new data
     * joins history only once it is itself replaced.
     */
    public void setCurrent(PoiSearchData poiSearchData) {
        if (poiSearchData != null && poiSearchData.request != null && poiSearchData.result != null) {
            if (current != null) {
                // 同一查询的结果保留在缓存中，否则清空缓存
                if (current.request.isSameQuery(poiSearchData.request)) {
                    if (!history.contains(current)) {
                        history.add(current);
                    }
                } else {
                    history.clear();
                }
            }
            current = poiSearchData;
        } else {
            clear();
        }
    }

    /**
     * The request's pageNum serves as the id, and -1 means there is no request. Two entries with
     * the same page number can't be told apart.
     */
    public int getSearchId(PoiSearchData poiSearchData) {
        return (poiSearchData != null && poiSearchData.request != null) ? poiSearchData.request.pageNum : -1;
    }

    /**
     * current is checked first, then history in insertion order. The first match is returned, or
     * null when none matches.
     */
    public PoiSearchData findBySearchId(int id) {
        if (current == null || id != getSearchId(current)) {
            int size = history.size();
            for (int i = 0; i < size; i++) {
                if (id == getSearchId((PoiSearchData) history.get(i))) {
                    return (PoiSearchData) history.get(i);
                }
            }
            return null;
        }
        return current;
    }

    // 当前结果中所有POI的外接矩形，left/right为经度，top为最大纬度，bottom为最小纬度
    public Rect getPoisBounds() {
        // Every POI in the list must have a point. For example, points (lat 100, lon 200) and (lat
        // 50, lon 300) give Rect(200, 100, 300, 50), whose top is greater than its bottom. The
        // result is null when there are no POIs.
        Rect margin;
        if (current != null && current.result != null && current.result.pois != null
                && !current.result.pois.isEmpty()) {
            List pois = current.result.pois;
            int maxLat = ((Poi) pois.get(0)).point.getLatitudeE6();
            int maxLon;
            int minLon = maxLon = ((Poi) pois.get(0)).point.getLongitudeE6();
            int minLat = maxLat;
            for (int i = 1; i < pois.size(); i++) {
                int lat = ((Poi) pois.get(i)).point.getLatitudeE6();
                int lon = ((Poi) pois.get(i)).point.getLongitudeE6();
                if (lat > maxLat) {
                    maxLat = lat;
                }
                if (lat < minLat) {
                    minLat = lat;
                }
                if (lon < minLon) {
                    minLon = lon;
                }
                if (lon > maxLon) {
                    maxLon = lon;
                }
            }
            margin = new Rect(minLon, maxLat, maxLon, minLat);
        } else {
            margin = null;
        }
        return margin;
    }

    /**
     * searchParam and selectedPoi are kept. The shared bus line cache is emptied as well.
     */
    public void clear() {
        current = null;
        history.clear();
        subwayStops = null;
        busLines = null;
        routeResult = null;
        catalog = null;
        nearbySearchParam = null;
        resultType = -1;

        com.tencent.map.ama.bus.cache.BusLineCache.getInstance().clear();
    }

    /**
     * A null result is ignored entirely. Otherwise searchParam and resultType are always updated,
     * even for a type with no case, which stores nothing else.
     */
    public void onSearchResult(PoiSearchResult searchResult) {
        if (searchResult != null) {
            searchParam = searchResult.searchParam;
            resultType = searchResult.type;
            switch (searchResult.type) {
                case 0:
                case 4:
                case 5:
                    // Types 0, 4 and 5 carry a PoiResult. setCurrent decides whether history is
                    // kept.
                    setCurrent(new PoiSearchData(searchParam, (PoiResult) searchResult.result));
                    break;
                case 1:
                    routeResult = (RouteSearchResult) searchResult.result;
                    break;
                case 2:
                    // the corrected queries, which PoiQcActivity lists
                    subwayStops = (ArrayList) searchResult.result;
                    break;
                case 3:
                    // the cities with hits, which PoiCityList lists
                    busLines = (ArrayList) searchResult.result;
                    break;
                case 6:
                    selectedPoi = (Poi) searchResult.result;
                    break;
                default:
                    break;
            }
        }
    }
}
