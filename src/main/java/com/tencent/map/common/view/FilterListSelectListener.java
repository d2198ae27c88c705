/*
 * Handles picks in a distance filter list: it deselects the anchor and, when the picked string
 * differs from the current one, strips the suffix and passes the number to onFilterChanged with
 * type 0.
 */
package com.tencent.map.common.view;

import android.view.View;

class FilterListSelectListener implements PoiFilterListView.FilterListListener {
    final PoiFilterView filterView;
    final View anchor;
    final String selectedValue;
    final String suffix;

    FilterListSelectListener(PoiFilterView view, View anchorView, String selectedText, String suffix) {
        filterView = view;
        anchor = anchorView;
        selectedValue = selectedText;
        this.suffix = suffix;
    }

    @Override
    public void onItemSelected(Object data, int pos) {
        anchor.setSelected(false);
        if (!((String) data).equals(selectedValue)) {
            // E.g. with suffix "m", picking "500m" passes 500; any other non-digit text left after
            // the strip makes parseInt throw.
            filterView.onFilterChanged(0, Integer.parseInt(((String) data).replace(suffix, "")), null, null);
        }
    }

    @Override
    public void onDismiss() {
        filterView.clearSelection();
    }
}
