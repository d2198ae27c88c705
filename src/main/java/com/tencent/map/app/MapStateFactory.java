/*
 * Picks the map state to show for an intent. The integer EXTRA_MAP_STATE extra is mapped to a
 * state class name through a fixed table. The current activity state is reused if it already has
 * that class. Otherwise the most recently created state is reused if it matches, and failing that
 * a new instance is built by reflection from the activity, the previous state and an optional back
 * intent. The back intent is built from the EXTRA_BACK_ACTIVITY class name plus optional bundle
 * extras. reset forgets the cached state.
 */
package com.tencent.map.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.tencent.map.ama.account.ui.MapStateCommonAddr;
import com.tencent.map.ama.bus.ui.MapStateBusLines;
import com.tencent.map.ama.bus.ui.MapStateSingleBusLine;
import com.tencent.map.ama.discovery.MapStateCircum;
import com.tencent.map.ama.discovery.MapStateDiscoveryList;
import com.tencent.map.ama.locationshare.ui.MapStateLocationShare;
import com.tencent.map.ama.navigation.ui.car.MapStateCarNav;
import com.tencent.map.ama.navigation.ui.walk.MapStateWalkNav;
import com.tencent.map.ama.poi.ui.MapStatePoiList;
import com.tencent.map.ama.poi.ui.MapStatePoiSearch;
import com.tencent.map.ama.poi.ui.MapStateSinglePoi;
import com.tencent.map.ama.route.ui.MapStateRoute;
import com.tencent.map.ama.route.ui.MapStateRoutePreview;
import com.tencent.map.ama.route.ui.MapStateRouteSearch;
import com.tencent.map.ama.world.MapStateWorldMap;
import com.tencent.map.ama.world.MapStateWorldMapSinglePoi;
import com.tencent.map.common.ui.LocationFavInputActivity;
import com.tencent.map.common.ui.LocationInputActivity;
import com.tencent.map.common.view.MapStateSelectPoint;

public class MapStateFactory {
    /**
     * The last state created by reflection, reused on a matching request and cleared only by
     * reset.
     */
    private static MapState lastState;
    /**
     * Keyed by state code; a code missing from the table, such as 4, makes get return null.
     */
    private static SparseArray stateClassNames = new SparseArray();

    static {
        stateClassNames.put(0, MapStateEmpty.class.getName());
        stateClassNames.put(1, MapStateRouteSearch.class.getName());
        stateClassNames.put(2, MapStateRoute.class.getName());
        stateClassNames.put(5, MapStatePoiSearch.class.getName());
        stateClassNames.put(3, MapStatePoiList.class.getName());
        stateClassNames.put(6, MapStateBusLines.class.getName());
        stateClassNames.put(8, MapStateDisMeasure.class.getName());
        stateClassNames.put(9, MapStateCarNav.class.getName());
        stateClassNames.put(7, MapStateLocationShare.class.getName());
        stateClassNames.put(11, LocationInputActivity.class.getName());
        stateClassNames.put(10, MapStateSelectPoint.class.getName());
        stateClassNames.put(12, LocationFavInputActivity.class.getName());
        stateClassNames.put(13, MapStateRoutePreview.class.getName());
        stateClassNames.put(14, MapStateSingleBusLine.class.getName());
        stateClassNames.put(15, MapStateSinglePoi.class.getName());
        stateClassNames.put(16, MapStatePluginAgent.class.getName());
        stateClassNames.put(17, MapStateWalkNav.class.getName());
        stateClassNames.put(18, MapStateSelectStreet.class.getName());
        stateClassNames.put(19, MapStateDiscoveryList.class.getName());
        stateClassNames.put(20, MapStateCommonAddr.class.getName());
        stateClassNames.put(21, MapStateWorldMap.class.getName());
        stateClassNames.put(22, MapStateWorldMapSinglePoi.class.getName());
        stateClassNames.put(109, MapStateCircum.class.getName());
    }

    public static MapState resolveState(MapActivity mapActivity, Intent intent) {
        MapState state = mapActivity.getState();
        if (state == null) {
            state = new MapStateEmpty(mapActivity);
        }
        int i = -1;
        Intent backIntent = null;
        // A missing extra defaults to 0, which maps to MapStateEmpty; only an explicit -1 keeps
        // the current state unchanged.
        int intExtra = intent.getIntExtra("EXTRA_MAP_STATE", 0);
        if (intExtra != -1) {
            if (intent.hasExtra("EXTRA_BACK_ACTIVITY")) {
                try {
                    // An unknown class name leaves backIntent null, so no back intent is set and
                    // any bundle extras are ignored.
                    backIntent = new Intent(mapActivity, Class.forName(intent.getStringExtra("EXTRA_BACK_ACTIVITY")));
                } catch (ClassNotFoundException unused) {
                }
                if (backIntent != null && intent.hasExtra("EXTRA_BACK_BUNDLE_EXTRA")) {
                    Bundle bundleExtra = intent.getBundleExtra("EXTRA_BACK_BUNDLE_EXTRA");
                    if (bundleExtra != null) {
                        backIntent.putExtras(bundleExtra);
                    }
                }
            }
            i = intExtra;
        }
        if (i == -1) {
            return state;
        }
        // For an unmapped code such as 4, str is null. Both name checks then fail, Class.forName
        // throws, and the catch returns a fresh MapStateEmpty.
        String str = (String) stateClassNames.get(i);
        // If the current state already has the requested class, it is returned as is, with only
        // its back intent replaced when a new one was built.
        if (state == null || !state.getClass().getName().equals(str)) {
            // Reuse the last created state if it is of the requested type.
            if (lastState != null && lastState.getClass().getName().equals(str)) {
                if (backIntent != null) {
                    lastState.mBackIntent = backIntent;
                }
                // The reused state's back state is rewired to the current state, while its back
                // intent is replaced only when a new one was built.
                lastState.mBackState = state;
                return lastState;
            }
            try {
                // Each state class needs a public constructor taking (MapActivity, MapState,
                // Intent); backIntent may be null here.
                lastState = (MapState) Class.forName(str).getConstructor(MapActivity.class, MapState.class, Intent.class).newInstance(mapActivity, state, backIntent);
                return lastState;
            } catch (Exception e) {
                e.printStackTrace();
                // On any reflection failure a fresh empty state is returned, and lastState keeps
                // whatever it held before.
                return new MapStateEmpty(mapActivity);
            }
        }
        if (backIntent != null) {
            state.mBackIntent = backIntent;
        }
        return state;
    }

    /**
     * The next request for the cached class then builds a new instance instead of reusing the old
     * one.
     */
    public static void reset() {
        lastState = null;
    }
}
