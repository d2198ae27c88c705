/*
 * Shows the sort filter button for a search page. The text comes from the request's sort or the
 * result's default sort, or else the recommend-sort string. The tag holds the matching Sort, or
 * null with the fallback. The button is enabled only when the result offers a real choice of sort.
 */
package com.tencent.map.ama.world.poi.ui.view;

import android.view.View;
import android.widget.TextView;

import com.tencent.map.ama.poi.data.PoiResult;
import com.tencent.map.ama.poi.data.PoiSearchData;
import com.tencent.map.ama.poi.data.Sort;
import com.tencent.map.service.poi.AbstractPoiSearchParam;

import java.util.Iterator;

class SortFilterRenderer implements WorldPoiFilterView.FilterValueSetter {
    final WorldPoiFilterView filterView;

    SortFilterRenderer(WorldPoiFilterView filterView) {
        this.filterView = filterView;
    }

    @Override
    public void apply(View view, PoiSearchData data, Object value) {
        if(data != null) {
            AbstractPoiSearchParam request = data.request;
            PoiResult result = data.result;
            // Before a result arrives, only the text is set, from the requested sort. The tag and
            // enabled state are untouched, and nothing changes when no sort was requested.
            if(result == null) {
                if(request == null || request.sort == null) {
                    return;
                }

                ((TextView)view).setText(request.sort.desc);
            } else {
                // A result without a sort list disables the button on the recommended label.
                if(result.sorts == null) {
                    ((TextView)view).setText(com.tencent.qrom.map.R.string.recommend_sort);
                    view.setTag(null);
                    view.setEnabled(false);
                } else {
                    // The requested sort is kept only if the result lists a sort with the same
                    // desc. Matching is by desc text, and the tag receives the request's own Sort
                    // object.
                    if(request.sort != null) {
                        boolean found = false;
                        Iterator iterator = result.sorts.iterator();

                        while(iterator.hasNext()) {
                            Sort sort = (Sort)iterator.next();
                            if(sort != null && sort.desc != null && sort.desc.equals(request.sort.desc)) {
                                found = true;
                                break;
                            }
                        }

                        if(found) {
                            ((TextView)view).setText(request.sort.desc);
                            view.setTag(request.sort);
                        } else {
                            ((TextView)view).setText(com.tencent.qrom.map.R.string.recommend_sort);
                            view.setTag(null);
                        }
                    } else if(result.defaultSort != null) {
                        ((TextView)view).setText(result.defaultSort.desc);
                        view.setTag(result.defaultSort);
                    } else {
                        ((TextView)view).setText(com.tencent.qrom.map.R.string.recommend_sort);
                        view.setTag(null);
                    }

                    // Two or more sorts enable the button. One sort enables it only when
                    // hasRecommendSort is set, and an empty list disables it.
                    if(result.sorts.size() > 1 || result.hasRecommendSort && result.sorts.size() > 0) {
                        view.setEnabled(true);
                    } else {
                        view.setEnabled(false);
                    }
                }

            }
        }
    }
}
