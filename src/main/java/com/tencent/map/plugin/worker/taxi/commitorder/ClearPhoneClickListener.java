/*
 * Click handler that empties the phone field of the TaxiLoginView reached through the
 * FocusChangeListener that attached it to the phone clear button.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.view.View;

class ClearPhoneClickListener implements View.OnClickListener {
    
    final FocusChangeListener focusListener;
    
    ClearPhoneClickListener(FocusChangeListener focusListener) {
        this.focusListener = focusListener;
    }
    
    public void onClick(View v) {
        focusListener.view.phoneEdit.setText("");
    }
}
