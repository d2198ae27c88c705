/*
 * Mirror of the first-field watcher for the add-route view's second field: each change tests this
 * field's new text together with locationText and sets the add button accordingly.
 */
package com.tencent.map.plugin.worker.privatetraffic.view;

import android.text.Editable;
import android.text.TextWatcher;

class SecondFieldTextWatcher implements TextWatcher {
    final AddRouteView owner;

    SecondFieldTextWatcher(AddRouteView owner) {
        this.owner = owner;
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // The confirm button is enabled only while both fields have text.
        if (text.length() > 0 && this.owner.locationText.getText().toString().length() > 0) {
            // Clearing locationText is handled by the first field's watcher, which runs the same
            // test from its side.
            this.owner.addRouteButton.setEnabled(true);
        } else {
            this.owner.addRouteButton.setEnabled(false);
        }

    }

    public void afterTextChanged(Editable editable) {
    }
}
