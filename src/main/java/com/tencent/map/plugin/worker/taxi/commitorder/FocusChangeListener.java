/*
 * One listener shared by the phone and code fields. For the field whose focus changed, it hides
 * the other field's clear button, shows its own when the field has text, and binds it to a
 * clearing listener.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.view.View;

import com.tencent.qrom.map.R;

class FocusChangeListener implements View.OnFocusChangeListener {
    
    final TaxiLoginView view;
    
    FocusChangeListener(TaxiLoginView view) {
        this.view = view;
    }
    
    public void onFocusChange(View v, boolean hasFocus) {
        // hasFocus is not checked, so this branch runs both when the phone field gains focus and
        // when it loses it.
        if (v.getId() == R.id.taxi_phone) {
            view.cancelCodeButton.setVisibility(View.GONE);
            if (view.phoneEdit.getText().toString().length() != 0) {
                view.cancelPhoneButton.setVisibility(View.VISIBLE);
            }
            
            // A new ClearPhoneClickListener replaces the previous one on every focus change of
            // this field.
            view.cancelPhoneButton.setOnClickListener(new ClearPhoneClickListener(this));
        } else if (v.getId() == R.id.taxi_code) {
            view.cancelPhoneButton.setVisibility(View.GONE);
            if (view.codeEdit.getText().toString().length() != 0) {
                view.cancelCodeButton.setVisibility(View.VISIBLE);
            }
            // Same as the phone branch: a fresh ClearCodeClickListener is bound on each focus
            // change of the code field.
            view.cancelCodeButton.setOnClickListener(new ClearCodeClickListener(this));
        }
    }  
}
