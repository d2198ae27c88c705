/*
 * Built per row by the grouped contact list adapter. A click opens the invite dialog for the row's
 * contact through the adapter's activity, so each binding needs a fresh instance.
 */
package com.tencent.map.ama.locationshare.contact.ui;

import android.view.View;

import com.tencent.map.ama.locationshare.contact.data.ContactEntry;

/**
 * Handles clicks on a grouped contact row.
 */
class ContactRowClickListener implements View.OnClickListener {

    private final PickContactsActivity.ContactListAdapter parent;
    private final ContactEntry contact;

    ContactRowClickListener(PickContactsActivity.ContactListAdapter parent, ContactEntry contact) {
        this.parent = parent;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        this.parent.activity.showInviteDialog(this.contact);
    }
}
