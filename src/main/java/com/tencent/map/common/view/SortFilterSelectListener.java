/*
 * Handles a pick in the POI sort filter list. It clears the anchor's selected state and reads the
 * current distance from the range filter's tag. Only when the picked Sort differs from the one
 * held at construction does it ask the filter view to re-filter, with the Catalog tagged on the
 * category filter. Dismissing the list clears the filter view's selection.
 */
package com.tencent.map.common.view;

import android.view.View;

import com.tencent.map.ama.poi.data.Catalog;
import com.tencent.map.ama.poi.data.PoiResultHolder;
import com.tencent.map.ama.poi.data.PoiSearchData;
import com.tencent.map.ama.poi.data.Sort;
import com.tencent.qrom.map.R;

class SortFilterSelectListener implements PoiFilterListView.FilterListListener {
    final PoiFilterView filterView;
    final View anchorView;
    /**
     * The sort that was active when the list opened; picking it again sends no re-filter.
     */
    final Sort sort;

    SortFilterSelectListener(PoiFilterView filterView, View anchorView, Sort sort) {
        this.filterView = filterView;
        this.anchorView = anchorView;
        this.sort = sort;
    }

    @Override
    public void onItemSelected(Object obj, int position) {
        this.anchorView.setSelected(false);
        // 1000 is used whenever there is no range filter view or its tag is null.
        int range = 1000;
        if (!(this.filterView.rangeFilter == null || this.filterView.rangeFilter.getView() == null)) {
            String rangeText = (String) this.filterView.rangeFilter.getView().getTag();
            if (rangeText != null) {
                // The meter resource string is stripped and the rest parsed as an int, so any
                // other leftover characters make parseInt throw NumberFormatException.
                range = Integer.parseInt(rangeText.replace(this.filterView.getResources().getString(R.string.meter), ""));
            } else {
                range = 1000;
            }
            this.filterView.minRange = -1;
        }
        if (!(this.filterView.categoryFilter == null || this.filterView.categoryFilter.getView() == null)) {
            // Uses Sort.equals, so the result depends on how Sort defines equality.
            if (!((Sort) obj).equals(this.sort)) {
                PoiSearchData searchData = PoiResultHolder.instance.getCurrent();
                if (!(searchData == null || searchData.result == null)) {
                    // 1 marks a sort change, where the catalog listener passes 2; a re-filter
                    // needs a current search result.
                    this.filterView.onFilterChanged(1, range, (Catalog) this.filterView.categoryFilter.getView().getTag(), (Sort) obj);
                }
            }
            // The category filter is re-enabled even when no re-filter was sent.
            this.filterView.categoryFilter.getView().setEnabled(true);
        }
    }

    @Override
    public void onDismiss() {
        this.filterView.clearSelection();
    }
}
