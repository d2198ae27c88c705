/*
 * Shows the cached routes for one route type and feature as a map element plus a paged detail
 * drawer, and for routeType 1 can also run guidance, re-search after option changes and merge
 * traffic events into the selected route. onNewIntent reads the intent extras and picks the routes
 * from RouteResultCache. populate then builds the map element, starts OnRoutePoller tracking on
 * the selected route, registers for traffic updates and shows the detail pages. Option changes
 * come back through onActivityResult, which either repopulates from the cache or starts a search
 * whose onResult posts a refresh task. routeLock guards routes and routeElement against poller and
 * location callbacks, and releaseRoutes undoes the map and listener registrations on back or exit.
 */
package com.tencent.map.ama.route.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapLocationController;
import com.tencent.map.app.MapState;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.basemap.listener.MapEventListener;
import com.tencent.map.ama.navigation.data.OnRoutePoller;
import com.tencent.map.ama.navigation.data.OnRoutePoller.OnRouteResultListener;
import com.tencent.map.ama.navigation.data.RouteEventHelper;
import com.tencent.map.ama.navigation.support.NavLog;
import com.tencent.map.ama.navigation.ui.car.CarNavUtil;
import com.tencent.map.ama.navigation.ui.guidance.NavStateManager;
import com.tencent.map.ama.protocol.rttradio.OnRouteRes;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.map.ama.route.data.RouteResultCache;
import com.tencent.map.ama.route.search.RouteSearchResult;
import com.tencent.map.ama.route.ui.view.RouteViewCreator;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.SystemUtil;
import com.tencent.map.common.Listener;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.common.view.DrawerListener;
import com.tencent.map.common.view.MapOverlay;
import com.tencent.map.common.view.ViewPagerAgent;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.service.MapService;
import com.tencent.map.service.route.CarRouteParam;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.List;

public class MapStateRoute extends MapState implements OnClickListener, OnRouteResultListener, Listener {

   /**
    * Header bar, slid in and out by showHeader and hideHeader; package-visible like several fields
    * below so helper listener classes can reach it.
    */
   View topContainer;
   private ImageView backButton;
   private View optionButton;
   private TextView routeOptionTips;

   private TextView fromView;
   private TextView toView;

   /**
    * Pager with one page per route, created lazily in showDetailView; the navigation code casts
    * its pages to RouteViewDrawer.
    */
   ViewPagerAgent detailView;

   /**
    * Map element holding every route overlay; rebuilt in createRouteElement and partly replaced in
    * onRouteResult, both under routeLock.
    */
   RouteGroupMapElement routeElement;
   /**
    * Delayed task posted by scheduleRefresh; onExit removes it only while navigating.
    */
   private Runnable pendingRefresh;
   /**
    * Index into routes; createRouteElement resets it to 0 when it falls outside the list.
    */
   int selectedIndex = 0;
   /**
    * routeType and routeFeature together form the key passed to RouteResultCache.getRoutes;
    * onActivityResult replaces the feature with the saved option.
    */
   int routeType = 0;
   int routeFeature = 3;
   /**
    * Raw list of Route objects; on the favorite path it holds just the cache's selected route.
    */
   List routes;

   private View contentView;
   private DrawerListener detailCallback;

   /**
    * When set, routes come from the cache's selected route and populate does not re-read the cache
    * by type and feature.
    */
   private boolean fromFavorite = false;

   /**
    * fromShow and toShow are intent texts that replace the endpoint labels when non-empty.
    */
   private String fromShow;

   private String toShow;

   /**
    * Read by onResume: when set, guidance starts if GPS is now open and the flag is then cleared.
    */
   boolean gpsPending = false;

   /**
    * Set by startNavigation and cleared by stopNavigation; location callbacks do nothing unless it
    * is true.
    */
   boolean navigating = false;

   /**
    * True while the recompute hint is shown; back then cancels the search instead of leaving, and
    * location callbacks are ignored.
    */
   private boolean recomputing = false;

   /**
    * Mirrors the paused flag last passed to MapLocationController by setTrafficMode.
    */
   private boolean trafficEnabled = false;

   /**
    * Static, so after populate shows the GPS dialog once, later instances skip it while the class
    * stays loaded.
    */
   private static boolean gpsPromptShown = false;

   /**
    * Consumed by showOptionTips, which resets it before building the tip text.
    */
   private boolean showTips = false;

   /**
    * Lock for routes, routeElement and the traffic index state shared with poller and location
    * callbacks.
    */
   Object routeLock = new Object();
   /**
    * Message 1 is queued by showOptionTips and removed in onExit and dismissHintAndCancel.
    */
   private Handler handler = new RouteHandler(this);

   /**
    * Poller singleton; startRouteTracking points it at the selected route and releaseRoutes resets
    * it.
    */
   OnRoutePoller routeManager = null;
   private MapEventListener routeMapListener = null;
   /**
    * Index array produced by splitRouteByEvents for the traffic-split overlay; cleared whenever
    * the overlay no longer matches it.
    */
   private int[] trafficIndices;
   /**
    * lastPoint and pointIndex keep the last matched location so onRouteResult can insert it again
    * into a rebuilt overlay.
    */
   GeoPoint lastPoint;
   int pointIndex;

   public MapStateRoute(MapActivity top, MapState current, Intent intent) {
      super(top, current, intent);
      // Hides the shared overlay while this state is shown; the listener created here is
      // registered with the traffic cache in populate.
      MapOverlay.getInstance().hide();
      routeManager = OnRoutePoller.getInstance();
      routeMapListener = new RouteDataListener(this);
   }

   @Override
   public View inflateContentView(int pageType) {
      contentView = mMapActivity.inflate(R.layout.map_state_route);
      topContainer = contentView.findViewById(R.id.topContainer);

      backButton = (ImageView) contentView.findViewById(R.id.navBackBtn);

      optionButton = contentView.findViewById(R.id.right);
      routeOptionTips = (TextView) contentView.findViewById(R.id.route_option_tips);
      // The tips label gets a touch listener of its own rather than joining onClick.
      routeOptionTips.setOnTouchListener(new RouteOptionListener(this));

      optionButton.setOnClickListener(this);
      backButton.setOnClickListener(this);
      // Header taps are routed to onClick, which only has branches for the back and option
      // buttons.
      topContainer.setOnClickListener((OnClickListener) this);
      fromView = (TextView) contentView.findViewById(R.id.from);
      toView = (TextView) contentView.findViewById(R.id.to);

      mMapActivity.baseView.showMenuButton();
      return contentView;
   }

   @Override
   public void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // A favorite entry uses the cache's selected route; if that route is null, routes and the
      // type and feature keep their previous values.
      fromFavorite = intent.getBooleanExtra("EXTRA_ROUTE_FROM_FAV", false);
      if (fromFavorite) {
         Route route = RouteResultCache.getInstance().getSelectedRoute();
         if (route != null) {
            selectedIndex = 0;
            routes = new ArrayList(1);
            routes.add(route);
            routeType = route.type;
            routeFeature = route.feature;
         }
      } else {
         // Missing extras default to index 0, the current type and feature, and tips shown.
         selectedIndex = intent.getIntExtra("EXTRA_INDEX", 0);
         routeType = intent.getIntExtra("EXTRA_TYPE", routeType);
         routeFeature = intent.getIntExtra("EXTRA_FEATURE", routeFeature);
         showTips = intent.getBooleanExtra("EXTRA_TIPS_SHOW", true);

         routes = RouteResultCache.getInstance().getRoutes(routeType, routeFeature);
         fromShow = intent.getStringExtra("EXTRA_FROM_SHOW");
         toShow = intent.getStringExtra("EXTRA_TO_SHOW");
      }
   }

   @Override
   public boolean isModelState() {
      return true;
   }

   @Override
   public void populate() {
      // Labels are set before the empty check, so they are filled in even when the state leaves at
      // once.
      updateFromToLabels();
      if (!fromFavorite) {
         routes = RouteResultCache.getInstance().getRoutes(routeType, routeFeature);
      }
      // With no routes there is nothing to draw, so the state leaves through onBackKey.
      if (routes == null || routes.isEmpty()) {
         onBackKey();
         return;
      }
      synchronized (routeLock) {
         routeElement = createRouteElement(routes);
         mMapActivity.mapView.getMap().addElement(routeElement);
         // Must run after routeElement is assigned, because startRouteTracking reads its
         // selection.
         startRouteTracking();
         RouteResultCache.getInstance().addTrafficListener(routeMapListener);
      }

      showDetailView();

      if (routeType == 1) {
         if (isSelectedFromStore()) {
            optionButton.setVisibility(View.GONE);
         } else {
            optionButton.setVisibility(View.VISIBLE);
         }
         // Guidance starts on its own only at the destination check and for routes not taken from
         // the store; without GPS the dialog is shown instead, at most once.
         if (CarNavUtil.isAtDestination() && !isSelectedFromStore()) {
            if (SystemUtil.isGpsOpen()) {
               if (!navigating)
                  startNavigation();
            } else {
               if (!gpsPromptShown) {
                  showGpsDialog();
                  gpsPromptShown = true;
               }
            }
         }
         showOptionTips();
      } else {
         optionButton.setVisibility(View.GONE);
      }

      // Not navigating at this point gives paused false and trafficEnabled false; while navigating
      // with type 1 it turns the traffic mode off.
      setTrafficMode(false);
   }

   /**
    * Returns false for a null list, an out-of-range index or a null route, so callers need no
    * bounds check.
    */
   final boolean isSelectedFromStore() {
      boolean isFromStore = false;
      if (routes != null && selectedIndex >= 0 && selectedIndex < routes.size()) {
         isFromStore = routes.get(selectedIndex) != null && ((Route) routes.get(selectedIndex)).isFromStore;
      }
      return isFromStore;
   }

   @Override
   public void onResume() {
      // Only routeType 1 reacts: a pending GPS request is retried once here, otherwise an active
      // guidance session gets its tracking restored.
      if (routeType == 1) {
         if (!gpsPending) {
            if (navigating)
               NavStateManager.getInstance().restoreTracking();
         } else {
            if (SystemUtil.isGpsOpen() && !navigating)
               startNavigation();
            gpsPending = false;
         }
      }
   }

   /**
    * The dialog's listeners receive this state so they can act on it once the user chooses.
    */
   private void showGpsDialog() {
      ConfirmDialog gpsDialog = new ConfirmDialog(mMapActivity);
      gpsDialog.setTitle(R.string.open_gps_dlg_title);
      gpsDialog.setMsg(R.string.open_gps_dlg_msg);
      gpsDialog.getPositiveButton().setText(R.string.submit_result_btn);
      gpsDialog.getNegativeButton().setText(R.string.open_now);
      gpsDialog.setListener(new GpsDialogListener(this));
      gpsDialog.setOnCancelListener(new DialogCancelListener(this));
      gpsDialog.show();
   }

   @Override
   public void onBackKey() {
      // Steps in priority order: cancel a running search, else close an active detail page, else
      // log the type-specific event, release the routes and leave.
      if (recomputing) {
         cancelRecompute();
      } else {
         if (detailView != null && detailView.isAttached() && detailView.getCurrentPage().isActive()) {
            detailView.getCurrentPage().dismiss();
            return;
         }
         if (routeType == 0) {
            UserActionStat.statSimpleEvent("nav_es_sw_b");
         } else if (routeType == 1) {
            UserActionStat.statSimpleEvent("nav_dr_rd_sw_b");
         } else {
            UserActionStat.statSimpleEvent("nav_wk_m_b");
         }
         releaseRoutes();
         super.onBackKey();
      }
   }

   @Override
   public void hideHeader() {
      Animation anim = AnimationUtils.loadAnimation(mMapActivity, R.anim.slide_out_top);
      anim.setAnimationListener(new HideAnimationListener(this));
      topContainer.startAnimation(anim);
      mMapActivity.baseView.hideMenuButton();
      mMapActivity.baseView.dismissMenu();
   }

   @Override
   public void showHeader() {
      Animation anim = AnimationUtils.loadAnimation(mMapActivity, R.anim.slide_in_top);
      anim.setAnimationListener(new ShowAnimationListener(this));
      topContainer.startAnimation(anim);
      // The menu button comes back only if this state is still the activity's current one when the
      // header returns.
      if (mMapActivity.getState() == this)
         mMapActivity.baseView.showMenuButton();
   }

   @Override
   public void onExit() {
      super.onExit();
      // Guidance resources and the delayed refresh exist only while navigating, so they are torn
      // down only then.
      if (navigating) {
         contentView.removeCallbacks(pendingRefresh);
         stopNavigation();
         setTrafficMode(false);
      }
      mMapActivity.baseView.hideMenuButton();
      releaseRoutes();
      // Drops a queued tips message so it cannot fire after the state has gone.
      handler.removeMessages(1);
   }

   @Override
   public int getFooterHeight() {
      return mMapActivity.getResources().getDimensionPixelSize(R.dimen.flip_card_height);
   }

   @Override
   public int getHeaderHeight() {
      return mMapActivity.getResources().getDimensionPixelSize(R.dimen.nav_bar_height);
   }

   /**
    * Creates the pager once and reuses it; setPages rebuilds the pages each call, so the select
    * listener has to be attached to the new current page again.
    */
   private void showDetailView() {
      if (routes == null || routes.isEmpty()) {
         return;
      }
      if (detailView == null) {
         detailView = new ViewPagerAgent(mMapActivity, new RouteViewCreator());
         detailView.setPageChangeListener(new RoutePageChangeListener(this));
      }
      detailView.setPages(routeType, routes, selectedIndex);
      detailView.getCurrentPage().setSelectListener(getDetailCallback());
      mMapActivity.showDetailView(detailView, null);
   }

   private void hideDetailView() {
      mMapActivity.baseView.hideDetailView(false);
   }

   /**
    * Creates the listener once and returns the same instance afterwards.
    */
   final DrawerListener getDetailCallback() {
      if (detailCallback == null) {
         detailCallback = new RouteHeaderListener(this);
      }

      return detailCallback;
   }

   /**
    * Removes the previous element from the map first, and clears the traffic and location matching
    * state because it refers to the old overlay.
    */
   private RouteGroupMapElement createRouteElement(List routes) {
      if (routeElement != null)
         mMapActivity.mapView.getMap().removeElement(routeElement);
      trafficIndices = null;
      lastPoint = null;
      pointIndex = 0;
      RouteGroupMapElement element = new RouteGroupMapElement(routes);
      // Types 0 and 2 use display mode 0; every other type uses mode 1.
      if (routeType != 0 && routeType != 2) {
         element.setDisplayMode(1);
      } else {
         element.setDisplayMode(0);
      }

      // Example: with 3 routes and selectedIndex 5, the index becomes 0 and route 0 is selected
      // and zoomed; with an empty list the index also becomes 0, but the bounds check below then
      // skips the zoom.
      if (selectedIndex >= routes.size() || selectedIndex < 0) {
         selectedIndex = 0;
      }
      element.setSelection(selectedIndex);

      if (selectedIndex >= 0 && selectedIndex < routes.size()) {
         zoomToRoute((Route) routes.get(selectedIndex));
      }

      element.setItemClickListener(new RouteItemClickListener(this));
      return element;
   }

   @Override
   public void onClick(View v) {
      if (v == backButton) {
         onBackKey();
      } else if (v == optionButton) {
         // Request code 302 is the one onActivityResult checks for.
         Intent intent = CarRouteOptionActivity.createIntent(mMapActivity);
         mMapActivity.startActivityForResult(intent, 302);
      }
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Only a successful result while routeType is 1 is handled.
      if (resultCode == Activity.RESULT_OK && routeType == 1) {
         if (302 == requestCode) {
            routeFeature = Settings.getInstance().getInt("CAR_FEATURE_OPTION", 0);
            // Previous rank and flags are captured before they are overwritten, so a change can be
            // detected below.
            int lastRouteRank = RouteEndpoints.getInstance().getRank();
            boolean lastEndFixed = RouteEndpoints.getInstance().endFixed;
            boolean lastStartFixed = RouteEndpoints.getInstance().startFixed;
            RouteEndpoints.getInstance().setRank(routeFeature);
            // The no-highway setting is stored in endFixed and the free-fee setting in startFixed;
            // showOptionTips reads them back in the same pairing.
            RouteEndpoints.getInstance().endFixed = Settings.getInstance().getBoolean(
                  "HAS_NO_HIGHWAY_OPTION_IN_CAR_ROUTE");
            RouteEndpoints.getInstance().startFixed = Settings.getInstance().getBoolean(
                  "HAS_FREE_FEE_OPTION_IN_CAR_ROUTE");
            routes = RouteResultCache.getInstance().getRoutes(routeType, routeFeature);
            // No cached routes for the new feature: guidance stops, the hint is shown and a search
            // is issued with this state as its result listener.
            if (routes == null || routes.size() == 0) {
               if (navigating)
                  stopNavigation();
               showRecomputeHint();
               RouteEndpoints endpoints = RouteEndpoints.getInstance();
               RouteEndpoints.getInstance().setFlags(routeType);
               MapService.getService(4).search(
                     new CarRouteParam(endpoints.getStartPoi(), endpoints.getEndPoi(), endpoints.getRank(),
                           endpoints.endFixed, endpoints.startFixed, endpoints.routeMode, endpoints.getRouteKey(),
                           0.0f, "", "", 0, true), this);
               showTips = true;
            } else {
               // Example: rank 3 before and after with both flags unchanged sets showTips to
               // false; any change sets it to true.
               if (routeFeature != lastRouteRank || lastEndFixed != RouteEndpoints.getInstance().endFixed
                     || lastStartFixed != RouteEndpoints.getInstance().startFixed) {
                  showTips = true;
               } else {
                  showTips = false;
               }
               populate();
            }
         }
      }
   }

   @Override
   public void onResult(int taskId, int error, Object result) {
      // The hint is cleared whatever the outcome of the search.
      recomputing = false;
      contentView.findViewById(R.id.recompute_hint_view).setVisibility(View.GONE);
      RouteSearchResult res = (RouteSearchResult) result;
      // A failed or empty search falls back to the routes already cached; if there are none, the
      // state leaves.
      if (error != 0 || res == null || res.routes == null || res.routes.size() <= 0) {
         List cachedRoutes = RouteResultCache.getInstance().getRoutes(routeType, routeFeature);
         if (cachedRoutes == null || cachedRoutes.size() == 0) {
            onBackKey();
            return;
         }
      } else {
         RouteResultCache.getInstance().cacheResult(res);
         if (res.taxiInfo != null) {
            RouteResultCache.getInstance().cacheTaxiInfo(res.taxiInfo);
         }
      }
      // The rebuild is handed to runOnUiThread, so it runs on the UI thread whichever thread
      // delivered the result.
      mMapActivity.runOnUiThread(new RouteRefreshTask(this));
   }

   private void cancelRecompute() {
      // Cancels the search started in onActivityResult and brings back the detail view that
      // showRecomputeHint hid.
      MapService.getService(4).cancel();
      recomputing = false;
      contentView.findViewById(R.id.recompute_hint_view).setVisibility(View.GONE);
      mMapActivity.showDetailView(detailView, null);
   }

   private void releaseRoutes() {
      // Undoes what populate registered, under the same lock; routeElement is left assigned.
      synchronized (routeLock) {
         routeManager.reset();
         RouteResultCache.getInstance().removeTrafficListener(routeMapListener);
         if (routeElement != null)
            mMapActivity.mapView.getMap().removeElement(routeElement);
      }
   }

   @Override
   public void closeDetailView() {
      // Passes 3 and false to notifyPagesDeselected on the pager, when one exists.
      if (detailView != null)
         detailView.notifyPagesDeselected(3, false);
   }

   private void updateFromToLabels() {
      // Favorite entries take names from the cached route and skip null endpoints.
      if (fromFavorite) {
         Route route = RouteResultCache.getInstance().getSelectedRoute();
         if (route != null) {
            if (route.from != null) {
               fromView.setText(route.from.name);
            }
            if (route.to != null) {
               toView.setText(route.to.name);
            }
         }
      } else {
         String str = "";
         // Endpoint mode 0 shows the my-location string; otherwise the POI name is used if one is
         // set.
         if (RouteEndpoints.getInstance().getStartMode() == 0) {
            str += mMapActivity.getString(R.string.my_location);
         } else if (RouteEndpoints.getInstance().getStartPoi() != null) {
            str += RouteEndpoints.getInstance().getStartPoi().name;
         }

         // A non-empty text passed in the intent wins over the computed label.
         if (fromShow != null && fromShow.length() > 0) {
            fromView.setText(fromShow);
         } else {
            fromView.setText(str);
         }

         str = "";
         if (RouteEndpoints.getInstance().getEndMode() == 0) {
            str += mMapActivity.getString(R.string.my_location);
         } else if (RouteEndpoints.getInstance().getEndPoi() != null) {
            str += RouteEndpoints.getInstance().getEndPoi().name;
         }

         if (toShow != null && toShow.length() > 0) {
            toView.setText(toShow);
         } else {
            toView.setText(str);
         }
      }
   }

   @Override
   public boolean isSupportLeftHanded() {
      return true;
   }

   /**
    * Ignored while a search is running or guidance is off.
    */
   public void onSelectedLocation(int routeIndex, GeoPoint geoLocation, float direction) {
      if (!recomputing && navigating) {
         if (geoLocation != null) {
            // The first location update during type 1 guidance turns the traffic mode on, which
            // pauses the location controller.
            if (routeType == 1 && !trafficEnabled) {
               setTrafficMode(true);
            }
            synchronized (routeLock) {
               // The reference overlay is rebuilt from the unsplit route and matched against the
               // current overlay using trafficIndices, so the point lands at the right index even
               // after a traffic split.
               int selIdx = routeElement.getSelection();
               if (selIdx >= 0 && selIdx < routes.size()) {
                  RouteOverlay oldElement = (RouteOverlay) routeElement.getSelectedItem();
                  if (oldElement != null) {
                     // Stored so onRouteResult can reinsert the same point after it replaces the
                     // overlay.
                     pointIndex = routeIndex;
                     lastPoint = geoLocation;
                     int index = RouteEventHelper.findMatchedIndex(routeIndex, geoLocation, new RouteOverlay((Route) routes.get(selIdx)), oldElement, trafficIndices);
                     oldElement.insertPoint(index, geoLocation);
                  }
               }
            }

            LocationObserver.LocationResult result = new LocationObserver.LocationResult();
            // Converts microdegrees to degrees, for example 39908000 becomes 39.908.
            result.latitude = geoLocation.getLatitudeE6() / 1E6;
            result.longitude = geoLocation.getLongitudeE6() / 1E6;
            result.direction = direction;
            result.status = 2;
            result.speed = 2.777777671813965;
            MapLocationController.getInstance(mMapActivity).onGetLocation(result);
            ((RouteViewDrawer) detailView.getCurrentPage()).getNavProgress().update();
         }
      }
   }

   /**
    * Same feed into the location controller as onSelectedLocation, but without inserting the point
    * into the route overlay.
    */
   public void onLocationUpdate(GeoPoint mapPoint, float direction) {
      if (!recomputing && navigating) {
         if (mapPoint != null) {
            if (routeType == 1 && !trafficEnabled) {
               setTrafficMode(true);
            }
            LocationObserver.LocationResult result = new LocationObserver.LocationResult();
            result.latitude = mapPoint.getLatitudeE6() / 1E6;
            result.longitude = mapPoint.getLongitudeE6() / 1E6;
            result.direction = direction;
            result.status = 2;
            result.speed = 2.777777671813965;
            MapLocationController.getInstance(mMapActivity).onGetLocation(result);
         }
      }
   }

   /**
    * A false argument does nothing; true shows the hint and posts RouteUpdateTask after 1000 ms if
    * routes are cached, and leaves otherwise.
    */
   public void scheduleRefresh(boolean needRepair) {
      if (needRepair) {
         // This local list shadows the routes field, which is left unchanged here.
         List routes = RouteResultCache.getInstance().getRoutes(routeType, routeFeature);
         if (routes != null && !routes.isEmpty()) {
            showRecomputeHint();
            pendingRefresh = new RouteUpdateTask(this);
            contentView.postDelayed(pendingRefresh, 1000);
         } else {
            onBackKey();
            return;
         }
      }
   }

   /**
    * Assumes detailView exists and its current page is a RouteViewDrawer.
    */
   public void stopDetailAnimation() {
      ((RouteViewDrawer) detailView.getCurrentPage()).getNavProgress().stop();
   }

   /**
    * Removing the queued message first keeps it from firing after the tips are already hidden.
    */
   public void dismissHintAndCancel() {
      handler.removeMessages(1);
      hideOptionTips();
   }

   public void hideOptionTips() {
      if (routeType == 1 && routeOptionTips.getVisibility() == View.VISIBLE) {
         routeOptionTips.setVisibility(View.GONE);
      }
   }

   private void showRecomputeHint() {
      // Setting recomputing blocks location handling and makes back cancel the search.
      recomputing = true;
      contentView.findViewById(R.id.recompute_hint_view).setVisibility(View.VISIBLE);
      hideDetailView();
   }

   /**
    * Called when a recompute finishes: clears the hint and rebuilds from the cache.
    */
   final void onRecomputeDone() {
      recomputing = false;
      contentView.findViewById(R.id.recompute_hint_view).setVisibility(View.GONE);
      reloadRoutes();
   }

   final void reloadRoutes() {
      List routes = RouteResultCache.getInstance().getRoutes(routeType, routeFeature);
      if (routes != null && !routes.isEmpty()) {
         synchronized (routeLock) {
            // Selection resets to route 0 and is also recorded in the cache, because
            // startNavigation reads the cache's selected route.
            selectedIndex = 0;
            this.routes = routes;
            RouteResultCache.getInstance().setSelectedRoute((Route) this.routes.get(selectedIndex));
            routeElement = createRouteElement(this.routes);
            mMapActivity.mapView.getMap().addElement(routeElement);
         }
         showDetailView();
         showOptionTips();
         // Guidance progress is restarted on each rebuilt page so a running session keeps
         // animating.
         if (navigating) {
            for (int i = 0; i < this.routes.size(); ++i) {
               ((RouteViewDrawer) detailView.getPage(i)).getNavProgress().start();
            }
         }
      } else {
         onBackKey();
      }
   }

   /**
    * Synchronized on this, not routeLock; it assumes the pager has one page per route. The route
    * navigated is the cache's selected route, not routes at selectedIndex.
    */
   final synchronized void startNavigation() {
      NavLog.getInstance().openLogWriter(0);
      for (int i = 0; i < routes.size(); ++i) {
         ((RouteViewDrawer) detailView.getPage(i)).getNavProgress().start();
      }
      // The state is attached to the navigation manager only once, however often guidance
      // restarts.
      if (!NavStateManager.getInstance().hasRoute()) {
         NavStateManager.getInstance().attachRoute(this);
      }
      NavStateManager.getInstance().startNavigation(RouteResultCache.getInstance().getSelectedRoute());
      navigating = true;
   }

   private synchronized void stopNavigation() {
      // Releases guidance before the flag is cleared and the log writer closed.
      NavStateManager.getInstance().release();
      navigating = false;
      NavLog.getInstance().closeLogWriter(0);
   }

   @SuppressWarnings("unused")
    void setNavRoute(int index) {
      NavStateManager.getInstance().stopNavigation();
      NavStateManager.getInstance().startNavigation((Route) routes.get(index));
   }

   private void setTrafficMode(boolean enable) {
      // Enabling only has effect during type 1 guidance; in every other case the controller is
      // unpaused and the flag forced off.
      if (navigating && routeType == 1) {
         trafficEnabled = enable;
         MapLocationController.getInstance(mMapActivity).setPaused(enable);
      } else {
         MapLocationController.getInstance(mMapActivity).setPaused(false);
         trafficEnabled = false;
      }
   }

   private void showOptionTips() {
      if (showTips) {
         showTips = false;
         String optionText = "";

         // Example: rank 3 with only endFixed set gives the with-traffic label, a comma, the
         // no-highway label and a trailing comma, which is trimmed below.
         if (RouteEndpoints.getInstance().getRank() == 3) {
            optionText += mMapActivity.getString(R.string.with_traffic) + ", ";
         }
         if (RouteEndpoints.getInstance().endFixed) {
            optionText += mMapActivity.getString(R.string.route_option_no_highway) + ", ";
         }
         if (RouteEndpoints.getInstance().startFixed) {
            optionText += mMapActivity.getString(R.string.route_option_free_fee);
         }

         if (optionText.endsWith(", ")) {
            optionText = optionText.substring(0, optionText.length() - 2);
         }

         // When no option applies the text stays empty and nothing is shown, though showTips has
         // already been consumed.
         if (optionText.length() > 0) {
            routeOptionTips.setText(optionText);
            routeOptionTips.setVisibility(View.VISIBLE);
            // Queues message 1 to arrive 2500 ms after the tips appear.
            handler.sendEmptyMessageDelayed(1, 2500);
         }
      }
   }

    void zoomToRoute(Route route) {
      // Animates the camera to the route's bounds within the screen padding.
      mMapActivity.mapView.getMapController()
            .animateToBound(route.br, mMapActivity.mapView.getScreenPaddingRect(), null);
   }

   @Override
   public void onRouteResult(String routeId, OnRouteRes resultInfo) {
      LogUtil.i("updateTraffic mapstateroute");
      synchronized (routeLock) {
         try {
            if (routeElement != null) {
               // Only a result for the currently selected route's id is applied; a different id
               // clears trafficIndices.
               int index = routeElement.getSelection();
               if (index >= 0 && index < routes.size()) {
                  if (routeId.equals(((Route) routes.get(index)).getRouteId())) {
                     ArrayList trafficIndexList = new ArrayList();
                     ArrayList trafficPoints = new ArrayList();
                     RouteOverlay oldEle = new RouteOverlay((Route) routes.get(index));
                     int[] indices = new int[oldEle.getPoints().size()];
                     // Splits the route's points at the traffic events into new point and index
                     // lists and fills indices, one entry per original point.
                     boolean splitOk = RouteEventHelper.splitRouteByEvents(oldEle.getPoints(),
                           resultInfo.events, trafficPoints, trafficIndexList, indices);
                     if (splitOk && trafficPoints != null && trafficIndexList != null
                           && trafficPoints.size() > 0 && trafficIndexList.size() > 0) {
                        ArrayList orginTrafficIndexList = ((Route) routes.get(index)).trafficIndexList;
                        ArrayList originPoints = ((Route) routes.get(index)).points;

                        // build the overlay from the split points, then restore the route's own data
                        ((Route) routes.get(index)).trafficIndexList = trafficIndexList;
                        ((Route) routes.get(index)).points = trafficPoints;
                        // The overlay constructor reads points and trafficIndexList from the
                        // route, so the split lists are swapped in just for this call.
                        RouteOverlay element = new RouteOverlay((Route) routes.get(index));
                        routeElement.replace(index, element);
                        trafficIndices = indices;
                        ((Route) routes.get(index)).trafficIndexList = orginTrafficIndexList;
                        ((Route) routes.get(index)).points = originPoints;
                        if (lastPoint != null) {
                           // Reinserts the last location into the new overlay so the position
                           // drawn on the route survives the replacement.
                           int insertIndex = RouteEventHelper.findMatchedIndex(pointIndex, lastPoint, oldEle, element, trafficIndices);
                           element.insertPoint(insertIndex, lastPoint);
                        }
                     }
                     // A redraw is requested for a matching route id whether or not the split
                     // succeeded.
                     mMapActivity.mapView.requestRender();
                  } else {
                     trafficIndices = null;
                  }
               }
            }
         } catch (Throwable e) {

         }
      }
   }

   /**
    * Requires routeElement to be set; the selected route is polled every 300000 ms, five minutes,
    * with this state as listener, and an invalid selection resets the poller instead.
    */
   final void startRouteTracking() {
      int selectedIndex = routeElement.getSelection();
      if (selectedIndex >= 0 && selectedIndex < routes.size()) {
         Route route = (Route) routes.get(selectedIndex);
         routeManager.setRoute(route);
         routeManager.addListener(this);
         routeManager.setInterval(300000);
         routeManager.start();
      } else {
         routeManager.reset();
      }
   }
}
