/*
 * Handles a choice in the phone-number dialog. The clicked index must line up with the order of
 * activity.phoneChoices, and the chosen number is passed with -1 to finishWithPhone.
 */
package com.tencent.map.ama.locationshare.contact.ui;

import android.content.DialogInterface;

/**
 * Handles phone number selection from the dialog.
 */
class PhoneNumberSelectListener implements DialogInterface.OnClickListener {

    private final PickContactsActivity activity;

    PhoneNumberSelectListener(PickContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String number = (String) activity.phoneChoices.get(which);
        activity.finishWithPhone(number, -1);
    }
}
