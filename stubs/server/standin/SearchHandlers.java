/*
 * Stand-in for the search, route, bus and world-map servers (not the real service). Every answer is computed from the
 * request and stubs/server/data/search.json: POIs filtered by keyword, city and distance, suggestions by prefix,
 * routes built from the request's start and destination, bus lines and stops from the data, the shuttle-bus JSON
 * (GBK), the world-city list and its city packages.
 */
package standin;

import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.common.CSFilePreUploadV02Req;
import com.tencent.map.ama.protocol.common.CSLogStatisticsReq;
import com.tencent.map.ama.protocol.common.CSQuerySwitchStatusV02Req;
import com.tencent.map.ama.protocol.common.CSReportRealTimeLogV02Req;
import com.tencent.map.ama.protocol.common.POI;
import com.tencent.map.ama.protocol.common.Point;
import com.tencent.map.ama.protocol.common.SCFilePreUploadV02Rsp;
import com.tencent.map.ama.protocol.common.SCLogStatisticsRsp;
import com.tencent.map.ama.protocol.common.SCQuerySwitchStatusV02Rsp;
import com.tencent.map.ama.protocol.common.SCReportRealTimeLogV02Rsp;
import com.tencent.map.ama.protocol.poiquery.BriefBusStop;
import com.tencent.map.ama.protocol.poiquery.BriefLine;
import com.tencent.map.ama.protocol.poiquery.BusLine;
import com.tencent.map.ama.protocol.poiquery.BusStop;
import com.tencent.map.ama.protocol.poiquery.CSAnnoSearchReq;
import com.tencent.map.ama.protocol.poiquery.Center;
import com.tencent.map.ama.protocol.poiquery.CSBusLineSearchReq;
import com.tencent.map.ama.protocol.poiquery.CSBusLinesSearchReq;
import com.tencent.map.ama.protocol.poiquery.CSBusStopSearchReq;
import com.tencent.map.ama.protocol.poiquery.CSDotSearchReq;
import com.tencent.map.ama.protocol.poiquery.CSFuzzySearchReq;
import com.tencent.map.ama.protocol.poiquery.CSGetCommentsReq;
import com.tencent.map.ama.protocol.poiquery.CSLocalPOISearchReq;
import com.tencent.map.ama.protocol.poiquery.CSNearbySearchReq;
import com.tencent.map.ama.protocol.poiquery.CSQueryPOIReq;
import com.tencent.map.ama.protocol.poiquery.CSStreetViewCoderReq;
import com.tencent.map.ama.protocol.poiquery.CSSuggestionReq;
import com.tencent.map.ama.protocol.poiquery.CityInfo;
import com.tencent.map.ama.protocol.poiquery.CommentInfo;
import com.tencent.map.ama.protocol.poiquery.FullPOI;
import com.tencent.map.ama.protocol.poiquery.Info;
import com.tencent.map.ama.protocol.poiquery.LocalPOI;
import com.tencent.map.ama.protocol.poiquery.ResultCity;
import com.tencent.map.ama.protocol.poiquery.RichInfo;
import com.tencent.map.ama.protocol.poiquery.SCAnnoSearchRsp;
import com.tencent.map.ama.protocol.poiquery.SCBusLineSearchRsp;
import com.tencent.map.ama.protocol.poiquery.SCBusLinesSearchRsp;
import com.tencent.map.ama.protocol.poiquery.SCBusStopSearchRsp;
import com.tencent.map.ama.protocol.poiquery.SCDotSearchRsp;
import com.tencent.map.ama.protocol.poiquery.SCFuzzySearchRsp;
import com.tencent.map.ama.protocol.poiquery.SCGetCommentsRsp;
import com.tencent.map.ama.protocol.poiquery.SCLocalPOISearchRsp;
import com.tencent.map.ama.protocol.poiquery.SCQueryPOIALLRsp;
import com.tencent.map.ama.protocol.poiquery.SCStreetViewCoderRsp;
import com.tencent.map.ama.protocol.poiquery.SCSuggestionRsp;
import com.tencent.map.ama.protocol.poiquery.SortField;
import com.tencent.map.ama.protocol.poiquery.StreetViewPOIInfo;
import com.tencent.map.ama.protocol.poiquery.StreetViewSvInfo;
import com.tencent.map.ama.protocol.poiquery.SuggestionData;
import com.tencent.map.ama.protocol.poiquery.XPInfo;
import com.tencent.map.ama.protocol.routesearch.BR;
import com.tencent.map.ama.protocol.routesearch.BusRoute;
import com.tencent.map.ama.protocol.routesearch.BusRouteReq;
import com.tencent.map.ama.protocol.routesearch.BusRouteRsp;
import com.tencent.map.ama.protocol.routesearch.CarRoute;
import com.tencent.map.ama.protocol.routesearch.CarRouteReq;
import com.tencent.map.ama.protocol.routesearch.CarRouteRsp;
import com.tencent.map.ama.protocol.routesearch.CarRouteSegment;
import com.tencent.map.ama.protocol.routesearch.GetOnOff;
import com.tencent.map.ama.protocol.routesearch.Interval;
import com.tencent.map.ama.protocol.routesearch.IntervalContainer;
import com.tencent.map.ama.protocol.routesearch.RouteEndInfo;
import com.tencent.map.ama.protocol.routesearch.SimplePOIRequestInfo;
import com.tencent.map.ama.protocol.routesearch.SimplePOIResultInfo;
import com.tencent.map.ama.protocol.routesearch.Station;
import com.tencent.map.ama.protocol.routesearch.Tip;
import com.tencent.map.ama.protocol.routesearch.Tran;
import com.tencent.map.ama.protocol.routesearch.Walk;
import com.tencent.map.ama.protocol.routesearch.WalkRoute;
import com.tencent.map.ama.protocol.routesearch.WalkRouteReq;
import com.tencent.map.ama.protocol.routesearch.WalkRouteRsp;
import com.tencent.map.ama.protocol.routesearch.WalkRouteSegment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class SearchHandlers implements StandInServer.Part {

    /** One place of the data file. */
    static final class Place {
        String uid, name, addr, city, classes, phone, sv;
        double lat, lon, price;
        int type, star;
        JSONArray comments;

        int latE6() {
            return (int) Math.round(lat * 1e6);
        }

        int lonE6() {
            return (int) Math.round(lon * 1e6);
        }
    }

    /**
     * Every car route answered: its numeric route id to its points as {latE6, lonE6}; the Nav part's handler of the
     * traffic on a route reads it.
     */
    public static final java.util.Map<Long, int[][]> ROUTES = new java.util.concurrent.ConcurrentHashMap<Long, int[][]>();

    /** The search statistics lines taken (CMD_LOG_STATISTICS), in order. */
    public static final List<String> STATISTICS = new java.util.concurrent.CopyOnWriteArrayList<String>();

    /** Uploaded log files by their key: the bytes taken so far. */
    public static final java.util.Map<String, ByteArrayOutputStream> UPLOADS =
            new java.util.concurrent.ConcurrentHashMap<String, ByteArrayOutputStream>();

    private JSONObject data;
    private final List<Place> places = new ArrayList<Place>();

    @Override
    public void register(StandInServer server) {
        try {
            data = new JSONObject(StandInServer.data("search.json"));
            JSONArray ps = data.getJSONArray("pois");
            for (int i = 0; i < ps.length(); i++) {
                JSONObject o = ps.getJSONObject(i);
                Place p = new Place();
                p.uid = o.getString("uid");
                p.name = o.getString("name");
                p.addr = o.getString("addr");
                p.city = o.getString("city");
                p.classes = o.getString("classes");
                p.phone = o.getString("phone");
                p.sv = o.getString("sv");
                p.lat = o.getDouble("lat");
                p.lon = o.getDouble("lon");
                p.price = o.getDouble("price");
                p.type = o.getInt("type");
                p.star = o.getInt("star");
                p.comments = o.getJSONArray("comments");
                places.add(p);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        registerPoi();
        registerBus();
        registerRoutes();
        registerLogs();
        registerHttp(server);
    }

    // ---------------------------------------------------------------- helpers

    static boolean matches(Place p, String keyword) {
        if (keyword == null || keyword.trim().length() == 0) {
            return true;
        }
        String k = keyword.trim().toLowerCase();
        return p.name.toLowerCase().contains(k) || p.classes.toLowerCase().contains(k);
    }

    static boolean inCity(Place p, String city) {
        return city == null || city.length() == 0 || p.city.equalsIgnoreCase(city);
    }

    /** Metres between two E6 points (haversine). */
    static double distance(int lat1, int lon1, int lat2, int lon2) {
        double r = 6371000;
        double a1 = Math.toRadians(lat1 / 1e6), a2 = Math.toRadians(lat2 / 1e6);
        double dl = Math.toRadians((lat2 - lat1) / 1e6), dn = Math.toRadians((lon2 - lon1) / 1e6);
        double h = Math.sin(dl / 2) * Math.sin(dl / 2) + Math.cos(a1) * Math.cos(a2) * Math.sin(dn / 2) * Math.sin(dn / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    static Point point(int latE6, int lonE6) {
        Point pt = new Point();
        pt.latitude = latE6;
        pt.longitude = lonE6;
        return pt;
    }

    static boolean valid(Point p) {
        return p != null && (p.latitude != 0 || p.longitude != 0);
    }

    Place byUid(String uid) {
        for (Place p : places) {
            if (p.uid.equals(uid)) {
                return p;
            }
        }
        return null;
    }

    Place nearest(int latE6, int lonE6, String sameName) {
        Place best = null;
        double bestD = Double.MAX_VALUE;
        for (Place p : places) {
            if (sameName != null && !p.name.equals(sameName)) {
                continue;
            }
            double d = distance(latE6, lonE6, p.latE6(), p.lonE6());
            if (d < bestD) {
                bestD = d;
                best = p;
            }
        }
        return best;
    }

    POI toPoi(Place p) {
        POI poi = new POI();
        poi.sUid = p.uid;
        poi.sName = p.name;
        poi.sAddr = p.addr;
        poi.sPhone = p.phone;
        poi.sClasses = p.classes;
        poi.fLatitude = (float) p.lat;
        poi.fLongitude = (float) p.lon;
        poi.tPoint = point(p.latE6(), p.lonE6());
        return poi;
    }

    FullPOI toFullPoi(Place p, Point from) {
        FullPOI f = new FullPOI();
        f.tPOI = toPoi(p);
        if (valid(from)) {
            f.tPOI.sDis = String.valueOf((int) distance(from.latitude, from.longitude, p.latE6(), p.lonE6()));
        }
        f.shPOIType = (short) p.type;
        RichInfo rich = new RichInfo();
        rich.m_price = (float) p.price;
        rich.star_level = (short) p.star;
        rich.comment_num = (short) p.comments.length();
        f.tRichInfo = rich;
        if (p.sv.length() > 0) {
            XPInfo xp = new XPInfo();
            xp.svid = p.sv;
            xp.point = point(p.latE6(), p.lonE6());
            f.tXPInfo = xp;
        }
        return f;
    }

    List<Place> search(String keyword, String city, Point center, int range) {
        List<Place> hits = new ArrayList<Place>();
        for (Place p : places) {
            if (!matches(p, keyword) || !inCity(p, city)) {
                continue;
            }
            if (range > 0 && valid(center) && distance(center.latitude, center.longitude, p.latE6(), p.lonE6()) > range) {
                continue;
            }
            hits.add(p);
        }
        if (valid(center)) {
            final Point c = center;
            Collections.sort(hits, new Comparator<Place>() {
                public int compare(Place a, Place b) {
                    return Double.compare(distance(c.latitude, c.longitude, a.latE6(), a.lonE6()),
                            distance(c.latitude, c.longitude, b.latE6(), b.lonE6()));
                }
            });
        }
        return hits;
    }

    /** A page of hits as a POI-list answer (mode 6). */
    SCQueryPOIALLRsp poiList(List<Place> hits, int page, int size, Point from, String city) {
        SCQueryPOIALLRsp rsp = new SCQueryPOIALLRsp();
        rsp.shErrNo = 0;
        Info info = new Info();
        info.type = 6;
        info.total = (short) hits.size();
        info.is_show_map = 1;
        int start = Math.min(page * size, hits.size());
        int end = Math.min(start + size, hits.size());
        rsp.tPOIList = new ArrayList<FullPOI>();
        for (int i = start; i < end; i++) {
            rsp.tPOIList.add(toFullPoi(hits.get(i), from));
        }
        info.rnum = (short) rsp.tPOIList.size();
        // more hits than this page shows: the map marks them all with dots
        info.marks = (short) (hits.size() > info.rnum ? 1 : 0);
        rsp.tInfo = info;
        return rsp;
    }

    JSONObject line(String uid) throws Exception {
        JSONArray ls = data.getJSONArray("lines");
        for (int i = 0; i < ls.length(); i++) {
            if (ls.getJSONObject(i).getString("uid").equals(uid)) {
                return ls.getJSONObject(i);
            }
        }
        return null;
    }

    BriefLine brief(JSONObject l) throws Exception {
        BriefLine b = new BriefLine();
        b.uid = l.getString("uid");
        b.name = l.getString("name") + "(" + l.getString("from") + "-" + l.getString("to") + ")";
        b.from = l.getString("from");
        b.to = l.getString("to");
        b.satime = l.getString("stime");
        b.eatime = l.getString("etime");
        b.poi_type = 11;
        return b;
    }

    List<JSONObject> linesThrough(String stopUid) throws Exception {
        List<JSONObject> out = new ArrayList<JSONObject>();
        JSONArray ls = data.getJSONArray("lines");
        for (int i = 0; i < ls.length(); i++) {
            JSONArray stops = ls.getJSONObject(i).getJSONArray("stops");
            for (int j = 0; j < stops.length(); j++) {
                if (stops.getString(j).equals(stopUid)) {
                    out.add(ls.getJSONObject(i));
                    break;
                }
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- POI commands

    private void registerPoi() {
        Jce.on("CMD_POI_QUERY_ALL_V02", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) throws Exception {
                CSQueryPOIReq req = call.read(new CSQueryPOIReq());
                int size = req.shResultNum > 0 ? req.shResultNum : 10;
                List<Place> hits = search(req.strWord, req.strCity, null, 0);
                // lines of the city whose name holds the keyword
                ArrayList<BriefLine> lines = new ArrayList<BriefLine>();
                JSONArray ls = data.getJSONArray("lines");
                String k = req.strWord == null ? "" : req.strWord.trim().toLowerCase();
                for (int i = 0; i < ls.length() && k.length() > 0; i++) {
                    JSONObject l = ls.getJSONObject(i);
                    if ((req.strCity == null || req.strCity.length() == 0 || l.getString("city").equalsIgnoreCase(req.strCity))
                            && l.getString("name").toLowerCase().contains(k)) {
                        lines.add(brief(l));
                    }
                }
                SCQueryPOIALLRsp rsp;
                if (!hits.isEmpty() || !lines.isEmpty()) {
                    rsp = poiList(hits, req.shPageNum, size, req.tCurPos, req.strCity);
                    if (!lines.isEmpty()) {
                        rsp.tLinesList = lines;
                    }
                    return rsp;
                }
                List<Place> elsewhere = search(req.strWord, null, null, 0);
                rsp = new SCQueryPOIALLRsp();
                rsp.shErrNo = 0;
                Info info = new Info();
                if (!elsewhere.isEmpty()) {
                    // found in other cities: the list of cities with their hit counts (mode 8)
                    info.type = 8;
                    rsp.tResult = new ArrayList<CityInfo>();
                    JSONArray cs = data.getJSONArray("cities");
                    for (int i = 0; i < cs.length(); i++) {
                        JSONObject c = cs.getJSONObject(i);
                        int n = search(req.strWord, c.getString("name"), null, 0).size();
                        if (n > 0) {
                            CityInfo ci = new CityInfo();
                            ci.cname = c.getString("name");
                            ci.ccode = c.getInt("code");
                            ci.cnum = (short) n;
                            ci.cities = new ArrayList<ResultCity>();
                            rsp.tResult.add(ci);
                        }
                    }
                } else {
                    // nothing found: corrected queries from the names sharing the keyword's start
                    info.type = 6;
                    rsp.tQCHintWord = new ArrayList<String>();
                    for (Place p : places) {
                        if (inCity(p, req.strCity) && k.length() >= 2
                                && p.name.toLowerCase().startsWith(k.substring(0, 2)) && !rsp.tQCHintWord.contains(p.name)) {
                            rsp.tQCHintWord.add(p.name);
                        }
                    }
                    info.qc_num = (short) rsp.tQCHintWord.size();
                }
                rsp.tInfo = info;
                return rsp;
            }
        });
        Jce.on("CMD_POI_NEARBY_SEARCH_V02", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) throws Exception {
                CSNearbySearchReq req = call.read(new CSNearbySearchReq());
                int range = req.shRange > 0 ? req.shRange : 3000;
                int size = req.shResultNum > 0 ? req.shResultNum : 10;
                List<Place> hits = search(req.strWord, null, req.tPoint, range);
                // the sorts the hits allow (distance always, price and rating when they carry them); the asked one applies
                ArrayList<SortField> sorts = new ArrayList<SortField>();
                JSONArray ss = data.getJSONArray("sorts");
                for (int i = 0; i < ss.length(); i++) {
                    String stype = ss.getJSONObject(i).getString("stype");
                    for (Place p : hits) {
                        if (stype.equals("distance") || (stype.equals("price") ? p.price : p.star) > 0) {
                            sorts.add(new SortField(stype, ss.getJSONObject(i).getString("desc")));
                            break;
                        }
                    }
                }
                final String by = req.strExt == null || req.strExt.length() == 0 ? "distance" : req.strExt;
                if (!by.equals("distance")) {
                    Collections.sort(hits, new Comparator<Place>() {
                        public int compare(Place a, Place b) {
                            // lowest price first, places without one last; best rated first
                            return by.equals("price") ? Double.compare(a.price > 0 ? a.price : Double.MAX_VALUE,
                                    b.price > 0 ? b.price : Double.MAX_VALUE) : b.star - a.star;
                        }
                    });
                }
                SCQueryPOIALLRsp rsp = poiList(hits, req.shPageNum, size, req.tPoint, req.strCity);
                // a nearby answer is of kind 11
                rsp.tInfo.type = 11;
                rsp.tSortFieldList = sorts;
                rsp.strFirstRank = by;
                // the circle searched: around the request's point, of the range used
                Center center = new Center();
                center.point = req.tPoint;
                center.radius = range;
                rsp.tCenter = center;
                return rsp;
            }
        });
        Jce.on("CMD_POI_SUGGESTION_V02", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) throws Exception {
                CSSuggestionReq req = call.read(new CSSuggestionReq());
                SCSuggestionRsp rsp = new SCSuggestionRsp();
                rsp.shErrNo = 0;
                rsp.vSuggestionList = new ArrayList<SuggestionData>();
                String k = req.strKeyword == null ? "" : req.strKeyword.trim().toLowerCase();
                for (Place p : places) {
                    if (k.length() > 0 && inCity(p, req.strCity) && p.name.toLowerCase().startsWith(k)) {
                        SuggestionData s = new SuggestionData();
                        s.strName = p.name;
                        s.strFullName = p.name;
                        s.strShow = p.name;
                        s.strAddr = p.addr;
                        s.strUid = p.uid;
                        s.strClasses = p.classes;
                        s.stPos = point(p.latE6(), p.lonE6());
                        rsp.vSuggestionList.add(s);
                    }
                }
                return rsp;
            }
        });
        Jce.on("CMD_POI_FUZZY_SEARCH_V02", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) throws Exception {
                CSFuzzySearchReq req = call.read(new CSFuzzySearchReq());
                SCFuzzySearchRsp rsp = new SCFuzzySearchRsp();
                rsp.shErrNo = 0;
                rsp.cResultType = 0;
                rsp.vPoiList = new ArrayList<POI>();
                for (Place p : search(req.strKeyword, req.strCity, req.tCurrentPos, 0)) {
                    rsp.vPoiList.add(toPoi(p));
                }
                return rsp;
            }
        });
        Jce.on("CMD_POI_LOCAL_POI_SEARCH_V02", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) throws Exception {
                CSLocalPOISearchReq req = call.read(new CSLocalPOISearchReq());
                SCLocalPOISearchRsp rsp = new SCLocalPOISearchRsp();
                rsp.shErrNo = 0;
                rsp.vResultsList = new ArrayList<LocalPOI>();
                if (valid(req.tPoint)) {
                    // the places around the point, farthest first: the last one is the answer
                    List<Place> around = search(null, null, req.tPoint, 2000);
                    for (int i = around.size() - 1; i >= 0; i--) {
                        Place p = around.get(i);
                        LocalPOI lp = new LocalPOI();
                        lp.uid = p.uid;
                        lp.name = p.name;
                        lp.addr = p.addr;
                        lp.catalog = p.classes;
                        lp.dist = (float) distance(req.tPoint.latitude, req.tPoint.longitude, p.latE6(), p.lonE6());
                        lp.tPoint = point(p.latE6(), p.lonE6());
                        // the place's street view, when the request asks for it (shEnableXp)
                        lp.tXPInfo = req.shEnableXp != 0 ? toFullPoi(p, null).tXPInfo : null;
                        rsp.vResultsList.add(lp);
                    }
                    // no place within 2 km: the point itself, named after the nearest city of the data within 100 km
                    // (outside them, nothing); the request asks what lies at the point (LocalSearchParam, REVERSE_SVC)
                    JSONArray cs = data.getJSONArray("cities");
                    double bestD = 100000;
                    for (int i = 0; around.isEmpty() && i < cs.length(); i++) {
                        JSONObject c = cs.getJSONObject(i);
                        double d = distance(req.tPoint.latitude, req.tPoint.longitude, (int) (c.getDouble("lat") * 1e6),
                                (int) (c.getDouble("lon") * 1e6));
                        if (d < bestD) {
                            bestD = d;
                            LocalPOI lp = new LocalPOI();
                            lp.name = String.format(java.util.Locale.US, "%s %.4f, %.4f", c.getString("name"),
                                    req.tPoint.latitude / 1e6, req.tPoint.longitude / 1e6);
                            lp.addr = String.format(java.util.Locale.US, "%.5f, %.5f", req.tPoint.latitude / 1e6,
                                    req.tPoint.longitude / 1e6);
                            lp.tPoint = req.tPoint;
                            rsp.vResultsList.clear();
                            rsp.vResultsList.add(lp);
                        }
                    }
                }
                return rsp;
            }
        });
        Jce.on("CMD_POI_ANNO_SEARCH_V02", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) throws Exception {
                CSAnnoSearchReq req = call.read(new CSAnnoSearchReq());
                SCAnnoSearchRsp rsp = new SCAnnoSearchRsp();
                Place p = valid(req.tPoint) ? nearest(req.tPoint.latitude, req.tPoint.longitude, req.strName) : null;
                if (p == null) {
                    rsp.shErrNo = 1;
                    return rsp;
                }
                rsp.shErrNo = 0;
                rsp.tQueryPOI = toFullPoi(p, null);
                // the answer's kind: 19 a bus or subway stop with its lines, 77 a place
                Info info = new Info();
                info.type = (short) (p.type == 1 || p.type == 2 ? 19 : 77);
                rsp.tInfo = info;
                if (p.type == 1 || p.type == 2) {
                    rsp.tBusStop = busStop(p);
                }
                return rsp;
            }
        });
        Jce.on("CMD_POI_DOT_SEARCH_V02", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) throws Exception {
                CSDotSearchReq req = call.read(new CSDotSearchReq());
                SCDotSearchRsp rsp = new SCDotSearchRsp();
                rsp.shErrNo = 0;
                rsp.vPoiList = new ArrayList<FullPOI>();
                Point a = req.tMapScopeLeftTop, b = req.tMapScopeRightButtom;
                for (Place p : search(req.strKeyword, req.strCity, null, 0)) {
                    if (a != null && b != null && valid(a) && valid(b)) {
                        int minLat = Math.min(a.latitude, b.latitude), maxLat = Math.max(a.latitude, b.latitude);
                        int minLon = Math.min(a.longitude, b.longitude), maxLon = Math.max(a.longitude, b.longitude);
                        if (p.latE6() < minLat || p.latE6() > maxLat || p.lonE6() < minLon || p.lonE6() > maxLon) {
                            continue;
                        }
                    }
                    rsp.vPoiList.add(toFullPoi(p, null));
                }
                Info info = new Info();
                info.total = (short) rsp.vPoiList.size();
                rsp.tInfo = info;
                return rsp;
            }
        });
        Jce.on("CMD_POI_GET_COMMENTS_V02", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) throws Exception {
                CSGetCommentsReq req = call.read(new CSGetCommentsReq());
                SCGetCommentsRsp rsp = new SCGetCommentsRsp();
                Place p = byUid(req.strIds);
                rsp.shErrNo = 0;
                rsp.vCommentList = new ArrayList<CommentInfo>();
                if (p != null) {
                    for (int i = 0; i < p.comments.length(); i++) {
                        JSONObject c = p.comments.getJSONObject(i);
                        CommentInfo ci = new CommentInfo();
                        ci.comment_user = c.getString("author");
                        ci.comment_time = c.getString("date");
                        ci.comment_content = c.getString("content");
                        rsp.vCommentList.add(ci);
                    }
                    rsp.strSourceName = p.comments.length() > 0 ? p.comments.getJSONObject(0).getString("source") : "";
                }
                rsp.nTotalCommentInfoNum = rsp.vCommentList.size();
                return rsp;
            }
        });
        Jce.on("CMD_POI_STREET_VIEW_CODER_V02", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) throws Exception {
                CSStreetViewCoderReq req = call.read(new CSStreetViewCoderReq());
                SCStreetViewCoderRsp rsp = new SCStreetViewCoderRsp();
                Place best = null;
                double bestD = Double.MAX_VALUE;
                for (Place p : places) {
                    if (p.sv.length() == 0 || !valid(req.tPoint)) {
                        continue;
                    }
                    double d = distance(req.tPoint.latitude, req.tPoint.longitude, p.latE6(), p.lonE6());
                    if (d < bestD) {
                        bestD = d;
                        best = p;
                    }
                }
                if (best == null || bestD > 5000) {
                    rsp.shErrNo = 1;
                    return rsp;
                }
                rsp.shErrNo = 0;
                StreetViewPOIInfo pi = new StreetViewPOIInfo();
                pi.uid = best.uid;
                pi.name = best.name;
                pi.addr = best.addr;
                pi.tPoint = point(best.latE6(), best.lonE6());
                rsp.tPOIInfo = pi;
                StreetViewSvInfo sv = new StreetViewSvInfo();
                sv.svid = best.sv;
                sv.rd_name = best.addr;
                sv.tPoint = point(best.latE6(), best.lonE6());
                rsp.tSvInfo = sv;
                return rsp;
            }
        });
    }

    // ---------------------------------------------------------------- bus commands

    BusStop busStop(Place p) throws Exception {
        BusStop stop = new BusStop();
        stop.uid = p.uid;
        stop.name = p.name;
        stop.poiType = (short) p.type;
        stop.vLines = new ArrayList<BriefLine>();
        for (JSONObject l : linesThrough(p.uid)) {
            stop.vLines.add(brief(l));
        }
        return stop;
    }

    private void registerBus() {
        Jce.on("CMD_POI_BUS_STOP_SEARCH_V02", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) throws Exception {
                CSBusStopSearchReq req = call.read(new CSBusStopSearchReq());
                SCBusStopSearchRsp rsp = new SCBusStopSearchRsp();
                Place p = byUid(req.uid);
                if (p == null || (p.type != 1 && p.type != 2)) {
                    rsp.shErrNo = 1;
                    return rsp;
                }
                rsp.shErrNo = 0;
                rsp.tBusStop = busStop(p);
                return rsp;
            }
        });
        Jce.on("CMD_POI_BUS_LINES_SEARCH_V02", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) throws Exception {
                CSBusLinesSearchReq req = call.read(new CSBusLinesSearchReq());
                SCBusLinesSearchRsp rsp = new SCBusLinesSearchRsp();
                rsp.shErrNo = 0;
                List<BriefLine> all = new ArrayList<BriefLine>();
                String k = req.strBusLineName == null ? "" : req.strBusLineName.trim().toLowerCase();
                JSONArray ls = data.getJSONArray("lines");
                for (int i = 0; i < ls.length(); i++) {
                    JSONObject l = ls.getJSONObject(i);
                    if ((req.strCity == null || req.strCity.length() == 0 || l.getString("city").equalsIgnoreCase(req.strCity))
                            && l.getString("name").toLowerCase().contains(k)) {
                        all.add(brief(l));
                    }
                }
                int size = req.iResultNum > 0 ? req.iResultNum : 10;
                int start = Math.min(req.iResultPage * size, all.size());
                rsp.vBusList = new ArrayList<BriefLine>(all.subList(start, Math.min(start + size, all.size())));
                rsp.total = all.size();
                rsp.rnum = rsp.vBusList.size();
                return rsp;
            }
        });
        Jce.on("CMD_POI_BUS_LINE_SEARCH_V02", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) throws Exception {
                CSBusLineSearchReq req = call.read(new CSBusLineSearchReq());
                SCBusLineSearchRsp rsp = new SCBusLineSearchRsp();
                JSONObject l = line(req.strBusLineUid);
                if (l == null) {
                    rsp.shErrNo = 1;
                    return rsp;
                }
                rsp.shErrNo = 0;
                BusLine bl = new BusLine();
                bl.tBriefLine = brief(l);
                bl.dist = l.getString("dist");
                bl.price = l.getString("price");
                bl.reverse = l.getString("reverse");
                bl.vStops = new ArrayList<BriefBusStop>();
                bl.points = new ArrayList<Point>();
                JSONArray stops = l.getJSONArray("stops");
                for (int i = 0; i < stops.length(); i++) {
                    Place p = byUid(stops.getString(i));
                    BriefBusStop s = new BriefBusStop();
                    s.uid = p.uid;
                    s.name = p.name;
                    s.poiType = (short) p.type;
                    s.tPoint = point(p.latE6(), p.lonE6());
                    bl.vStops.add(s);
                    bl.points.add(point(p.latE6(), p.lonE6()));
                }
                rsp.line = bl;
                return rsp;
            }
        });
    }

    // ---------------------------------------------------------------- routes

    /** Resolves a route end: its point, or the first place named like its uid. */
    int[] end(SimplePOIRequestInfo e) {
        if (e != null && valid(e.point)) {
            return new int[] {e.point.latitude, e.point.longitude};
        }
        if (e != null && e.uid != null) {
            Place p = byUid(e.uid);
            if (p != null) {
                return new int[] {p.latE6(), p.lonE6()};
            }
        }
        return null;
    }

    /** "x,y" server point of an E6 position. */
    static android.graphics.Point server(int latE6, int lonE6) {
        return new android.graphics.Point((int) Math.round(NavHandlers.mercX(lonE6 / 1e6)),
                (int) Math.round(NavHandlers.mercY(latE6 / 1e6)));
    }

    /**
     * Coordinates of a path from a to b over a corner (first along the latitude, then the longitude), as the route
     * coors string: the first server point, then the deltas of the next ones times 100.
     */
    static String coors(int[] a, int[] b) {
        // The path is always an L through one corner, first along the latitude and then along the
        // longitude, whatever lies between the ends, unlike a real route service, which follows
        // the road network.
        android.graphics.Point p0 = server(a[0], a[1]);
        android.graphics.Point p1 = server(b[0], a[1]);
        android.graphics.Point p2 = server(b[0], b[1]);
        return p0.x + "," + p0.y + "," + (p1.x - p0.x) * 100 + "," + (p1.y - p0.y) * 100 + ","
                + (p2.x - p1.x) * 100 + "," + (p2.y - p1.y) * 100;
    }

    /** The same path as absolute server points "x,y;x,y". */
    static String segment(int[] a, int[] b) {
        android.graphics.Point p0 = server(a[0], a[1]);
        android.graphics.Point p2 = server(b[0], b[1]);
        return p0.x + "," + p0.y + ";" + p2.x + "," + p2.y;
    }

    static int legLength(int[] a, int[] b) {
        return (int) (distance(a[0], a[1], b[0], a[1]) + distance(b[0], a[1], b[0], b[1]));
    }

    static String heading(int[] a, int[] b) {
        return b[0] >= a[0] ? "north" : "south";
    }

    com.tencent.map.ama.protocol.routesearch.Info routeInfo(int type, SimplePOIRequestInfo s, SimplePOIRequestInfo d) {
        com.tencent.map.ama.protocol.routesearch.Info info = new com.tencent.map.ama.protocol.routesearch.Info();
        info.type = type;
        info.error = 0;
        info.count = 1;
        info.hassub = 1;
        info.start = resultInfo(s);
        info.dest = resultInfo(d);
        return info;
    }

    SimplePOIResultInfo resultInfo(SimplePOIRequestInfo e) {
        SimplePOIResultInfo r = new SimplePOIResultInfo();
        int[] at = end(e);
        // the place the request names by uid, else a place at the asked point; none leaves the name to the asker
        Place p = e == null || e.uid == null ? null : byUid(e.uid);
        if (p == null && at != null) {
            p = nearest(at[0], at[1], null);
            p = p != null && distance(at[0], at[1], p.latE6(), p.lonE6()) <= 50 ? p : null;
        }
        r.uid = e == null ? "" : e.uid;
        r.query = p == null ? "" : p.name;
        r.point = at == null ? null : point(at[0], at[1]);
        return r;
    }

    WalkRoute walkRoute(int[] a, int[] b) {
        WalkRoute w = new WalkRoute();
        w.distance = legLength(a, b);
        w.time = Math.max(1, w.distance / 80);
        w.coors = coors(a, b);
        w.vSegs = new ArrayList<WalkRouteSegment>();
        // a step walks its own road (roadName, roadLength) and ends with its action, the turn onto the next step's road;
        // its text tells both, the client adding the next road; directions are one letter
        WalkRouteSegment s1 = new WalkRouteSegment();
        // heading north, east is to the right; heading south, west is. Actions are the protocol's words (右转 right, 左转
        // left, 直行 straight), which the client maps to its turn icons
        boolean right = (b[0] >= a[0]) == (b[1] >= a[1]);
        s1.action = right ? "右转" : "左转";
        // Every walk uses these same two fixed road names, whatever the ends, unlike a real route
        // service, which names the streets the route actually takes.
        s1.roadName = "Station Road";
        s1.roadLength = (int) distance(a[0], a[1], b[0], a[1]);
        s1.coorStart = 0;
        s1.dir = heading(a, b).substring(0, 1).toUpperCase();
        s1.textInfo = "Walk " + s1.roadLength + " m " + heading(a, b) + " on " + s1.roadName + ", then turn " + (right ? "right" : "left");
        WalkRouteSegment s2 = new WalkRouteSegment();
        s2.action = "直行";
        s2.roadName = "Garden Street";
        s2.roadLength = (int) distance(b[0], a[1], b[0], b[1]);
        s2.coorStart = 1;
        s2.dir = b[1] >= a[1] ? "E" : "W";
        s2.textInfo = "Walk " + s2.roadLength + " m " + (b[1] >= a[1] ? "east" : "west") + " on " + s2.roadName;
        w.vSegs.add(s1);
        w.vSegs.add(s2);
        // the ends' distances: from the start to the route's first point and from its last point to the destination,
        // both 0 here, as the route runs from the asked start to the asked destination
        RouteEndInfo si = new RouteEndInfo();
        si.dir = s1.dir;
        si.distance = 0;
        w.startInfo = si;
        RouteEndInfo ei = new RouteEndInfo();
        ei.dir = s2.dir;
        ei.distance = 0;
        w.endInfo = ei;
        return w;
    }

    private void registerRoutes() {
        Jce.on("CMD_ROUTE_WALK", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) throws Exception {
                WalkRouteReq req = call.read(new WalkRouteReq());
                WalkRouteRsp rsp = new WalkRouteRsp();
                int[] a = end(req.start), b = end(req.dest);
                if (a == null || b == null) {
                    rsp.iErrNo = 1;
                    return rsp;
                }
                rsp.iErrNo = 0;
                rsp.info = routeInfo(75, req.start, req.dest);
                rsp.info.toolong = legLength(a, b) > 30000 ? 1 : 0;
                rsp.vWalkRoute = new ArrayList<WalkRoute>();
                rsp.vWalkRoute.add(walkRoute(a, b));
                return rsp;
            }
        });
        Jce.on("CMD_ROUTE_CAR", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) throws Exception {
                CarRouteReq req = call.read(new CarRouteReq());
                CarRouteRsp rsp = new CarRouteRsp();
                int[] a = end(req.start), b = end(req.dest);
                if (a == null || b == null) {
                    rsp.iErrNo = 1;
                    return rsp;
                }
                rsp.iErrNo = 0;
                rsp.info = routeInfo(44, req.start, req.dest);
                rsp.vCarRoute = new ArrayList<CarRoute>();
                CarRoute r = new CarRoute();
                long id = (((long) a[0] * 31 + a[1]) * 31 + b[0]) * 31 + b[1];
                id = ((id * 31 + req.cond) & 0x7FFFFFFFFFFFL) + 1;
                r.routeid = String.valueOf(id);
                ROUTES.put(id, new int[][] {{a[0], a[1]}, {b[0], a[1]}, {b[0], b[1]}});
                // the traffic word from the zones the navigation stand-in matches along the route (nav.traffic.tsv)
                r.traffic_overview = NavHandlers.overview(ROUTES.get(id));
                r.distance = legLength(a, b);
                // 30 km/h in town, slower when asked to keep off highways
                r.time = Math.max(1, r.distance / (req.nohighway == 1 ? 400 : 500));
                r.coors = coors(a, b);
                r.vSegs = new ArrayList<CarRouteSegment>();
                // a step ends with its action, the turn onto the next step's road (the protocol's words, as the walk's);
                // heading north, east is to the right; heading south, west is
                boolean right = (b[0] >= a[0]) == (b[1] >= a[1]);
                CarRouteSegment c1 = new CarRouteSegment();
                c1.action = right ? "右转" : "左转";
                c1.roadName = "Station Road";
                c1.direction = heading(a, b);
                c1.roadLength = (int) distance(a[0], a[1], b[0], a[1]);
                c1.coorStart = 0;
                c1.textInfo = "Drive " + c1.roadLength + " m on Station Road";
                CarRouteSegment c2 = new CarRouteSegment();
                c2.action = "直行";
                c2.roadName = "Garden Street";
                c2.direction = b[1] >= a[1] ? "east" : "west";
                c2.roadLength = (int) distance(b[0], a[1], b[0], b[1]);
                c2.coorStart = 1;
                c2.textInfo = "Drive " + c2.roadLength + " m on Garden Street";
                // the turn at the corner: 3 right, 2 left; the last segment ends at the destination (60)
                c1.vIntersections = new ArrayList<Integer>();
                c1.vIntersections.add(right ? 3 : 2);
                c2.vIntersections = new ArrayList<Integer>();
                c2.vIntersections.add(60);
                // the junction at the corner: its picture (pattern and arrow by the turn's code) ...
                int icon = c1.vIntersections.get(0);
                BR br = new BR();
                br.pattern = "http://navimg.example/junction/pattern_" + icon + "_0.png";
                br.arrow = "http://navimg.example/junction/arrow_" + icon + "_0.png";
                br.point = point(b[0], a[1]);
                c1.vBrs = new ArrayList<BR>();
                c1.vBrs.add(br);
                // ... its lanes (left, straight, right; the turn's lane lit) ...
                com.tencent.map.ama.protocol.routesearch.LaneInfo lanes = new com.tencent.map.ama.protocol.routesearch.LaneInfo();
                lanes.coorStart = 1;
                lanes.point = br.point;
                lanes.lane = "213";
                lanes.flag = right ? "001" : "100";
                c1.vLaneinfo = new ArrayList<com.tencent.map.ama.protocol.routesearch.LaneInfo>();
                c1.vLaneinfo.add(lanes);
                // ... a speed camera halfway along Station Road (limit 40 km/h) and the junction view before the corner
                Tip camera = new Tip();
                camera.tips_type = 7;
                camera.len = 40;
                camera.speed = 40;
                camera.point = point((a[0] + b[0]) / 2, a[1]);
                Tip view = new Tip();
                view.tips_type = 4;
                view.view_url = "http://navimg.example/camera/view_0_0.png";
                view.point = point(a[0] + (b[0] - a[0]) * 9 / 10, a[1]);
                c1.vTips = new ArrayList<Tip>();
                c1.vTips.add(camera);
                c1.vTips.add(view);
                r.vSegs.add(c1);
                r.vSegs.add(c2);
                r.vKeyroads = new ArrayList<String>();
                r.vKeyroads.add("Station Road");
                r.vKeyroads.add("Garden Street");
                RouteEndInfo si = new RouteEndInfo();
                si.dir = c1.direction;
                r.startInfo = si;
                RouteEndInfo ei = new RouteEndInfo();
                ei.dir = c2.direction;
                r.endInfo = ei;
                rsp.vCarRoute.add(r);
                return rsp;
            }
        });
        Jce.on("CMD_ROUTE_BUS", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) throws Exception {
                BusRouteReq req = call.read(new BusRouteReq());
                BusRouteRsp rsp = new BusRouteRsp();
                int[] a = end(req.start), b = end(req.dest);
                if (a == null || b == null) {
                    rsp.iErrNo = 1;
                    return rsp;
                }
                rsp.iErrNo = 0;
                rsp.info = routeInfo(15, req.start, req.dest);
                rsp.vBusRoute = new ArrayList<BusRoute>();
                // the stops nearest to both ends and a line serving both
                Place on = nearestStop(a), off = nearestStop(b);
                // Only one line is tried, running directly from the stop nearest the start to the
                // stop nearest the destination, with no transfers, unlike a real transit router.
                JSONObject l = on == null || off == null ? null : commonLine(on.uid, off.uid, req.nosub == 1);
                if (l != null && on != off) {
                    int[] s = {on.latE6(), on.lonE6()}, t = {off.latE6(), off.lonE6()};
                    BusRoute r = new BusRoute();
                    Interval iv = new Interval();
                    iv.uid = l.getString("uid");
                    iv.name = l.getString("name");
                    iv.type = l.getString("uid").startsWith("sub") ? 1 : 0;
                    iv.distance = legLength(s, t);
                    iv.time = Math.max(1, iv.distance / 250);
                    iv.station_num = 1;
                    iv.to = l.getString("to");
                    iv.segment = segment(s, t);
                    iv.vStations = new ArrayList<Station>();
                    iv.vStations.add(station(on));
                    iv.vStations.add(station(off));
                    IntervalContainer ic = new IntervalContainer();
                    ic.vIntervals = new ArrayList<Interval>();
                    ic.vIntervals.add(iv);
                    r.vIntervalContainers = new ArrayList<IntervalContainer>();
                    r.vIntervalContainers.add(ic);
                    r.trans = new ArrayList<Tran>();
                    r.trans.add(tran(a, s, on));
                    r.trans.add(tran(t, b, off));
                    r.distance = legLength(a, s) + iv.distance + legLength(t, b);
                    r.time = (legLength(a, s) + legLength(t, b)) / 80 + iv.time;
                    r.recommend = 1;
                    rsp.vBusRoute.add(r);
                }
                if (rsp.vBusRoute.isEmpty()) {
                    // no line joins the ends: an error, as the client reads walk routes only beside bus routes
                    rsp.iErrNo = 1;
                }
                return rsp;
            }
        });
    }

    Place nearestStop(int[] at) {
        Place best = null;
        double bestD = Double.MAX_VALUE;
        for (Place p : places) {
            if (p.type != 1 && p.type != 2) {
                continue;
            }
            double d = distance(at[0], at[1], p.latE6(), p.lonE6());
            if (d < bestD) {
                bestD = d;
                best = p;
            }
        }
        return best;
    }

    JSONObject commonLine(String from, String to, boolean noSubway) throws Exception {
        for (JSONObject l : linesThrough(from)) {
            if (noSubway && l.getString("uid").startsWith("sub")) {
                continue;
            }
            JSONArray stops = l.getJSONArray("stops");
            int i = -1, j = -1;
            for (int k = 0; k < stops.length(); k++) {
                if (stops.getString(k).equals(from)) {
                    i = k;
                }
                if (stops.getString(k).equals(to)) {
                    j = k;
                }
            }
            if (i >= 0 && j > i) {
                return l;
            }
        }
        return null;
    }

    static Station station(Place p) {
        Station s = new Station();
        s.uid = p.uid;
        s.name = p.name;
        s.point = point(p.latE6(), p.lonE6());
        return s;
    }

    static Tran tran(int[] from, int[] to, Place stop) {
        Tran t = new Tran();
        Walk w = new Walk();
        w.distance = legLength(from, to);
        w.time = Math.max(1, w.distance / 80);
        w.segment = segment(from, to);
        t.walk = w;
        GetOnOff g = new GetOnOff();
        g.name = stop.name;
        g.point = point(stop.latE6(), stop.lonE6());
        t.geton = g;
        t.getoff = g;
        return t;
    }

    // ---------------------------------------------------------------- logs

    private void registerLogs() {
        Jce.on("CMD_LOG_STATISTICS", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) throws Exception {
                CSLogStatisticsReq req = call.read(new CSLogStatisticsReq());
                SCLogStatisticsRsp rsp = new SCLogStatisticsRsp();
                // every log line must be JSON; the lines taken are kept
                rsp.nErrNo = 0;
                if (req.vJsonLogList != null) {
                    for (String line : req.vJsonLogList) {
                        try {
                            new JSONObject(line);
                            STATISTICS.add(line);
                        } catch (Exception bad) {
                            rsp.nErrNo = 1;
                        }
                    }
                }
                return rsp;
            }
        });
        Jce.on("CMD_QUERY_SWITCH_STATUS_V02", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) throws Exception {
                CSQuerySwitchStatusV02Req req = call.read(new CSQuerySwitchStatusV02Req());
                SCQuerySwitchStatusV02Rsp rsp = new SCQuerySwitchStatusV02Rsp();
                rsp.nErrNo = 0;
                // logs are asked for inside the cities of the data only
                boolean known = false;
                if (valid(req.ptCity)) {
                    JSONArray cs = data.getJSONArray("cities");
                    for (int i = 0; i < cs.length(); i++) {
                        JSONObject c = cs.getJSONObject(i);
                        if (distance(req.ptCity.latitude, req.ptCity.longitude, (int) (c.getDouble("lat") * 1e6),
                                (int) (c.getDouble("lon") * 1e6)) < 100000) {
                            known = true;
                        }
                    }
                }
                // a request that names no place is not refused
                rsp.nRTimeSwith = known || !valid(req.ptCity) ? 1 : 0;
                rsp.nFileSwitch = rsp.nRTimeSwith;
                return rsp;
            }
        });
        Jce.on("CMD_REPORT_REALTIME_LOG_V02", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) throws Exception {
                CSReportRealTimeLogV02Req req = call.read(new CSReportRealTimeLogV02Req());
                SCReportRealTimeLogV02Rsp rsp = new SCReportRealTimeLogV02Rsp();
                rsp.nErrNo = req.type == null || req.type.length() == 0 ? 1 : 0;
                return rsp;
            }
        });
        // a log file to upload: its key (from its MD5 and time) and the host that takes its chunks
        Jce.on("CMD_REPORT_FILE_PREUPLOAD_V02", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) throws Exception {
                CSFilePreUploadV02Req req = call.read(new CSFilePreUploadV02Req());
                SCFilePreUploadV02Rsp rsp = new SCFilePreUploadV02Rsp();
                if (req.filemd5 == null || req.filemd5.length() == 0) {
                    rsp.nErrNo = 1;
                    return rsp;
                }
                rsp.nErrNo = 0;
                rsp.filekey = req.filemd5.toLowerCase() + "-" + req.filecreatetime;
                rsp.host = "upload.map.example";
                UPLOADS.put(rsp.filekey, new ByteArrayOutputStream());
                return rsp;
            }
        });
    }

    // ---------------------------------------------------------------- plain HTTP

    private void registerHttp(StandInServer server) {
        // shuttle buses: companies, lines of a company, positions and stops of a line (GBK JSON)
        server.route(null, "/rtbus", new StandInServer.Handler() {
            public byte[] handle(StandInServer.Request r) throws Exception {
                String qt = r.param("qt");
                JSONObject shuttle = data.getJSONObject("shuttle");
                JSONObject detail = new JSONObject();
                if ("comps".equals(qt)) {
                    detail.put("comp_list", shuttle.getJSONArray("companies"));
                } else if ("shuttles".equals(qt)) {
                    String comp = r.param("comp_id");
                    JSONArray out = new JSONArray();
                    JSONArray ls = shuttle.getJSONArray("lines");
                    for (int i = 0; i < ls.length(); i++) {
                        JSONObject l = ls.getJSONObject(i);
                        if (comp == null || comp.equals(l.getString("comp_id"))) {
                            JSONObject o = new JSONObject();
                            o.put("uid", l.getString("uid"));
                            o.put("rev_uid", l.getString("rev_uid"));
                            o.put("name", l.getString("name"));
                            o.put("from", l.getString("from"));
                            o.put("to", l.getString("to"));
                            out.put(o);
                        }
                    }
                    detail.put("shuttle_list", out);
                } else if ("line2stop".equals(qt)) {
                    String uid = r.param("uid");
                    JSONArray ls = shuttle.getJSONArray("lines");
                    JSONObject l = null;
                    for (int i = 0; i < ls.length(); i++) {
                        if (ls.getJSONObject(i).getString("uid").equals(uid)) {
                            l = ls.getJSONObject(i);
                        }
                    }
                    if (l == null) {
                        return null;
                    }
                    JSONArray stops = l.getJSONArray("stops");
                    // one bus between each pair of stops, moved along by the clock
                    JSONArray buses = new JSONArray();
                    // Bus positions follow the wall clock: each bus goes from one stop to the next
                    // once a minute and then starts over. A real-time bus service reports where
                    // its vehicles actually are.
                    double f = (System.currentTimeMillis() / 1000 % 60) / 60.0;
                    for (int i = 0; i + 1 < stops.length(); i++) {
                        JSONObject s = stops.getJSONObject(i), t = stops.getJSONObject(i + 1);
                        JSONObject bus = new JSONObject();
                        bus.put("x", s.getDouble("x") + (t.getDouble("x") - s.getDouble("x")) * f);
                        bus.put("y", s.getDouble("y") + (t.getDouble("y") - s.getDouble("y")) * f);
                        buses.put(bus);
                    }
                    detail.put("rtbus_list", buses);
                    detail.put("stations", stops);
                } else {
                    return null;
                }
                JSONObject root = new JSONObject();
                root.put("detail", detail);
                r.contentType = "application/json; charset=gbk";
                return root.toString().getBytes("GBK");
            }
        });
        // a chunk of a log file: taken when it starts where the stored part ends (User-ReturnCode 0), else -1;
        // an unknown key is -2
        server.route(null, "/mapfilesrv/fileup", new StandInServer.Handler() {
            public byte[] handle(StandInServer.Request r) throws Exception {
                ByteArrayOutputStream got = UPLOADS.get(r.param("filekey"));
                String range = r.headers.get("range");
                long from = range == null ? -1 : Long.parseLong(range.replaceAll("[^0-9]", ""));
                String code;
                if (got == null) {
                    code = "-2";
                } else if (from != got.size() || r.body == null) {
                    code = "-1";
                } else {
                    got.write(r.body);
                    code = "0";
                }
                r.responseHeaders.put("User-ReturnCode", code);
                r.contentType = "text/plain";
                return code.getBytes("UTF-8");
            }
        });
        // street-view thumbnail of a scene: a small PNG whose colour follows the scene id
        server.route(null, "/mmthumb", new StandInServer.Handler() {
            public byte[] handle(StandInServer.Request r) throws Exception {
                String id = r.param("svid");
                r.contentType = "image/png";
                return solid(64, 48, id == null ? 0x607D8B : (id.hashCode() & 0xFFFFFF), "png");
            }
        });
        // the world-city list and the city packages it names
        server.route(null, "/world_city.json", new StandInServer.Handler() {
            public byte[] handle(StandInServer.Request r) throws Exception {
                r.contentType = "application/json; charset=utf-8";
                return worldCities(r.host).toString().getBytes("UTF-8");
            }
        });
        server.route(null, "/worldmap/", new StandInServer.Handler() {
            public byte[] handle(StandInServer.Request r) throws Exception {
                if (r.path.endsWith(".jpg")) {
                    // a country's overview picture: a plain colour of the country's name
                    String name = r.path.substring(r.path.lastIndexOf('/') + 1);
                    r.contentType = "image/jpeg";
                    return solid(160, 90, name.hashCode() & 0x7F7F7F, "jpg");
                }
                JSONArray cs = data.getJSONObject("world").getJSONArray("cities");
                for (int i = 0; i < cs.length(); i++) {
                    JSONObject c = cs.getJSONObject(i);
                    if (r.path.endsWith("/" + c.getString("pinyin") + c.getInt("ver") + ".zip")) {
                        r.contentType = "application/zip";
                        return cityZip(c);
                    }
                }
                return null;
            }
        });
    }

    /** A city package: the city's map data file (.dat) named after its pinyin. */
    /**
     * A city package as the world-map installer unpacks it: PINYIN.dat (map data; byte 4 'M' merged, byte 5 the
     * version), poi_PINYIN.poi (place index), hbk_PINYIN.hbk (the handbook: category, sub-category, latE6, lonE6,
     * place JSON a line), tmc_PINYIN.tmc (the places' photos: "NAME\nLENGTH\n" then the bytes, one after another)
     * and the folder PINYIN/ with the city guide (index.html). Entries carry a fixed time, so a city's package and
     * its MD5 stay the same from run to run.
     */
    static byte[] cityZip(JSONObject c) throws Exception {
        String pinyin = c.getString("pinyin");
        JSONArray places = c.getJSONArray("places");
        ByteArrayOutputStream dat = new ByteArrayOutputStream();
        dat.write(new byte[] {'W', 'C', 'D', 'M', (byte) c.getInt("ver")});
        dat.write(("city=" + c.getString("english") + "\n").getBytes("UTF-8"));
        StringBuilder poi = new StringBuilder();
        StringBuilder hbk = new StringBuilder();
        ByteArrayOutputStream tmc = new ByteArrayOutputStream();
        for (int i = 0; i < places.length(); i++) {
            JSONObject pl = places.getJSONObject(i);
            int lat = (int) Math.round(pl.getDouble("lat") * 1e6), lon = (int) Math.round(pl.getDouble("lon") * 1e6);
            poi.append(pl.getString("name")).append('\t').append(lat).append('\t').append(lon).append('\n');
            JSONObject j = new JSONObject();
            j.put("rawid", pinyin + "-" + i);
            j.put("name", pl.getString("name"));
            j.put("englishname", pl.getString("name"));
            j.put("category", pl.getString("category"));
            j.put("sec-category", pl.getString("sub"));
            j.put("address", pl.getString("address"));
            j.put("score", pl.getString("score"));
            j.put("price", pl.getString("price"));
            j.put("country", c.getString("country"));
            j.put("city", c.getString("name"));
            j.put("coordinate", pl.getDouble("lat") + "," + pl.getDouble("lon"));
            j.put("picture", pl.getJSONArray("pictures"));
            hbk.append(pl.getString("category")).append('\t').append(pl.getString("sub")).append('\t').append(lat)
                    .append('\t').append(lon).append('\t').append(j.toString()).append('\n');
            JSONArray pics = pl.getJSONArray("pictures");
            for (int k = 0; k < pics.length(); k++) {
                byte[] png = picture(pics.getString(k));
                tmc.write((pics.getString(k) + "\n" + png.length + "\n").getBytes("UTF-8"));
                tmc.write(png);
            }
        }
        String guide = "<html><head><title>" + c.getString("english") + "</title></head><body><h1>" + c.getString("english")
                + "</h1><p>" + c.getString("guide") + "</p></body></html>";
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bos);
        entry(zip, pinyin + ".dat", dat.toByteArray());
        entry(zip, "poi_" + pinyin + ".poi", poi.toString().getBytes("UTF-8"));
        entry(zip, "hbk_" + pinyin + ".hbk", hbk.toString().getBytes("UTF-8"));
        entry(zip, "tmc_" + pinyin + ".tmc", tmc.toByteArray());
        entry(zip, pinyin + "/index.html", guide.getBytes("UTF-8"));
        zip.close();
        return bos.toByteArray();
    }

    static void entry(ZipOutputStream zip, String name, byte[] data) throws Exception {
        ZipEntry e = new ZipEntry(name);
        e.setTime(1400000000000L);
        zip.putNextEntry(e);
        zip.write(data);
        zip.closeEntry();
    }

    /** A place's photo: a small PNG whose colour follows its name. */
    static byte[] picture(String name) throws Exception {
        return solid(64, 48, name.hashCode() & 0xFFFFFF, "png");
    }

    /** A w x h picture of one colour, encoded in the format. */
    static byte[] solid(int w, int h, int rgb, String format) throws Exception {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    JSONObject worldCities(String host) throws Exception {
        JSONObject world = data.getJSONObject("world");
        JSONObject root = new JSONObject();
        root.put("domain", host);
        root.put("domain1", host);
        root.put("dir", "/worldmap");
        // the packages carry the places' photos
        root.put("showDetailPic", true);
        JSONArray countries = new JSONArray();
        JSONArray cs = world.getJSONArray("countries");
        for (int i = 0; i < cs.length(); i++) {
            JSONObject c = cs.getJSONObject(i);
            JSONObject o = new JSONObject();
            o.put("name", c.getString("name"));
            o.put("pinyin", c.getString("pinyin"));
            o.put("continent", "Asia");
            o.put("shortPinyin", c.getString("pinyin").substring(0, 2));
            o.put("english", c.getString("english"));
            countries.put(o);
        }
        root.put("countries", countries);
        JSONArray citys = new JSONArray();
        JSONArray skins = new JSONArray();
        JSONArray newCitys = new JSONArray();
        JSONArray ws = world.getJSONArray("cities");
        for (int i = 0; i < ws.length(); i++) {
            JSONObject c = ws.getJSONObject(i);
            byte[] zip = cityZip(c);
            JSONObject o = new JSONObject();
            o.put("name", c.getString("name"));
            o.put("pinyin", c.getString("pinyin"));
            o.put("shortPinyin", c.getString("short"));
            o.put("english", c.getString("english"));
            o.put("provice", c.getString("english"));
            o.put("countryPinyin", c.getString("country"));
            o.put("center", new JSONArray().put(c.getDouble("lon")).put(c.getDouble("lat")));
            // bounds as the app reads them into the map's boundary: west, north (its bottom), east, south (its top)
            o.put("bounds", new JSONArray().put(c.getDouble("lon") - 0.2).put(c.getDouble("lat") + 0.2)
                    .put(c.getDouble("lon") + 0.2).put(c.getDouble("lat") - 0.2));
            o.put("md5", md5(zip));
            o.put("ver", c.getInt("ver"));
            o.put("size", zip.length);
            // a city with a subway says so (WorldMapDownloader.parseHasSubway)
            o.put("hasSubway", c.optBoolean("hasSubway"));
            citys.put(o);
            newCitys.put(c.getString("pinyin"));
        }
        for (int i = 0; i < cs.length(); i++) {
            JSONObject c = cs.getJSONObject(i);
            JSONObject s = new JSONObject();
            s.put("pinyin", c.getString("pinyin"));
            s.put("imageUrl", "http://" + host + "/worldmap/" + c.getString("pinyin") + ".jpg");
            s.put("color", i % 2 == 0 ? "#3F7FBF" : "#BF7F3F");
            skins.put(s);
        }
        root.put("citys", citys);
        root.put("skins", skins);
        root.put("newCitys", newCitys);
        return root;
    }

    static String md5(byte[] b) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : d) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
