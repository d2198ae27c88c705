/*
 * Confirms the dialog's action for one contact by passing it to
 * PickContactsActivity.onContactSelected, then closing the ConfirmDialog. Contact and dialog are
 * fixed at construction, so each dialog needs its own listener instance.
 */
package com.tencent.map.ama.locationshare.contact.ui;

import android.view.View;

import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.ama.locationshare.contact.data.ContactEntry;

/**
 * Handles confirmation of contact deletion.
 */
class ContactDeleteConfirmListener implements View.OnClickListener {

    private final PickContactsActivity activity;
    private final ContactEntry contact;
    private final ConfirmDialog dialog;

    ContactDeleteConfirmListener(PickContactsActivity activity, ContactEntry contact, ConfirmDialog dialog) {
        this.activity = activity;
        this.contact = contact;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The contact is handed over before the dismiss, so the activity's handling runs while the
        // dialog is still shown.
        activity.onContactSelected(contact);
        dialog.dismiss();
    }
}
