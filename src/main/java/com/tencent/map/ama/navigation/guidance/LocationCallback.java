/*
 * Adapter that lets the inertial navigator turn a raw location result into a matched one. It feeds
 * the result through NavManager.applyLocation with index 0 and returns whatever navState holds
 * afterwards.
 */
package com.tencent.map.ama.navigation.guidance;

import com.tencent.map.ama.navigation.core.MatchedLocation;
import com.tencent.map.location.LocationObserver;

class LocationCallback implements InertialNavigator.LocationConverter {
   final NavManager navManager;

   LocationCallback(NavManager navManager) {
      this.navManager = navManager;
   }

   @Override
   public MatchedLocation convert(LocationObserver.LocationResult result) {
      this.navManager.applyLocation(result, 0);
      return this.navManager.navState;
   }
}
