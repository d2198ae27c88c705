/*
 * Watchdog timeout handler: if a location producer is still set, it passes that producer's
 * used-star count to NavManager, and it then has NavManager announce the weak-GPS prompt.
 */
package com.tencent.map.ama.navigation.guidance;

import com.tencent.qrom.map.R;

class GpsWeakCallback implements SatelliteWatchdog.WatchdogCallback {
   final NavManager navManager;

   GpsWeakCallback(NavManager navManager) {
      this.navManager = navManager;
   }

   @Override
   public void onTimeout() {
      if(this.navManager.pointsProducer != null) {
         this.navManager.onGetValidStars(this.navManager.pointsProducer.getUsedStars());
      }

      this.navManager.doVoiceBroadcast(this.navManager.getString(R.string.navi_gps_weak));
   }
}
