/*
 * Turns an incoming map link into a screen of the app. dispatchUri matches the link against known
 * scheme and host prefixes and hands it to one opener, which builds an Intent for MapActivity,
 * StreetActivity or LocationShareActivity; most openers then finish this activity. Short links are
 * first resolved over the network by ShortUrlUtil: ShareUrlCallback feeds the resolved link back
 * into dispatchUri, while StreetCallback opens street view directly from the returned parameters.
 * Every opener reads its values through getQueryParam, and the route openers write the route type,
 * start and end into the shared RouteEndpoints singleton before starting MapActivity. Links that
 * match no prefix, and route links whose parsing throws, fall back to returnToMap.
 */
package com.tencent.map.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.locationshare.ui.LocationShareActivity;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.StreetViewPoi;
import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.street.main.StreetActivity;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.ShortUrlUtil;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.Observer;
import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.qrom.map.R;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;

/**
 * The activity also owns the managed progress dialog: onCreateDialog creates it on demand, and its
 * cancel button reports back through onClick.
 */
public class OldMapApi extends Activity implements View.OnClickListener {

    /**
     * Id of the managed progress dialog; onCreateDialog builds it, and the short-link callbacks
     * and onClick dismiss it by this id.
     */
    private static final int PROGRESS_DIALOG = 1;
    /**
     * Set only in onCreateDialog and null until then, which onClick checks before comparing
     * buttons.
     */
    private CustomerProgressDialog progressDialog;

    public void dispatchUri(String url){
        if(isShortUrl(url)){
            resolveShortUrl(url);
        } else if(url.startsWith("geo:") || url.startsWith("sosogeo:")){
            openGeoUri(url);
        } else if(url.startsWith("sososv:")){
            UserActionStat.statSimpleEvent("start_st");
            openStreetView(url);
        } else if((url.startsWith("http://jiejing.qq.com") || url.startsWith("http://jiejing.soso.com")||url.startsWith("http://map.qq.com") || url
                .startsWith("http://map.soso.com")) && url.contains("pano=")){
            UserActionStat.statSimpleEvent("start_st");
            openStreetView(url);
        } else if(url.startsWith("sosopoi:") || url.startsWith("http://map.wap.qq.com/loc/d.jsp") || url.startsWith("http://map.wap.soso.com/loc/d.jsp")){
            UserActionStat.statSimpleEvent("start_poi");
            openPoi(url);
        } else if (url.startsWith("txmap001:")) {
            UserActionStat.statSimpleEvent("start_pcard");
            openPoiCard(url);
        } else if(url.startsWith("sosomap:")) {
            UserActionStat.statSimpleEvent("start_r");
            // The route openers can throw on missing or non-numeric parameters (openWapRoute and
            // openBusLine parse coordinates without their own catch), so each call is wrapped and
            // any exception ends in returnToMap.
            try {
                openSosomapRoute(url);
            } catch (Exception e) {
                returnToMap();
            }
        } else if(url.startsWith("http://map.wap.qq.com/x")) {
            UserActionStat.statSimpleEvent("start_r");
            try {
                openWapRoute(url);
            } catch (Exception e) {
                returnToMap();
            }
        } else if(url.startsWith("http://map.wap.qq.com/bus/map_line.jsp")) {
            UserActionStat.statSimpleEvent("start_r");
            try {
                openBusLine(url);
            } catch (Exception e) {
                returnToMap();
            }
            
        } else {
            //交给默认页处理
            returnToMap();
        }
    }

    /**
     * Reads nothing from the link: it starts MapActivity with the values 16 and 5 passed through
     * as given, marked as coming from the protocol. Finishing and then overriding the transition
     * with zero animations makes the hand-off show no animation.
     */
    private void openPoiCard(String url) {
        Intent intent = MapActivity.getIntentToMe(16, this);
        intent.putExtra("plugin_type", 5);
        intent.putExtra("is_from_protocal", true);
        intent.putExtra("EXTRA_REPOPULATE", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Null returns false. Two host families are recognised, each as a path-style link (l.soso.com,
     * l.map.qq.com) or a query-style ?l= link, matching the two branches of resolveShortUrl.
     */
    public boolean isShortUrl(String url){
        if(url == null){
            return false;
        }
        return url.startsWith("http://l.soso.com") || url.startsWith("http://map.soso.com/?l=")
                || url.startsWith("http://l.map.qq.com") || url.startsWith("http://map.qq.com/?l=");
    }

    protected void resolveShortUrl(String url){
        if(url.startsWith("http://l.soso.com") || url.startsWith("http://l.map.qq.com")){
            if(url.startsWith("http://l.soso.com")){
                url = url.replace("http://l.soso.com", "http://l.map.qq.com");
            }
            ShortUrlUtil.requestOriginalUrl(this, url, new ShareUrlCallback(this, url), false);
        } else if(url.startsWith("http://map.soso.com/?l=") || url.startsWith("http://map.qq.com/?l=")){
            String l = getQueryParam(url, "l");
            // A missing or empty l ends here with an error toast and a return to the map, and no
            // request is made.
            if(StringUtil.isEmpty(l)){
                dismissDialog(PROGRESS_DIALOG);
                Toast.makeText(OldMapApi.this, R.string.uri_error, Toast.LENGTH_SHORT).show();
                returnToMap();
            } else{
                ShortUrlUtil.requestOriginalParams(this, l, new StreetCallback(this), false);
            }
        }
    }

    /**
     * Receives the long URL for a path-style short link. The activity is held weakly so a slow
     * request does not keep a closed activity alive, and results arriving after it has gone or is
     * finishing are dropped.
     */
    private class ShareUrlCallback implements Observer {

        private WeakReference activityRef;
        /**
         * The short link as sent, after any host rewrite; the location-share screen gets this
         * rather than the resolved URL.
         */
        private String sourceUrl;

        public ShareUrlCallback(OldMapApi activity, String sourceUrl) {
        activityRef = new WeakReference(activity);
            this.sourceUrl = sourceUrl;
        }

        @Override
        public void onResult(int event, Object object) {
            OldMapApi activity = (OldMapApi) activityRef.get();
            if(activity != null && !activity.isFinishing()){
                activity.dismissDialog(PROGRESS_DIALOG);
                do {
                   // Success needs event 0 and a non-empty string that is not itself another short
                   // link; a result that was still short would send dispatchUri straight back into
                   // resolveShortUrl, so it is treated as a failure.
                   if(event == 0 && !StringUtil.isEmpty((String) object) 
                           && !((String) object).startsWith("http://l.soso.com")
                           && !((String) object).startsWith("http://l.map.qq.com")) {
                       // Resolved share pages on either wap host open LocationShareActivity; every
                       // other resolved URL goes through dispatchUri as if it had arrived
                       // directly.
                       if(((String) object).startsWith("http://map.wap.soso.com/app/share/") 
                               || ((String) object).startsWith("http://map.wap.qq.com/app/share/")){
                           activity.openLocationShare(sourceUrl); 
                       } else{
                           activity.dispatchUri((String) object);
                       }
                   }else{
                        // The application context is used for the toast because returnToMap may
                        // finish this activity right after.
                        Toast.makeText(MapApplication.getContext(), R.string.net_error, Toast.LENGTH_SHORT).show();
                        activity.returnToMap();
                   }
                } while(false);
            }
        }
    }

    /**
     * Passes no intent, so no EXTRA_PUSH value is forwarded on this path.
     */
    public void returnToMap(){
        launchMapActivity(null);        
    }

    /**
     * With the map already running this activity just finishes; otherwise it starts MapActivity
     * with code -1 and no animation, copying EXTRA_PUSH only when the given intent holds a value
     * other than -1. E.g. EXTRA_PUSH 7 is copied as 7; with -1 or no extra, none is added.
     */
    public void launchMapActivity(Intent intent) {
        if(MapApplication.isMapRunning()){
            finish();
        } else{
            Intent mapIntent = MapActivity.getIntentToMe(-1, this);
            mapIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            if(intent != null && intent.hasExtra("EXTRA_PUSH")){
                int pushId = intent.getIntExtra("EXTRA_PUSH", -1);
                if(pushId != -1){
                    mapIntent.putExtra("EXTRA_PUSH", pushId);
                }
            }
            startActivity(mapIntent);
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Unlike the other openers, this one does not finish the activity.
     */
    public void openLocationShare(String sourceUrl) {
        startActivity(LocationShareActivity.createIntent(this, sourceUrl));                
    }

    /**
     * Reads a geo-style link in two parts: the position after the scheme, used as a map centre,
     * and an optional q= value that is either a point with a label or a search keyword. A point in
     * q= takes precedence and is shown as a marked POI; otherwise the centre and any keyword are
     * passed on. Exceptions in parsing or launching end in returnToMap with an error toast.
     */
    private void openGeoUri(String uri){
            LogUtil.i("enter uri:" + uri);
        GeoPoint point = null;
        Poi poi = new Poi();
        try {
            // With no '?' the whole rest after the scheme prefix is the position. Example:
            // "geo:39.9,116.4" gives "39.9,116.4" and GeoPoint(39900000, 116400000), latitude
            // first.
            int markStart = uri.indexOf("?");
            // Taken from the first colon rather than a fixed length, so it fits both geo: and
            // sosogeo:.
            int prefixLen = uri.indexOf(":") + 1;
            String posStr = null;
            if (markStart == -1) {
                posStr = uri.substring(prefixLen);
            } else {
                posStr = uri.substring(prefixLen, markStart);
            }
            do {
                if (null == posStr) {
                    break;
                }
                // Fewer than two comma parts leaves point null and the intent gets no centre; a
                // part that is not a number throws to the outer catch.
                String[] array = posStr.split(",");
                if (array.length >= 2) {
                    double lat = Float.parseFloat(array[0]) * 1e6;
                    double lng = Float.parseFloat(array[1]) * 1e6;
                    point = new GeoPoint((int) lat, (int) lng);
                }
            } while (false);

            // The q= value ends at the first '(' anywhere in the link, else at the first '&', else
            // at the end. E.g. geo:0,0?q=39.9,116.4(Home) gives 39.9,116.4 as the point and Home
            // as the label.
            markStart = uri.indexOf("q=");
            if (markStart != -1) {
                int markEnd = uri.indexOf("(");
                if (markEnd == -1) {
                    markEnd = uri.indexOf("&");
                }
                if (markEnd == -1) {
                    markEnd = uri.length();
                }
                if (markEnd != -1) {
                    try {
                        // A q= value that is not two numbers, such as a place name, fails quietly
                        // here and leaves poi.point null, so the text is used as a name below.
                        String poiPosStr = uri.substring(markStart + 2, markEnd);
                        String [] array = poiPosStr.split(",");
                        if (array.length >= 2) {
                            float lat = Float.parseFloat(array[0]);
                            float lng = Float.parseFloat(array[1]);
                            poi.point = new GeoPoint((int) (lat * 1e6), (int) (lng * 1e6));
                        }
                    } catch (Exception e) {
                    }
                }
                // Without a point, the text from q= up to the next '&' becomes the name; e.g.
                // geo:0,0?q=coffee&z=10 gives coffee.
                if (null == poi.point) {
                    markEnd = uri.indexOf("&", markStart);
                    if (markEnd != -1) {
                        poi.name = uri.substring(markStart + 2, markEnd);
                    } else {
                        poi.name = uri.substring(markStart + 2);
                    }
                } else if(markEnd < uri.length() && uri.charAt(markEnd) == '(') {
                    markStart = uri.indexOf(")", markEnd);
                    if (markStart == -1) {
                        markStart = uri.indexOf("&", markEnd);
                    }
                    if (markStart != -1) {
                        poi.name = uri.substring(markEnd + 1, markStart);
                    } 
                }
            }

            // EXTRA_POINT is filled only from a q= point, and EXTRA_KEYWORD only when there is no
            // such point.
            Intent intent = MapActivity.getIntentToMe(0, this);
            intent.putExtra("EXTRA_SHOW_POINT", true);
            if (null != poi.point) {
                intent.putExtra("EXTRA_CENTER", poi.point);
                intent.putExtra("EXTRA_POINT", poi.toJsonString());
            } else {
                if (point != null) {
                    intent.putExtra("EXTRA_CENTER", point);
                }
                if (!StringUtil.isEmpty(poi.name)) {
                    // A malformed percent escape makes decode throw, which the outer catch turns
                    // into returnToMap.
                    poi.name = URLDecoder.decode(poi.name);
                    intent.putExtra("EXTRA_KEYWORD", poi.name);
                }
            }
            startActivity(intent);
        } catch (Exception e) {
            returnToMap();
            Toast.makeText(this, R.string.uri_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requires a pano id; without one it returns to the map with an error toast. The other
     * parameters fill a Poi for StreetActivity, and the activity finishes once that screen is
     * started.
     */
    private void openStreetView(String uri){
        String pano = getQueryParam(uri, "pano");
        if(StringUtil.isEmpty(pano)){
            returnToMap();
            Toast.makeText(this, R.string.uri_error, Toast.LENGTH_SHORT).show();
            return;
        } else{
            Poi poi = new Poi();

            float pitch = 0;
            // heading and pitch fall back to 0 when missing or not numbers; e.g.
            // heading=90&pitch=x gives heading 90 and pitch 0.
            String headingStr = getQueryParam(uri, "heading");
            float heading = 0;
            if(StringUtil.isEmpty(headingStr)){
                heading = 0;
            } else{
                try{
                    heading = Float.valueOf(headingStr);
                } catch(Exception e){
                    heading = 0;
                }
            }

            String pitchStr = getQueryParam(uri, "pitch");
            if(StringUtil.isEmpty(pitchStr)){
                pitch = 0;
            } else{
                try{
                    pitch = Float.valueOf(pitchStr);
                } catch(Exception e){
                    pitch = 0;
                }
            }
            poi.streetViewInfo = new StreetViewPoi();
            poi.streetViewInfo.streetViewId = pano;

            poi.uid = getQueryParam(uri, "i");
            poi.name = StringUtil.fromUTF8(getQueryParam(uri, "n"));
            poi.addr = StringUtil.fromUTF8(getQueryParam(uri, "a"));
            poi.phone = StringUtil.fromUTF8(getQueryParam(uri, "p"));
            // coord is UTF-8 decoded when present; the fallback m is used as read.
            String coord = getQueryParam(uri, "coord");
            if(StringUtil.isEmpty(coord)){
                coord = getQueryParam(uri, "m");
            } else{
                coord = StringUtil.fromUTF8(coord);
            }
            if(!StringUtil.isEmpty(coord)){
                String[] array = coord.split(",");
                // The first comma part goes to the second GeoPoint argument and the second part to
                // the first, each times 1e6; e.g. coord=39.9,116.4 gives GeoPoint(116400000,
                // 39900000). A parse failure leaves point null.
                if(array.length > 1){
                        try {
                    float lat = Float.parseFloat(array[0]);
                    float lng = Float.parseFloat(array[1]);
                            poi.point = new GeoPoint((int) (lng * 1e6), (int) (lat * 1e6));
                        } catch (Exception e) {}
                }
            }
            // poiType is set only when pt is present; a value that is not an integer sets it to 0.
            String poiTypeStr = getQueryParam(uri, "pt");
            if(!StringUtil.isEmpty(poiTypeStr)){
                try {
                    poi.poiType = Integer.parseInt(poiTypeStr);
                } catch (NumberFormatException e) {
                        poi.poiType = 0;
                }
            }
            // Each flag is true only for the exact value 1; any other or missing value means
            // false.
            boolean showDetail = "1".equals(getQueryParam(uri, "detail"));
            boolean reverseStreetLine = "1".equals(getQueryParam(uri, "rvs"));
            Intent intent = StreetActivity.newIntentWithAngles(this, poi, heading, pitch, showDetail, reverseStreetLine);
            // With CLEAR_TOP, if StreetActivity is already in the task, the activities above it
            // are removed before it is shown.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent); 
            finish();
        }
    }

    /**
     * Builds a POI from the same i, n, a, p, coord or m, and pt parameters as street view, but
     * shows it on the map. Both a point and a name are required, otherwise it returns to the map
     * with no toast.
     */
    private void openPoi(String uri) {
        Poi poi = new Poi();
        poi.uid = getQueryParam(uri, "i");
        poi.name = StringUtil.fromUTF8(getQueryParam(uri, "n"));
        poi.addr = StringUtil.fromUTF8(getQueryParam(uri, "a"));
        poi.phone = StringUtil.fromUTF8(getQueryParam(uri, "p"));
        String coord = getQueryParam(uri, "coord");
        if(StringUtil.isEmpty(coord)){
            coord = getQueryParam(uri, "m");
        } else{
            coord = StringUtil.fromUTF8(coord);
        }
        if(!StringUtil.isEmpty(coord)){
            String[] array = coord.split(",");
            if(array.length > 1){
                    try {
                float lat = Float.parseFloat(array[0]);
                float lng = Float.parseFloat(array[1]);
                    poi.point = new GeoPoint((int) (lng * 1e6), (int) (lat * 1e6));
                    } catch (Exception e) {}
            }
        }
        String poiTypeStr = getQueryParam(uri, "pt");
        if(!StringUtil.isEmpty(poiTypeStr)){
            try {
                poi.poiType = Integer.parseInt(poiTypeStr);
            } catch (NumberFormatException e) {
                    poi.poiType = 0;
            }
        }
        // pano is optional here: with it the POI carries a street-view id, without it
        // streetViewInfo stays unset.
        String pano = getQueryParam(uri, "pano");
        if(!StringUtil.isEmpty(pano)){
            poi.streetViewInfo = new StreetViewPoi();
            poi.streetViewInfo.streetViewId = pano;
        }
        poi.isReversed = "1".equals(getQueryParam(uri, "rvs"));
        Intent intent = MapActivity.getIntentToMe(0, this);
        intent.putExtra("EXTRA_SHOW_POINT", true);
        // The intent is built before this check but started only when point and name are both
        // present; e.g. sosopoi:coord=39.9,116.4 with no n goes back to the map.
        if(poi.point == null || StringUtil.isEmpty(poi.name)){
            returnToMap();
        } else {
        intent.putExtra("EXTRA_CENTER", poi.point);
        intent.putExtra("EXTRA_POINT", poi.toJsonString());
        startActivity(intent);
        finish();
        }
        
    }

    /**
     * Writes route type, start and end into RouteEndpoints, then starts MapActivity in route state
     * with a direct search. nav and drive match in any case and both select flag 1; bus must be
     * lower case and selects 0; any other type returns to the map.
     */
    private void openSosomapRoute(String uri) {
       String type = getQueryParam(uri, "type");
       if (StringUtil.isEmpty(type)) {
           returnToMap();
           return;
       }
       if (type.equalsIgnoreCase("nav") || type.equalsIgnoreCase("drive")) {
           RouteEndpoints.getInstance().setFlags(1);
       } else if (type.equals("bus")) {
           RouteEndpoints.getInstance().setFlags(0);
       } else {//非法
           returnToMap();
           return;
       }
       Poi from = new Poi();
       from.name = StringUtil.fromUTF8(getQueryParam(uri, "from"));
       // Coordinates are used only when both parts parse, in the same argument order as openPoi:
       // fromcoord=39.9,116.4 gives GeoPoint(116400000, 39900000).
       String coord = getQueryParam(uri, "fromcoord");
       if(!StringUtil.isEmpty(coord)){
           String[] array = coord.split(",");
           if(array.length > 1){
               try {
                   float lat = Float.parseFloat(array[0]);
                   float lng = Float.parseFloat(array[1]);
                   from.point = new GeoPoint((int) (lng * 1e6), (int) (lat * 1e6));
               } catch (Exception e) {}
           }
       }
       // setStartPoiMode codes as used here: 1 name only, 2 name and point, 3 point only. With neither,
       // the start is reset.
       if(from.point == null){
           if(!StringUtil.isEmpty(from.name)){
               RouteEndpoints.getInstance().setStartPoiMode(1, from);
           } else{
               RouteEndpoints.getInstance().reset();
           }
       } else if(StringUtil.isEmpty(from.name)){
           RouteEndpoints.getInstance().setStartPoiMode(3, from);
       } else{
           RouteEndpoints.getInstance().setStartPoiMode(2, from);
       }

       Poi to = new Poi();
       to.name = StringUtil.fromUTF8(getQueryParam(uri, "to"));
       coord = getQueryParam(uri, "tocoord");
       if(!StringUtil.isEmpty(coord)){
           String[] array = coord.split(",");
           if(array.length > 1){
               try {
                   float lat = Float.parseFloat(array[0]);
                   float lng = Float.parseFloat(array[1]);
                   to.point = new GeoPoint((int) (lng * 1e6), (int) (lat * 1e6));
               } catch (Exception e) {
               }
           }
       }
       // Unlike the start, an end with neither name nor point makes no call, so RouteEndpoints
       // keeps whatever end it already held.
       if(to.point == null){
           if(!StringUtil.isEmpty(to.name)){
               RouteEndpoints.getInstance().setEndPoiMode(1, to);
           }
       } else if(StringUtil.isEmpty(to.name)){
           RouteEndpoints.getInstance().setEndPoiMode(3, to);
       } else{
           RouteEndpoints.getInstance().setEndPoiMode(2, to);
       }
       Intent intent = MapActivity.getIntentToMe(0, this);
       intent.putExtra("EXTRA_STATE", R.id.route);
       intent.putExtra("EXTRA_DIRECT_ROUTE_SEARCH", true);
       // The route type is read back from RouteEndpoints, so it reflects the flag set at the top
       // of this method.
       intent.putExtra("EXTRA_DIRECT_ROUTE_SEARCH_TYPE", RouteEndpoints.getInstance().getFlags());
       intent.putExtra("EXTRA_REPOPULATE", true);
       startActivity(intent);
       finish();
    }

    /**
     * Only drive (any case) and bus (lower case) are accepted; nav is not. Names come from key and
     * coordinates from separate start and end parameters, which must all be present and numeric or
     * Float.parseFloat throws to the catch in dispatchUri.
     */
    private void openWapRoute(String uri) {
       String type = getQueryParam(uri, "type");
       if (StringUtil.isEmpty(type)) {
           returnToMap();
           return;
       }
       if (type.equalsIgnoreCase("drive")) {
           RouteEndpoints.getInstance().setFlags(1);
       } else if (type.equals("bus")) {
           RouteEndpoints.getInstance().setFlags(0);
       } else {//非法
           returnToMap();
           return;
       }
       String fromName = "";
       String toName = "";
       String key = getQueryParam(uri, "key");
       if (key != null && !key.equals("")) {
           // key holds both names split by ||; e.g. key=A||B gives from A and to B, and any other
           // number of parts leaves both names empty.
           String[] keyArray = key.split("\\|\\|");
           if (keyArray != null && keyArray.length == 2) {
               fromName = StringUtil.fromUTF8(keyArray[0]);
               toName = StringUtil.fromUTF8(keyArray[1]);
           }
       }


       Poi from = new Poi();
       from.name = fromName;
       String fromLat = getQueryParam(uri, "startLat");
       String fromLng = getQueryParam(uri, "startLng");
       float la = Float.parseFloat(fromLat);
       float ln = Float.parseFloat(fromLng);
       // Here the first GeoPoint argument is startLat; e.g. startLat=39.9&startLng=116.4 gives
       // GeoPoint(39900000, 116400000). The end point uses endLat and endLng the same way.
       from.point = new GeoPoint((int) (la * 1e6), (int) (ln * 1e6));
       if(from.point == null){
           if(!StringUtil.isEmpty(from.name)){
               RouteEndpoints.getInstance().setStartPoiMode(1, from);
           } else{
               RouteEndpoints.getInstance().reset();
           }
       } else {
           // Mode 2 is set even when key supplied no names, so the start may carry an empty name.
           RouteEndpoints.getInstance().setStartPoiMode(2, from);
       }
       
       Poi to = new Poi();
       to.name = toName;
       String toLat = getQueryParam(uri, "endLat");
       String toLng = getQueryParam(uri, "endLng");
       float lat = Float.parseFloat(toLat);
       float lng = Float.parseFloat(toLng);
       to.point = new GeoPoint((int) (lat * 1e6), (int) (lng * 1e6));
       if(to.point == null) {
           if(!StringUtil.isEmpty(to.name)){
               RouteEndpoints.getInstance().setEndPoiMode(1, to);
           }
       } else {
           RouteEndpoints.getInstance().setEndPoiMode(2, to);
       }

       Intent intent = MapActivity.getIntentToMe(0, this);
       intent.putExtra("EXTRA_STATE", R.id.route);
       intent.putExtra("EXTRA_DIRECT_ROUTE_SEARCH", true);
       // Marks the search as coming from a share link and, unlike openSosomapRoute, sets no
       // EXTRA_REPOPULATE.
       intent.putExtra("EXTRA_DIRECT_ROUTE_SEARCH_FROM_SHARE", true);
       intent.putExtra("EXTRA_DIRECT_ROUTE_SEARCH_TYPE", RouteEndpoints.getInstance().getFlags());
       startActivity(intent);
       finish();
    }

    /**
     * Decodes type and accepts only the Chinese words for driving (flag 1) and bus (flag 0). p1
     * and p2 give the names and x1, y1, x2, y2 the points, all of which must parse as numbers or
     * the exception reaches dispatchUri's catch.
     */
    private void openBusLine(String uri) {
       String type = StringUtil.fromUTF8(getQueryParam(uri, "type"));
       if (StringUtil.isEmpty(type)) {
           returnToMap();
           return;
       }
       if ("驾车".equals(type)) {
           RouteEndpoints.getInstance().setFlags(1);
       } else if ("公交".equals(type)) {
           RouteEndpoints.getInstance().setFlags(0);
       } else {//非法
           returnToMap();
           return;
       }
        String fromName = StringUtil.fromUTF8(getQueryParam(uri, "p1"));
        String toName = StringUtil.fromUTF8(getQueryParam(uri, "p2"));


       Poi from = new Poi();
       from.name = fromName;
       String fromLat = getQueryParam(uri, "x1");
       String fromLng = getQueryParam(uri, "y1");
       float la = Float.parseFloat(fromLat);
       float ln = Float.parseFloat(fromLng);
       // x1 becomes the second GeoPoint argument and y1 the first; e.g. x1=39.9&y1=116.4 gives
       // GeoPoint(116400000, 39900000). The end point uses x2 and y2 the same way.
       from.point = new GeoPoint((int) (ln * 1e6), (int) (la * 1e6));
       if(from.point == null){
           if(!StringUtil.isEmpty(from.name)){
               RouteEndpoints.getInstance().setStartPoiMode(1, from);
           } else{
               RouteEndpoints.getInstance().reset();
           }
       } else {
           RouteEndpoints.getInstance().setStartPoiMode(2, from);
       }
       
       Poi to = new Poi();
       to.name = toName;
       String toLat = getQueryParam(uri, "x2");
       String toLng = getQueryParam(uri, "y2");
       float lat = Float.parseFloat(toLat);
       float lng = Float.parseFloat(toLng);
       to.point = new GeoPoint((int) (lng * 1e6), (int) (lat * 1e6));
       if(to.point == null) {
           if(!StringUtil.isEmpty(to.name)){
               RouteEndpoints.getInstance().setEndPoiMode(1, to);
           }
       } else {
           RouteEndpoints.getInstance().setEndPoiMode(2, to);
       }
       Intent intent = MapActivity.getIntentToMe(0, this);
       intent.putExtra("EXTRA_STATE", R.id.route);
       intent.putExtra("EXTRA_DIRECT_ROUTE_SEARCH", true);
       intent.putExtra("EXTRA_DIRECT_ROUTE_SEARCH_FROM_SHARE", true);
       intent.putExtra("EXTRA_DIRECT_ROUTE_SEARCH_TYPE", RouteEndpoints.getInstance().getFlags());
       startActivity(intent);
       finish();
    }

    /**
     * Reads key=value pairs split by &; it does not look for where a query starts, so a key right
     * after ? or a scheme colon is found too, e.g. sososv:pano=12 gives 12.
     */
    protected String getQueryParam(String url, String key){
        return parseParam(url, key, "&", "=");
    }

    /**
     * Returns null when the key is absent or its value is empty; e.g. n=&a=1 gives null for n. The
     * value start assumes equals is one character long.
     */
    protected String parseParam(String url, String key, String delim, String equals){
        String value = null;
        int keyStart = url.indexOf(key + equals);
        // skip matches that are only the tail of a longer lowercase key
        while (keyStart > 0) {
            // E.g. for key pano in ...&xpano=1&pano=2, the first match follows x and is skipped,
            // the second follows & and gives 2. A match at index 0 is accepted without this check.
            if (url.charAt(keyStart - 1) < 'a' || url.charAt(keyStart - 1) > 'z') {
                break;
            }
            keyStart = url.indexOf(key + equals, keyStart + key.length() + 1);
        }
        if(keyStart != -1){
            int valueStart = keyStart + key.length() + 1;
            int valueEnd = url.indexOf(delim, valueStart);
            if(valueEnd == -1){
                valueEnd = url.length();
            }
            if(valueStart < valueEnd){
                value = url.substring(valueStart, valueEnd);
            }
        }

        return value;
    }

    /**
     * Receives decoded parameters for a query-style short link and opens street view directly. The
     * result must be an Object[] of three: a Poi, then heading and pitch as Double, passed in that
     * order to newIntentWithAngles with both flags false.
     */
    private class StreetCallback implements Observer {

        private WeakReference activityRef;

        public StreetCallback(OldMapApi activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void onResult(int errCode, Object result) {
            OldMapApi activity = (OldMapApi) activityRef.get();
            if(activity != null && !activity.isFinishing()){
                activity.dismissDialog(PROGRESS_DIALOG);
                do {
                    if(errCode == 0 && result != null && ((Object[]) result).length == 3) {
                        Intent intent = StreetActivity.newIntentWithAngles(activity, (Poi) (((Object[]) result)[0]), ((Double) ((Object[]) result)[1])
                                .floatValue(), ((Double) ((Object[]) result)[2]).floatValue(), false, false);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                    }else{
                        Toast.makeText(MapApplication.getContext(), R.string.net_error, Toast.LENGTH_SHORT).show();
                        activity.returnToMap();
                    }
                } while(false);
                // Reached on both paths, after either starting street view or calling returnToMap.
                activity.finish();
            }
        }
    }

    /**
     * Handles only the progress dialog's cancel button: it dismisses the dialog, then finishes
     * this activity when the map is running, or calls MapApplication.exit() otherwise.
     */
    @Override
    public void onClick(View v) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            return;
        }
        if (v == progressDialog.getNegativeButton()) {
            dismissDialog(PROGRESS_DIALOG);
            if(MapApplication.isMapRunning()){
                finish();
            } else{
                MapApplication.exit();
            }
        }
    }
    
    /**
     * Builds the progress dialog when PROGRESS_DIALOG is first requested and wires its cancel
     * button to onClick; other ids go to the default handling.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case PROGRESS_DIALOG:
                progressDialog = new CustomerProgressDialog(this);
                progressDialog.getNegativeButton().setOnClickListener(this);
                return progressDialog;
        }
        return super.onCreateDialog(id);
    }
    
}
