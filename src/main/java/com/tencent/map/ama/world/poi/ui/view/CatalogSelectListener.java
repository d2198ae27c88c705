/*
 * Turns a pick in the catalog drop-down list into a new search. It reads the radius from the range
 * button's tag and the sort from the sort button's tag. It then asks the filter view for a type-2
 * selection with the picked catalog.
 */
package com.tencent.map.ama.world.poi.ui.view;

import android.view.View;

import com.tencent.map.ama.poi.data.Catalog;
import com.tencent.map.ama.poi.data.PoiSearchData;
import com.tencent.map.ama.poi.data.Sort;
import com.tencent.map.ama.world.poi.result.PoiResultManager;
import com.tencent.map.common.view.PoiFilterListView;

class CatalogSelectListener implements PoiFilterListView.FilterListListener {
    final WorldPoiFilterView filterView;
    final View selectedView;

    CatalogSelectListener(WorldPoiFilterView filterView, View selectedView) {
        this.filterView = filterView;
        this.selectedView = selectedView;
    }

    @Override
    public void onItemSelected(Object item, int position) {
        this.selectedView.setSelected(false);
        // The radius stays 1000 when there is no range button, view or tag. A tag such as "500"
        // followed by the meter string parses to 500.
        int radius = 1000;
        if(this.filterView.rangeFilter != null && this.filterView.rangeFilter.getView() != null) {
            String rangeTag = (String)this.filterView.rangeFilter.getView().getTag();
            if(rangeTag != null) {
                radius = Integer.parseInt(rangeTag.replace(this.filterView.getResources().getString(com.tencent.qrom.map.R.string.meter), ""));
            }

            // minRange is reset to -1 whenever the range view exists, even if its tag was null.
            this.filterView.minRange = -1;
        }

        if(this.filterView.sortFilter != null && this.filterView.sortFilter.getView() != null) {
            PoiSearchData currentPage = PoiResultManager.getInstance().getCurrentPage();
            // The search fires only when the current page has a result. The sort button is
            // re-enabled either way.
            if(currentPage != null && currentPage.result != null) {
                this.filterView.notifySelection(2, radius, (Catalog)item, (Sort)this.filterView.sortFilter.getView().getTag());
            }

            this.filterView.sortFilter.getView().setEnabled(true);
        }

    }

    @Override
    public void onDismiss() {
        this.filterView.resetSelection();
    }
}
