/*
 * Simple voice-recognition dialog. It inflates the dialog_speech_simple layout, routes clicks on
 * the cancel button and the microphone to the controller, and maps controller states and error
 * codes onto the base-class helpers.
 */
package com.tencent.map.ama.audio.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.map.ama.audio.AudioRecgController;
import com.tencent.map.ama.audio.util.AudioRecgHelper;
import com.tencent.qrom.map.R;

public class AudioRecgNormalDialog extends AudioRecgDialog {
    public AudioRecgNormalDialog(Context context, int theme, AudioRecgController controller) {
        super(context, theme, controller);
    }

    @Override
    public View createContentView() {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_speech_simple, null);
        printerView = (AudioRecgPrinterTextView) dialogView.findViewById(R.id.status_view);
        multiLineText = (AudioRecgMultiLineText) dialogView.findViewById(R.id.error_view);
        dialogView.findViewById(R.id.cancel_btn).setOnClickListener(controller);
        microphoneView = (AudioRecgMicrophoneView) dialogView.findViewById(R.id.microphone_view);
        microphoneView.setOnClickListener(controller);
        return dialogView;
    }
    
    @Override
    public void onStateChanged(int state, String guid) {
        // State 0 prompts for speech with an enabled microphone and the recording animation. State
        // 2 shows the recognizing prompt with a spinner and a disabled microphone. State 4
        // dismisses the dialog, and 5 and 6 only disable or enable the microphone. Other states
        // are ignored.
        switch (state) {
            case 0:
                showStatusRes(R.string.please_speak, false);
                stopLoading();
                hideMultiLine();
                // resetMic also hides the countdown and the wave, so showRecordingAnim must come
                // after it for the wave to stay visible.
                resetMic();
                setMicEnabled(true);
                showRecordingAnim();
                break;
            case 2://识别中
                showStatusRes(R.string.recognizing, false);
                startLoading();
                hideMultiLine();
                resetMic();
                setMicEnabled(false);
                hideRecordingAnim();
                break;
            case 4:
        		dismiss();
        		break;
            case 5:
                setMicEnabled(false);
                break;
            case 6:
                setMicEnabled(true);
                break;
        }
    }

    @Override
    public void onError(int errorCode, String guid) {
        // The brief message goes to the multi-line view while the printer is hidden and stopped.
        // The microphone is then reset and re-enabled for another attempt.
        showGroupText(AudioRecgHelper.getErrorBriefMessage(errorCode));
        finishPrinting();
        stopLoading();
        resetMic();
        setMicEnabled(true);
    }

}
