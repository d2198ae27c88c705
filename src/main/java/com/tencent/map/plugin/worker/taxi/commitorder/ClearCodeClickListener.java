/*
 * Click handler that empties the verification-code field of the TaxiLoginView reached through the
 * FocusChangeListener that attached it to the code clear button.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.view.View;

class ClearCodeClickListener implements View.OnClickListener {
    
    final FocusChangeListener focusListener;
    
    ClearCodeClickListener(FocusChangeListener focusListener) {
        this.focusListener = focusListener;
    }
    
    public void onClick(View v) {
        focusListener.view.codeEdit.setText("");
    }
}
