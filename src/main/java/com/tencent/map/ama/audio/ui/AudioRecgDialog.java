/*
 * Base dialog for voice recognition. The constructor builds the content view through the
 * subclass's createContentView, which is expected to assign the printer, multi-line and microphone
 * views, and then installs dismiss and cancel listeners. Recognition events arrive through
 * onStateChanged, onError, onResult and updateVolume. Subclasses react with the protected helpers,
 * which switch those shared views between visible and gone and drive the microphone's loading,
 * recording and enabled states.
 */
package com.tencent.map.ama.audio.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.tencent.map.ama.audio.AudioRecgController;
import com.tencent.map.ama.street.touch.StringUtils;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

public abstract class AudioRecgDialog extends Dialog {
    protected AudioRecgController controller;

    protected AudioRecgMultiLineText multiLineText;
    protected AudioRecgPrinterTextView printerView;
    protected AudioRecgMicrophoneView microphoneView;
    
    public AudioRecgDialog(Context context, int theme, AudioRecgController controller) {
        super(context, theme);
        // The controller is stored before createContentView runs because a subclass may wire it as
        // a click listener while building its views. That abstract call runs before any subclass
        // field initializers, so a subclass may rely only on this class's fields inside it.
        this.controller = controller;

        View dialogView = createContentView();
        setContentView(dialogView);
        
        setOnDismissListener(new DialogDismissListener(this));
        setOnCancelListener(new DialogCancelListener(this));
    }
    
    public abstract View createContentView();
    
    public void showDialog() {
        this.show();
    }
    
    public abstract void onStateChanged(int state, String guid);

    /**
     * Empty by default; subclasses override it to handle a result.
     */
    public void onResult(String result, ArrayList list, int count, boolean hasResource) {
    }

    public abstract void onError(int errorCode, String guid);

    public boolean isCancelable() {
        return true;
    }

    public void onRecordStart() {}

    public boolean isMultiLineVisible() {
        return (multiLineText != null && multiLineText.getVisibility() == View.VISIBLE) ? true : false;
    }

    /**
     * Relies on createContentView having set microphoneView, and shows the microphone view before
     * updating it so the new volume is visible.
     */
    public void updateVolume(int newVolume) {
        showView(microphoneView);
        microphoneView.populateVolume(newVolume);
    }
    
    protected void showStatusRes(int resId, boolean resetMargin) {
        showView(printerView);
        // With resetMargin, only the top padding is replaced, using the audio_recg_text_margin_top
        // dimension; left, right and bottom padding are kept.
        if(resetMargin) {
            //reset top padding
            int left = printerView.getPaddingLeft();
            int right = printerView.getPaddingRight();
            int bottom = printerView.getPaddingBottom();
            int top = getContext().getResources().getDimensionPixelOffset(R.dimen.audio_recg_text_margin_top);
            printerView.setPadding(left, top, right, bottom);
        }
        printerView.setText(getContext().getString(resId));
    }
    
    protected void showRecognizedText(String text) {
        showView(printerView);
        // Wraps the recognized text in curly quotes, so abc becomes “abc”.
        printerView.setText("“" + text + "”");
    }
    
    protected void finishPrinting() {
        // Hides the printer and then halts its dot animation so no further frames are scheduled.
        hideView(printerView);
        printerView.stopPrinting();
    }

    protected void showGroupText(String text) {
        showView(multiLineText);
        // Blank text still shows the view but leaves its previous content in place.
        if (!StringUtils.isBlank(text)) {
            multiLineText.setGroupText(text, R.color.des, R.dimen.text_size_normal);
        }
    }

    protected void hideMultiLine() {
        hideView(multiLineText);
    }

    protected void startLoading() {
        microphoneView.showProgress();
    }
    
    protected void stopLoading() {
        microphoneView.hideProgress();
    }

    protected void setMicEnabled(boolean enable) {
        microphoneView.setViewEnabled(enable);
    }

    protected void resetMic() {
        microphoneView.reset();
    }

    protected void showRecordingAnim() {
        microphoneView.showRecordingProgress();
    }

    protected void hideRecordingAnim() {
        microphoneView.hideRecordingProgress();
    }


    /**
     * Both helpers accept null and call setVisibility only when the state actually changes; hiding
     * uses GONE, so the view gives up its layout space.
     */
    protected void showView(View v) {
        if (v != null && v.getVisibility() != View.VISIBLE) {
            v.setVisibility(View.VISIBLE);
        }
    }

    protected void hideView(View v) {
        if (v != null && v.getVisibility() == View.VISIBLE) {
            v.setVisibility(View.GONE);
        }
    }

}
