/*
 * Watches the add-route view's first text field and keeps the add button in step with both fields;
 * only onTextChanged acts, testing this field's new text and destinationText's current text.
 */
package com.tencent.map.plugin.worker.privatetraffic.view;

import android.text.Editable;
import android.text.TextWatcher;

class FirstFieldTextWatcher implements TextWatcher {
    final AddRouteView owner;

    FirstFieldTextWatcher(AddRouteView owner) {
        this.owner = owner;
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // The confirm button is enabled only while both fields have text.
        if (text.length() > 0 && this.owner.destinationText.getText().toString().length() > 0) {
            // Clearing destinationText is caught by the second field's watcher, which runs the
            // same test from its side.
            this.owner.addRouteButton.setEnabled(true);
        } else {
            this.owner.addRouteButton.setEnabled(false);
        }

    }

    public void afterTextChanged(Editable editable) {
    }
}
