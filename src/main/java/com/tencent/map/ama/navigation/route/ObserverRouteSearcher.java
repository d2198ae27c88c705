/*
 * Starts route searches that are answered by track-log playback rather than by a network call.
 * Each search method registers a fresh listener as the player's route observer, and that listener
 * passes the player's result on to the given callback. cancel and setSource do nothing.
 */
package com.tencent.map.ama.navigation.route;

import com.tencent.map.ama.navigation.log.TrackLogPlayer;
import com.tencent.map.ama.poi.data.Poi;

public class ObserverRouteSearcher implements RouteStarter {
    @Override
    public void cancel() {
    }

    @Override
    public void setSource(String srcName, boolean usePoi, Poi fromPoi) {
    }

    @Override
    public void searchTo(Poi poi, RouteCallback callback) {
        ObserverRouteListener listener = new ObserverRouteListener(this, callback);
        TrackLogPlayer.getInstance().setRouteObserver(listener);
        TrackLogPlayer.getInstance().startPlayback();
    }

    @Override
    public void searchFromCurrent(RouteCallback callback) {
        // Unlike searchTo, this method does not start playback; it only registers a listener that
        // accepts either a route or road bounds.
        RoadBoundsRouteListener listener = new RoadBoundsRouteListener(this, callback);
        TrackLogPlayer.getInstance().setRouteObserver(listener);
    }
}
