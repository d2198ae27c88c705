/*
 * Builds catalog-list rows for a PoiFilterListView: each FilterListItem's data becomes the row
 * label, and its selected and enabled flags drive the check image and the row's state.
 */
package com.tencent.map.common.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.map.ama.poi.data.Catalog;
import com.tencent.map.ama.poi.data.Sort;
import com.tencent.qrom.map.R;

class CatalogAdapter implements ItemViewProvider {
    final PoiFilterListView view;

    CatalogAdapter(PoiFilterListView view) {
        this.view = view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, Object data) {
        // Stays empty when the item's data is none of Sort, Catalog or String, so such rows show a
        // blank label.
        String name = "";
        // Reuses a recycled row when given one; only a null convertView inflates a new layout.
        if (convertView == null) {
            convertView = View.inflate(this.view.getContext(), R.layout.list_item_catalog, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv);
        ImageView selectedIv = (ImageView) convertView.findViewById(R.id.selected_image);
        PoiFilterListView.FilterListItem item = (PoiFilterListView.FilterListItem) data;
        if (item != null) {
            if (item.data instanceof Sort) {
                name = ((Sort) item.data).desc;
            } else if (item.data instanceof Catalog) {
                name = ((Catalog) item.data).name;
            } else if (item.data instanceof String) {
                name = (String) item.data;
            }
            tv.setText(name);
            // INVISIBLE rather than GONE keeps the image's space, so labels line up whether or not
            // a row is selected.
            if (item.selected) {
                selectedIv.setVisibility(View.VISIBLE);
            } else {
                selectedIv.setVisibility(View.INVISIBLE);
            }
            tv.setSelected(item.selected);
            tv.setEnabled(item.enabled);
            convertView.setEnabled(item.enabled);
        }
        return convertView;
    }
}
