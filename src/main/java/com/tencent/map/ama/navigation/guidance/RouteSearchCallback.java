/*
 * Receives the outcome of the off-route re-plan started by NavManager.onWayOut and applies it to
 * the manager's package-private state. Results arriving after stop or arrival, or without a
 * tracker, are ignored, except that onNoRoute clears offRoute unconditionally. A new route
 * refreshes the UI overlays, reloads the route into both trackers and re-seeds matching with a
 * location built from it. The remaining methods give the searcher the recording flag, the current
 * point index and the latest location.
 */
package com.tencent.map.ama.navigation.guidance;

import com.tencent.map.ama.navigation.route.RouteCallback;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;

import java.util.ArrayList;
import java.util.List;

class RouteSearchCallback implements RouteCallback {
   final NavManager navManager;

   RouteSearchCallback(NavManager navManager) {
      this.navManager = navManager;
   }

   @Override
   public void onRoadBounds(ArrayList locations) {
      // A non-empty location list replaces the tracker's route locations; the route itself is
      // kept.
      if(!this.navManager.stopped && !this.navManager.arrived && this.navManager.routeTracker != null && locations != null && !locations.isEmpty()) {
         this.navManager.offRoute = false;
         this.navManager.routeTracker.updateRouteLocations((List)locations);
      }

   }

   @Override
   public void onRoute(Route route) {
      // Requires a route with points; otherwise offRoute stays set.
      if(!this.navManager.stopped && !this.navManager.arrived && this.navManager.routeTracker != null && route != null && route.points != null && !route.points.isEmpty()) {
         this.navManager.offRoute = false;
         if(this.navManager.navCallback != null) {
            this.navManager.navCallback.refreshView();
            this.navManager.navCallback.hideArrow();
            this.navManager.navCallback.pauseAnimation();
            this.navManager.navCallback.startAnimation();
         }

         this.navManager.route = route;
         this.navManager.pathTracker.setRoute(route);
         // Mode 2 is passed here, against 0 or 1 in startNav.
         this.navManager.updateRemainDistance(route, 2);
         // Arrival is cleared on both the manager and the tracker, so the new route can be
         // finished again.
         this.navManager.arrived = false;
         if(this.navManager.routeTracker != null) {
            this.navManager.routeTracker.resetArrived();
         }

         if(this.navManager.navCallback != null) {
            this.navManager.navCallback.setVisible(true);
         }

         if(this.navManager.pointsProducer != null) {
            LocationObserver.LocationResult result = this.navManager.pointsProducer.buildLocation(route);
            if(result != null) {
               // Matched with index 1, as in startNav.
               this.navManager.applyLocation(result, 1);
            }
         }

      }
   }

   @Override
   public void onNoRoute() {
      this.navManager.offRoute = false;
      if(!this.navManager.stopped && !this.navManager.arrived && this.navManager.navCallback != null) {
         this.navManager.navCallback.setVisible(false);
      }

   }

   @Override
   public boolean shouldRecord() {
      // Returns false once the producer is gone.
      return this.navManager.pointsProducer == null?false:this.navManager.pointsProducer.isSystemSource();
   }

   @Override
   public int getSourceType() {
      // Returns the matched previous point index, or 0 before any match.
      return this.navManager.navState == null?0:this.navManager.navState.prePointIndex;
   }

   @Override
   public LocationObserver.LocationResult getLocationResult() {
      LocationObserver.LocationResult result;
      if(this.navManager.pointsProducer == null) {
         result = null;
      } else {
         // Falls back to LocationAPI's latest location when the producer has none. The result is
         // null when the producer is gone or both sources return null.
         result = this.navManager.pointsProducer.getLastLocation();
         if(result == null) {
            result = LocationAPI.getInstance().getLatestLocation();
         }
      }

      return result;
   }
}
