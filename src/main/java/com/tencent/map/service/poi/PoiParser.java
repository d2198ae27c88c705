/*
 * Turns server JSON responses, decoded from bytes with the caller's charset, into client model
 * objects for POI search, reverse geocoding, map dots, fuzzy suggestions and comments. The main
 * entry, parse, checks info.error, picks a numeric result type from fields in info, and hands
 * detail to a helper such as parsePoiResult, parseCityList or parseCityPoi, or hands the whole
 * text to the route parser; each helper leaves a different object type in PoiSearchResult.result.
 * parse(Poi, JSONObject, boolean) fills one POI and is reused by other entry points, while the
 * street-view, comment and discount helpers fill nested parts. Most failures leave through rethrow
 * with the original exception, so checked JSON and IO exceptions reach callers undeclared.
 * parseFavorableInfo and the JSON parseStreetViewInfo return null instead of throwing, and
 * parseDotResult returns null when the response type or status does not match.
 */
package com.tencent.map.service.poi;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Catalog;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.PoiCatalog;
import com.tencent.map.ama.poi.data.PoiComment;
import com.tencent.map.ama.poi.data.PoiDiscountInfo;
import com.tencent.map.ama.poi.data.PoiPageInfo;
import com.tencent.map.ama.poi.data.PoiResult;
import com.tencent.map.ama.poi.data.Sort;
import com.tencent.map.ama.poi.data.StreetViewPoi;
import com.tencent.map.ama.protocol.routesearch.SimpleXPInfo;
import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.map.ama.route.search.RouteSearchResult;
import com.tencent.map.ama.util.JsonUtil;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.service.bus.BusResponseParser;
import com.tencent.map.service.bus.RouteResultParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 POI解析类
 POI数据为JSON格式。
 */
public class PoiParser {
    /**
     * Decision order: a discount search (type 7, no result body) wins first. Then info.type
     * chooses the branch: 6 or 11 is a POI or line search, 8 a city list (3), 9 a city location
     * (6), and 14 or 15 a route (1). Any other type throws. The caller must pass a non-null
     * searchParam when type is 6 or 11, because pageNum is read from it.
     */
    public static PoiSearchResult parse(AbstractPoiSearchParam searchParam, byte[] data, String charset) {
        //POI搜索类型
        int poiType;
        PoiSearchResult rs = new PoiSearchResult();
        rs.searchParam = searchParam;
        try {
            String json = new String(data, charset);
            JSONObject jsonData = new JSONObject(json);
            //json公共部分
            JSONObject info = jsonData.getJSONObject("info");
            //服务端数据状态：0正确
            int statusCode = info.getInt("error");
            if (statusCode != 0) {
                // Any nonzero error code ends parsing here, before detail is read.
                throw new JSONException("wrong data");
            }
            //POI搜索结果主体部分
            JSONObject detail = JsonUtil.getJSONObject(jsonData, "detail");
            if (detail == null) {
                throw new JSONException("There is no detail!");
            }
            //折扣返回
            if (info.has("discount_search") && 1 == info.getInt("discount_search")) {
                rs.type = 7;
            } else {
                poiType = info.getInt("type");
                if (poiType == 6 || poiType == 11) {
                    int showNumber = info.getInt("rnum");
                    //城市内搜索返回线路，则认为是线路搜索
                    JSONArray routeResult;
                    routeResult = JsonUtil.getJSONArray(detail, "lines");
                    //此处只有在非上一页、下一页时，才算作线路搜索
                    if (routeResult != null && routeResult.length() > 0 && searchParam.pageNum == 0) {
                        rs.type = 4;
                        checkLines(searchParam, info, routeResult);
                        rs.result = parsePoiResult(showNumber, searchParam, info, detail);
                        // The early return skips only the final return and does not change rs.
                        return rs;
                    } else if (JsonUtil.getInt(info, "foldtype") > 0) {
                        // 融合结果，foldtype > 0表示融合
                        rs.type = 5;
                        int foldnum = JsonUtil.getInt(info, "foldnum");
                        // A folded result is sized by foldnum when that is positive. Otherwise it
                        // falls back to rnum. For example, foldnum 3 with rnum 10 parses only the
                        // first 3 POIs.
                        if (foldnum > 0) {
                            rs.result = parsePoiResult(foldnum, searchParam, info, detail);
                        } else {
                            rs.result = parsePoiResult(showNumber, searchParam, info, detail);
                        }
                    } else if (showNumber > 0) {
                        //可以返回POI结果列表
                        rs.type = 0;
                        rs.result = parsePoiResult(showNumber, searchParam, info, detail);
                    } else if (JsonUtil.getInt(info, "qcnum") > 0) {
                        //返回QueryHints提示
                        rs.type = 2;
                        // Hints are offered only when there are no POIs to show and qcnum reports
                        // corrections; the result is then a list of Strings.
                        rs.result = parseQueryHints(detail);
                    } else {
                        throw new JSONException("No Result");
                    }
                } else if (poiType == 8) {
                    rs.type = 3;
                    rs.result = parseCityList(detail);
                } else if (poiType == 9) {
                    rs.type = 6;
                    rs.result = PoiParser.parseCityPoi(detail);
                } else if (poiType == 15 || poiType == 14) {
                    rs.type = 1;
                    // The full response text goes to the route parser, not just detail.
                    rs.result = parseRouteResult(json);
                } else {
                    throw new JSONException("wrong data");
                }
            }
        } catch (Throwable e) {
            // The generic rethrow lets this line throw the original exception without declaring
            // it. The leading throw tells the compiler the method ends here.
            throw rethrow(e);
        }
        return rs;
    }

    private static void checkLines(AbstractPoiSearchParam searchParam, JSONObject info,
                                   JSONArray lineAry) {
    }

    /**
     * Reads the tapped-feature response. Type 77 becomes a full POI from detail, with server-unit
     * coordinates because isRoute is true, and type 19 is handed to the bus stop parser. Empty
     * data throws IOException, which reaches the caller through rethrow.
     */
    public static Poi parseAnnoCoderResult(byte[] data, String charset) {
        try {
            if (data == null || data.length == 0) {
                throw new IOException("empty data");
            }
            String json = new String(data, charset);
            JSONObject jsonData = new JSONObject(json);
            //json公共部分
            JSONObject info = jsonData.getJSONObject("info");
            // The type is read before the error check, so a response missing either key fails with
            // JSONException.
            int massTransitType = info.getInt("type");
            //服务端数据状态：0正确
            int statusCode = info.getInt("error");
            if (statusCode != 0) {
                throw new JSONException("wrong data");
            }
            Poi poi;
            switch (massTransitType) {
                case 77: {
                    poi = new Poi();
                    JSONObject detail = jsonData.getJSONObject("detail");
                    PoiParser.parse(poi, detail, true);
                }
                break;
                case 19: {
                    // 公交站点详情
                    poi = BusResponseParser.parseStopDetailJson(jsonData);
                }
                break;
                default:
                    throw new JSONException("wrong data");
            }
            return poi;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Builds a POI from the last entry of detail.results. An empty array makes getJSONObject(-1)
     * throw, and that exception is rethrown.
     */
    public static Poi parseGeoCoderResult(ReverseGeocodeParam param, byte[] data, String charset) {
        try {
            String json = new String(data, charset);
            JSONObject result = new JSONObject(json);
            JSONObject detail = result.getJSONObject("detail");
            JSONArray pois = detail.getJSONArray("results");

            //取结果中的最后一项
            int lastPoi = pois.length() - 1;
            JSONObject poiObject = pois.getJSONObject(lastPoi);
            Poi poi = new Poi();
            String addr = JsonUtil.getString(poiObject, "addr");
            String name = JsonUtil.getString(poiObject, "name");
            poi.addr = addr;
            poi.name = name;
            poi.streetViewInfo = parseStreetViewInfo(poiObject);
            // The coordinate comes from the request, not the response, so the POI sits exactly
            // where the user asked.
            poi.point = param.getPoint();
            return poi;
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    /**
     * Reads a top-level pois array whose pointx and pointy are degrees. A null object gives null.
     * name, addr, uid and both coordinates are read with the strict getters, so one missing field
     * fails the whole list.
     */
    private static ArrayList parsePoiList(JSONObject poiList) {
        try {
            if (poiList == null) {
                return null;
            }
            ArrayList r = new ArrayList();
            JSONArray pois = poiList.getJSONArray("pois");
            if (pois != null) {
                int count = pois.length();
                JSONObject poiObject;
                for (int i = 0; i < count; i++) {
                    poiObject = pois.getJSONObject(i);
                    Poi poi = new Poi();
                    poi.name = poiObject.getString("name");
                    poi.addr = poiObject.getString("addr");
                    poi.uid = poiObject.getString("uid");
                    // GeoPoint takes latitude first, so pointy goes first. For example, pointy
                    // "39.9" becomes 39900000 through the float multiply and the cast to int.
                    poi.point = new GeoPoint((int) (Float.parseFloat(poiObject.getString("pointy")) * 1E6),
                            (int) (Float.parseFloat(poiObject.getString("pointx")) * 1E6));
                    r.add(poi);
                }
            }
            return r;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Unlike the search parsers, a response whose type is not 47 or whose error is nonzero yields
     * null rather than an exception. Empty data still throws.
     */
    public static List parseDotResult(byte[] data, String charset) {
        try {
            if (data == null || data.length == 0) {
                throw new IOException("empty data");
            }
            ArrayList r = new ArrayList();
            String json = new String(data, charset);
            JSONObject jsonData = new JSONObject(json);
            //json公共部分
            JSONObject info = jsonData.getJSONObject("info");
            //type
            int poiType = info.getInt("type");
            if (poiType != 47 || info.getInt("error") != 0) {
                return null;
            }
            JSONObject detail;
            JSONArray pointsAry;
            JSONObject testPoint;
            detail = jsonData.getJSONObject("detail");
            pointsAry = detail.getJSONArray("pois");
            int count = pointsAry.length();
            for (int i = 0; i < count; i++) {
                testPoint = pointsAry.getJSONObject(i);
                Poi poi = new Poi();
                poi.uid = JsonUtil.getString(testPoint, "uid");
                poi.name = JsonUtil.getString(testPoint, "name");
                poi.addr = JsonUtil.getString(testPoint, "addr");
                // poitype uses the strict getter, so a dot missing it fails the whole response,
                // while the other fields go through the lenient JsonUtil getters.
                poi.poiType = testPoint.getInt("poitype");
                poi.classes = JsonUtil.getString(testPoint, "classes");
                // pointx and pointy here are server units. Each is truncated to int, converted to
                // client units per axis, then turned into a GeoPoint.
                poi.point = TransformUtil.clientPointToGeoPoint(
                        TransformUtil.server2ClientX((int)(Float.parseFloat(JsonUtil.getString(testPoint, "pointx")))),
                        TransformUtil.server2ClientY((int)(Float.parseFloat(JsonUtil.getString(testPoint, "pointy")))));
                poi.streetViewInfo = parseStreetViewInfo(testPoint);
                r.add(poi);
            }
            return r;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Fuzzy suggestion responses. Type 8 becomes a city list (result type 3) as in parse. Anything
     * else is read as a top-level pois list in degrees (type 0).
     */
    public static PoiSearchResult parseFuzzySearchResult(byte[] data, String charset) {
        try {
            String json = new String(data, charset);
            JSONObject jsonData;
            // Text not starting with "{" is cut from the first "{" to the last "}", so
            // "cb({...});" becomes "{...}". Text with no brace makes substring throw, and that is
            // rethrown.
            if (!json.startsWith("{")) {
                json = json.substring(json.indexOf("{"), json.lastIndexOf("}")+1);
                jsonData = new JSONObject(json);//json字符串中有非法字符
            } else {
                jsonData = new JSONObject(json);
            }


            PoiSearchResult rs = new PoiSearchResult();
            JSONObject info2 = JsonUtil.getJSONObject(jsonData, "info");
            if (info2 != null && info2.has("type") && info2.getInt("type") == 8) {
                rs.type = 3;
                rs.result = parseCityList(JsonUtil.getJSONObject(jsonData, "detail"));
            } else {
                rs.type = 0;
                rs.result = parsePoiList(jsonData);
            }

            return rs;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Fills one POI from a server object. isRoute chooses the coordinate format: true means server
     * units as int, false means degrees. Used by parsePoiResult and parseAnnoCoderResult, both
     * with true.
     */
    public static void parse(Poi poi, JSONObject obj, boolean isRoute) {
        poi.uid = JsonUtil.getString(obj, "uid");
        poi.poiType = JsonUtil.getInt(obj, "poitype");
        poi.name = JsonUtil.getString(obj, "name");
        poi.addr = JsonUtil.getString(obj, "addr");
        // The phone number is read only for poitype 0.
        if(poi.poiType == 0) {
            poi.phone = JsonUtil.getString(obj, "phone");
        }
        poi.classes = JsonUtil.getString(obj, "classes");
        poi.zip = JsonUtil.getString(obj, "zip");
        poi.pInfo = JsonUtil.getString(obj, "pinfo");
        //距离
        String dis = JsonUtil.getString(obj, "dis");
        if (!StringUtil.isEmpty(dis)) {
            // The distance is kept as a whole-number string. "123.7" becomes "123", and a missing
            // or empty value becomes "0".
            poi.dis = String.valueOf((int) Float.parseFloat(dis));
        } else {
            poi.dis = "0";
        }
        if (isRoute) {
            //坐标
            String pointx = JsonUtil.getString(obj, "pointx");
            String pointy = JsonUtil.getString(obj, "pointy");
            // Both values are truncated to int before the server-to-GeoPoint conversion, so any
            // fractional server units are dropped.
            poi.point = TransformUtil.serverPointToGeoPoint((int) Float.parseFloat(pointx), (int) Float.parseFloat(pointy));
        } else {
            //坐标
            double x = JsonUtil.getDouble(obj, "pointx");
            double y = JsonUtil.getDouble(obj, "pointy");
            // Degrees are scaled to microdegrees with latitude first: pointy 22.5 gives 22500000.
            poi.point = new GeoPoint((int) (y * 1E6), (int) (x * 1E6));
        }
        JSONObject richInfo = JsonUtil.getJSONObject(obj, "richInfo");
        if (richInfo != null) {
            poi.price = (float) JsonUtil.getDouble(richInfo, "m_price");
            poi.starLevel = (float) JsonUtil.getDouble(richInfo, "m_user_star");
            poi.commentNum = JsonUtil.getInt(richInfo, "m_comment_num"); // 评论数
            poi.extend = JsonUtil.getString(richInfo, "m_poi_info");
            poi.extend2 = JsonUtil.getString(richInfo, "m_middle");
            poi.detailSummary = JsonUtil.getString(richInfo, "m_intro");
            poi.commentSummary = JsonUtil.getString(richInfo, "m_comment");
            poi.thumbPicId = JsonUtil.getString(richInfo, "m_pic_id");
            poi.hasDetail = JsonUtil.getInt(richInfo, "m_has_rich") == 1;
            poi.collegeIntro = JsonUtil.getString(richInfo, "m_college_intro");
            poi.collegeUrl = JsonUtil.getString(richInfo, "m_college_url");

            JSONObject topCommentJson = JsonUtil.getJSONObject(richInfo, "m_best_comment");
            if (topCommentJson != null) {
                // The swap below depends on parseComment's field layout; changing either side
                // alone would show the wrong text or time.
                poi.topComment = parseComment(topCommentJson);
                // parseComment fills the comment list's order (text in date, time in source), but
                // the detail card reads the text from content and the time from date.
                poi.topComment.content = poi.topComment.date;
                poi.topComment.date = poi.topComment.source;
            }
            //折扣信息
            JSONObject favorableObject = JsonUtil.getJSONObject(richInfo, "m_coupon");
            if (null != favorableObject) {
                // A malformed coupon leaves mDiscountInfo null, because parseFavorableInfo returns
                // null instead of throwing.
                poi.mDiscountInfo = parseFavorableInfo(favorableObject);
            }
        }
        poi.thumbUrl = JsonUtil.getString(obj, "pic_url_prefix");
        // Street view is read from the POI object itself, not from richInfo, and is null when
        // absent.
        poi.streetViewInfo = parseStreetViewInfo(obj);
    }

    /**
     * Builds the summary with a fixed mType of 4096, a count from num and a text from title. If
     * either key is missing or mistyped, it prints the stack trace and returns null.
     */
    public static PoiDiscountInfo parseFavorableInfo(JSONObject favorableObject) {
        PoiDiscountInfo discountInfo = null;
        try {
            discountInfo = new PoiDiscountInfo();
            discountInfo.mType = 4096;
            discountInfo.mCount = favorableObject.getInt("num");//优惠信息个数
            discountInfo.mDescirbe = favorableObject.getString("title");//优惠信息摘要
        } catch (Exception e) {
            e.printStackTrace();
            discountInfo = null;
        }
        return discountInfo;
    }

    /**
     * Reads the optional xpinfo block. It returns null when xpinfo is missing, when svid is
     * missing or JSON null, or when any step throws, so street view never fails the enclosing
     * parse.
     */
    public static StreetViewPoi parseStreetViewInfo(JSONObject poiObject) {
        try {
            JSONObject xpInfo = JsonUtil.getJSONObject(poiObject, "xpinfo");
            if (xpInfo != null && !xpInfo.isNull("svid")) {
                StreetViewPoi streetViewInfo = new StreetViewPoi();
                streetViewInfo.streetViewId = JsonUtil.getString(xpInfo, "svid");
                // x and y are server units, truncated from double to int before conversion.
                streetViewInfo.location = TransformUtil.serverPointToGeoPoint((int) JsonUtil.getDouble(xpInfo, "x"), (int) JsonUtil.getDouble(xpInfo, "y"));
                return streetViewInfo;
            } else {
                return null;
            }
        } catch (Exception e) {//上面操作可能抛出空指针或转换异常
            return null;
        }
    }

    /**
     * Overload for the protocol object. Its point latitude and longitude go straight into GeoPoint
     * without the server-unit conversion the JSON overload applies. A null object or empty svid
     * gives null.
     */
    public static StreetViewPoi parseStreetViewInfo(SimpleXPInfo streetViewXpInfo) {
        if (streetViewXpInfo == null || StringUtil.isEmpty(streetViewXpInfo.svid)) {
            return null;
        }
        StreetViewPoi streetViewPoi = new StreetViewPoi();
        streetViewPoi.streetViewId = streetViewXpInfo.svid;
        streetViewPoi.location = new GeoPoint(streetViewXpInfo.point.latitude, streetViewXpInfo.point.longitude);
        return streetViewPoi;
    }

    /**
     * Parses a comment page. Missing data, a missing comments object or an empty comment_info
     * array each throw IOException, which goes through rethrow. The source name and URL are shared
     * by every comment.
     */
    public static ArrayList parseComments(byte[] data, String charset) {
        try {
            if (data == null || data.length == 0) {
                throw new IOException("empty data");
            }
            String json = new String(data, charset);
            JSONObject jsonData = new JSONObject(json);
            JSONObject detail = JsonUtil.getJSONObject(jsonData, "comments");
            if (detail == null) {
                throw new IOException("empty data");
            }
            JSONArray commentAry = JsonUtil.getJSONArray(detail, "comment_info");
            if (commentAry == null || commentAry.length() <= 0) {
                throw new IOException("empty data");
            }
            String comment_title = JsonUtil.getString(detail, "source_name");
            // m_source_url is preferred, and rich_source_url is used only when it is empty.
            String comment_url = JsonUtil.getString(detail, "m_source_url");
            if (StringUtil.isEmpty(comment_url)) {
                comment_url = JsonUtil.getString(detail, "rich_source_url");
            }
            int count = commentAry.length();
            ArrayList result = new ArrayList(count);
            for (int i = 0; i < count; i++) {
                PoiComment comment = parseComment(commentAry.getJSONObject(i));
                comment.title = comment_title;
                // Here content holds the source link, not comment text, because parseComment keeps
                // the text in date.
                comment.content = comment_url;
                result.add(comment);
            }
            return result;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Keeps the user in author, the comment text in date and the time in source. parse and
     * parseComments both depend on this layout.
     */
    private static PoiComment parseComment(JSONObject obj) {
        PoiComment comment = new PoiComment();
        comment.author = JsonUtil.getString(obj, "comment_user");
        comment.date = JsonUtil.getString(obj, "comment_content");
        comment.source = JsonUtil.getString(obj, "comment_time");
        return comment;
    }


    /**
     * Collects the word of each qchint entry into a list of Strings. A missing qchint array throws
     * and is rethrown.
     */
    private static ArrayList parseQueryHints(JSONObject detail) {
        try {
            JSONArray ary = detail.getJSONArray("qchint");
            ArrayList hints = new ArrayList();
            int count = ary.length();
            for (int i = 0; i < count; i++) {
                JSONObject obj = ary.getJSONObject(i);
                hints.add(JsonUtil.getString(obj, "word"));
            }
            return hints;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Builds the list page from the first showNumber entries of detail.pois, so showNumber larger
     * than the array throws. The caller passes rnum or foldnum. It then adds the sub-catalog tree,
     * catalog name, sort options, default sort and search-circle data.
     */
    private static PoiResult parsePoiResult(int showNumber, AbstractPoiSearchParam searchParam,
                                            JSONObject info, JSONObject detail) {
        try {
            PoiResult result = new PoiResult();
            result.hasDot = info.has("marks") && info.getInt("marks") == 1;
            result.total = info.getInt("total");
            result.isShowMap = JsonUtil.getInt(info, "isshowmap") == 1;
            double cLat = 0;
            double cLon = 0;
            // The search origin is optional. Without it cLat and cLon stay 0, and the server's dis
            // values are kept.
            if(searchParam != null && searchParam.origin != null && searchParam.origin.point != null){
                cLat = searchParam.origin.point.getLatitudeE6() / 1e6;
                cLon = searchParam.origin.point.getLongitudeE6() / 1e6;
            }

            JSONArray poiAry = detail.getJSONArray("pois");
            for (int i = 0; i < showNumber; i++) {
                Poi poi = new Poi();
                JSONObject poiObj = poiAry.getJSONObject(i);
                parse(poi, poiObj, true);
                // Only when both origin coordinates are nonzero is dis replaced by the computed
                // distance. distanceBetween writes its result into distances[0], which is
                // truncated: 152.8 becomes "152".
                if(cLat != 0 && cLon != 0) {
                    double cPoiLat = 0;
                    double cPoiLon = 0;
                    cPoiLat = poi.point.getLatitudeE6() / 1e6;
                    cPoiLon = poi.point.getLongitudeE6() / 1e6;
                    float[] distances = new float[10];
                    TransformUtil.distanceBetween(cLat, cLon, cPoiLat, cPoiLon, distances); //计算距离
                    if (distances.length > 0) {
                        float distance = distances[0];
                        poi.dis = String.valueOf((int) distance);
                    }
                }
                result.pois.add(poi);
            }
            // 商圈的子频道，可能是对象也可能是字符串
            Object subCatalogObj = JsonUtil.getObject(detail, "subcatalog");
            if (subCatalogObj != null) {
                if (subCatalogObj instanceof JSONObject) {
                    JSONObject jsSubCatalog = (JSONObject) subCatalogObj;
                    JSONArray subCatalogAry = jsSubCatalog.names();
                    if (subCatalogAry != null && subCatalogAry.length() > 0) {
                        result.topCatalog = new Catalog();
                        // Only the first key is used as the top catalog, and the same applies to
                        // each object item below.
                        result.topCatalog.name = subCatalogAry.getString(0);
                        JSONArray subCatalog = JsonUtil.getJSONArray(jsSubCatalog, result.topCatalog.name);
                        if (subCatalog != null) {
                            int subCount = subCatalog.length();
                            if (subCount > 0) {
                                result.topCatalog.subCatalog = new ArrayList(subCount);
                                for (int j = 0; j < subCount; j++) {
                                    Object item = subCatalog.get(j);
                                    if (item instanceof String) {
                                        Catalog itemCatalog = new Catalog();
                                        itemCatalog.name = (String) item;
                                        result.topCatalog.subCatalog.add(itemCatalog);
                                    } else if (item instanceof JSONObject) {
                                        JSONArray names = ((JSONObject) item).names();
                                        Catalog itemCatalog = new Catalog();
                                        itemCatalog.name = names.getString(0);
                                        JSONArray sub = JsonUtil.getJSONArray((JSONObject) item, itemCatalog.name);
                                        if (sub != null) {
                                            int subCount2 = sub.length();
                                            if (subCount2 > 0) {
                                                itemCatalog.subCatalog = new ArrayList(subCount2);
                                                for (int k = 0; k < subCount2; k++) {
                                                    String subItem = sub.getString(k);
                                                    Catalog subItemCatalog = new Catalog();
                                                    subItemCatalog.name = subItem;
                                                    itemCatalog.subCatalog.add(subItemCatalog);
                                                }
                                            }
                                        }
                                        result.topCatalog.subCatalog.add(itemCatalog);
                                    }
                                }
                            }
                        }
                    }
                } else if (subCatalogObj instanceof String) {
                    result.topCatalog = new Catalog();
                    result.topCatalog.name = (String) subCatalogObj;
                }
            }
            String catalog = JsonUtil.getString(detail, "catalog_name");
            if (!StringUtil.isEmpty(catalog)) {
                result.catalog = new Catalog();
                result.catalog.name = catalog;
            }
            JSONArray sortFieldAry = JsonUtil.getJSONArray(detail, "sort_field");
            if (sortFieldAry != null) {
                int count = sortFieldAry.length();
                if (count > 0) {
                    result.sorts = new ArrayList(count);
                    for (int i = 0; i < count; i++) {
                        JSONObject obj = sortFieldAry.getJSONObject(i);
                        Sort sort = new Sort();
                        sort.stype = JsonUtil.getString(obj, "stype");
                        sort.desc = JsonUtil.getString(obj, "desc");
                        result.sorts.add(sort);
                    }
                }
            }
            String firstRank = JsonUtil.getString(detail, "first_rank");
            // The default sort is looked up with List.indexOf on a Sort carrying only stype, so a
            // match depends on how Sort.equals compares. A first_rank value not among the sort
            // fields leaves defaultSort unset.
            if (!StringUtil.isEmpty(firstRank) && result.sorts != null) {
                Sort temp = new Sort();
                temp.stype = firstRank;
                int index = result.sorts.indexOf(temp);
                if (index != -1) {
                    result.defaultSort = result.sorts.get(index);
                }
            }
            // The recommended sort stays available unless del_dfrank is exactly 1.
            result.hasRecommendSort = JsonUtil.getInt(detail, "del_dfrank") != 1;
            JSONObject agg = JsonUtil.getJSONObject(detail, "center");
            if (agg != null) {
                result.radius = JsonUtil.getInt(agg, "radius");
                result.extendType = JsonUtil.getInt(agg, "extend_type");
            }
            return result;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * The shared RouteEndpoints is released before getInstance is called, so the parser receives
     * the instance obtained after the release. Offset 0 is passed with the whole response text.
     */
    private static RouteSearchResult parseRouteResult(String data) throws JSONException {
        RouteEndpoints.getInstance().releaseInstance();

        return RouteResultParser.parseJsonRoute(data, 0, RouteEndpoints.getInstance());
    }

    /**
     * Flattens a grouped city list into PoiPageInfo entries. ccode goes to pageIndex, cname to
     * pageToken and cnum to pageSize, and each entry points back to its group's PoiCatalog. A
     * group with no cities is added as one entry built from its own values.
     */
    private static ArrayList parseCityList(JSONObject detail) {
        try {
            ArrayList catalogList = new ArrayList();
            JSONArray resultArray = detail.getJSONArray("result");
            int count = resultArray.length();
            for (int i = 0; i < count; i++) {
                JSONObject topObject = resultArray.getJSONObject(i);
                PoiCatalog catalog = new PoiCatalog();
                catalog.code = topObject.getInt("ccode");
                catalog.name = topObject.getString("cname");
                catalog.level = topObject.getInt("cnum");
                //解析城市列表
                JSONArray cities = topObject.getJSONArray("cities");
                int citiesCount = cities.length();
                for (int j = 0; j < citiesCount; j++) {
                    JSONObject city = cities.getJSONObject(j);
                    PoiPageInfo listCity = new PoiPageInfo();
                    listCity.pageIndex = city.getInt("ccode");
                    listCity.pageToken = city.getString("cname");
                    listCity.pageSize = city.getInt("cnum");
                    listCity.catalog = catalog;
                    catalogList.add(listCity);
                }
                //没有下属城市时把自身作为结果返回
                if (cities.length() <= 0) {
                    PoiPageInfo listCity = new PoiPageInfo();
                    listCity.pageIndex = catalog.code;
                    listCity.pageToken = catalog.name;
                    listCity.pageSize = catalog.level;
                    listCity.catalog = catalog;
                    catalogList.add(listCity);
                }
            }
            return catalogList;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Locates a city search result. poiType 100 marks a plain city, and 101 marks an area whose
     * ccode differs from the city's.
     */
    private static Poi parseCityPoi(JSONObject detail) {
        try {
            Poi poi = new Poi();
            poi.poiType = 100;
            JSONObject city = detail.getJSONObject("city");
            int serverX = (int) Float.valueOf(JsonUtil.getString(city, "pointx")).floatValue();
            int serverY = (int) Float.valueOf(JsonUtil.getString(city, "pointy")).floatValue();
            int x = TransformUtil.server2ClientX(serverX);
            int y = TransformUtil.server2ClientY(serverY);
            poi.name = JsonUtil.getString(city, "cname");
            int serverCityCode = city.getInt("ccode");
            // The area block is optional. If it is missing, the exception is swallowed and the
            // city coordinates computed above stay in place.
            try {
                JSONObject area = detail.getJSONObject("area");
                serverX = (int) Float.valueOf(JsonUtil.getString(area, "pointx")).floatValue();
                x = TransformUtil.server2ClientX(serverX);
                serverY = (int) Float.valueOf(JsonUtil.getString(area, "pointy")).floatValue();
                y = TransformUtil.server2ClientY(serverY);
                // 服务器区域与城市不一致
                if (serverCityCode != area.getInt("ccode")) {
                    poi.poiType = 101;
                }
                // 区域与城市名字不同的时候用来显示城市内区域名
                String areaName = area.getString("cname");
                // The area name is kept in extend only when it is non-empty and differs from the
                // city name.
                if (!StringUtil.isEmpty(areaName) && !areaName.equals(poi.name)) {
                    poi.extend = areaName;
                }
            } catch (Exception e) {
            }
            // x and y are already client units here, after server2ClientX and server2ClientY.
            poi.point = TransformUtil.clientPointToGeoPoint(x, y);
            return poi;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // 不声明受检异常而原样抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original Throwable is thrown as is. At
        // the call sites, T is inferred as an unchecked type, so callers need no throws clause for
        // checked JSON or IO exceptions.
        throw (T) thrown;
    }
}
