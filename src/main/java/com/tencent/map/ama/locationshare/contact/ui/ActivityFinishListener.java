/*
 * Closes the held PickContactsActivity when the view it is attached to is clicked; it sets no
 * result itself, so the activity finishes with whatever result it already holds.
 */
package com.tencent.map.ama.locationshare.contact.ui;

import android.view.View;

/**
 * Finishes the activity when clicked.
 */
class ActivityFinishListener implements View.OnClickListener {

    private final PickContactsActivity activity;

    ActivityFinishListener(PickContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
