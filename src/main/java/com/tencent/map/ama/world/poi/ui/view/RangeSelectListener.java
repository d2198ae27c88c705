/*
 * Handles a pick in the range list. Picking the value already shown does nothing. Any other item
 * has the unit suffix removed and is parsed as a radius, so "2000" plus the suffix gives 2000.
 * That radius goes to the filter view as a type-0 selection with no catalog or sort.
 */
package com.tencent.map.ama.world.poi.ui.view;

import android.view.View;

import com.tencent.map.common.view.PoiFilterListView;

class RangeSelectListener implements PoiFilterListView.FilterListListener {
    final WorldPoiFilterView filterView;
    final View selectedView;
    final String selectedValue;
    final String suffix;

    RangeSelectListener(WorldPoiFilterView filterView, View selectedView, String selectedValue, String suffix) {
        this.filterView = filterView;
        this.selectedView = selectedView;
        this.selectedValue = selectedValue;
        this.suffix = suffix;
    }

    @Override
    public void onItemSelected(Object item, int position) {
        this.selectedView.setSelected(false);
        if(!((String)item).equals(this.selectedValue)) {
            int radius = Integer.parseInt(((String)item).replace(this.suffix, ""));
            this.filterView.notifySelection(0, radius, null, null);
        }

    }

    @Override
    public void onDismiss() {
        this.filterView.resetSelection();
    }
}
