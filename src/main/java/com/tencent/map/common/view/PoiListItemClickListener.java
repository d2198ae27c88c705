/*
 * Runs a new search with the current input text and the page token of the tapped PoiPageInfo
 * entry, skipping entries that are null.
 */
package com.tencent.map.common.view;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.map.ama.poi.data.PoiPageInfo;

import java.util.List;

class PoiListItemClickListener implements AdapterView.OnItemClickListener{
    final LocationInputView inputView;
    final List list;

    PoiListItemClickListener(LocationInputView view, List list) {
        this.inputView = view;
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.list.get(position) != null) {
            // The list must line up with the adapter's rows, since the tapped position indexes it
            // directly.
            this.inputView.search(this.inputView.inputView.getText().toString(), ((PoiPageInfo) this.list.get(position)).pageToken);
        }
    }
}
