/*
 * Routes external map URIs to screens of the app. dispatchUri records a referer statistic and then
 * matches each URI prefix family to one private handler; anything unmatched goes to OldMapApi.
 * Each handler reads query values with getQueryParam and decodes them with StringUtil.fromUTF8.
 * Coordinates are parsed through parseLatLng or parsePoi, with parseCoordType choosing whether to
 * transform them. The handler then starts MapActivity, StreetActivity or StreetDiscoveryActivity
 * and usually finishes itself. Missing or bad input falls back to returnToMap. Route URIs also
 * write both endpoints and the travel flags into the RouteEndpoints singleton before MapActivity
 * starts.
 */
package com.tencent.map.app;

import android.content.Intent;
import android.widget.Toast;

import com.tencent.map.ama.adver.AdverManager;
import com.tencent.map.ama.adver.ui.StreetDiscoveryActivity;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.locationx.CoordinateEncryptor;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.StreetViewPoi;
import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.street.main.StreetActivity;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.qrom.map.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class MapApi extends OldMapApi {

    @Override
    public void dispatchUri(String uri) {
        // The statistic is wrapped in a catch-all, so a failure while logging can never stop
        // dispatch. Short URLs skip it and are resolved instead.
        try {
            if (!isShortUrl(uri)) {
                String referer = getQueryParam(uri, "referer");
                if (referer == null || referer.equals("")) {
                    referer = "unknown";
                }
                UserActionStat.statEvent("start_re_", referer);
            }
        } catch (Exception e) {
        }
        if (isShortUrl(uri)) {
            resolveShortUrl(uri);

        } else if (uri.startsWith("sosomap://map/search") || uri.startsWith("sosomap://map/busline")
                   || uri.startsWith("qqmap://map/search") || uri.startsWith("http://apis.map.qq.com/uri/v1/map/search")
                   || uri.startsWith("qqmap://map/busline") || uri.startsWith("http://apis.map.qq.com/uri/v1/map/busline")) {
            // Search and busline URIs in all three prefix forms both go to openPoiCard.
            UserActionStat.statSimpleEvent("start_poi");
            openPoiCard(uri);

        } else if (uri.startsWith("sosomap://map/routeplan") || uri.startsWith("qqmap://map/routeplan")
                   || uri.startsWith("http://apis.map.qq.com/uri/v1/map/routeplan")) {
            // 导航页面
            UserActionStat.statSimpleEvent("start_r");
            // Route-plan URIs go to openStreetView, which fills RouteEndpoints and starts a direct
            // route search.
            openStreetView(uri);

        } else if (uri.startsWith("sosomap://map/detail") || uri.startsWith("qqmap://map/detail")
                   || uri.startsWith("http://apis.map.qq.com/uri/v1/map/detail")) {
            UserActionStat.statSimpleEvent("start_poi");
            // Detail URIs go to openGeoUri, which shows a single point.
            openGeoUri(uri);

        } else if (uri.startsWith("sosomap://streetview") || uri.startsWith("qqmap://streetview")
                   || uri.startsWith("http://apis.map.qq.com/uri/v1/streetview")) {
            // 全景
            UserActionStat.statSimpleEvent("start_st");
            // Street-view URIs go to openPoi, which opens StreetActivity on a pano id.
            openPoi(uri);

        } else if (uri.startsWith("sosomap://map/geocoder") || uri.startsWith("qqmap://map/geocoder")
                   || uri.startsWith("map/geocoder")) {
            // This family also accepts the bare prefix "map/geocoder" with no scheme.
            openSosomapRoute(uri);

        } else if (uri.startsWith("sososvtopic://")) {
            UserActionStat.statSimpleEvent("start_sv");
            // Topic URIs go to openWapRoute, which hands two web URLs to AdverManager.
            openWapRoute(uri);

        } else if (uri.startsWith("qqmap://map/marker")) {
            // Marker URIs go to openBusLine, which shows the first marker entry.
            openBusLine(uri);
        } else {
            super.dispatchUri(uri);
        }
    }

    private void openPoiCard(String uri) {

        // A keyword is required; without one the handler returns to the map. For the city,
        // "region" takes priority and "city" is the fallback.
        String keyword = StringUtil
            .fromUTF8(getQueryParam(uri, "keyword"));
        if (StringUtil.isEmpty(keyword)) {
            returnToMap();
            return;
        }

        String city = StringUtil.fromUTF8(getQueryParam(uri, "region"));
        if (StringUtil.isEmpty(city)) {
            city = StringUtil.fromUTF8(getQueryParam(uri, "city"));
        }

        // One coordinate type applies to both the bound and the center, so coord_type=1 transforms
        // both.
        int type = parseCoordType(uri);
        double[] searchBound;
        String bound = StringUtil.fromUTF8(getQueryParam(uri, "bound"));
        searchBound = parseLatLng(bound, type);

        Intent intent = MapActivity.getIntentToMe(5, this);
        intent.putExtra("EXTRA_KEYWORD", keyword);
        intent.putExtra("EXTRA_CITY", city);

        // 设置poi bound
        if (searchBound != null && searchBound.length == 4) {
            // parseLatLng returns two or four values, and only four are accepted as a bound. For
            // example, "39.9,116.3,40.0,116.5" is passed on, but "39.9,116.3" is dropped.
            intent.putExtra("EXTRA_POI_BOUND", searchBound);
        }

        // 设置poi 圆心和圆圈半径
        String centerStr = getQueryParam(uri, "center");
        String radiusStr = getQueryParam(uri, "radius");
        // Center and radius are added only together. A non-numeric radius such as "500m" leaves
        // radius at 0, which drops both extras.
        if (!StringUtil.isEmpty(centerStr) && !StringUtil.isEmpty(radiusStr)) {
            double[] center = parseLatLng(centerStr, type);

            int radius = 0;
            try {
                radius = Integer.parseInt(radiusStr);
            } catch (Exception e) {
            }

            if (center != null && center.length >= 2 && radius > 0) {
                intent.putExtra("EXTRA_POI_CENTER", center);
                intent.putExtra("EXTRA_POI_RADIUS", radius);
            }
        }
        // Unlike the other handlers, this one starts the search without finishing the current
        // activity.
        this.startActivity(intent);

    }

    private void openGeoUri(String uri) {

        Poi poi = new Poi();

        poi.uid = getQueryParam(uri, "uid");
        poi.name = StringUtil.fromUTF8(getQueryParam(uri, "name"));
        poi.addr = StringUtil.fromUTF8(getQueryParam(uri, "addr"));
        poi.phone = StringUtil
                .fromUTF8(getQueryParam(uri, "phone"));

        // Unlike parseLatLng, this path reads coord as float lat,lon and never applies coord_type.
        String coord = StringUtil
                .fromUTF8(getQueryParam(uri, "coord"));

        if (!StringUtil.isEmpty(coord)) {

            String[] splits = coord.split(",");

            if (splits.length > 1) {

                try {
                    float latf = Float.parseFloat(splits[0]);
                    float lonf = Float.parseFloat(splits[1]);

                    // Degrees are scaled by 1E6 and truncated to int. For example, "39.9,116.3"
                    // becomes about (39900000, 116300000), within float precision.
                    poi.point = new GeoPoint((int) (latf * 1E6), (int) (lonf * 1E6));

                } catch (Exception e) {

                }

            }

        }

        String poitype = getQueryParam(uri, "poitype");
        if (!StringUtil.isEmpty(poitype)) {
            try {
                // A non-numeric poitype is stored as 0; a missing one leaves the Poi default.
                poi.poiType = Integer.parseInt(poitype);
            } catch (NumberFormatException e) {
                poi.poiType = 0;
            }
        }

        String pano = getQueryParam(uri, "pano");
        if (!StringUtil.isEmpty(pano)) {
            poi.streetViewInfo = new StreetViewPoi();
            poi.streetViewInfo.streetViewId = pano;
        }

        Intent intent = MapActivity.getIntentToMe(0, this);
        intent.putExtra("EXTRA_SHOW_POINT", true);

        // Both a parsed point and a name are required; if either is missing, the handler returns
        // to the map.
        if (poi.point == null || StringUtil.isEmpty(poi.name)) {
            this.returnToMap();

        } else {
            intent.putExtra("EXTRA_CENTER", poi.point);
            intent.putExtra("EXTRA_POINT", poi.toJsonString());

            this.startActivity(intent);
            this.finish();
        }

    }

    private void openStreetView(String uri) {

        String tyep = getQueryParam(uri, "type");
        if (StringUtil.isEmpty(tyep)) {
            this.returnToMap();
            return;
        }

        // "nav" and "drive" match in any letter case and set flags 1. Only lower-case "bus" sets
        // flags 0. Any other type returns to the map before RouteEndpoints is touched.
        if (tyep.equalsIgnoreCase("nav") || tyep.equalsIgnoreCase("drive")) {
            // 设置为驾车
            RouteEndpoints.getInstance().setFlags(1);

        } else if (tyep.equals("bus")) {
            // 设置为公交
            RouteEndpoints.getInstance().setFlags(0);

        } else {
            this.returnToMap();
            return;
        }

        Poi poi = new Poi();
        poi.name = StringUtil.fromUTF8(getQueryParam(uri, "from"));
        poi.uid = StringUtil.fromUTF8(getQueryParam(uri, "fromuid"));

        String fromCity = StringUtil
                .fromUTF8(getQueryParam(uri, "fromcity"));
        RouteEndpoints.getInstance().setStartCity(fromCity);

        String fromCoord = StringUtil.fromUTF8(getQueryParam(uri, "fromcoord"));
        if (!StringUtil.isEmpty(fromCoord)) {
            String[] splits = fromCoord.split(",");
            if (splits.length > 1) {
                try {
                    float latf = Float.parseFloat(splits[0]);
                    float lonf = Float.parseFloat(splits[1]);
                    poi.point = new GeoPoint((int) (latf * 1E6), (int) (lonf * 1E6));
                } catch (Exception e) {
                }
            }
        }

        // The start mode is chosen this way: "CurrentLocation" or no data resets the endpoints; a
        // name alone gives mode 1; a point with a name gives mode 2; a point without a name gives
        // mode 3. The "CurrentLocation" test is reached only when fromcoord did not parse as
        // numbers.
        if (poi.point == null) {
            if ("CurrentLocation".equalsIgnoreCase(fromCoord)) {
                RouteEndpoints.getInstance().reset();

            } else if (!StringUtil.isEmpty(poi.name)) {
                RouteEndpoints.getInstance().setStartPoiMode(1, poi);

            } else {
                RouteEndpoints.getInstance().reset();
            }

        } else {
            if (StringUtil.isEmpty(poi.name)) {
                RouteEndpoints.getInstance().setStartPoiMode(3, poi);

            } else {
                RouteEndpoints.getInstance().setStartPoiMode(2, poi);
            }
        }

        poi = new Poi();
        poi.name = StringUtil.fromUTF8(getQueryParam(uri, "to"));
        poi.uid = StringUtil.fromUTF8(getQueryParam(uri, "touid"));

        String toCity = StringUtil
                .fromUTF8(getQueryParam(uri, "tocity"));
        RouteEndpoints.getInstance().setEndCity(toCity);

        String toCoord = StringUtil.fromUTF8(getQueryParam(uri, "tocoord"));

        if (!StringUtil.isEmpty(toCoord)) {
            String[] splits = toCoord.split(",");
            if (splits.length > 1) {
                try {
                    float latf = Float.parseFloat(splits[0]);
                    float lonf = Float.parseFloat(splits[1]);
                    poi.point = new GeoPoint((int) (latf * 1E6), (int) (lonf * 1E6));
                } catch (Exception e) {
                }
            }
        }

        // The end follows the same rules as the start, except that "CurrentLocation" sets end mode
        // 0. When there is neither a point nor a name, the end is left untouched.
        if (poi.point == null) {
            if ("CurrentLocation".equalsIgnoreCase(toCoord)) {
                RouteEndpoints.getInstance().setEndMode(0);

            } else if (!StringUtil.isEmpty(poi.name)) {
                RouteEndpoints.getInstance().setEndPoiMode(1, poi);
            }

        } else {
            if (StringUtil.isEmpty(poi.name)) {
                RouteEndpoints.getInstance().setEndPoiMode(3, poi);

            } else {
                RouteEndpoints.getInstance().setEndPoiMode(2, poi);
            }
        }

        Intent intent = MapActivity.getIntentToMe(0, this);
        intent.putExtra("EXTRA_STATE", R.id.route);
        intent.putExtra("EXTRA_DIRECT_ROUTE_SEARCH", true);
        // The search type is read back from the flags set above, so it matches the nav/drive or
        // bus choice.
        intent.putExtra("EXTRA_DIRECT_ROUTE_SEARCH_TYPE", RouteEndpoints.getInstance().getFlags());

        // "tactic" takes priority and "policy" is the fallback. A non-numeric value, or one that
        // normalizeFeature maps to -1, adds no feature extra.
        String tactic = getQueryParam(uri, "tactic");
        if (StringUtil.isEmpty(tactic)) {
            tactic = getQueryParam(uri, "policy");

        }
        if (!StringUtil.isEmpty(tactic)) {
            try {
                int t = Integer.parseInt(tactic);
                t = normalizeFeature(t);
                if (t >= 0) {
                    intent.putExtra("EXTRA_DIRECT_ROUTE_SEARCH_FEATURE", t);
                }

            } catch (Exception e) {
            }

        }
        startActivity(intent);
        this.finish();
    }

    @SuppressWarnings("deprecation")
    private void openPoi(String uri) {
        String pano = getQueryParam(uri, "pano");
        if (StringUtil.isEmpty(pano)) {
            this.returnToMap();
            Toast.makeText(this, R.string.uri_error, Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // heading and pitch each default to 0. A value that parses switches to the angle intents.
        // For example, pitch=10 alone gives heading 0 and pitch 10 with angles.
        float h = 0;
        boolean isPointMarker = false;
        String strHeading = getQueryParam(uri, "heading");
        if (StringUtil.isEmpty(strHeading)) {
            isPointMarker = false;
        } else {
            try {
                h = Float.valueOf(strHeading);
                isPointMarker = true;
            } catch (Exception e) {
            }
        }

        float p = 0;
        String strPitch = getQueryParam(uri, "pitch");
        if (!StringUtil.isEmpty(strPitch)) {
            try {
                p = Float.valueOf(strPitch);
                isPointMarker = true;
            } catch (Exception e) {
            }
        }

        int type = parseCoordType(uri);
        // The marker is optional; without it, only the pano id opens street view. With a marker,
        // the URI's pano overrides any pano inside the marker. detail and rvs count as true only
        // when equal to "1".
        Poi poi = parsePoi(getQueryParam(uri, "marker"), type);

        Intent poiIntent = null;
        if (poi == null) {
            if (isPointMarker) {
                poiIntent = StreetActivity.newIntentBySvidWithAngles(this, pano, h, p);
            } else  {
                poiIntent = StreetActivity.newIntentBySvid(this, pano);
            }
        } else {
            if (poi.streetViewInfo == null) {
                poi.streetViewInfo = new StreetViewPoi();
            }
            poi.streetViewInfo.streetViewId = pano;
            if (isPointMarker) {
                poiIntent = StreetActivity.newIntentWithAngles(this, poi, h, p,
                        "1".equals(getQueryParam(uri, "detail")), "1".equals(getQueryParam(uri, "rvs")));
            } else {
                poiIntent = StreetActivity.newIntentFromPoi(this, poi);
            }
        }
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing street-view instance,
        // so that instance shows the new panorama.
        poiIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        this.startActivity(poiIntent);
        this.finish();
    }

    private void openSosomapRoute(String uri) {

        String coord = StringUtil
                .fromUTF8(getQueryParam(uri, "coord"));

        int type = parseCoordType(uri);
        double[] latlon = null;
        // Exactly two values are accepted, so a four-value coord is rejected. With coord_type=1
        // the point is transformed before it is scaled by 1E6.
        latlon = parseLatLng(coord, type);

        if (latlon == null || latlon.length != 2) {
            this.returnToMap();
            return;
        }

        GeoPoint point = new GeoPoint((int) (latlon[0] * 1E6), (int) (latlon[1] * 1E6));

        Intent intent = MapActivity.getIntentToMe(0, this);
        intent.putExtra("EXTRA_SHOW_POINT", true);
        intent.putExtra("EXTRA_GEOCODER_SEARCH", true);
        intent.putExtra("EXTRA_CENTER", point);

        this.startActivity(intent);
        this.finish();
    }

    @SuppressWarnings("deprecation")
    private void openWapRoute(String uri) {
        String weburl;
        String moreurl;
        try {
            weburl = getQueryParam(uri, "weburl");
            moreurl = getQueryParam(uri, "moreurl");
            // Both URLs must be present. They are URL-decoded only when both exist, and an empty
            // result after that shows an error toast and returns to the map.
            if (!StringUtil.isEmpty(weburl) && !StringUtil.isEmpty(moreurl)) {
                weburl = URLDecoder.decode(weburl, "UTF-8");
                moreurl = URLDecoder.decode(moreurl, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            this.returnToMap();
            Toast.makeText(this, R.string.uri_error, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (StringUtil.isEmpty(weburl) || StringUtil.isEmpty(moreurl)) {
            this.returnToMap();
            Toast.makeText(this, R.string.uri_error, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        Intent intent = StreetDiscoveryActivity.createOutsideIntent(this);
        // The topic URLs are stored in the AdverManager singleton before the activity starts,
        // since the intent itself carries no URLs.
        AdverManager.getInstance().setTopic(weburl, moreurl);
        this.startActivity(intent);
        this.finish();
    }

    private void openBusLine(String uri) {

        int type = parseCoordType(uri);
        // A non-null result from parsePoi always has a point, so only the name is checked before
        // the map is centered on it.
        Poi poi = parsePoi(getQueryParam(uri, "marker"), type);

        Intent intent = MapActivity.getIntentToMe(0, this);
        intent.putExtra("EXTRA_SHOW_POINT", true);

        if (poi == null || StringUtil.isEmpty(poi.name)) {
            this.returnToMap();

        } else {

            intent.putExtra("EXTRA_CENTER", poi.point);
            intent.putExtra("EXTRA_POINT", poi.toJsonString());

            this.startActivity(intent);
            this.finish();
        }

    }

    /**
     * Only the first entry of the split marker string is read. Its fields are looked up with
     * parseParam using ";" and ":" as separators, and a missing or unparsable coord makes the
     * whole marker null.
     */
    private Poi parsePoi(String param, int inputType) {

        if (StringUtil.isEmpty(param)) {
            return null;
        }

        Poi poi = new Poi();
        final String splitParam = "|";
        String[] params = StringUtil
                .toUTF8(param).split(StringUtil.toUTF8(splitParam));
        if (params != null && params.length >= 1) {

            param = StringUtil.fromUTF8(params[0]);

            String coord;
            double[] latlon = null;

            coord = StringUtil.fromUTF8(parseParam(param, "coord", ";",
                    ":"));

            latlon = parseLatLng(coord, inputType);

            if (latlon == null || latlon.length < 2) {
                return null;

            } else {
                poi.point = new GeoPoint((int) (latlon[0] * 1E6), (int) (latlon[1] * 1E6));
            }

            poi.uid = parseParam(param, "uid", ";", ":");

            String pano = parseParam(param, "pano", ";", ":");
            if (!StringUtil.isEmpty(pano)) {
                poi.streetViewInfo = new StreetViewPoi();
                poi.streetViewInfo.streetViewId = pano;
            }

            poi.name = StringUtil.fromUTF8(parseParam(param, "title", ";", ":"));
            poi.addr = StringUtil.fromUTF8(parseParam(param, "addr", ";", ":"));
            poi.phone = StringUtil.fromUTF8(parseParam(param, "tel", ";", ":"));
            return poi;
        }
        return null;
    }

    /**
     * The input is split on commas and must give exactly two or four numbers; any other count or
     * any non-number returns null. For example, "39.9,116.3" with type 2 returns [39.9, 116.3]
     * unchanged.
     */
    private double[] parseLatLng(String src, int inputType) {
        if (StringUtil.isEmpty(src)) {
            return null;
        }

        String[] strlstLatlon = src.split(",");
        int len = strlstLatlon.length;
        if (len != 2 && len != 4) {
            return null;
        }

        double[] lstLatlon = new double[len];
        for (int i = 0; i < lstLatlon.length; i ++) {
            try {
                lstLatlon[i] = Double.parseDouble(strlstLatlon[i]);
            } catch (Exception e) {
                return null;
            }
        }

        // Type 1 sends each lat/lon pair through CoordinateEncryptor.encrypt, which fills
        // one-element output arrays. The arrays are reused for the second pair, which is safe
        // because the first results are copied out before that.
        if (inputType == 1) {
            double[] tmp = new double[1];
            double[] tmp2 = new double[1];
            CoordinateEncryptor.encrypt(lstLatlon[0], lstLatlon[1], tmp, tmp2);
            lstLatlon[0] = tmp[0];
            lstLatlon[1] = tmp2[0];

            if (len == 4) {
                CoordinateEncryptor.encrypt(lstLatlon[2], lstLatlon[3], tmp, tmp2);
                lstLatlon[2] = tmp[0];
                lstLatlon[3] = tmp2[0];
            }
        }

        return lstLatlon;
    }

    private int parseCoordType(String uri) {

        // When coord_type is missing or not numeric, the type defaults to 2 and parseLatLng leaves
        // coordinates unchanged. For example, "abc" gives 2 and "1" gives 1.
        int type = 2;
        String coordType = StringUtil
                .fromUTF8(getQueryParam(uri, "coord_type"));
        if (!StringUtil.isEmpty(coordType)) {
            try {
                type = Integer.parseInt(coordType);
            } catch (NumberFormatException e) {
            }
        }
        return type;
    }

    private int normalizeFeature(int feature) {
        // With bus flags (0), values 0 to 2 are kept, 3 becomes 4, and anything else becomes -1.
        // With other flags, only 0 to 2 are kept. For example, tactic 3 becomes 4 for bus but -1
        // for driving.
        if (RouteEndpoints.getInstance().getFlags() == 0) {
            if (feature < 0
                    || feature >= 3) {
                if (feature == 3) {
                    feature = 4;

                } else {
                    feature = -1;
                }
            }
        } else {
            if (feature < 0 || feature >= 3) {
                feature = -1;
            }
        }
        return feature;
    }
}
