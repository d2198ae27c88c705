/*
 * Builds second-level catalog rows for a PoiFilterListView, caching each row's TextView in the
 * row's tag so recycled rows skip findViewById.
 */
package com.tencent.map.common.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.map.ama.poi.data.Catalog;
import com.tencent.qrom.map.R;

class CatalogSubAdapter implements ItemViewProvider {
    final PoiFilterListView view;

    CatalogSubAdapter(PoiFilterListView view) {
        this.view = view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, Object data) {
        TextView tv;
        if (convertView == null) {
            convertView = View.inflate(this.view.getContext(), R.layout.list_item_catalog_2nd, null);
            tv = (TextView) convertView.findViewById(R.id.tv);
        } else {
            // A recycled row must be one this adapter returned, since only those carry the
            // TextView tag set below.
            tv = (TextView) convertView.getTag();
        }
        PoiFilterListView.FilterListItem item = (PoiFilterListView.FilterListItem) data;
        if (item != null) {
            // Item data is cast to Catalog, so this adapter expects only Catalog entries.
            Catalog c = (Catalog) item.data;
            tv.setText(c.name);
            tv.setSelected(item.selected);
        }
        convertView.setTag(tv);
        return convertView;
    }
}
