/*
 * Runnable that reruns the street search at the map centre for the held street-selection state.
 */
package com.tencent.map.app;

class SelectStreetRefreshRunnable implements Runnable {
    final MapStateSelectStreet streetState;

    SelectStreetRefreshRunnable(MapStateSelectStreet mapStateSelectStreet) {
        this.streetState = mapStateSelectStreet;
    }

    @Override
    public void run() {
        this.streetState.searchAtCenter();
    }
}
