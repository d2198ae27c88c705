/*
 * Turns recognized voice commands into map actions: keyword and nearby POI searches, street-view
 * lookups and two-ended route planning, each run by an inner helper that the controller creates
 * lazily through its getters. Requests go out through MapService services picked by number, and
 * the helpers read the current search back from PoiResultHolder.instance, the shared holder that
 * SearchResultListener fills and that showPoiResults, searchStreetViews, getProgressDialog and
 * handlePoiList read. Outcomes reach the owner only through Callback: onStatus for plain codes,
 * with 0 sent before another screen is launched, and onResults for lists to choose from, keyed by
 * a what code. After release the context and callback are null, so every notify method stays
 * silent and the getters build fresh helpers on their next use.
 */
package com.tencent.map.ama.audio.recognition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapLocationController;
import com.tencent.map.ama.account.data.CommonAddrStore;
import com.tencent.map.ama.audio.model.StreetViewPoiItem;
import com.tencent.map.ama.audio.util.AudioRecgHelper;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.bus.ui.BusLinesActivity;
import com.tencent.map.ama.citydownload.data2.CityData;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.PoiHistoryStore;
import com.tencent.map.ama.poi.data.PoiResultHolder;
import com.tencent.map.ama.poi.data.PoiSearchData;
import com.tencent.map.ama.poi.data.Sort;
import com.tencent.map.ama.poi.ui.PoiCityList;
import com.tencent.map.ama.poi.ui.PoiListActivity;
import com.tencent.map.ama.poi.ui.PoiQcActivity;
import com.tencent.map.ama.protocol.common.POI;
import com.tencent.map.ama.route.data.FlaggedPoi;
import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.map.ama.route.search.RouteSearchResult;
import com.tencent.map.ama.route.ui.AbstractRouteSearch;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.street.main.StreetActivity;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.Listener;
import com.tencent.map.common.data.SearchHistory;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.service.MapService;
import com.tencent.map.service.poi.AbstractPoiSearchParam;
import com.tencent.map.service.poi.LocalSearchParam;
import com.tencent.map.service.poi.NearbySearchParam;
import com.tencent.map.service.poi.PoiQueryParam;
import com.tencent.map.service.poi.PoiSearchResult;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.List;

public class VoiceSearchController {
    /**
     * The three place words are compared with equals by isPlaceName and planRoute, so only these
     * exact strings take the saved-address route path; any other text goes to the plain text route
     * search.
     */
    private static final String CHINESE_COMPANY = "公司";
    private static final String CHINESE_HOME = "家"; 
    private static final String CHINESE_SCHOOL = "学校";
    
    /**
     * Every outcome of the helpers arrives here; the boolean of onResults carries newKeyword from
     * notifyResults or changeStart from notifyChoices, passed through unchanged.
     */
    public interface Callback {
        
        public void onStatus(int status);
        
        public void onResults(ArrayList results, int what, boolean fromCommand);
    }
    
    /**
     * Plain keyword search in the current city and screen bounds; its own onResult branches on the
     * result type the holder derives and opens the matching screen.
     */
    private class SearchResultListener implements Listener {
        /**
         * Last request sent; onResult treats null as no search issued, and the bus-lines branch
         * reads its city and keyword.
         */
        private PoiQueryParam pendingSearch = null;
        
        /**
         * cancelAll polls this flag through isBusy to decide whether to cancel service 1.
         */
        private boolean busy = false;

        public synchronized boolean isBusy() {
            return busy;
        }

        public synchronized void setBusy(boolean busy) {
            this.busy = busy;
        }

        /**
         * The flag is set before the request goes out, so a cancelAll made while the search runs
         * finds it busy.
         */
        public void searchPoi(String keyword, Sort sort) {
            setBusy(true);
            pendingSearch = new PoiQueryParam(keyword, AudioRecgHelper.getCurrentCity(), AudioRecgHelper.getScreenBound());
            pendingSearch.sort = sort;
            
            // Service 1 is the keyword service; PoiSearcher, NearbySearcher and RouteSearcher also
            // send their keyword queries to it, and each of their cancel methods calls cancel on
            // it.
            MapService.getService(1).searchNet(pendingSearch, this);
        }
        
        public void cancel() {
            MapService.getService(1).cancel();
            setBusy(false);
        }

        /**
         * Status 0 is success, 2 reports status 7, and any other status reports 5 and logs it with
         * request type 1 and error type 3. Busy is cleared first in every case.
         */
        @Override
        public void onResult(int index, int status, Object result) {
            setBusy(false);
            if(status == 0){
                if (VoiceSearchController.this.context != null && pendingSearch != null) {
                    PoiSearchResult r = ((PoiSearchResult) result);
                    // The result goes into the shared holder first; the branches below read
                    // resultType, routeResult, subwayStops and selectedPoi from the holder, not
                    // from the raw result.
                    PoiResultHolder.instance.onSearchResult(r);
                    AbstractPoiSearchParam sp = r.searchParam;
                    if(sp != null){
                        // The keyword of the request that produced this result is added to the
                        // search history with type 1.
                        SearchHistory.getInstance(VoiceSearchController.this.context).add(sp.keyword, 1);
                    }
                
                    // Each branch except result type 1 sends status 0 before starting its screen;
                    // type 7 opens map mode 16 with the plugin extras.
                    if(PoiResultHolder.instance.resultType == 7){
                        notifyReset();
                        Intent it = MapActivity.getIntentToMe(16, context);
                        it.putExtra("plugin_type", 3);
                        it.putExtra("plugin_discount_from", false);
                        context.startActivity(it);
                    }else if(PoiResultHolder.instance.resultType == 1){
                        // Type 1 is not shown here; the holder's route result is passed to the
                        // route searcher's inherited onResult as a status-0 result.
                        getRouteSearcher().onResult(index, 0, PoiResultHolder.instance.routeResult);
                    }else if(PoiResultHolder.instance.resultType == 2){
                        notifyReset();
                        context.startActivity(PoiQcActivity.newIntent(context, PoiResultHolder.instance.subwayStops));
                    }else if(PoiResultHolder.instance.resultType == 3){
                        notifyReset();
                        context.startActivity(PoiCityList.createIntent(context));
                    }else if(PoiResultHolder.instance.resultType == 4){
                        notifyReset();
                        // The bus-lines screen gets the city and keyword of the pending request,
                        // not those of the result.
                        context.startActivity(BusLinesActivity.createIntent(context, pendingSearch.city, pendingSearch.keyword, 0));
                    }else if(PoiResultHolder.instance.resultType == 6){
                        notifyReset();
                        Intent it = MapActivity.getIntentToMe(0, context);
                        // Result type 6 centres the map on the selected POI; poiType 101 uses
                        // scale 12, 100 works out a scale from the city name, and any other type
                        // sends no scale extra.
                        if (PoiResultHolder.instance.selectedPoi.poiType == 101) {
                            it.putExtra("EXTRA_SCALElEVEL", 12);
                        } else if (PoiResultHolder.instance.selectedPoi.poiType == 100) {
                            // Example: a name with an offline city center uses that center's
                            // scaleIdx; a name without one uses the map's minimum scale level when
                            // it is in the china string array, else 11.
                            CityData.CityCenter cityCenter = OfflineDataManager.getInstance().getCityCenter(PoiResultHolder.instance.selectedPoi.name);
                            if (cityCenter == null) {
                                String[] chinaCities = context.getResources().getStringArray(R.array.china);
                                boolean isChinaCity = false;
                                for (String city : chinaCities) {
                                    if (city.equals(PoiResultHolder.instance.selectedPoi.name)) {
                                        isChinaCity = true;
                                        break;
                                    }
                                }
                                if (isChinaCity) {
                                    it.putExtra("EXTRA_SCALElEVEL", MapActivity.tencentMap.getMinScaleLevel());
                                } else {
                                    it.putExtra("EXTRA_SCALElEVEL", 11);
                                }
                            } else {
                                it.putExtra("EXTRA_SCALElEVEL", cityCenter.scaleIdx);
                            }
                        }
                        // The centre extra is set for every type-6 POI, whatever scale branch ran.
                        it.putExtra("EXTRA_CENTER", PoiResultHolder.instance.selectedPoi.point);
                        context.startActivity(it);
                    }else{
                        // All other result types fall back to the list or map view of the current
                        // search.
                        openPoiPage(context);
                    }
                }else{
                    // Reached after release, when the context is null, or when onResult fires
                    // without a searchPoi call.
                    notifyStatus(7);
                }
            } else if (status == 2) {
                notifyStatus(7);
            } else {
                notifyStatusAndLog(5, 1, 3, null);
            }
        }
        
        /**
         * Status 7 on an empty current result, otherwise the list or map view; this version builds
         * its intents with the controller's context.
         */
        void openPoiPage(Context context) {
            PoiSearchData poiSearchData = PoiResultHolder.instance.getCurrent();
            if (countPois(poiSearchData) == 0) {
                notifyStatus(7);
                return;
            }
            
            openPoiView(poiSearchData, context);
        }
        
        private void openPoiView(PoiSearchData poiSearchData, Context context) {
            notifyReset();
            
            // Catalog and request are copied into the shared holder before either screen is
            // started.
            PoiResultHolder.instance.catalog = poiSearchData.result.topCatalog;
            PoiResultHolder.instance.nearbySearchParam = poiSearchData.request;
            
            // isShowMap chooses map mode 3 with repopulate and title extras over the list
            // activity; only this path records the statistics event.
            if (poiSearchData.result.isShowMap) {
                UserActionStat.statSimpleEvent("map_poi_small_e");
                Intent it = MapActivity.getIntentToMe(3, VoiceSearchController.this.context);
                it.putExtra("EXTRA_REPOPULATE", true);
                it.putExtra("EXTRA_CUSTOM_TITLE_BAR", 0);
                context.startActivity(it);
            } else {
                context.startActivity(PoiListActivity.newIntent(VoiceSearchController.this.context));
            }
        }
    }
    
    /**
     * Two-step nearby search: a center query on service 1 whose listener leads on, through
     * showPoiResults, to a nearby search on service 2 with the keyword and sort saved here.
     */
    class PoiSearcher {
        final VoiceSearchController controller = VoiceSearchController.this;
        /**
         * keyword, centerText and sort are set only by searchKeyword; searchNearPoi reads keyword
         * and sort, and showPoiResults puts centerText in its error log.
         */
        private String keyword = null;
        private String centerText = null;
        private Sort sort = null;

        private boolean busy = false;

        /**
         * One listener receives the center query from service 1, the other the nearby search from
         * service 2.
         */
        private Listener keywordListener = new PoiSearchListener(this); 
        private Listener nearbyListener = new PoiSearchHistoryListener(this);
        
        private PoiSearcher() {
        }
        
        public synchronized boolean isBusy() {
            return busy;
        }

        public synchronized void setBusy(boolean busy) {
            this.busy = busy;
        }
        
        /**
         * With a point, the center is a new Poi with the given text and point; without one,
         * AudioRecgHelper.getCenterPoi supplies it. The search city is derived from the center's
         * point, not from the current city.
         */
        public void searchAround(String keyword, String centerPoiText, GeoPoint centerPoint, Sort sort) {
            Poi centerPoi = null;
            if(centerPoint != null){
                centerPoi = new Poi();
                centerPoi.name = centerPoiText;
                centerPoi.point = centerPoint;
            } else {
                centerPoi = AudioRecgHelper.getCenterPoi();
            }
            
            String centerPoiCity = AudioRecgHelper.getCityAt(centerPoi.point);
            
            setBusy(true);
            NearbySearchParam nearbySearch = new NearbySearchParam(keyword, centerPoiCity, centerPoi, centerPoiText, 0, true);
            nearbySearch.sort = sort;
            // searchAround does not store keyword or sort in the fields, so a later searchNearPoi
            // still uses those from the last searchKeyword.
            MapService.getService(2).searchNet(nearbySearch, nearbyListener);
        }
        
        /**
         * The network query uses the center text, not the keyword. Example: keyword "coffee" with
         * center "central station" searches "central station" first and keeps "coffee" for the
         * nearby search around the hit. Sort is not set on this query.
         */
        public void searchKeyword(String keyword, String centerPoi, Sort sort) {
            this.keyword = keyword;
            this.centerText = centerPoi;
            this.sort = sort;
            
            setBusy(true);
            
            PoiQueryParam param = new PoiQueryParam(centerPoi, AudioRecgHelper.getCurrentCity(), AudioRecgHelper.getScreenBound());
            param.origin = AudioRecgHelper.getMyLocationPoi();
            param.pageNum = 0;
            MapService.getService(1).searchNet(param, keywordListener);
        }
        
        /**
         * Needs a keyword saved by an earlier searchKeyword; showPoi calls this directly, so
         * without one it reports status 7 and sends nothing.
         */
        public void searchNearPoi(Poi center) {
            if (StringUtil.isEmpty(keyword)) {
                notifyStatus(7);
                return;
            }
            
            setBusy(true);
            NearbySearchParam nearbySearch = new NearbySearchParam(keyword, AudioRecgHelper.getCityAt(center.point), center, center.name, 0, true);
            nearbySearch.sort = sort;
            MapService.getService(2).searchNet(nearbySearch, nearbyListener);
        }
        
        /**
         * Both services are cancelled because either step of the two-step search may be in flight.
         */
        public void cancel() {
            MapService.getService(1).cancel();
            MapService.getService(2).cancel();
            setBusy(false);
        }
        
        /**
         * useCenter searches around the center query's single hit. Otherwise a single hit becomes the center
         * directly, and several hits are offered as what 0.
         */
        final void showPoiResults(boolean useCenter) {
            if (useCenter) {
                // The center is the first hit of the current result; a null entry logs status 5
                // with error type 3 and the center text.
                Poi center = PoiResultHolder.instance.getCurrent().result.pois.get(0);
                if (center != null) {
                    this.searchNearPoi(center);
                } else {
                    notifyStatusAndLog(5, 0, 3, "center=" + centerText);
                }
            } else {
                PoiSearchData poiSearchData = PoiResultHolder.instance.getCurrent();
                
                // Example: no hits reports status 7, one hit becomes the nearby center at once,
                // and three hits go to the owner as a list with what 0.
                int count = countPois(poiSearchData);
                if (count == 0) {
                    notifyStatus(7);
                } else if (count == 1) {
                    Poi poi = poiSearchData.result.pois.get(0);
                    searchNearPoi(poi);
                } else {
                    // The hits are copied into a new list before being sent to the owner.
                    notifyResults(new ArrayList(poiSearchData.result.pois),
                                  0,
                                  false);
                }
            }
        }
        
        /**
         * Same empty check and flow as the listener's version, with the intents built from the
         * context passed in.
         */
        void openPoiPage(Context context) {
            PoiSearchData poiSearchData = PoiResultHolder.instance.getCurrent();
            if (countPois(poiSearchData) == 0) {
                notifyStatus(7);
                return;
            }
            
            openPoiView(poiSearchData, context);
        }
        
        private void openPoiView(PoiSearchData poiSearchData, Context context) {
            notifyReset();
            
            PoiResultHolder.instance.catalog = poiSearchData.result.topCatalog;
            PoiResultHolder.instance.nearbySearchParam = poiSearchData.request;
            
            if (poiSearchData.result.isShowMap) {
                Intent it = MapActivity.getIntentToMe(3, context);
                // Unlike the listener's map intent, this one also sets EXTRA_SELECTED_POI to 0.
                it.putExtra("EXTRA_SELECTED_POI", 0);
                it.putExtra("EXTRA_REPOPULATE", true);
                it.putExtra("EXTRA_CUSTOM_TITLE_BAR", 0);
                context.startActivity(it);
            } else {
                context.startActivity(PoiListActivity.newIntent(context));
            }
        }
    }
    
    /**
     * Finds POIs with street view for a keyword or around its single hit, falling back to random
     * history entries.
     */
    class NearbySearcher {
        final VoiceSearchController controller = VoiceSearchController.this;
        private boolean busy = false;
        
        /**
         * The keyword listener receives service 1 queries; the nearby listener receives service 3
         * local searches started by searchAround.
         */
        private Listener keywordListener = new PoiCheckListener(this); 
        private Listener nearbyListener = new StreetViewCheckListener(this); 
        
        private NearbySearcher() {
        }
        
        public synchronized boolean isBusy() {
            return busy;
        }

        public synchronized void setBusy(boolean busy) {
            this.busy = busy;
        }
        
        /**
         * An empty keyword skips the network and offers history items with the flag false.
         */
        public void searchKeyword(String keyword) {
            if(StringUtil.isEmpty(keyword)){
                showHistoryPois(false);
                return;
            }
            
            setBusy(true);
            PoiQueryParam param = new PoiQueryParam(keyword, AudioRecgHelper.getCurrentCity(), AudioRecgHelper.getScreenBound());
            param.origin = AudioRecgHelper.getMyLocationPoi();
            param.pageNum = 0;
            // Unlike the other keyword queries in this controller, this one turns cityJump off.
            param.cityJump = false;
            MapService.getService(1).searchNet(param, keywordListener);
        }
        
        public void cancel() {
            MapService.getService(1).cancel();
            // Services 1 and 3 are the two this searcher uses.
            MapService.getService(3).cancel();
            setBusy(false);
        }
        
        /**
         * The history offered here carries newKeyword true to the owner, unlike the fallbacks
         * inside the search flow.
         */
        public void showHistory() {
            showHistoryPois(true);
        }
        
        /**
         * Example: five hits, two with street view, send those two as what 4; exactly one opens
         * street view at once; none falls back to history.
         */
        final void searchStreetViews() {
            PoiSearchData poiSearchData = PoiResultHolder.instance.getCurrent();
            
            int count = countPois(poiSearchData);
            if (count == 0) {
                showHistoryPois(false);
                return;
            }
            
            List<Poi> pois = poiSearchData.result.pois;
            
            ArrayList<StreetViewPoiItem> items = new ArrayList<StreetViewPoiItem>();
            for (Poi poi : pois) {
                // Only hits whose hasStreetView is true become items; the rest are dropped.
                if (poi.hasStreetView()) {
                    items.add(new StreetViewPoiItem(poi));
                }
            }
            
            if (items.isEmpty()) {
                showHistoryPois(false);
            } else if (items.size() == 1) {
                showStreetView(items.get(0));
            } else {
                notifyResults(items, 4, false);
            }
        }
        
        /**
         * The first hit of the current result is the center for a local search on service 3.
         */
        final void searchAroundSelected() {
            Poi selectedPoi = PoiResultHolder.instance.getCurrent().result.pois.get(0);
            if (selectedPoi == null) {
                notifyStatus(7);
            } else {
                searchAround(selectedPoi.point);
            }
        }
        
        private void searchAround(GeoPoint point) {
            setBusy(true);
            MapService.getService(3).searchNet(new LocalSearchParam(point), nearbyListener);
        }
        
        /**
         * History items use the same what code 4 as street-view hits, so the owner gets both in
         * one form; no history reports status 7.
         */
        final void showHistoryPois(boolean newKeyword) {
            ArrayList<StreetViewPoiItem> items = loadHistoryPois();
            if (items == null || items.isEmpty()) {
                notifyStatus(7);
            } else {
                notifyResults(items, 4, newKeyword);
            }
        }
        
        // Picks up to five random entries from the POI history.
        private ArrayList<StreetViewPoiItem> loadHistoryPois() {
            final PoiHistoryStore historyStore= PoiHistoryStore.getInstance();
            List<PoiHistoryStore.HistoryEntry> historyEntries = historyStore.getHistory();
            if (historyEntries == null || historyEntries.isEmpty()) {
                return null;
            }
            
            // Example: three entries give count 3 and a bound of 2; the returned numbers index the
            // list directly, so they have to fall within 0 to size-1, and an array shorter than
            // count returns null.
            int count = Math.min(historyEntries.size(), 5);
            int[] randomNumbers = AudioRecgHelper.generateRandomInts(historyEntries.size() - 1, count);
            if (randomNumbers == null || randomNumbers.length < count) {
                return null;
            }
            
            ArrayList<StreetViewPoiItem> items = new ArrayList<StreetViewPoiItem>(count);
            for (int i = 0; i < count; i++) {
                PoiHistoryStore.HistoryEntry entry = historyEntries.get(randomNumbers[i]);
                items.add(new StreetViewPoiItem(entry));
            }
            
            return items;
        }
    }

    /**
     * Plans a route between a start and an end that may each be a POI, a keyword still to search,
     * or a list of candidates; searchMode says which end the next keyword result fills, and once
     * both ends hold one POI, startRoute runs the inherited online search. The constructor casts
     * the controller's context to Activity, so that context has to be an Activity.
     */
    class RouteSearcher extends AbstractRouteSearch {
        final VoiceSearchController controller = VoiceSearchController.this;
        /**
         * Either a keyword for a later search or a list of candidate POIs; hasDot is copied from
         * the search result that filled it.
         */
        private class Choices {
            private ArrayList pois = null;
            private boolean hasDot = false;

            private String keyword = null;

            public Choices(int size) {
                pois = new ArrayList(size);
            }

            public Choices(String keyword) {
                this.keyword = keyword;
            }

            /**
             * Both list constructors copy their argument, so later changes to the source list do
             * not reach the stored choices.
             */
            public Choices(ArrayList pois) {
                this.pois = new ArrayList(pois);
            }

            public Choices(List pois) {
                this.pois = new ArrayList(pois);
            }
        }

        private Choices fromChoices = null;
        private Choices toChoices = null;

        String keyword = null;
        /**
         * Set by the public planning methods; startRoute turns it into flags, rank and the saved
         * setting, and cancelSearches uses it to pick the service.
         */
        private int routeType = 0;

        // 0: searching the start, 1: searching the end, 2: planning the route
        private int searchMode = -1;
        private boolean busy = false;

        /**
         * The listener receives keyword results of searchTextRoute; the handler receives messages
         * 0 and 1 sent by getProgressDialog and handlePoiList.
         */
        private Listener listener = new PoiSearchResultListener(this);

        private Handler handler = new ActionHandler(this);

        public RouteSearcher() {
            super((Activity) VoiceSearchController.this.context, false);
        }

        /**
         * Returns the busy flag that doSearch sets; cancelAll and onRouteError read it.
         */
        public synchronized boolean startLocating() {
            return busy;
        }

        public synchronized void doSearch(boolean busy) {
            this.busy = busy;
        }

        /**
         * The destination text is kept in keyword. Example: from "my location" to "airport" uses
         * the current position as the only start, sets mode 1 and searches "airport"; any other
         * from text sets mode 0 and searches the start first. No position fix reports status 8.
         */
        public void searchRouteFromText(String from, String to, int type) {
            keyword = to;

            routeType = type;
            if (StringUtil.isWordLikeMyLocation(from)) {
                Poi start = AudioRecgHelper.getMyLocationPoi();
                if (start == null) {
                    notifyStatus(8);
                    return;
                }

                fromChoices = new Choices(1);
                fromChoices.pois.add(start);

                searchMode = 1;
                searchTextRoute(keyword);
            } else {
                searchMode = 0;
                searchTextRoute(from);
            }
        }

        /**
         * A type of 1 places the POI at the start, any other value at the end. If the other end
         * already holds POIs the route starts at once; else its stored keyword is searched, and
         * with no choices at all status 2 is reported. The parameter shadows the field, so the
         * route type used later is unchanged.
         */
        public void routeFromPoi(Poi poi, int routeType) {
            if (routeType == 1) {
                if (this.hasToChoices()) {
                    startRoute(poi, (Poi) toChoices.pois.get(0));
                } else {
                    fromChoices = new Choices(1);
                    fromChoices.pois.add(poi);

                    searchMode = 1;
                    if (toChoices != null) {
                        searchTextRoute(toChoices.keyword);
                    } else {
                        notifyStatus(2);
                    }
                }
            } else {
                if (this.hasFromChoices()) {
                    startRoute((Poi) fromChoices.pois.get(0), poi);
                } else {
                    toChoices = new Choices(1);
                    toChoices.pois.add(poi);

                    searchMode = 0;
                    if (fromChoices != null) {
                        searchTextRoute(fromChoices.keyword);
                    } else {
                        notifyStatus(2);
                    }
                }
            }
        }

        /**
         * planRoute keeps the route type set earlier; planRouteWithType replaces it first.
         */
        public void planRoute(Poi start, Poi end) {
            startRoute(start, end);
        }

        public void planRouteWithType(Poi start, Poi end, int type) {
            routeType = type;

            startRoute(start, end);
        }

        /**
         * searchType 1 makes the POI the end and the text the start; a my-location text routes at
         * once from the current position. Any other searchType makes the POI the start and
         * searches the text as the end.
         */
        public void planRouteMixed(Poi poi, String text, int searchType, int type) {
            routeType = type;

            if (searchType == 1) {
                if (StringUtil.isWordLikeMyLocation(text)) {
                    Poi start = AudioRecgHelper.getMyLocationPoi();
                    if (start == null) {
                        notifyStatus(8);
                        return;
                    }
                    searchMode = 2;
                    startRoute(start, poi);
                } else {
                    toChoices = new Choices(1);
                    toChoices.pois.add(poi);

                    searchMode = 0;
                    searchTextRoute(text);
                }
            } else {
                fromChoices = new Choices(1);
                fromChoices.pois.add(poi);

                searchMode = 1;
                searchTextRoute(text);
            }
        }

        /**
         * These four hooks of AbstractRouteSearch do nothing here; only showEndConfirmDialog and
         * onRouteError lead back into the voice flow.
         */
        @Override
        protected void onLocationResolved() {
        }

        @Override
        protected void showEndConfirmDialog(RouteSearchResult result) {
            // The route result goes to handleRouteResult, which decides between planning and
            // offering choices.
            handleRouteResult(result);
        }

        @Override
        protected void onFromLocateFailed() {
        }

        @Override
        protected void onToLocateFailed() {
        }

        /**
         * Mode 2 means a route search is in flight, cancelled on service 5, 6 or 4 for route type
         * 0, 2 or any other; other modes cancel the keyword service. startRoute leaves searchMode
         * unchanged, so mode 2 holds only where a caller set it.
         */
        @Override
        public void cancelSearches() {
            if(searchMode == 2){
                if(routeType == 0) {
                    MapService.getService(5).cancel();
                } else if(routeType == 2) {
                    MapService.getService(6).cancel();
                } else {
                    MapService.getService(4).cancel();
                }
            } else {
                MapService.getService(1).cancel();
            }
            
            // The busy flag is cleared whether or not a search was running.
            doSearch(false);
        }

        /**
         * Only stores a POI for one end: type 1 means start, any other value end. searchMode is
         * untouched, so the other end must come from a later call.
         */
        public void setRoutePoi(Poi poi, int routeType, int type) {
            this.routeType = type;
            if (routeType == 1) {
                fromChoices = new Choices(1);
                fromChoices.pois.add(poi);
            } else {
                toChoices = new Choices(1);
                toChoices.pois.add(poi);
            }
        }

        /**
         * A start text meaning my location is resolved to the current position now, other start
         * texts and every end text are kept as keywords for routeFromPoi to search. The route type
         * is updated even when status 8 returns early.
         */
        public void setRouteText(String text, int routeType, int type) {
            this.routeType = type;
            if (routeType == 1) {
                if (StringUtil.isWordLikeMyLocation(text)) {
                    Poi start = AudioRecgHelper.getMyLocationPoi();
                    if (start == null) {
                        notifyStatus(8);
                        return;
                    }
                    fromChoices = new Choices(1);
                    fromChoices.pois.add(start);
                } else {
                    fromChoices = new Choices(text);
                }
            } else {
                toChoices = new Choices(text);
            }
        }

        /**
         * Takes the keyword result's one POI as the candidate for the end named by searchMode. In mode
         * 0, the mode moves to 1 and message 0 is sent only when no destination is known yet;
         * otherwise message 1 is sent. Mode 2 reports status 2.
         */
        final void getProgressDialog() {
            Poi poi = PoiResultHolder.instance.getCurrent().result.pois.get(0);
            if (poi == null) {
                notifyStatus(7);
                return;
            }
            // The name is filled in before the POI is wrapped, so the choices carry the merged
            // name.
            fillPoiName(poi);

            List single = new ArrayList(1);
            single.add(poi);

            if (searchMode == 0) {
                fromChoices = new Choices(single);
                fromChoices.hasDot = false;

                if (this.hasToChoices()) {
                    if(handler != null)
                        handler.sendEmptyMessage(1);
                } else {
                    searchMode = 1;
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                }
            } else if (searchMode == 1) {
                toChoices = new Choices(single);
                toChoices.hasDot = false;
               
                if(handler != null)
                    handler.sendEmptyMessage(1);
            } else {
                notifyStatus(2);
            }
        }

        /**
         * Changes the POI in place, and the caller passes the current result's POI, so other readers
         * see the new name. Example: name "A" with extend "B" becomes "AB", an empty name becomes
         * "B", and equal values are left alone.
         */
        private void fillPoiName(Poi poi) {
            if (poi == null) {
                return;
            }

            String builtinContent = poi.extend;
            if (!StringUtil.isEmpty(builtinContent)) {
                String poiName = poi.name;
                if (StringUtil.isEmpty(poiName)) {
                    poi.name = builtinContent;
                } else {
                    if (!poiName.equals(builtinContent)) {
                        poi.name = poiName + builtinContent;
                    }
                }
            }
        }

        /**
         * Like getProgressDialog but keeps every hit and copies hasDot from the result. Example:
         * mode 0 with an end already known moves to mode 2 and sends message 1; mode 1 without a
         * start moves to mode 0 and also sends message 1.
         */
        final void handlePoiList() {
            PoiSearchData psd = PoiResultHolder.instance.getCurrent();
            int count = countPois(psd);
            if (count == 0) {
                notifyStatus(7);
                return;
            }

            List pois = psd.result.pois;

            if (searchMode == 0) {
                fromChoices = new Choices(pois);
                fromChoices.hasDot = psd.result.hasDot;

                if (this.hasToChoices()) {
                    searchMode = 2;
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    searchMode = 1;
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                }
            } else if (searchMode == 1) {
                toChoices = new Choices(pois);
                toChoices.hasDot = psd.result.hasDot;

                if (this.hasFromChoices()) {
                    searchMode = 2;
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    searchMode = 0;
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                }
            } else {
                notifyStatus(2);
            }
        }

        /**
         * Example: 3 starts and 2 ends send both lists as what 3; 1 and 1 plan at once; 3 and 1
         * send the starts as what 1; 1 and 4 send the ends as what 2. No candidate at either end
         * reports status 7.
         */
        private void handleRouteResult(RouteSearchResult buffer) {
            ArrayList fromPois = buffer.fromChoices;
            ArrayList toPois = buffer.toChoices;
            int fromCount = (fromPois != null ? fromPois.size() : 0);
            int toCount = (toPois != null ? toPois.size() : 0);
            if (fromCount == 0 || toCount == 0) {
                notifyStatus(7);
                return;
            }
            
            if (fromCount > 1 && toCount > 1) {
                fromChoices = new Choices(fromPois);
                toChoices = new Choices(toPois);

                ArrayList choices = new ArrayList(2);
                choices.add(fromChoices.pois);
                choices.add(toChoices.pois);
                notifyResults(choices, 3, false);
            } else if (fromCount == 1 && toCount == 1)  { // Here we plan route directly.
                FlaggedPoi start = (FlaggedPoi) fromPois.get(0);
                FlaggedPoi end = (FlaggedPoi) toPois.get(0);
                if (start == null || end == null) {
                    notifyStatus(7);
                    return;
                }
                
                // A flagged candidate also sets its name as the start or end city in the shared
                // endpoints.
                if (start.flagged) {
                    RouteEndpoints.getInstance().setStartCity(start.name);
                }
                if (end.flagged) {
                    RouteEndpoints.getInstance().setEndCity(end.name);
                }
                
                startRoute(start, end);
            } else if (fromCount > 1) {
                fromChoices = new Choices(fromPois);
                notifyResults(fromChoices.pois, 1, false);
            } else {
                toChoices = new Choices(toPois);
                notifyResults(toChoices.pois, 2, false);
            }
        }

        /**
         * Marks the searcher busy before the query so cancelAll can stop it; my location is sent
         * as the origin and the first page is requested.
         */
        void searchTextRoute(String keyword) {
            doSearch(true);

            PoiQueryParam qryParam = new PoiQueryParam(keyword, AudioRecgHelper.getCurrentCity(), AudioRecgHelper.getScreenBound());
            qryParam.origin = AudioRecgHelper.getMyLocationPoi();
            qryParam.pageNum = 0;
            MapService.getService(1).searchNet(qryParam, listener);
        }

        /**
         * Both ends are written into the shared RouteEndpoints singleton with mode 2, keyed by the
         * map's current city. Route type 0 and 1 get rank 3, any other type rank 0, and the route
         * type is also saved in Settings. A null end reports status 2 and starts nothing.
         */
        private void startRoute(Poi start, Poi end) {
            if (start == null || end == null) {
                notifyStatus(2);
                return;
            }

            doSearch(true);
            RouteEndpoints endpoints = RouteEndpoints.getInstance();
            endpoints.setStartPoiMode(2, start);
            endpoints.setEndPoiMode(2, end);
			endpoints.setRouteKey(MapActivity.tencentMap.getCurCity());
            endpoints.setFlags(routeType);
            Settings.getInstance().put("SETTING_ROUTE_TYPE", routeType);
            
            if(routeType == 0){
                endpoints.setRank(3);
            }
            else if (routeType == 1){
                endpoints.setRank(3);                
            }else {
                endpoints.setRank(0);
            }
            
            // The two car-route options are read from Settings on each call, so a change in
            // settings applies to the next route.
            endpoints.endFixed = Settings.getInstance().getBoolean("HAS_NO_HIGHWAY_OPTION_IN_CAR_ROUTE", false);
            endpoints.startFixed = Settings.getInstance().getBoolean("HAS_FREE_FEE_OPTION_IN_CAR_ROUTE", false);
            // searchOnline is inherited; the outcome comes back through showEndConfirmDialog or
            // onRouteError.
            searchOnline();
        }

        /**
         * Opens map mode 1 for a direct route search, passing the flags and rank just stored in
         * RouteEndpoints plus the error code and message.
         */
        private void launchRouteActivity(Context context, int errorType, String errMsg) {
            notifyReset();

            Intent it = null;
            
            it = MapActivity.getIntentToMe(1, context);
            
            it.putExtra("EXTRA_DIRECT_ROUTE_SEARCH", true);
            it.putExtra("EXTRA_DIRECT_ROUTE_SEARCH_TYPE",
                        RouteEndpoints.getInstance().getFlags());
            it.putExtra("EXTRA_DIRECT_ROUTE_SEARCH_FEATURE",
                        RouteEndpoints.getInstance().getRank());
            it.putExtra("EXTRA_SHOW_SEARCH_RESULT", true);
            it.putExtra("EXTRA_AUDIO_ERROR_TYPE", errorType);
            it.putExtra("EXTRA_AUDIO_ERROR_MSG", errMsg);

            context.startActivity(it);
        }

        /**
         * Both fromChoices and toChoices must be set before this runs; it uses the same what codes
         * 1, 2 and 3 as handleRouteResult, and sets mode 2 before a direct route.
         */
        final void handleRouteChoices() {
            if (fromChoices.pois.size() == 1) {
                if (toChoices.pois.size() == 1) {
                    searchMode = 2;
                    startRoute((Poi) fromChoices.pois.get(0), (Poi) toChoices.pois.get(0));
                } else {
                    notifyResults(toChoices.pois, 2, false);
                }
            } else {
                if (toChoices.pois.size() == 1) {
                    notifyResults(fromChoices.pois, 1, false);
                } else {
                    ArrayList choices = new ArrayList(2);
                    choices.add(fromChoices.pois);
                    choices.add(toChoices.pois);
                    notifyResults(choices, 3, false);
                }
            }
        }

        private boolean hasFromChoices() {
            return hasChoices(fromChoices);
        }

        private boolean hasToChoices() {
            return hasChoices(toChoices);
        }

        /**
         * A Choices holding only a keyword counts as no choices here, since its list is null.
         */
        private boolean hasChoices(Choices choices) {
            return (choices != null && choices.pois != null && !choices.pois.isEmpty());
        }

        /**
         * Acts only while busy, so an error after a cancel is ignored. Code 2 reports status 7, 1
         * reports status 5 logged with request 1 and error 4, 9 reports status 8; code 0 and any
         * other code open the route screen with the code and message.
         */
        @Override
        protected void onRouteError(int errCode, String errMsg) {
            if (startLocating()) {
                doSearch(false);
                if (errCode != 0) {
                    if (errCode == 2) {
                        notifyStatus(7);
                        return;
                    } else if (errCode == 1) {
                        notifyStatusAndLog(5,
                                           1,
                                           4,
                                           null);
                        return;
                    } else if (errCode == 9) {
                        notifyStatus(8);
                        return;
                    }
                }
                launchRouteActivity(VoiceSearchController.this.context, errCode, errMsg);
            }
        }
    }

    /**
     * Each helper is built on first use by its getter and dropped by release.
     */
    private RouteSearcher routeSearcher = null;

    private NearbySearcher nearbySearcher = null;

    private PoiSearcher poiSearcher = null;

    private SearchResultListener searchListener = null;

    private Callback callback = null;

    /**
     * Package-visible so the inner helpers read it directly; release sets it to null.
     */
    Context context;

    public VoiceSearchController(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Only references are dropped; searches already running are not cancelled here.
     */
    public void release() {
        this.context = null;
        this.callback = null;
        this.searchListener = null;
        this.poiSearcher = null;
        this.nearbySearcher = null;
        this.routeSearcher = null;
    }

    /**
     * Each getter builds its helper if missing, so this also constructs a RouteSearcher, whose
     * constructor casts the context to Activity.
     */
    public void cancelAll() {
        if (getSearchResultListener().isBusy()) {
            getSearchResultListener().cancel();
        }

        if (getPoiSearcher().isBusy()) {
            getPoiSearcher().cancel();
        }

        if (getNearbySearcher().isBusy()) {
            getNearbySearcher().cancel();
        }

        if (getRouteSearcher().startLocating()) {
            getRouteSearcher().cancelSearches();
        }
    }

    /**
     * An empty keyword or a released controller reports status 2.
     */
    public void searchPoi(String keyword, Sort sort) {
        if (StringUtil.isEmpty(keyword) || this.context == null) {
            notifyStatus(2);
            return;
        }

        getSearchResultListener().searchPoi(keyword, sort);
    }

    public void searchPoiAround(String keyword, String centerPoiText, GeoPoint centerPoint, Sort sort) {
        if (StringUtil.isEmpty(keyword) || this.context == null) {
            notifyStatus(2);
            return;
        }
        
        getPoiSearcher().searchAround(keyword, centerPoiText, centerPoint, sort);
    }

    /**
     * Example: a point given searches around it; no point and no center text does a plain keyword
     * search; center text without a point queries the center first and keeps the keyword for the
     * nearby search.
     */
    public void searchPoiOrRoute(String keyword, String centerText, GeoPoint center, Sort sort) {
        if (StringUtil.isEmpty(keyword) || this.context == null) {
            notifyStatus(2);
            return;
        }

        if (center != null) {
            getPoiSearcher().searchAround(keyword, centerText, center, sort);
        } else {
            if (StringUtil.isEmpty(centerText)) {
                getSearchResultListener().searchPoi(keyword, sort);
            } else {
                getPoiSearcher().searchKeyword(keyword, centerText, sort);
            }
        }
    }

    /**
     * Uses the keyword saved by the last center query, so it needs an earlier searchPoiOrRoute
     * with center text.
     */
    public void showPoi(Poi poi) {
        if (poi == null || this.context == null) {
            notifyStatus(2);
            return;
        }

        getPoiSearcher().searchNearPoi(poi);
    }
    
    public void searchKeyword(String keyword) {
        getNearbySearcher().searchKeyword(keyword);
    }

    public void showHistory() {
        getNearbySearcher().showHistory();
    }
    
    /**
     * Status 7 when the item has no street-view POI or the controller is released; the detail view
     * is closed before street view starts.
     */
    public void showStreetView(StreetViewPoiItem item) {
        if (item == null || !item.hasStreetViewPoi() || this.context == null) {
            notifyStatus(7);
            return;
        }

        notifyReset();

        MapActivity.closeDetailView(context);

        Intent intent = StreetActivity.newIntentFromPoi(this.context, item.poi);
        this.context.startActivity(intent);
    }
    
    /**
     * Empty text or a released controller reports status 2. Place words read the saved addresses,
     * and the school also uses the company slot.
     */
    public void planRoute(String from, String to, int type, Poi start, Poi end) {
        if(StringUtil.isEmpty(from) || StringUtil.isEmpty(to) || this.context == null) {
            notifyStatus(2);
            return;
        }

        boolean isPlaceFrom = isPlaceName(from);
        boolean isPlaceTo = isPlaceName(to);
        if (isPlaceFrom || isPlaceTo) {
            // Saved home (1) and company (2) addresses replace the given points.
            POI dawdle = CommonAddrStore.getInstance().getPoiByType(1);
            if (dawdle != null) {
                start = Poi.toPoi(dawdle);
            }
            dawdle = CommonAddrStore.getInstance().getPoiByType(2);
            if (dawdle != null) {
                end = Poi.toPoi(dawdle);
            }
            
            // With one saved address missing, the known one is stored for its end and the owner
            // gets a what code for the missing one: 5 home, 6 company, 7 school, with the flag
            // true when the missing place is the start. With both missing, 8 or 9 names company or
            // school and the flag is true when home is the start.
            if (isPlaceFrom && isPlaceTo) {
                if (from.equals(VoiceSearchController.CHINESE_HOME) && 
                        (to.equals(VoiceSearchController.CHINESE_COMPANY) || to.equals(VoiceSearchController.CHINESE_SCHOOL))) {
                    if (start != null && end != null) {
                        getRouteSearcher().planRouteWithType(start, end, type);
                    } else if (start != null && end == null) {
                        getRouteSearcher().setRoutePoi(start, 1, type);
                        if (to.equals(VoiceSearchController.CHINESE_COMPANY)) {
                            notifyChoices(6, false);
                        } else {
                            notifyChoices(7, false);
                        }
                    } else if (start == null && end != null) {
                        getRouteSearcher().setRoutePoi(end, 2, type);
                        notifyChoices(5, true);
                    } else {
                        if (to.equals(VoiceSearchController.CHINESE_COMPANY)) {
                            notifyChoices(8, true);
                        } else {
                            notifyChoices(9, true);
                        }
                    }
                } else if ((from.equals(VoiceSearchController.CHINESE_COMPANY) || from.equals(VoiceSearchController.CHINESE_SCHOOL)) && to.equals(VoiceSearchController.CHINESE_HOME)) {
                    if (start != null && end != null) {
                        // Company or school to home runs from the company address, held in end, to
                        // the home address, held in start.
                        getRouteSearcher().planRouteWithType(end, start, type);
                    } else if (start != null && end == null) {
                        getRouteSearcher().setRoutePoi(start, 2, type);
                        if (from.equals(VoiceSearchController.CHINESE_COMPANY)) {
                            notifyChoices(6, true);
                        } else {
                            notifyChoices(7, true);
                        }
                    } else if (start == null && end != null) {
                        getRouteSearcher().setRoutePoi(end, 1, type);
                        notifyChoices(5, false);
                    } else {
                        if (from.equals(VoiceSearchController.CHINESE_COMPANY)) {
                            notifyChoices(8, false);
                        } else {
                            notifyChoices(9, false);
                        }
                    }
                } else {
                    // Two place words in any other pairing, such as home to home, report status 2.
                    notifyStatus(2);
                }
            } else if (isPlaceFrom) {
                // Only the start is a place word: its POI fixes the start and the other text is
                // searched as the end; without that address the text is kept as the end keyword
                // and the owner is asked for the start.
                if (from.equals(VoiceSearchController.CHINESE_HOME)) {
                    if(start != null) {
                        getRouteSearcher().planRouteMixed(start, to, 2, type);
                    } else {
                        getRouteSearcher().setRouteText(to, 2, type);
                        notifyChoices(5, true);
                    }
                } else {
                    if(end != null) {
                        getRouteSearcher().planRouteMixed(end, to, 2, type);
                    } else {
                        getRouteSearcher().setRouteText(to, 2, type);
                        if (from.equals(VoiceSearchController.CHINESE_COMPANY)) {
                            notifyChoices(6, true);
                        } else {
                            notifyChoices(7, true);
                        }
                    }
                }
            } else {
                // Only the end is a place word: its POI fixes the end and the start text is
                // searched, or taken as the current position when it means my location.
                if (to.equals(VoiceSearchController.CHINESE_HOME)) {
                    if(start != null) {
                        getRouteSearcher().planRouteMixed(start, from, 1, type);
                    } else {
                        getRouteSearcher().setRouteText(from, 1, type);
                        notifyChoices(5, false);
                    }
                } else {
                    if(end != null) {
                        getRouteSearcher().planRouteMixed(end, from, 1, type);
                    } else {
                        getRouteSearcher().setRouteText(from, 1, type);
                        if (to.equals(VoiceSearchController.CHINESE_COMPANY)) {
                            notifyChoices(6, false);
                        } else {
                            notifyChoices(7, false);
                        }
                    }
                }
            }
        } else {
            getRouteSearcher().searchRouteFromText(from, to, type);
        }
    }
    
    /**
     * Exact string match; an empty or null name is never a place word.
     */
    private boolean isPlaceName(String name) {
        return !StringUtil.isEmpty(name) && 
               (name.equals(VoiceSearchController.CHINESE_HOME) || 
                name.equals(VoiceSearchController.CHINESE_COMPANY) || 
                name.equals(VoiceSearchController.CHINESE_SCHOOL));
    }
    
    public void routeFromPoi(Poi poi, int type) {
        getRouteSearcher().routeFromPoi(poi, type);
    }
    
    public void routeBetween(Poi startPoi, Poi endPoi) {
        getRouteSearcher().planRoute(startPoi, endPoi);
    }
    
    /**
     * Acts only inside MapActivity, with a non-zero fix whose status is not 4; a missing or
     * unusable fix reports nothing. Other contexts report status 5 logged with request type 2.
     */
    public void searchCurrentLocation() {
        if (this.context instanceof MapActivity) {
            LocationObserver.LocationResult location = LocationAPI.getInstance().getLatestLocation();
            if (location != null && location.latitude != 0 && location.longitude != 0 && location.status != 4) {
                notifyReset();
                MapLocationController.getInstance((MapActivity) this.context).onResume();
            }
        } else {
            notifyStatusAndLog(5,
                               2,
                               -1,
                               null);
        }
    }

    /**
     * Each getter returns the same helper until release clears it.
     */
    private SearchResultListener getSearchResultListener() {
        if (this.searchListener == null) {
            searchListener = new SearchResultListener();
        }
        return searchListener;
    }

    private PoiSearcher getPoiSearcher() {
        if (this.poiSearcher == null) {
            poiSearcher = new PoiSearcher();
        }
        return poiSearcher;
    }

    private NearbySearcher getNearbySearcher() {
        if (this.nearbySearcher == null) {
            nearbySearcher = new NearbySearcher();
        }
        return nearbySearcher;
    }

    private RouteSearcher getRouteSearcher() {
        if (this.routeSearcher == null) {
            routeSearcher = new RouteSearcher();
        }
        return routeSearcher;
    }

    /**
     * Both wrap countPois, so a null result counts as no result.
     */
    boolean hasPoiResult(PoiSearchData psd) {
        return countPois(psd) > 0;
    }

    boolean isSingleResult(PoiSearchData psd) {
        return countPois(psd) == 1;
    }

    /**
     * The "where am I" command: ends the voice session and shows the map centred on the latest
     * fix. Without a usable fix it reports status 2.
     */
    public void showMyLocation() {
        Poi myPos = AudioRecgHelper.getMyLocationPoi();
        if (myPos == null || this.context == null) {
            notifyStatus(2);
            return;
        }
        notifyReset();
        Intent it = MapActivity.getIntentToMe(0, context);
        it.putExtra(MapActivity.EXTRA_CENTER, myPos.point);
        context.startActivity(it);
    }

    /**
     * A null result, a null list or an empty list all count as 0.
     */
    private int countPois(PoiSearchData psd) {
        if (psd == null || psd.result == null || psd.result.pois == null || psd.result.pois.isEmpty()) {
            return 0;
        }
        return psd.result.pois.size();
    }
    
    void notifyStatus(int status) {
        if (this.callback != null) {
            this.callback.onStatus(status);
        }
    }

    /**
     * Only status 5 is logged, with errorType passed before requestType; the callback still gets
     * the status when it is set.
     */
    void notifyStatusAndLog(int status, int requestType, int errorType, String args) {
        if (this.callback != null) {
            this.callback.onStatus(status);
        }
        if (status == 5) {
            AudioRecgHelper.logVoiceError(errorType, requestType, null, args);
        }
    }
    
    /**
     * Sent before each screen launch so the owner can close the voice session first.
     */
    private void notifyReset() {
        if (this.callback != null) {
            this.callback.onStatus(0);
        }
    }

    /**
     * A null or empty list becomes status 7, so onResults never receives an empty list from here.
     */
    private void notifyResults(ArrayList results, int what, boolean newKeyword) {
        if (results == null || results.isEmpty()) {
            notifyStatus(7);
            return;
        }

        if (this.callback != null) {
            this.callback.onResults(results, what, newKeyword);
        }
    }
    
    /**
     * The list is null, so only the what code and the flag carry information.
     */
    private void notifyChoices(int what, boolean changeStart) {
        if (this.callback != null) {
            this.callback.onResults(null, what, changeStart);
        }
    }

    /**
     * States 0, 5 and 6 count as active; only 6 counts as the map state.
     */
    private boolean isActiveState(int state) {
        return (state == 0
                || state == 5
                || state == 6);
    }

    final boolean isMapState(int state) {
        return (state == 6);
    }
}
