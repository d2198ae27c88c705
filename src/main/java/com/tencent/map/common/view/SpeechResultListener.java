/*
 * Receives speech recognition results for a LocationInputView: one candidate goes straight into
 * the input field, while several are offered in a ListDialog whose item, negative-button and
 * cancel handlers are wired here.
 */
package com.tencent.map.common.view;

import com.tencent.map.ama.audio.AudioRecgCallback;
import com.tencent.qrom.map.R;

class SpeechResultListener implements AudioRecgCallback {
    final LocationInputView inputView;

    SpeechResultListener(LocationInputView view) {
        this.inputView = view;
    }

    @Override
    public void onResult(String[] results) {
        // Null or empty results are ignored, leaving voiceInput set.
        if (results != null && results.length != 0) {
            String text;
            if (results.length == 1) {
                text = results[0];
                this.inputView.inputView.setText(text);
                this.inputView.inputView.setSelection(this.inputView.inputView.getText().length());
                // This early return also leaves voiceInput untouched, unlike the multi-result path
                // below.
                return;
            }
            ListDialog resultDialog = new ListDialog(this.inputView.context);
            resultDialog.setList(results);
            resultDialog.setTitle(R.string.your_speech);
            resultDialog.setOnItemClickListener(new SpeechItemClickListener(this, results));
            resultDialog.getNegativeButton().setOnClickListener(new DialogDismissClickListener(this, resultDialog));
            resultDialog.setOnCancelListener(new DialogCancelListener(this, resultDialog));
            try {
                resultDialog.show();
            } catch (Exception e) {
            }
            // Cleared even if show threw, since that exception is swallowed.
            this.inputView.voiceInput = null;
        }
    }

    @Override
    public void onStateChange(int state) {
        this.inputView.voiceInput = null;
    }
}
