/*
 * A Runnable whose run re-enables the filter view's filters. Its only state is that view.
 */
package com.tencent.map.ama.world.poi.ui.view;

class FilterShowRunnable implements Runnable {
    final WorldPoiFilterView filterView;

    FilterShowRunnable(WorldPoiFilterView filterView) {
        this.filterView = filterView;
    }

    @Override
    public void run() {
        this.filterView.setFiltersEnabled(true);
    }
}
