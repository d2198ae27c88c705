/*
 * Handles a pick in the sort list. It reads the radius from the range button's tag, as
 * CatalogSelectListener does. It then requests a type-1 search with the catalog from the catalog
 * button's tag and the picked sort.
 */
package com.tencent.map.ama.world.poi.ui.view;

import android.view.View;

import com.tencent.map.ama.poi.data.Catalog;
import com.tencent.map.ama.poi.data.PoiSearchData;
import com.tencent.map.ama.poi.data.Sort;
import com.tencent.map.ama.world.poi.result.PoiResultManager;
import com.tencent.map.common.view.PoiFilterListView;

class SortSelectListener implements PoiFilterListView.FilterListListener {
    final WorldPoiFilterView filterView;
    final View selectedView;
    final Sort selectedSort;

    SortSelectListener(WorldPoiFilterView filterView, View selectedView, Sort selectedSort) {
        this.filterView = filterView;
        this.selectedView = selectedView;
        this.selectedSort = selectedSort;
    }

    @Override
    public void onItemSelected(Object item, int position) {
        this.selectedView.setSelected(false);
        // The radius stays 1000 when there is no range button, view or tag. A tag of "500" plus
        // the meter string gives 500.
        int radius = 1000;
        if(this.filterView.rangeFilter != null && this.filterView.rangeFilter.getView() != null) {
            String rangeTag = (String)this.filterView.rangeFilter.getView().getTag();
            if(rangeTag != null) {
                radius = Integer.parseInt(rangeTag.replace(this.filterView.getResources().getString(com.tencent.qrom.map.R.string.meter), ""));
            }

            // minRange is reset to -1 whenever the range view exists.
            this.filterView.minRange = -1;
        }

        if(this.filterView.catalogFilter != null && this.filterView.catalogFilter.getView() != null) {
            // No search is made when the pick equals the sort selected when the list opened, or
            // when the current page has no result.
            if(!((Sort)item).equals(this.selectedSort)) {
                PoiSearchData currentPage = PoiResultManager.getInstance().getCurrentPage();
                if(currentPage != null && currentPage.result != null) {
                    this.filterView.notifySelection(1, radius, (Catalog)this.filterView.catalogFilter.getView().getTag(), (Sort)item);
                }
            }

            // The catalog button is re-enabled whenever its view exists, even if no search fired.
            this.filterView.catalogFilter.getView().setEnabled(true);
        }

    }

    @Override
    public void onDismiss() {
        // Dismissing the list resets the filter view's selection.
        this.filterView.resetSelection();
    }
}
