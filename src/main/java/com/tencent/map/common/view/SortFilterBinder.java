/*
 * Fills the sort filter button from a POI search: the label shows the request's sort, the result's
 * default sort or the recommend string, the tag holds the matching Sort or null, and the button is
 * enabled only when the result offers a real choice.
 */
package com.tencent.map.common.view;

import android.view.View;
import android.widget.TextView;

import com.tencent.map.ama.poi.data.PoiResult;
import com.tencent.map.ama.poi.data.PoiSearchData;
import com.tencent.map.ama.poi.data.Sort;
import com.tencent.map.service.poi.AbstractPoiSearchParam;
import com.tencent.qrom.map.R;

import java.util.Iterator;

class SortFilterBinder implements PoiFilterView.ViewBinder {
    final PoiFilterView view;

    SortFilterBinder(PoiFilterView view) {
        this.view = view;
    }

    @Override
    public void bind(View filterView, PoiSearchData tag, Object data) {
        if (tag != null) {
            boolean sorted = true;
            AbstractPoiSearchParam param = tag.request;
            PoiResult result = tag.result;
            // Before results arrive only the label changes, and only when the request named a
            // sort.
            if (result == null) {
                if (param.sort != null) {
                    ((TextView) filterView).setText(param.sort.desc);
                }
            } else if (result.sorts == null) {
                ((TextView) filterView).setText(R.string.recommend_sort);
                // A result with no sort list clears the tag and disables the button, after the
                // recommend label above.
                filterView.setTag(null);
                filterView.setEnabled(false);
            } else {
                if (param.sort != null) {
                    // Sorts are matched by desc text, so the request's sort shows only if the
                    // result still offers one with the same desc; otherwise the label falls back
                    // to recommend.
                    boolean matched = false;
                    Iterator it = result.sorts.iterator();
                    while (it.hasNext()) {
                        Sort sort = (Sort) it.next();
                        if (sort != null && sort.desc != null && sort.desc.equals(param.sort.desc)) {
                            matched = true;
                            break;
                        }
                    }
                    if (matched) {
                        ((TextView) filterView).setText(param.sort.desc);
                        filterView.setTag(param.sort);
                    } else {
                        ((TextView) filterView).setText(R.string.recommend_sort);
                        filterView.setTag(null);
                    }
                } else if (result.defaultSort != null) {
                    ((TextView) filterView).setText(result.defaultSort.desc);
                    filterView.setTag(result.defaultSort);
                } else {
                    ((TextView) filterView).setText(R.string.recommend_sort);
                    filterView.setTag(null);
                }
                // Enabled when there are two or more sorts, or one sort plus a recommended sort;
                // e.g. one sort without hasRecommendSort, or an empty list, disables it.
                if (result.sorts.size() <= 1 && (!result.hasRecommendSort || result.sorts.size() <= 0)) {
                    sorted = false;
                }
                filterView.setEnabled(sorted);
            }
        }
    }
}
