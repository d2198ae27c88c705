/*
 * Starts InputNewActivity for a result when clicked, so a typed number can come back to
 * PickContactsActivity instead of being picked from the list.
 */
package com.tencent.map.ama.locationshare.contact.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the screen for entering a new phone number.
 */
class AddContactClickListener implements View.OnClickListener {

    private final PickContactsActivity activity;

    AddContactClickListener(PickContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = InputNewActivity.createIntent(activity);
        // Request code 1 is what the activity's result handler must match to recognise the number
        // returned by InputNewActivity.
        activity.startActivityForResult(intent, 1);
    }
}
