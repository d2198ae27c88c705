/*
 * Drives one voice-recognition session behind a dialog. A constructor picks the smart or normal
 * dialog and shows the offline-mode dialog, and only that dialog's completion with id 13 starts
 * recognition. From then on RecognitionController reports through AudioRecgHandler, which queues
 * each callback as a message and replays it on the handler's looper into updateState, showVolume,
 * showResults, finishWithResult or abort. The int state field is shared by these and by the click
 * handlers. States 0 to 2 lead to cancelling recording, 3 to cancelling search, and 7 to the guide
 * page. A ringing or active call aborts early listening, and release tears down the session,
 * listener, queued messages and screenshot.
 */
package com.tencent.map.ama.audio;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.audio.model.StreetViewPoiItem;
import com.tencent.map.ama.audio.recognition.RecognitionController;
import com.tencent.map.ama.audio.recognition.RecognitionSoundPlayer;
import com.tencent.map.ama.audio.ui.AudioRecgDialog;
import com.tencent.map.ama.audio.ui.AudioRecgNormalDialog;
import com.tencent.map.ama.audio.ui.AudioRecgResultView;
import com.tencent.map.ama.audio.ui.AudioRecgSmartDialog;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.Settings;
import com.tencent.qrom.map.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AudioRecgController implements View.OnClickListener, AudioRecgResultView.ResultListener,
        OfflineModeHelper.OfflineDialogCallback {
    private Context context;
    /**
     * Created in startRecognition and passed to the session as its callback; cleared and nulled in
     * release.
     */
    private AudioRecgHandler recgHandler;
    private AudioRecgDialog dialog;
    // 7: guide page is shown
    private int state = 0;
    /**
     * Null until startRecognition runs and again after release, hence the null checks before calls
     * on it.
     */
    private RecognitionController session;
    /**
     * Makes startRecognition one-shot, so a second completion of the offline dialog does not start
     * another session.
     */
    private boolean dialogShown = false;
    /**
     * Value 1 selects the smart dialog when the context is a MapActivity; the value is also handed
     * to RecognitionController.
     */
    private int mode = 0;
    private AudioRecgCallback callback;
    private CallStateListener callStateListener;
    /**
     * Kept until release, which recycles it.
     */
    private Bitmap screenshot;
    /**
     * Bound to the looper of the thread that constructs the controller; receives the map
     * screenshot requested by the second constructor.
     */
    private Handler screenshotHandler = new ScreenshotHandler(this, Looper.myLooper());

    /**
     * Turns recognition callbacks into handler messages for the controller.
     */
    private static class AudioRecgHandler extends Handler implements RecognitionController.Callback {
        /**
         * Bundles the text and POI list of a multi-result callback, since a Message carries only
         * one obj besides its two int args.
         */
        private class DialogArgs {
            private String text;
            private ArrayList pois;
        }

        /**
         * Weak so that queued messages do not keep a released controller alive; once it is
         * collected, incoming messages are dropped.
         */
        private WeakReference controllerRef = null;

        public AudioRecgHandler(AudioRecgController controller) {
            this.controllerRef = new WeakReference(controller);
        }

        /**
         * Dispatches by what: 0 state (arg1 state, obj info), 1 volume, 2 final strings, 3 result
         * list (arg1 current index, arg2 1 when more follow), 4 error (arg1 code).
         */
        @Override
        public void handleMessage(Message msg) {
            if (this.controllerRef != null) {
                AudioRecgController controller = (AudioRecgController) this.controllerRef.get();
                if (controller != null) {
                    switch (msg.what) {
                        case 0:
                            controller.updateState(msg.arg1, (String) msg.obj);
                            break;
                        case 1:
                            controller.showVolume(msg.arg1);
                            break;
                        case 2:
                            controller.finishWithResult((String[]) msg.obj);
                            break;
                        case 3:
                            DialogArgs args = (DialogArgs) msg.obj;
                            controller.showResults(args.text, args.pois, msg.arg1, msg.arg2 == 1);
                            break;
                        case 4:
                            controller.abort(msg.arg1, (String) msg.obj);
                            break;
                    }
                }
            }
        }

        @Override
        public void onStatus(int state, String info) {
            sendMessage(obtainMessage(0, state, 0, info));
        }

        @Override
        public void onVolumeUpdated(int db) {
            // Drops any volume level still queued so only the latest reading is shown and fast
            // updates do not pile up.
            if (hasMessages(1)) {
                removeMessages(1);
            }
            sendMessage(obtainMessage(1, db, 0));
        }

        @Override
        public void onResults(String[] result) {
            sendMessage(obtainMessage(2, result));
        }

        @Override
        public void onResults(String text, ArrayList pois, int curIndex, boolean hasMore) {
            DialogArgs args = new DialogArgs();
            args.text = text;
            args.pois = pois;
            // hasMore travels as arg2, 1 or 0, and is turned back into a boolean in handleMessage.
            sendMessage(obtainMessage(3, curIndex, hasMore ? 1 : 0, args));
        }

        @Override
        public void onError(int code, String info) {
            sendMessage(obtainMessage(4, code, 0, info));
        }

        /**
         * Removes queued messages of all five kinds so nothing is delivered to the controller
         * after release.
         */
        public void clearMessages() {
            if (hasMessages(0)) {
                removeMessages(0);
            }
            if (hasMessages(1)) {
                removeMessages(1);
            }
            if (hasMessages(2)) {
                removeMessages(2);
            }
            if (hasMessages(3)) {
                removeMessages(3);
            }
            if (hasMessages(4)) {
                removeMessages(4);
            }
        }
    }

    /**
     * Recognition starts only after this dialog completes: the helper reports back through
     * onDialogFinished with id 13.
     */
    public void showOfflineDialog() {
        // 13 identifies this dialog in onDialogFinished
        OfflineModeHelper.getInstance().showOfflineModeFlowDialog(this.context,
                R.string.offline_mode_dialog_message, R.string.offline_mode_dialog_message_info_100,
                13, this);
    }

    /**
     * release recycles the bitmap stored here, not the one passed in.
     */
    public void setScreenshot(Bitmap bitmap) {
        this.screenshot = Bitmap.createBitmap(bitmap);
    }

    /**
     * Uses the smart dialog only for mode 1 with a MapActivity context, otherwise the normal one,
     * then shows the offline dialog at once.
     */
    public AudioRecgController(Context context, int mode, AudioRecgCallback callback) {
        this.callback = callback;
        this.context = context;
        this.mode = mode;
        if (this.mode == 1 && (context instanceof MapActivity)) {
            this.dialog = new AudioRecgSmartDialog(context, R.style.AudioRecgDialog, this);
        } else {
            this.dialog = new AudioRecgNormalDialog(context, R.style.Dialog, this);
        }
        showOfflineDialog();
    }

    /**
     * In smart mode the screen is locked to portrait, and when no screenshot is given one is
     * requested from the map view; the offline dialog then waits until ScreenshotHandler receives
     * it. release undoes the orientation lock.
     */
    public AudioRecgController(MapActivity activity, int mode, Bitmap screenshot, AudioRecgCallback callback) {
        this.callback = callback;
        this.context = activity;
        this.mode = mode;
        if (this.mode == 1 && (activity instanceof MapActivity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            this.dialog = new AudioRecgSmartDialog(this.context, R.style.AudioRecgDialog, this);
            if (screenshot != null) {
                setScreenshot(screenshot);
                showOfflineDialog();
            } else {
                activity.mapView.postScreenshot(this.screenshotHandler, Bitmap.Config.RGB_565);
            }
        } else {
            this.dialog = new AudioRecgNormalDialog(activity, R.style.Dialog, this);
            showOfflineDialog();
        }
    }

    public void stopDialog() {
        if (this.dialog != null) {
            this.dialog.showDialog();
        }
    }

    /**
     * Routes taps on the microphone, guide entrance and cancel button; other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.microphone_view:
                onMicrophoneClicked();
                return;
            case R.id.guide_entrance:
                onGuideClicked();
                return;
            case R.id.cancel_btn:
                onCancelClicked();
                return;
            default:
                return;
        }
    }

    /**
     * Toggles the guide page. Leaving it first sets state to 0, because updateState ignores
     * everything while state is 7, then restarts recording. Entering it cancels recording (states
     * 0 to 2) or search (3), then stores 7, which mutes later session updates.
     */
    private void onGuideClicked() {
        if (this.dialog.isCancelable()) {
            this.dialog.onRecordStart();
        }
        if (this.state == 7) {
            this.state = 0;
            updateState(this.state, null);
            if (this.session != null) {
                this.session.startRecording();
            }
        } else {
            UserActionStat.statSimpleEvent("gen_voi_g_l");
            if (this.state == 0 || this.state == 1 || this.state == 2) {
                if (this.session != null) {
                    this.session.cancelRecording();
                }
            } else if (this.state == 3) {
                if (this.session != null) {
                    this.session.cancelSearch();
                }
            }
            updateState(7, null);
        }
    }

    /**
     * Logs a statistics event chosen by the current state, cancels recording (states 0 to 2) or
     * search (3), then dismisses the dialog.
     */
    private void onCancelClicked() {
        if (this.state == 0 || this.state == 1) {
            UserActionStat.statSimpleEvent("gen_voi_in_c");
        } else if (this.state == 2) {
            UserActionStat.statSimpleEvent("gen_voi_rec_c");
        } else if (this.state == 3) {
            UserActionStat.statSimpleEvent("gen_voi_s_c");
        } else if (this.dialog.isMultiLineVisible()) {
            UserActionStat.statSimpleEvent("gen_voi_in_f_c");
        }
        if (this.state == 0 || this.state == 1 || this.state == 2) {
            if (this.session != null) {
                this.session.cancelRecording();
            }
        } else if (this.state == 3) {
            if (this.session != null) {
                this.session.cancelSearch();
            }
        }
        this.dialog.dismiss();
    }

    /**
     * A tap in state 2 is ignored. From the guide page it resets to 0 and restarts recording; in
     * states 0 or 1 it calls stopRecording through resumeSession; in any other state it starts a
     * new recording, cancelling a running search first.
     */
    private void onMicrophoneClicked() {
        UserActionStat.statSimpleEvent("gen_voi_ip_f_a");
        if (this.state != 2) {
            if (this.state == 7) {
                this.state = 0;
                updateState(this.state, null);
                if (this.session != null) {
                    this.session.startRecording();
                }
            } else if (this.state == 0 || this.state == 1) {
                resumeSession();
            } else {
                if (this.dialog.isMultiLineVisible()) {
                    UserActionStat.statSimpleEvent("gen_voi_ip_f_a");
                }
                if (this.state == 3) {
                    this.session.cancelSearch();
                }
                this.session.startRecording();
            }
        }
    }

    /**
     * Only id 13, the dialog shown by showOfflineDialog, starts recognition; other ids do nothing.
     */
    @Override
    public void onDialogFinished(int callback) {
        switch (callback) {
            case 13:
                startRecognition();
                return;
            default:
                return;
        }
    }

    /**
     * Type 0 runs a plain POI search; any other type is passed through as the sort for
     * searchPoiWithSort.
     */
    @Override
    public void onPoiSelected(Poi poi, int type) {
        if (this.session != null) {
            if (type == 0) {
                this.session.searchPoi(poi);
            } else {
                this.session.searchPoiWithSort(poi, type);
            }
        }
    }

    /**
     * The first two elements go to searchRoute in list order; a list with fewer than two throws
     * IndexOutOfBoundsException.
     */
    @Override
    public void onPoiPairSelected(ArrayList pair) {
        if (this.session != null) {
            this.session.searchRoute((Poi) pair.get(0), (Poi) pair.get(1));
        }
    }

    @Override
    public void onStreetViewSelected(StreetViewPoiItem result) {
        if (this.session != null) {
            this.session.searchWithRoute(result);
        }
    }

    /**
     * Only hides the dialog; the session is left untouched.
     */
    @Override
    public void onConfigureClicked() {
        if (this.dialog != null) {
            this.dialog.hide();
        }
    }

    /**
     * Returns -1 when no session exists, for example before the offline dialog completes or after
     * release.
     */
    public int getSessionState() {
        return this.session != null ? this.session.getResultType() : -1;
    }

    /**
     * Like the cancel button but without dismissing the dialog: logs by state and cancels
     * recording or search.
     */
    public void finishSession() {
        if (this.state == 3) {
            UserActionStat.statSimpleEvent("gen_voi_s_c");
        } else if (this.dialog.isMultiLineVisible()) {
            UserActionStat.statSimpleEvent("gen_voi_in_f_c");
        }
        if (this.state == 0 || this.state == 1 || this.state == 2) {
            if (this.session != null) {
                this.session.cancelRecording();
            }
        } else if (this.state == 3) {
            if (this.session != null) {
                this.session.cancelSearch();
            }
        }
    }

    /**
     * The guide flag is set once, the call listener unregistered and the session reset. Queued
     * messages are cleared before the handler is dropped, so no stale callback reaches the
     * controller. The caller then gets state -1, sound stops, the screenshot is recycled, and
     * orientation returns to -1, the platform's unspecified value.
     */
    public void release() {
        boolean hasShownGuide = Settings.getInstance().getBoolean("HAS_SHOW_AUDIO_RECG_GUIDE", false);
        if (!hasShownGuide) {
            Settings.getInstance().put("HAS_SHOW_AUDIO_RECG_GUIDE", true);
        }
        if (this.callStateListener != null) {
            this.callStateListener.stopListening();
            this.callStateListener = null;
        }
        if (this.session != null) {
            this.session.reset();
            this.session = null;
        }
        if (this.recgHandler != null) {
            this.recgHandler.clearMessages();
            this.recgHandler = null;
        }
        if (this.callback != null) {
            this.callback.onStateChange(-1);
        }
        RecognitionSoundPlayer.getInstance().stop();
        if (this.screenshot != null) {
            this.screenshot.recycle();
            this.screenshot = null;
        }
        this.state = 0;
        if (this.context instanceof MapActivity) {
            ((MapActivity) this.context).setRequestedOrientation(-1);
        }
    }

    public Bitmap getScreenshot() {
        return this.screenshot;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Runs once per controller. The handler must exist before the session that reports into it is
     * built, and startRecording comes last. A failure to show the dialog is only printed and
     * recognition still starts; with no dialog, only onStateChange(0) is sent.
     */
    private void startRecognition() {
        if (!this.dialogShown) {
            if (this.dialog == null) {
                if (this.callback != null) {
                    this.callback.onStateChange(0);
                }
            } else {
                this.dialogShown = true;
                UserActionStat.statSimpleEvent("gen_voi_in_l");
                RecognitionSoundPlayer.getInstance().play(this.context, 0);
                try {
                    this.dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.recgHandler = new AudioRecgHandler(this);
                this.callStateListener = new CallStateListener();
                this.callStateListener.listenCallState();
                this.session = new RecognitionController(this.mode, this.recgHandler, this.context);
                this.session.startRecording();
            }
        }
    }

    /**
     * abort runs first, so state is -1 and the dialog shows error 6 with its own sound before
     * recording is cancelled.
     */
    private void cancelByCall() {
        abort(6, null);
        if (this.session != null) {
            this.session.cancelRecording();
        }
    }

    /**
     * Calls stopRecording on the session; used for microphone taps in states 0 and 1.
     */
    private void resumeSession() {
        if (this.session != null) {
            this.session.stopRecording();
        }
    }

    /**
     * Ignored entirely while the stored state is 7. Entering 2 or 4 plays sounds 1 and 3. For
     * example, in state 2 an update to 6 still reaches the dialog, while the stored state stays 2.
     */
    private void updateState(int state, String info) {
        if (this.state != 7) {
            // States 5, 6 and 8 are shown without being stored
            if (state != 6 && state != 5) {
                if (state != 8) {
                    this.state = state;
                }
            }
            if (state == 2) {
                RecognitionSoundPlayer.getInstance().play(this.context, 1);
            } else if (state == 4) {
                RecognitionSoundPlayer.getInstance().play(this.context, 3);
            }
            if (this.dialog != null) {
                this.dialog.onStateChanged(state, info);
            }
        }
    }

    /**
     * Unless the guide page is showing, moves to -1, which blocks later volume updates. Code 6,
     * used for call interruptions, plays sound 5 instead of 4.
     */
    private void abort(int code, String info) {
        if (this.state != 7) {
            this.state = -1;
            if (code == 6) {
                RecognitionSoundPlayer.getInstance().play(this.context, 5);
            } else {
                RecognitionSoundPlayer.getInstance().play(this.context, 4);
            }
            if (this.dialog != null) {
                this.dialog.onError(code, info);
            }
        }
    }

    /**
     * Skipped on the guide page and after an abort.
     */
    private void showVolume(int db) {
        if (this.state != 7 && this.state != -1 && this.dialog != null) {
            this.dialog.updateVolume(db);
        }
    }

    /**
     * Hands the final strings to the caller and closes the dialog; the stored state is not changed
     * here.
     */
    private void finishWithResult(String[] result) {
        if (this.callback != null) {
            this.callback.onResult(result);
        }
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    /**
     * Result lists are dropped while the guide page is shown.
     */
    private void showResults(String text, ArrayList pois, int curIndex, boolean hasMore) {
        if (this.state != 7 && this.dialog != null) {
            this.dialog.onResult(text, pois, curIndex, hasMore);
        }
    }

    /**
     * Watches telephony call state while a session exists: registered in startRecognition,
     * unregistered in release.
     */
    private class CallStateListener extends PhoneStateListener {
        private CallStateListener() {
        }

        public void listenCallState() {
            try {
                TelephonyManager mgr = (TelephonyManager) MapApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                if (mgr != null) {
                    // 32 is PhoneStateListener.LISTEN_CALL_STATE; any exception is only printed.
                    mgr.listen(this, 32);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void stopListening() {
            try {
                TelephonyManager mgr = (TelephonyManager) MapApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                if (mgr != null) {
                    // 0 is LISTEN_NONE, which unregisters this listener.
                    mgr.listen(this, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * States 1 and 2 are ringing and off-hook. A call cancels the session only in state 0 or
         * 1, so a call during searching or on the guide page is ignored.
         */
        @Override
        public void onCallStateChanged(int state, String incomingNum) {
            super.onCallStateChanged(state, incomingNum);
            switch (state) {
                case 1:
                case 2:
                    if (AudioRecgController.this.state == 0 || AudioRecgController.this.state == 1) {
                        AudioRecgController.this.cancelByCall();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
