/*
 * Receives dead-reckoned fixes from the interpolator and converts them to route-matched locations.
 * While the owner still reports being in a tunnel, each converted fix advances the owner's
 * remaining tunnel distance.
 */
package com.tencent.map.ama.navigation.guidance;

import com.tencent.map.ama.navigation.core.MatchedLocation;
import com.tencent.map.ama.navigation.support.NavLog;
import com.tencent.map.location.LocationObserver;

/**
 * 推算定位监听器实现类
 */
class  InertialLocationListener implements LocationInterpolator.LocationListener {
    final InertialNavigator.LocationConverter converter;
    final InertialNavigator owner;

    InertialLocationListener(InertialNavigator owner, InertialNavigator.LocationConverter converter) {
        this.owner = owner;
        this.converter = converter;
    }

    @Override
    public void onLocation(LocationObserver.LocationResult locationResult) {
        NavLog.getInstance().logNavigation("onGetInertailGps start", 2);
        
        // Without a converter every fix is dropped.
        if (converter != null) {
            MatchedLocation mapLocation = converter.convert(locationResult);
            
            // Fixes that arrive after the owner has left the tunnel are ignored. A null conversion
            // result passes through without effect, because advanceInTunnel ignores null.
            if (owner.inTunnel) {
                owner.advanceInTunnel(mapLocation);
                NavLog.getInstance().logNavigation("onGetInertailGps 2 mIsInTunnelSegment=" + owner.inTunnel +
                                                  ", mRemainTunnelLength=" + owner.remainTunnelLength, 2);
            }
        }
    }
}
