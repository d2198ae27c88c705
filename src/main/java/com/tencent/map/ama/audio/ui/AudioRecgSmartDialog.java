/*
 * Voice-recognition dialog that shows and hides its guide, result, searching and error areas as
 * the controller reports states, errors and results. createContentView wires the child views and
 * sends clicks to the controller. show adds a blurred screenshot background and a satellite-mode
 * colour. onStateChanged maps each state number to a fixed sequence of base-class helpers.
 * onResult passes recognized POIs to AudioRecgResultView with the controller as its listener. A
 * persisted HAS_SHOW_AUDIO_RECG_GUIDE flag hides the first-use hint once recording has started.
 */
package com.tencent.map.ama.audio.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.audio.AudioRecgController;
import com.tencent.map.ama.audio.util.AudioRecgHelper;
import com.tencent.map.ama.street.touch.StringUtils;
import com.tencent.map.ama.util.Settings;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

public class AudioRecgSmartDialog extends AudioRecgDialog {
  private AudioRecgGuideView guideView;
  private AudioRecgResultView resultView;
  private AudioRecgSearchingView searchingView;
  private View guideHint;

  public AudioRecgSmartDialog(Context context, int impl, AudioRecgController controller) {
    super(context, impl, controller);
  }

  @Override
  public void show() {
    // Any exception from the blur or map lookups is printed and swallowed, so showing the dialog
    // does not crash the caller.
    try {
      super.show();
      // Re-evaluated on every show, because onRecordStart may have set the flag after
      // createContentView ran.
      guideHint.setVisibility(Settings.getInstance().getBoolean(
          "HAS_SHOW_AUDIO_RECG_GUIDE", false) ? View.GONE : View.VISIBLE);

      Context context = controller.getContext();
      BlurHelper.getInstance().show(this, context, controller.getScreenshot());
      // 卫星图
      if (context instanceof MapActivity
          && ((MapActivity)context).mapView.getMapController().isSatellite()) {
        findViewById(R.id.container).setBackgroundColor(
            getContext().getResources().getColor(R.color.audio_recg_satellite_bg));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // 再次进入语音识别界面
  @Override
  public void showDialog() {
    // Re-entry calls the base show directly and skips the blur and hint steps. Saved places are
    // then refreshed, so an address set in the settings opened from the result view takes effect
    // on return.
    super.show();
    if (resultView != null) {
      // 所有结果界面回来都要刷新常用地址
      resultView.refreshSavedPlace();
    }
  }

  @Override
  public View createContentView() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    View speechSmartLy = inflater.inflate(R.layout.dialog_speech, null);

    printerView = (AudioRecgPrinterTextView) speechSmartLy.findViewById(R.id.status_view);
    multiLineText = (AudioRecgMultiLineText) speechSmartLy.findViewById(R.id.error_view);
    speechSmartLy.findViewById(R.id.cancel_btn).setOnClickListener(controller);

    microphoneView = (AudioRecgMicrophoneView) speechSmartLy.findViewById(R.id.microphone_view);
    microphoneView.setOnClickListener(controller);

    resultView = (AudioRecgResultView) speechSmartLy.findViewById(R.id.result_view);
    searchingView = (AudioRecgSearchingView) speechSmartLy.findViewById(R.id.searching_view);
    guideView = (AudioRecgGuideView) speechSmartLy.findViewById(R.id.guide_view);
    speechSmartLy.findViewById(R.id.guide_entrance).setOnClickListener(controller);
    guideHint = speechSmartLy.findViewById(R.id.guide_hint);
    if (Settings.getInstance().getBoolean("HAS_SHOW_AUDIO_RECG_GUIDE", false)) {
      guideHint.setVisibility(View.GONE);
    } else {
      guideHint.setVisibility(View.VISIBLE);
      // The click listener is attached only when the hint starts out visible.
      guideHint.setOnClickListener(new SmartDialogClickListener(this));
    }
    return speechSmartLy;
  }

  @Override
  public boolean isCancelable() {
    // The dialog is cancelable only while the first-use hint is visible.
    return guideHint.getVisibility() == View.VISIBLE;
  }

  // 隐藏引导，并记录引导已显示过
  @Override
  public void onRecordStart() {
    guideHint.setVisibility(View.GONE);
    // Persisted so that later dialogs start with the hint hidden.
    Settings.getInstance().put("HAS_SHOW_AUDIO_RECG_GUIDE", true);
  }

  public void setBackgroundBitmap(Bitmap bkg) {
    if (bkg != null) {
      View container = findViewById(R.id.background);
      if (container != null) {
        container.setBackgroundDrawable(new BitmapDrawable(MapApplication.getContext()
            .getResources(),
            bkg));
      }
    }
  }

  @Override
  public void onStateChanged(int state, String text) {
    // State 3 takes its searching hint from the controller's session state. States 5 and 6 only
    // toggle the microphone, and state 4 closes the dialog. Any state not listed does nothing.
    switch (state) {
      case 0: {
        showStatusRes(R.string.please_speak, true);
        showGuide(false);
        stopLoading();
        showResultView();
        hideSearchingView();
        hideMultiLine();
        resetMic();
        setMicEnabled(true);
        showRecordingAnim();
      }
        break;
      case 2:
        showStatusRes(R.string.recognizing, true);
        showGuideView();
        startLoading();
        showResultView();
        hideSearchingView();
        hideMultiLine();
        resetMic();
        setMicEnabled(false);
        hideRecordingAnim();
        break;
      case 3:
        showSearching(text, AudioRecgHelper.getSearchingHint(controller.getSessionState()));
        finishPrinting();
        showGuideView();
        stopLoading();
        showResultView();
        hideMultiLine();
        setMicEnabled(true);
        break;
     
      case 4: {
        dismiss();
      }
        break;
     
      case 5: {
        setMicEnabled(false);
      }
        break;
      case 6: {
        setMicEnabled(true);
      }
        break;
      case 7: {
        showGuide(true);
        finishPrinting();
        stopLoading();
        showResultView();
        hideSearchingView();
        hideMultiLine();
        resetMic();
        setMicEnabled(true);
      }
        break;
      case 8: {
        showStatusRes(R.string.recognize_long, true);
        showGuideView();
        startLoading();
        showResultView();
        hideSearchingView();
        hideMultiLine();
      }
        break;
    }
  }

  @Override
  public void onError(int errorCode, String recgText) {
    showGroupText(AudioRecgHelper.getErrorMessage(errorCode));
    // With no recognized text, printing is finished. Otherwise the partial text is shown under the
    // error message.
    if (StringUtils.isBlank(recgText)) {
      finishPrinting();
    } else {
      showRecognizedText(recgText);
    }
    stopLoading();
    showResultView();
    hideSearchingView();
    showGuideView();
    resetMic();
    setMicEnabled(true);
  }

  @Override
  public void onResult(String recognizedText, ArrayList pois, int category, boolean isTitleExactlyMatch) {
    hideView(searchingView);
    showView(resultView);
    // isTitleExactlyMatch is passed as showResult's poiFirstOrder argument, and the controller
    // acts as the ResultListener.
    resultView.showResult(recognizedText, pois, category, isTitleExactlyMatch, controller);
  }

  private void showGuide(boolean again) {
    if (guideView != null) {
      showView(guideView);
      if (again) {
        guideView.showDetailGuide();
      } else {
        guideView.showBriefGuide();
      }
    }
  }

  private void showGuideView() {
    hideView(guideView);
  }

  private void showResultView() {
    hideView(resultView);
  }

  private void showSearching(String recgectText, String recgResultType) {
    // Nothing is shown unless both strings are non-blank, so the searching view keeps its previous
    // state otherwise.
    if (StringUtils.isBlank(recgectText) || StringUtils.isBlank(recgResultType)) {
      return;
    }
    showView(searchingView);
    searchingView.setTexts(recgectText, recgResultType);
  }

  private void hideSearchingView() {
    hideView(searchingView);
  }

}
