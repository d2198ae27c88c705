/*
 * Watches the verification-code field, showing its clear button when it has text and enabling the
 * verify button only for a complete code together with a complete phone number.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CodeTextWatcher implements TextWatcher {
    
    final TaxiLoginView view;
    
    CodeTextWatcher(TaxiLoginView view) {
        this.view = view;
    }
    
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // INVISIBLE rather than GONE keeps the button's space in the layout while the field is
        // empty.
        if (s.toString().length() == 0) {
            view.cancelCodeButton.setVisibility(View.INVISIBLE);
        } else if (s.toString().length() > 0) {
            view.cancelCodeButton.setVisibility(View.VISIBLE);
        }
        String code = s.toString();
        String phone = view.phoneEdit.getText().toString();
        // Checked on each code change only: a 4-character code with an 11-character phone enables
        // verification, while a 3-character code or a 10-character phone disables it.
        if (code.length() == 4 && phone.length() == 11) {
            view.testedPhoneButton.setEnabled(true);
        } else {
            view.testedPhoneButton.setEnabled(false);
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
