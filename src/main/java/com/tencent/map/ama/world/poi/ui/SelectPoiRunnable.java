/*
 * Posted after a list refresh to reapply the shared static selectedIndex as the list's selected
 * POI.
 */
package com.tencent.map.ama.world.poi.ui;

class SelectPoiRunnable
implements Runnable
{

    SelectPoiRunnable(WorldPoiListActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.listPage.setSelectedPoiIndex(WorldPoiListActivity.selectedIndex);
    }

    final WorldPoiListActivity activity;
}
