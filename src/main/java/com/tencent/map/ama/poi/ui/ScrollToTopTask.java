/*
 * Runnable that scrolls the activity's POI list back to its first item.
 */
package com.tencent.map.ama.poi.ui;

class ScrollToTopTask implements Runnable {

    final PoiListActivity activity;

    ScrollToTopTask(PoiListActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.listView.setSelection(0);
    }
}
