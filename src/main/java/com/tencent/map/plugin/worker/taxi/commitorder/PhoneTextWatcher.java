/*
 * Watches the phone field, showing its clear button when it has text and enabling the get-code
 * button only for exactly 11 characters.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PhoneTextWatcher implements TextWatcher {
    
    final TaxiLoginView view;
    
    PhoneTextWatcher(TaxiLoginView view) {
        this.view = view;
    }
    
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().length() == 0) {
            // INVISIBLE keeps the clear button's layout space while the field is empty.
            view.cancelPhoneButton.setVisibility(View.INVISIBLE);
        } else if (s.toString().length() > 0) {
            view.cancelPhoneButton.setVisibility(View.VISIBLE);
        }
        // Exact length only: 11 characters enable the button, while 10 or 12 disable it. The
        // characters themselves are not checked here.
        if (s.toString().length() == 11) {
            view.getCodeButton.setEnabled(true);
        } else {
            view.getCodeButton.setEnabled(false);
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
