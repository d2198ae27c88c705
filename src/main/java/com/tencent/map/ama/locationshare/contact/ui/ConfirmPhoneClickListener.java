/*
 * Validates the number typed into InputNewActivity and either reports the error or returns the
 * number to the caller. An invalid number leaves the screen open via showInputError. A valid one
 * becomes a RESULT_OK intent and the activity finishes.
 */
package com.tencent.map.ama.locationshare.contact.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.map.common.view.AutoCompleteTextViewPlus;
import com.tencent.map.ama.locationshare.contact.data.ContactHelper;

/**
 * Handles clicks on the confirm phone number button.
 */
class ConfirmPhoneClickListener implements View.OnClickListener {

    private final InputNewActivity activity;
    private final AutoCompleteTextViewPlus phoneInput;

    ConfirmPhoneClickListener(InputNewActivity activity, AutoCompleteTextViewPlus phoneInput) {
        this.activity = activity;
        this.phoneInput = phoneInput;
    }

    @Override
    public void onClick(View v) {
        String number = phoneInput.getText().toString();

        // The raw field text goes straight to the check, so empty input is judged by
        // ContactHelper.isMobileNumber like any other string.
        if (!ContactHelper.isMobileNumber(number)) {
            activity.showInputError();
        } else {
            Intent result = new Intent();
            // The receiving activity must read the number back with this same extra key.
            result.putExtra("EXTRA_PHONE_NUMBER", number);
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        }
    }
}
