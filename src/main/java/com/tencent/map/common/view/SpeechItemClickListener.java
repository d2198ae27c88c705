/*
 * Puts the tapped speech candidate into the location input field and moves the cursor to the end
 * of the text; the items array must match the list shown.
 */
package com.tencent.map.common.view;

import android.view.View;
import android.widget.AdapterView;

class SpeechItemClickListener implements AdapterView.OnItemClickListener{
    final SpeechResultListener parent;
    final String[] items;

    SpeechItemClickListener(SpeechResultListener listener, String[] items) {
        this.parent = listener;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String text = this.items[position];
        this.parent.inputView.inputView.setText(text);
        this.parent.inputView.inputView.setSelection(this.parent.inputView.inputView.getText().length());
    }
}
