/*
 * Click listener for a LocationChoiceDialog that dismisses the dialog only when the clicked view
 * is the negative button; clicks on any other view do nothing.
 */
package com.tencent.map.common.view;

import android.view.View;

import com.tencent.qrom.map.R;

class ChoiceDialogClickListener implements View.OnClickListener{
    final LocationInputView inputView;
    final LocationChoiceDialog dialog;

    ChoiceDialogClickListener(LocationInputView view, LocationChoiceDialog dialog) {
        this.inputView = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_negative) {
            this.dialog.dismiss();
        }
    }

}
