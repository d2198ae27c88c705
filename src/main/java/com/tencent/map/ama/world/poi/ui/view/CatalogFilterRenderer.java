/*
 * Shows the catalog filter button's state for one search page. While no result exists, the
 * button's text and tag come from the request keyword. Once a result exists, they come from the
 * result's catalog, and the button is enabled or disabled. The button's tag holds a Catalog or
 * null, which is the same type SortSelectListener reads back from catalogFilter's view. apply also
 * recomputes the filter view's shared multiLevelCatalog flag from the catalog passed in as value.
 */
package com.tencent.map.ama.world.poi.ui.view;

import android.view.View;
import android.widget.TextView;

import com.tencent.map.ama.poi.data.Catalog;
import com.tencent.map.ama.poi.data.PoiResult;
import com.tencent.map.ama.poi.data.PoiSearchData;
import com.tencent.map.service.poi.AbstractPoiSearchParam;

import java.util.Iterator;

class CatalogFilterRenderer implements WorldPoiFilterView.FilterValueSetter {
    final WorldPoiFilterView filterView;

    CatalogFilterRenderer(WorldPoiFilterView filterView) {
        this.filterView = filterView;
    }

    /**
     * There are four cases. Null data leaves the view untouched. No result shows the keyword and
     * tags a new Catalog built from it, without changing the enabled state. A result with a null
     * value clears the tag and disables the button. Any other case enables it.
     */
    @Override
    public void apply(View view, PoiSearchData data, Object value) {
        if(data != null) {
            AbstractPoiSearchParam request = data.request;
            PoiResult result = data.result;
            if(result == null) {
                if(request != null) {
                    ((TextView)view).setText(request.keyword);
                    view.setTag(new Catalog(request.keyword));
                }

            } else {
                if(value == null) {
                    ((TextView)view).setText(request.keyword);
                    view.setTag(null);
                    view.setEnabled(false);
                } else {
                    if(result.catalog != null) {
                        ((TextView)view).setText(result.catalog.name);
                        view.setTag(result.catalog);
                        // The flag is reset before the scan so that a true value from an earlier
                        // page does not carry over.
                        this.filterView.multiLevelCatalog = false;
                        // The scan walks value's children, not result.catalog's. For example,
                        // children [A with no children, B with children [C]] set the flag true
                        // when B is reached.
                        Iterator iterator = ((Catalog)value).subCatalog.iterator();

                        // the catalog is multi-level if any child has children of its own
                        while(iterator.hasNext()) {
                            Catalog child = (Catalog)iterator.next();
                            if(child != null && child.subCatalog != null && !child.subCatalog.isEmpty()) {
                                this.filterView.multiLevelCatalog = true;
                                break;
                            }
                        }
                    } else {
                        ((TextView)view).setText(request.keyword);
                        view.setTag(new Catalog(request.keyword));
                    }

                    view.setEnabled(true);
                }

            }
        }
    }
}
