/*
 * Built by SearchResultAdapter for each search-result row it binds. A click opens the activity's
 * invite dialog for that row's contact, reaching the activity through the adapter's field.
 */
package com.tencent.map.ama.locationshare.contact.ui;

import android.view.View;

import com.tencent.map.ama.locationshare.contact.data.ContactEntry;

/**
 * Selects a contact row in search results.
 */
class ContactItemClickListener implements View.OnClickListener {

    private final SearchResultAdapter adapter;
    private final ContactEntry contact;

    ContactItemClickListener(SearchResultAdapter adapter, ContactEntry contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.showInviteDialog(contact);
    }
}
