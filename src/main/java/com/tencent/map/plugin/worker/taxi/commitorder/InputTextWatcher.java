/*
 * Enables the commit button only while the typed text, the destination field, and either an
 * appointment time or commit status 1 are all present.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.text.Editable;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher {
    final CommitOrderView host;

    InputTextWatcher(CommitOrderView commitOrderView) {
        this.host = commitOrderView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, typed text with an empty destination disables the button, and so does
        // appointmentTimeLong 0 with commitStatus 0.
        if (s.length() <= 0 || ((this.host.appointmentTimeLong <= 0 && this.host.commitStatus != 1) || this.host.destinationView.getText().toString().length() <= 0)) {
            this.host.commitButton.setEnabled(false);
        } else {
            this.host.commitButton.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
