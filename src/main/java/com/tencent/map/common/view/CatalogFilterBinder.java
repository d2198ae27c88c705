/*
 * Fills the catalog filter button of a PoiFilterView from the current search: the label and tag
 * come from the request keyword or the result's catalog, and the data argument decides whether the
 * filter is enabled and whether the view's multiSelect flag is set.
 */
package com.tencent.map.common.view;

import android.view.View;
import android.widget.TextView;

import com.tencent.map.ama.poi.data.Catalog;
import com.tencent.map.ama.poi.data.PoiResult;
import com.tencent.map.ama.poi.data.PoiSearchData;
import com.tencent.map.service.poi.AbstractPoiSearchParam;

import java.util.Iterator;

class CatalogFilterBinder implements PoiFilterView.ViewBinder {
    final PoiFilterView view;

    CatalogFilterBinder(PoiFilterView view) {
        this.view = view;
    }

    @Override
    public void bind(View filterView, PoiSearchData tag, Object data) {
        if (tag != null) {
            PoiResult result;
            AbstractPoiSearchParam param = tag.request;
            result = tag.result;
            // With no result yet the button shows the request keyword and tags a Catalog built
            // from it, leaving its enabled state unchanged.
            if (result == null) {
                if (param != null) {
                    ((TextView) filterView).setText(param.keyword);
                    filterView.setTag(new Catalog(param.keyword));
                }
            } else if (data == null) {
                ((TextView) filterView).setText(param.keyword);
                // A result with no catalog data clears the tag and disables the button.
                filterView.setTag(null);
                filterView.setEnabled(false);
            } else {
                if (result.catalog != null) {
                    ((TextView) filterView).setText(result.catalog.name);
                    filterView.setTag(result.catalog);
                    // Reset before the scan below; data is cast to Catalog here, and its
                    // subCatalog list must be non-null for the iteration.
                    this.view.multiSelect = false;
                    // Any sub catalog with its own children enables the second level
                    Iterator it = ((Catalog) data).subCatalog.iterator();
                    while (it.hasNext()) {
                        Catalog subItem = (Catalog) it.next();
                        if (subItem != null && subItem.subCatalog != null && !subItem.subCatalog.isEmpty()) {
                            this.view.multiSelect = true;
                            break;
                        }
                    }
                } else {
                    ((TextView) filterView).setText(param.keyword);
                    // Without a result catalog the keyword is wrapped in a new Catalog for the
                    // tag, as in the no-result case.
                    filterView.setTag(new Catalog(param.keyword));
                }
                filterView.setEnabled(true);
            }
        }
    }
}
