/*
 * Receives speech-recognition results for the circum search screen. A single result goes straight
 * into the search box with the cursor at its end. Several results are shown in a list dialog, and
 * this class wires up that dialog's item-click, negative-button and cancel handlers. onStateChange
 * and the multi-result path clear the activity's voiceRecognizer.
 */
package com.tencent.map.ama.discovery.circum.ui;

import com.tencent.map.ama.audio.AudioRecgCallback;
import com.tencent.map.common.view.ListDialog;
import com.tencent.qrom.map.R;

class CircumSpeechCallback implements AudioRecgCallback {
    final CircumSearchActivity activity;

    CircumSpeechCallback(CircumSearchActivity circumSearchActivity) {
        this.activity = circumSearchActivity;
    }

    @Override
    public void onResult(String[] resultList) {
        // Null or empty results change nothing, not even voiceRecognizer.
        if (resultList != null && resultList.length != 0) {
            if (resultList.length == 1) {
                this.activity.searchInput.setText(resultList[0]);
                this.activity.searchInput.setSelection(this.activity.searchInput.getText().length());
                return;
            }
            ListDialog l = new ListDialog(this.activity);
            l.setList(resultList);
            l.setTitle(R.string.your_speech);
            l.show();
            l.setOnItemClickListener(new SpeechItemClickListener(this, resultList));
            // The cancel listener below clicks this same negative button, so cancelling and the
            // button both end in a dismiss.
            l.getNegativeButton().setOnClickListener(new SpeechDialogDismissListener(this, l));
            l.setOnCancelListener(new SpeechDialogCancelListener(this, l));
            this.activity.voiceRecognizer = null;
        }
    }

    @Override
    public void onStateChange(int state) {
        this.activity.voiceRecognizer = null;
    }
}
