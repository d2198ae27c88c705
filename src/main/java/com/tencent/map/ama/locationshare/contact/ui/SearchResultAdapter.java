/*
 * Lists contacts from activity.searchResults, taking the count from its size, and binds each row's
 * name and a click that opens the invite dialog. getItem returns null and every id is 0, so row
 * data is reachable only through searchResults.
 */
package com.tencent.map.ama.locationshare.contact.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.map.ama.locationshare.contact.data.ContactEntry;
import com.tencent.qrom.map.R;

/**
 * Adapter for displaying filtered contact search results.
 */
class SearchResultAdapter extends BaseAdapter {

    final PickContactsActivity activity;

    SearchResultAdapter(PickContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.searchResults.size();
    }

    @Override
    public Object getItem(int index) {
        return null;
    }

    @Override
    public long getItemId(int index) {
        return 0;
    }

    @Override
    public View getView(int index, View recycled, ViewGroup parent) {
        View itemView = recycled;
        if (itemView == null) {
            // With no view to recycle, a fresh row comes from the activity, which must provide a
            // TextView with id tv.
            itemView = activity.createChoiceItemView();
        }

        ContactEntry contact = (ContactEntry) activity.searchResults.get(index);
        TextView nameLabel = (TextView) itemView.findViewById(R.id.tv);
        nameLabel.setText(contact.getDisplayName());
        // The listener is replaced on every bind, so a recycled row always opens the dialog for
        // its current contact.
        itemView.setOnClickListener(new ContactItemClickListener(this, contact));
        return itemView;
    }
}
