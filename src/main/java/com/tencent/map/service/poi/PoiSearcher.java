/*
 * Sends a POI query over the Jce request channel and turns the response into a PoiSearchResult.
 * The result's type code and payload depend on flags in the response. Possible payloads are a POI
 * list, a query-correction hint, a city or area point, a city list, routes, or bus start and
 * destination choices. search sends the request and passes the filled response to
 * buildSearchResult. buildSearchResult reads the response's Info block to pick a branch and calls
 * one builder per branch. fillPoi and toStreetViewPoi convert single entries and are also public.
 * Failures, checked ones included, leave every public entry point unchecked through rethrow.
 */
package com.tencent.map.service.poi;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.ama.poi.data.Catalog;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.PoiCatalog;
import com.tencent.map.ama.poi.data.PoiComment;
import com.tencent.map.ama.poi.data.PoiDiscountInfo;
import com.tencent.map.ama.poi.data.PoiResult;
import com.tencent.map.ama.poi.data.Sort;
import com.tencent.map.ama.poi.data.StreetViewPoi;
import com.tencent.map.ama.poi.data.PoiPageInfo;
import com.tencent.map.ama.protocol.common.Point;
import com.tencent.map.ama.protocol.poiquery.Area;
import com.tencent.map.ama.protocol.poiquery.CSQueryPOIReq;
import com.tencent.map.ama.protocol.poiquery.Center;
import com.tencent.map.ama.protocol.poiquery.City;
import com.tencent.map.ama.protocol.poiquery.CityInfo;
import com.tencent.map.ama.protocol.poiquery.FullPOI;
import com.tencent.map.ama.protocol.poiquery.Info;
import com.tencent.map.ama.protocol.poiquery.MBestComment;
import com.tencent.map.ama.protocol.poiquery.MCoupon;
import com.tencent.map.ama.protocol.poiquery.ResultCity;
import com.tencent.map.ama.protocol.poiquery.RichInfo;
import com.tencent.map.ama.protocol.poiquery.SCQueryPOIALLRsp;
import com.tencent.map.ama.protocol.poiquery.SortField;
import com.tencent.map.ama.protocol.poiquery.SubCatalog;
import com.tencent.map.ama.protocol.poiquery.SubCatalogItem;
import com.tencent.map.ama.protocol.poiquery.XPInfo;
import com.tencent.map.ama.protocol.routesearch.BusPOICity;
import com.tencent.map.ama.protocol.routesearch.BusPoiChoice;
import com.tencent.map.ama.protocol.routesearch.BusRoute;
import com.tencent.map.ama.protocol.routesearch.SimplePOIResultInfo;
import com.tencent.map.ama.route.data.FlaggedPoi;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.search.RouteSearchResult;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.ama.util.ZipUtil;
import com.tencent.map.service.RouteException;

import java.io.IOException;
import java.util.ArrayList;

public class PoiSearcher {

    private static PoiSearcher instance;

    /**
     * Creates the single instance on the first call; the private constructor stops other code from
     * making more.
     */
    public static PoiSearcher getInstance() {
        if (instance == null) {
            instance = new PoiSearcher();
        }
        return instance;
    }

    private PoiSearcher() {

    }

    public PoiSearchResult search(PoiQueryParam searchParam) {
        try {
            SCQueryPOIALLRsp rsp = new SCQueryPOIALLRsp();
            // Presetting the error number to -1 means a response the request layer never fills is
            // still rejected by the zero check in buildSearchResult.
            rsp.setShErrNo((short) -1);
            int errorCode = JceRequestManager.doSyncSendJce("CMD_POI_QUERY_ALL_V02", 3,
                    searchParam.toJceRequest(), rsp, 3);
            // Any nonzero code from the send becomes an IOException, which rethrow lets escape
            // even though search declares no checked exceptions.
            if (errorCode != 0) {
                throw new IOException("net error");
            }
            return buildSearchResult(searchParam, rsp);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static PoiSearchResult buildSearchResult(PoiQueryParam searchParam, SCQueryPOIALLRsp rsp) {
        try {
            // Any nonzero error number aborts with a RouteException, including the -1 preset by
            // search.
            if (rsp.getShErrNo() != 0) {
                throw new RouteException("wrong data");
            }

            // start build result
            CSQueryPOIReq req = (CSQueryPOIReq) searchParam.toJceRequest();
            // The request is rebuilt from the parameter so its page number and current position
            // can be read while building the POI list.
            PoiSearchResult result = new PoiSearchResult();
            result.searchParam = searchParam;

            // A discount search takes precedence over every mode: the result gets type 7 and no
            // payload.
            if (1 == rsp.getTInfo().getDiscount_search()) {
                result.type = 7;
            } else {

                short mode = rsp.getTInfo().getType();
                // Modes 6 and 11 carry POI lists, and the first matching case wins. Lines on page
                // 0 give type 4, a positive fold type gives type 5, and a positive rnum gives type
                // 0. Otherwise, correction hints give type 2, and if there are none a no-data
                // RouteException is thrown.
                if (mode == 6 || mode == 11) {
                    short total = rsp.getTInfo().getRnum();
                    // Lines only count on page 0, so later pages that carry lines fall through to
                    // the fold, count and hint checks.
                    if (rsp.getTLinesList() != null && rsp.getTLinesList().size() > 0 && req.getShPageNum() == 0) {
                        result.type = 4;
                        result.result = buildPoiResult(total, req, rsp);
                    } else if (rsp.getTInfo().getFold_type() > 0) {
                        result.type = 5;
                        short foldNum = rsp.getTInfo().getFold_num();
                        // A positive fold number limits how many POIs are built. For example,
                        // fold_num 3 with rnum 10 converts only the first 3 entries; otherwise all
                        // rnum entries are converted.
                        if (foldNum > 0) {
                            result.result = buildPoiResult(foldNum, req, rsp);
                        } else {
                            result.result = buildPoiResult(total, req, rsp);
                        }
                    } else if (total > 0) {
                        result.type = 0;
                        result.result = buildPoiResult(total, req, rsp);
                    } else if (rsp.getTInfo().getQc_num() > 0) {
                        result.type = 2;
                        result.result = rsp.getTQCHintWord();
                    } else {
                        throw new RouteException("no data");
                    }
                } else if (mode == 9) {
                    result.type = 6;
                    result.result = cityToPoi(rsp.getTCity(), rsp.getTArea());
                } else if (mode == 8) {
                    result.type = 3;
                    result.result = buildCityList(rsp);
                } else if (mode == 15) {
                    result.type = 1;
                    result.result = buildRouteResult(searchParam, rsp);
                } else if (mode == 14) {
                    result.type = 1;
                    result.result = buildBusChoiceResult(searchParam, rsp);
                } else {
                    // Any other mode is rejected with a RouteException.
                    result.type = -1;
                    throw new RouteException("error poi type");
                }
            }

            return result;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Converts the first count entries of the response POI list, then copies catalog, sort and
     * extend data. count must not exceed the list size, since entries are fetched by index without
     * a bound check.
     */
    private static PoiResult buildPoiResult(int count, CSQueryPOIReq req, SCQueryPOIALLRsp rsp) {
        Info tInfo = rsp.getTInfo();

        PoiResult result = new PoiResult();
        result.hasDot = tInfo.getMarks() == 1;
        result.total = tInfo.getTotal();
        result.isShowMap = tInfo.getIs_show_map() == 1;

        // The current position stays at 0,0 when the request has none. Request coordinates are
        // integer degrees times 1E6, so 39916000 becomes 39.916.
        double curLat = 0;
        double curLon = 0;
        if (req != null && req.getTCurPos() != null) {
            Point point = req.getTCurPos();
            curLat = (double) point.getLatitude() / 1E06;
            curLon = (double) point.getLongitude() / 1E06;
        }

        ArrayList<FullPOI> fullPois = rsp.getTPOIList();

        for (int i = 0; i < count; i++) {
            Poi poi = new Poi();
            fillPoi(poi, fullPois.get(i), true);
            // The distance from the current position replaces the server distance set by fillPoi
            // only when both coordinates are nonzero. results[0] is truncated to an int string, so
            // 152.8 becomes "152".
            if (!(curLat == 0 || curLon == 0)) {
                float[] results = new float[10];

                TransformUtil.distanceBetween(curLat, curLon, poi.point.getLatitudeE6() / 1E06,
                        poi.point.getLongitudeE6() / 1E06, results);
                if (results.length > 0) {
                    poi.dis = String.valueOf((int) results[0]);
                }
            }

            result.pois.add(poi);
        }

        // 加载分类信息
        SubCatalog subCatalog = rsp.getTSubCatalog();

        if (subCatalog != null) {
            ArrayList<SubCatalogItem> subCatalogItems = subCatalog.getSub_catalog_info();
            // The top catalog is named after the first item, and the entries of every item's
            // sub-catalog list are appended to it as one flat list. For example, items with 2 and
            // 3 entries give 5 children.
            if (subCatalogItems != null && subCatalogItems.size() > 0) {
                result.topCatalog = new Catalog();
                // 设置一级目录名称，取第0个
                result.topCatalog.name = subCatalogItems.get(0).getName();
                // 设置一级目录下所有子类目
                result.topCatalog.subCatalog = new ArrayList<Catalog>(subCatalogItems.size());
                for (int i = 0; i < subCatalogItems.size(); i++) {
                    SubCatalogItem temp = subCatalogItems.get(i);
                    Catalog tempCat = new Catalog();
                    tempCat.name = temp.getName();
                    tempCat.subCatalog = new ArrayList<Catalog>();
                    for (int j = 0; j < temp.getSub_catalog_list().size(); j++) {
                        Catalog defaultSubItem = new Catalog();
                        defaultSubItem.name = temp.getSub_catalog_list().get(j);

                        result.topCatalog.subCatalog.add(defaultSubItem);
                    }
                }
            }
        }

        String catalogName = rsp.getStrCalalogName();
        // A catalog is attached only when the response names one; otherwise result.catalog is left
        // unassigned here.
        if (!StringUtil.isEmpty(catalogName)) {
            result.catalog = new Catalog();
            result.catalog.name = catalogName;
        }

        ArrayList<SortField> sortFields = rsp.getTSortFieldList();
        // Each SortField is copied into a Sort with the same stype and description, in response
        // order.
        if (sortFields != null) {
            int sortsSize = sortFields.size();
            if (sortsSize > 0) {
                result.sorts = new ArrayList<Sort>(sortsSize);
                for (int i = 0; i < sortsSize; i++) {
                    SortField temp = sortFields.get(i);
                    Sort sort = new Sort();
                    sort.stype = temp.getStype();
                    sort.desc = temp.getDesc();
                    result.sorts.add(sort);
                }
            }
        }

        String s_rank = rsp.getStrFirstRank();
        // The first-rank value picks the default sort by looking it up with indexOf. indexOf uses
        // Sort.equals, so a match depends on how equals compares a Sort that has only stype set.
        // No default is chosen when the sort list is absent or nothing matches.
        if (!StringUtil.isEmpty(s_rank)) {
            Sort sort = new Sort();
            sort.stype = s_rank;
            if (result.sorts != null) {
                int index = result.sorts.indexOf(sort);

                if (index != -1) {
                    result.defaultSort = result.sorts.get(index);
                }
            }

        }

        // The recommended-sort flag is true only when the response field equals 1.
        result.hasRecommendSort = 1 == rsp.getCDelDFrank();

        // extend
        Center center = rsp.getTCenter();
        // Radius and extend type are copied only when the response has a center block.
        if (center != null) {
            result.radius = center.getRadius();
            result.extendType = center.getExtend_type();
        }

        return result;
    }

    /**
     * Copies one response POI into poi. The phone is set only for poiType 0, and the rich fields,
     * best comment and coupon are copied only when present in the response.
     */
    public static void fillPoi(Poi poi, FullPOI fullPoi, boolean fillRichInfo) {
        poi.uid = fullPoi.getTPOI().getSUid();
        poi.poiType = fullPoi.getShPOIType();
        poi.name = fullPoi.getTPOI().getSName();
        poi.addr = fullPoi.getTPOI().getSAddr();
        if (poi.poiType == 0) {
            poi.phone = fullPoi.getTPOI().getSPhone();
        }
        poi.classes = fullPoi.getTPOI().getSClasses();
        poi.zip = fullPoi.getTPOI().getSZip();
        poi.pInfo = fullPoi.getTPOI().getSPinfo();
        String distance = fullPoi.getTPOI().getSDis();
        // A server distance string is truncated to its integer part, so "152.8" gives "152". A
        // non-numeric string makes parseFloat throw a NumberFormatException.
        if (!StringUtil.isEmpty(distance)) {
            poi.dis = String.valueOf((int) Float.parseFloat(distance));
        } else {
            poi.dis = "0"; // 保证distance字段不为空
        }
        poi.point = new GeoPoint(fullPoi.getTPOI().getTPoint().getLatitude(), fullPoi.getTPOI().getTPoint().getLongitude());

        // 加载rich信息
        RichInfo richInfo = fullPoi.getTRichInfo();
        if (richInfo != null) {
            poi.price = richInfo.getM_price();
            poi.starLevel = richInfo.getStar_level();
            poi.commentNum = richInfo.getComment_num();
            poi.extend = richInfo.getM_poi_info();
            poi.extend2 = richInfo.getM_middle();
            poi.detailSummary = richInfo.getM_intro();
            poi.commentSummary = richInfo.getM_comment();
            poi.thumbPicId = richInfo.getM_pic_id();
            // hasDetail is true only when the rich flag equals 1.
            poi.hasDetail = 1 == richInfo.getM_has_rich();

            if (richInfo.getM_best_comment() != null) {
                poi.topComment = toBestComment(richInfo.getM_best_comment());
            }

            if (richInfo.getM_coupon() != null) {
                poi.mDiscountInfo = toDiscountInfo(richInfo.getM_coupon());
            }
        }

        poi.thumbUrl = fullPoi.getStrPicUrlPrefix();
        // The street-view info is null when the response has no XPInfo or reading it fails.
        poi.streetViewInfo = toStreetViewPoi(fullPoi.getTXPInfo());
        // 大学概述和校园网地址
        poi.collegeIntro = fullPoi.getTPOI().getM_college_intro();
        poi.collegeUrl = fullPoi.getTPOI().getM_college_url();
    }

    private static PoiComment toBestComment(MBestComment bc) {
        PoiComment comment = new PoiComment();
        comment.author = bc.getComment_user();
        comment.content = bc.getComment_content();
        comment.date = bc.getComment_time();
        return comment;
    }

    /**
     * Returns null for a coupon number of zero or less. Otherwise it builds a discount of type
     * 4096 that carries the coupon number and uses the coupon title as its description.
     */
    private static PoiDiscountInfo toDiscountInfo(MCoupon coupon) {
        PoiDiscountInfo discountInfo = null;
        if (coupon.getNum() <= 0) {
            return discountInfo;
        }
        discountInfo = new PoiDiscountInfo();
        discountInfo.mType = 4096;
        discountInfo.mCount = coupon.getNum();
        discountInfo.mDescirbe = coupon.getTitle();
        return discountInfo;
    }

    /**
     * Returns null when info is null or when reading it throws, for example on a missing point.
     * room_sight's svid becomes the description only when room_sight is present.
     */
    public static StreetViewPoi toStreetViewPoi(XPInfo info) {
        if (info != null) {
            try {
                StreetViewPoi poi = new StreetViewPoi();
                poi.streetViewId = info.getSvid();
                poi.location = new GeoPoint(info.getPoint().getLatitude(), info.getPoint().getLongitude());
                if (info.room_sight != null) {
                    poi.description = info.room_sight.svid;
                }
                return poi;
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * Builds a type 100 POI at the city's point. A named area moves the point to the area, and an
     * area code that differs from the city code changes the type to 101.
     */
    private static Poi cityToPoi(City city, Area area) {
        Poi poi = new Poi();
        poi.poiType = 100;
        poi.name = city.getCode_name().getCname();
        int cityCode = city.getCode_name().getCcode();
        int lat = city.getPoint().getLatitude();
        int lon = city.getPoint().getLongitude();

        try {
            // With no area, or an area without a name, the city's point and type are kept.
            if (area == null || StringUtil.isEmpty(area.getCode_name().getCname())) {
            } else {
                int areaCode = area.getCode_name().getCcode();
                lat = area.getPoint().getLatitude();
                lon = area.getPoint().getLongitude();
                if (cityCode != areaCode) {
                    poi.poiType = 101;
                }
                String areaName = area.getCode_name().getCname();
                // The area name goes into extend only when it is non-empty and differs from the
                // city name.
                if (!StringUtil.isEmpty(areaName) && !areaName.equals(poi.name)) {
                    poi.extend = areaName;
                }
            }
        } catch (Exception e) {

        }
        poi.point = new GeoPoint(lat, lon);
        return poi;
    }

    /**
     * Flattens the city groups into PoiPageInfo entries that each refer back to their group's
     * PoiCatalog. Each entry maps the code to pageIndex, the name to pageToken and the cnum value
     * to pageSize.
     */
    private static ArrayList buildCityList(SCQueryPOIALLRsp rsp) {
        ArrayList list = new ArrayList();
        ArrayList<CityInfo> alCityInfo = rsp.getTResult();
        int cnameCount = alCityInfo.size();
        for (int i = 0; i < cnameCount; i++) {
            CityInfo cityInfo = alCityInfo.get(i);
            PoiCatalog catalog = new PoiCatalog();
            catalog.code = cityInfo.getCcode();
            catalog.name = cityInfo.getCname();
            catalog.level = cityInfo.getCnum();
            ArrayList<ResultCity> alCities = cityInfo.getCities();
            int cityCount = alCities.size();
            for (int j = 0; j < cityCount; j++) {
                ResultCity city = alCities.get(j);
                PoiPageInfo pageInfo = new PoiPageInfo();
                pageInfo.pageIndex = city.getCcode();
                pageInfo.pageToken = city.getCname();
                pageInfo.pageSize = city.getCnum();
                pageInfo.catalog = catalog;
                list.add(pageInfo);
            }
            // A group with no cities still contributes one entry built from the group itself. For
            // example, groups with 3 and 0 cities give 4 entries.
            if (alCities.size() == 0) {
                PoiPageInfo pageInfo = new PoiPageInfo();
                pageInfo.pageIndex = catalog.code;
                pageInfo.pageToken = catalog.name;
                pageInfo.pageSize = catalog.level;
                pageInfo.catalog = catalog;
                list.add(pageInfo);
            }
        }
        return list;
    }

    /**
     * Builds a type 0 result holding the start and destination choices. Each side's list is
     * created only when the response list is non-empty; otherwise that side is left unassigned
     * here.
     */
    private static RouteSearchResult buildBusChoiceResult(PoiQueryParam searchParam, SCQueryPOIALLRsp rsp) {
        RouteSearchResult result = new RouteSearchResult();
        result.type = 0;

        ArrayList<BusPoiChoice> fromChoices = rsp.getVStart();
        if (fromChoices != null) {
            int size = fromChoices.size();
            if (size > 0) {
                result.fromChoices = new ArrayList<>(size);
                fillBusChoices(fromChoices, result.fromChoices);
            }
        }

        ArrayList<BusPoiChoice> toChoices = rsp.getVDest();
        if (toChoices != null) {
            int size = toChoices.size();
            if (size > 0) {
                result.toChoices = new ArrayList<>(size);
                fillBusChoices(toChoices, result.toChoices);
            }
        }

        return result;
    }

    /**
     * A choice without cities becomes one unflagged FlaggedPoi copied from its POI. A choice with
     * cities becomes one flagged entry per city, with the getCnum value in parentheses as addr, so
     * 12 gives " (12)".
     */
    private static void fillBusChoices(ArrayList src, ArrayList dst) {
        for (int i = 0; i < src.size(); i++) {
            BusPoiChoice choice = (BusPoiChoice) src.get(i);
            if (choice.vCity == null || choice.vCity.size() == 0) {
                // a poi
                FlaggedPoi flaggedPoi = new FlaggedPoi();
                flaggedPoi.name = choice.getPoi().getName();
                flaggedPoi.addr = choice.getPoi().getAddr();
                flaggedPoi.poiType = choice.getPoi().getPoiType();
                flaggedPoi.point = new GeoPoint(choice.getPoi().getPoint().getLatitude(), choice.getPoi().getPoint()
                        .getLongitude());
                flaggedPoi.uid = choice.getPoi().getUid();
                dst.add(flaggedPoi);
            } else {
                // cities
                for (int j = 0; j < choice.vCity.size(); j++) {
                    BusPOICity city = choice.vCity.get(j);
                    FlaggedPoi flaggedPoi = new FlaggedPoi();
                    flaggedPoi.name = city.getCname();
                    flaggedPoi.addr = " (" + city.getCnum() + ")";
                    flaggedPoi.flagged = true;
                    dst.add(flaggedPoi);
                }
            }
        }
    }

    /**
     * Builds a type 1 result with bus routes and walk routes. hasSubway is true only when hassub
     * equals 1, and each kind of route gets its own start and destination Poi.
     */
    private static RouteSearchResult buildRouteResult(PoiQueryParam searchParam, SCQueryPOIALLRsp rsp) {
        RouteSearchResult result = new RouteSearchResult();
        result.type = 1;
        result.hasSubway = rsp.getTRouteSearchInfo().hassub == 1;

        if (rsp.vBusRoute != null && rsp.vBusRoute.size() > 0) {
            Poi from = null;
            // A failed start or destination conversion is printed and leaves that endpoint null,
            // so routes are still built without it.
            try {
                from = toPoi(rsp.getTRouteSearchInfo().start);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Poi to = null;
            try {
                to = toPoi(rsp.getTRouteSearchInfo().dest);
            } catch (Exception e) {
                e.printStackTrace();
            }

            int count = rsp.vBusRoute.size();
            result.routes = new ArrayList<Route>(count);

            for (int i = 0; i < count; i++) {
                BusRoute busRoute = rsp.vBusRoute.get(i);
                // Null bus routes are skipped, so result.routes can end up shorter than count.
                if (busRoute == null) {
                    continue;
                }

                Route route = new Route();
                route.type = 0;
                route.from = from;
                route.to = to;

                route.feature = 0;
                route.time = busRoute.time;
                route.recommendType = busRoute.recommend;

                // If filling the bus route fails, the error is printed and the route is still
                // added with whatever fields were set.
                try {
                    com.tencent.map.service.bus.RouteResultParser.fillBusRoute(busRoute, route);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The raw route is serialised with UTF-8 and deflated into routeData whether or
                // not parsing succeeded.
                route.routeData = ZipUtil.deflate(busRoute.toByteArray("UTF-8"));

                result.routes.add(route);
            }

            // Taxi info is built only when bus routes are present.
            result.taxiInfo = com.tencent.map.service.bus.RouteResultParser.buildTaxiInfo(rsp.getTRouteSearchInfo(),
                    2);
        }

        if (rsp.vWalkRoute != null && rsp.vWalkRoute.size() > 0) {
            Poi from = null;
            try {
                from = toPoi(rsp.getTRouteSearchInfo().start);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Poi to = null;
            try {
                to = toPoi(rsp.getTRouteSearchInfo().dest);
            } catch (Exception e) {
                e.printStackTrace();
            }

            int count = rsp.vWalkRoute.size();
            result.walkRoutes = new ArrayList<Route>(count);

            for (int i = 0; i < count; i++) {
                Route route = new Route();
                route.from = from;
                route.to = to;

                route.feature = 0;
                route.type = 2;

                try {
                    // As with bus routes, a failure while filling a walk route is printed and the
                    // route is kept.
                    com.tencent.map.service.bus.RouteResultParser.fillWalkRouteProto(rsp.vWalkRoute.get(i), route);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Local walk routes get their list index as their id, so the third route gets "2".
                if (route.isLocal) {
                    route.setRouteId(String.valueOf(i));
                }
                route.routeData = ZipUtil.deflate(rsp.vWalkRoute.get(i).toByteArray("UTF-8"));
                if (route != null) {
                    result.walkRoutes.add(route);
                }
            }
        }
        return result;
    }

    /**
     * Throws when info or its point is null. buildRouteResult catches that and uses a null
     * endpoint instead. Otherwise it copies query as the name, along with the point and uid.
     */
    private static Poi toPoi(SimplePOIResultInfo info) {
        try {
            if (info == null) {
                throw new Exception("the start or dest is empty");
            } else if (info.point == null) {
                throw new Exception("the point of start or dest is null");
            }

            Poi poi = new Poi();
            poi.name = info.query;
            poi.point = new GeoPoint(info.point.latitude, info.point.longitude);
            poi.uid = info.uid;
            return poi;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast performs no check at runtime, so the original throwable propagates
        // unchanged. The RuntimeException return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }

}
