/*
 * Runnable that asks the overlay's map controller to post a map reset and then sends empty message
 * 2 to the overlay's handler.
 */
package com.tencent.map.ama.locationshare.ui;

class MapResetTask implements Runnable
{
    final LocationShareOverlay owner;

    MapResetTask(LocationShareOverlay overlay) {
        this.owner = overlay;
    }

    @Override
    public void run()
    {
        this.owner.mMapView.getMapController().postReset();
        this.owner.handler.sendEmptyMessage(2);
    }
}
