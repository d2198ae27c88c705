/*
 * Handles a pick in the POI catalog filter list. It clears the anchor's selected state and reads
 * the current distance from the range filter's tag. It then asks the filter view to re-filter with
 * that distance, the picked Catalog and the Sort tagged on the sort filter. Dismissing the list
 * clears the filter view's selection.
 */
package com.tencent.map.common.view;

import android.view.View;

import com.tencent.map.ama.poi.data.Catalog;
import com.tencent.map.ama.poi.data.PoiResultHolder;
import com.tencent.map.ama.poi.data.PoiSearchData;
import com.tencent.map.ama.poi.data.Sort;
import com.tencent.qrom.map.R;

class CatalogFilterSelectListener implements PoiFilterListView.FilterListListener {
    final PoiFilterView filterView;
    final View anchorView;

    CatalogFilterSelectListener(PoiFilterView filterView, View anchorView) {
        this.filterView = filterView;
        this.anchorView = anchorView;
    }

    @Override
    public void onItemSelected(Object obj, int position) {
        this.anchorView.setSelected(false);
        // 1000 is used whenever there is no range filter view or its tag is null.
        int range = 1000;
        if (!(this.filterView.rangeFilter == null || this.filterView.rangeFilter.getView() == null)) {
            String meterText = (String) this.filterView.rangeFilter.getView().getTag();
            if (meterText != null) {
                // The meter resource string is stripped from the tag text and the rest parsed, so
                // a tag of 500 followed by that unit yields 500; any other leftover characters
                // make parseInt throw NumberFormatException.
                range = Integer.parseInt(meterText.replace(this.filterView.getResources().getString(R.string.meter), ""));
            } else {
                range = 1000;
            }
            this.filterView.minRange = -1;
        }
        if (!(this.filterView.sortFilter == null || this.filterView.sortFilter.getView() == null)) {
            PoiSearchData searchData = PoiResultHolder.instance.getCurrent();
            if (!(searchData == null || searchData.result == null)) {
                // Re-filtering only happens while a current search result exists; this listener
                // passes 1 as the first argument's counterpart 2, marking a catalog change.
                this.filterView.onFilterChanged(2, range, (Catalog) obj, (Sort) this.filterView.sortFilter.getView().getTag());
            }
            // The sort filter is re-enabled even when no re-filter was sent.
            this.filterView.sortFilter.getView().setEnabled(true);
        }
    }

    @Override
    public void onDismiss() {
        this.filterView.clearSelection();
    }
}
