/*
 * Handles a pick from the speech-result list: the chosen string fills the activity's search box,
 * the cursor moves to its end, and a search starts as if the go button had been clicked.
 */
package com.tencent.map.ama.discovery.circum.ui;

import android.view.View;
import android.widget.AdapterView;

class SpeechItemClickListener implements AdapterView.OnItemClickListener {
    final CircumSpeechCallback callback;
    final String[] resultList;

    SpeechItemClickListener(CircumSpeechCallback circumSpeechCallback, String[] results) {
        this.callback = circumSpeechCallback;
        this.resultList = results;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // position indexes the same array that was passed to the dialog's setList.
        this.callback.activity.searchInput.setText(this.resultList[position]);
        this.callback.activity.searchInput.setSelection(this.callback.activity.searchInput.getText().length());
        this.callback.activity.onClick(this.callback.activity.goButton);
    }
}
