/*
 * Drives one voice-recognition session on the shared VoiceRecognizer and turns its callbacks into
 * RecognitionCallback events. startRecognition sets up the recognizer on first use, starts
 * recording and resolves the server host for error logs. A TimeoutController posts delayed
 * messages to TimeoutHandler on the main looper. Message 1 stops recording after 30 s. Message 2
 * calls reportNoNetwork 5 s after recording completes with no result. Message 3 tears down and
 * reinitialises the recognizer 2 s after an accepted cancel. The cancelled flag, read and written
 * under the object lock, keeps volume updates and late results from reaching the callback.
 */
package com.tencent.map.ama.audio.recognition;

import android.os.Handler;
import android.os.Looper;

import com.qq.wx.voice.recognizer.VoiceRecognizer;
import com.qq.wx.voice.recognizer.VoiceRecognizerListener;
import com.qq.wx.voice.recognizer.VoiceRecognizerResult;
import com.qq.wx.voice.recognizer.VoiceRecordState;
import com.tencent.map.app.MapApplication;
import com.tencent.map.app.ServiceProtocol;
import com.tencent.map.ama.audio.util.AudioRecgHelper;
import com.tencent.map.ama.jceutil.Account;
import com.tencent.map.ama.jceutil.AccountJceManager;
import com.tencent.map.ama.statistics.DeviceInfo;
import com.tencent.map.ama.street.touch.StringUtils;
import com.tencent.map.common.task.AsyncTaskBase;
import com.tencent.map.common.net.NetUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class SpeechRecognizerController implements VoiceRecognizerListener {
    /**
     * Silence length handed to the recognizer in initRecognizer. Being static, it is the same for
     * every controller.
     */
    private static int silentTimeMs = 1500;
    /**
     * Set when a cancel is accepted or the recognizer reports Canceling. While it is true, volume
     * changes are dropped and a result ends in abortRecognition instead of being delivered.
     */
    private boolean cancelled = false;
    private RecognitionCallback callback;
    private boolean initialized = false;
    /**
     * A value of 1 selects the endpoint that takes query arguments and returns pure responses; any
     * other value selects the default endpoint. reset sets it back to 0.
     */
    private int mode = 0;
    private PendingAction pendingAction;
    private boolean recording = false;
    /**
     * Written by ResolveHostTask and read only when logging errors, so it can still be null if an
     * error arrives first.
     */
    private String resolvedHost;
    private TimeoutController timeoutController;
    private int volume = 0;

    public interface RecognitionCallback {
        void onAudioData(byte[] bArr);

        void onError(int i);

        void onResults(String[] strArr);

        void onStateChanged(int i);

        void onVolumeUpdated(int i);
    }

    /**
     * Posts messages through a Handler bound to the main looper, so TimeoutHandler's actions run
     * on the main thread whichever thread schedules them.
     */
    class TimeoutController {
        final SpeechRecognizerController controller;
        private Handler handler;

        private TimeoutController() {
            this.controller = SpeechRecognizerController.this;
            this.handler = new TimeoutHandler(this, Looper.getMainLooper());
        }

        /**
         * Removing a pending message with the same code first means rescheduling restarts the
         * delay rather than queueing a second timeout.
         */
        public void scheduleMessage(int what, int delayMs) {
            cancelMessage(what);
            this.handler.sendEmptyMessageDelayed(what, (long) delayMs);
        }

        public void cancelMessage(int what) {
            if (this.handler.hasMessages(what)) {
                this.handler.removeMessages(what);
            }
        }

        /**
         * Clears codes 0 to 3, the full set TimeoutHandler acts on.
         */
        public void cancelAll() {
            cancelMessage(0);
            cancelMessage(1);
            cancelMessage(2);
            cancelMessage(3);
        }
    }

    private class PendingAction {
        private int actionType;

        private PendingAction() {
            this.actionType = -1;
        }

        /**
         * Type 0 restarts recording, type 1 resets the controller, and -1 does nothing. The type
         * is set back to -1 afterwards, so an action runs at most once.
         */
        public void runPendingAction() {
            switch (this.actionType) {
                case 0:
                    SpeechRecognizerController.this.startRecording();
                    break;
                case 1:
                    SpeechRecognizerController.this.reset();
                    break;
            }
            this.actionType = -1;
        }
    }

    private class ResolveHostTask extends AsyncTaskBase {
        @Override
        protected Object doInBackground(Object[] params) {
            return doInBackground((Void[]) params);
        }

        /**
         * Stores the result of resolveHost in resolvedHost for later error logs; the task itself
         * returns nothing.
         */
        protected Void doInBackground(Void... voids) {
            SpeechRecognizerController.this.resolvedHost = SpeechRecognizerController.this.resolveHost();
            return null;
        }
    }

    /**
     * extra becomes the mode, which picks the endpoint in initRecognizer and the net type used in
     * error logs.
     */
    public SpeechRecognizerController(int extra, RecognitionCallback callback) {
        this.mode = extra;
        this.callback = callback;
        this.timeoutController = new TimeoutController();
    }

    /**
     * Initialises only once, until reset clears initialized. If recording fails to start, the
     * callback gets error 1, but host resolution still runs. If initialisation fails, error 1 is
     * reported and nothing else happens.
     */
    public void startRecognition() {
        if (this.initialized || initRecognizer()) {
            if (!startRecording()) {
                if (this.callback != null) {
                    this.callback.onError(1);
                }
            }
            new ResolveHostTask().execute(new Void[0]);
            return;
        }
        if (this.callback != null) {
            this.callback.onError(1);
        }
    }

    /**
     * Cancels the 30 s stop timeout. The recognizer is asked to stop only if recording began, and
     * recording stays true until a result or an error arrives.
     */
    public void stopRecording() {
        if (this.timeoutController != null) {
            this.timeoutController.cancelMessage(1);
        }
        if (this.recording) {
            VoiceRecognizer.shareInstance().stop();
        }
    }

    /**
     * recording is cleared before cancelling, so a repeated call does nothing. A return of 0 from
     * cancel sets cancelled and schedules message 3 in 2000 ms; any other return leaves cancelled
     * false and schedules nothing.
     */
    public void cancelRecognition() {
        if (this.timeoutController != null) {
            this.timeoutController.cancelAll();
        }
        if (this.recording) {
            this.recording = false;
            synchronized (this) {
                boolean z2;
                if (VoiceRecognizer.shareInstance().cancel() == 0) {
                    z2 = true;
                } else {
                    z2 = false;
                }
                this.cancelled = z2;
                if (this.cancelled) {
                    z2 = true;
                } else {
                    z2 = false;
                }
                if (z2 && this.timeoutController != null) {
                    this.timeoutController.scheduleMessage(3, 2000);
                }
            }
        }
    }

    /**
     * callback is cleared before reset, so later recognizer events no longer reach the old
     * listener. reset also drops timeoutController, so no further timeouts are scheduled.
     */
    public void release() {
        if (this.timeoutController != null) {
            this.timeoutController.cancelAll();
        }
        this.callback = null;
        reset();
    }

    /**
     * Mode 1 uses the configured audio host on port 8080 with device and user query arguments and
     * pure responses. Other modes use a fixed host on port 80 with no arguments. A return of 0
     * from init counts as success; that outcome and the mode (as session id) are passed to
     * RecognizerManager.
     */
    private boolean initRecognizer() {
        boolean z = true;
        if (this.mode == 1) {
            VoiceRecognizer.shareInstance().setDomain(ServiceProtocol.AUDIO_RECG_HOST, 8080, ServiceProtocol.AUDIO_RECG_HOST + ":8080");
            VoiceRecognizer.shareInstance().setUri("/voice/fetchinfo");
            VoiceRecognizer.shareInstance().setGetArgs(buildQueryArgs());
            VoiceRecognizer.shareInstance().setGetPureRes(true);
        } else {
            VoiceRecognizer.shareInstance().setDomain("api.pr.weixin.qq.com", 80, "api.pr.weixin.qq.com:80");
            VoiceRecognizer.shareInstance().setUri("/cgi-bin/voicereco");
            VoiceRecognizer.shareInstance().setGetArgs(null);
            VoiceRecognizer.shareInstance().setGetPureRes(false);
        }
        VoiceRecognizer.shareInstance().setSilentTime(silentTimeMs);
        VoiceRecognizer.shareInstance().setListener(this);
        if (VoiceRecognizer.shareInstance().init(MapApplication.getContext(), "YOUR_VOICE_APP_KEY") != 0) {
            z = false;
        }
        this.initialized = z;
        RecognizerManager.getInstance().setStarted(this.initialized);
        RecognizerManager.getInstance().setSessionId(this.mode);
        return this.initialized;
    }

    /**
     * On success, message 1 is scheduled so recording stops after 30 000 ms unless something ends
     * it earlier.
     */
    final boolean startRecording() {
        if (VoiceRecognizer.shareInstance().start() == 0) {
            this.recording = true;
            if (this.timeoutController != null) {
                this.timeoutController.scheduleMessage(1, 30000);
            }
            return true;
        }
        return false;
    }

    /**
     * Reached from the 30 s timeout. Unlike stopRecording, it clears recording at once and does
     * not check it first.
     */
    final void stopRecord() {
        VoiceRecognizer.shareInstance().stop();
        this.recording = false;
    }

    /**
     * Reached from message 3 after an accepted cancel. The recognizer is destroyed and configured
     * again, then abortRecognition reports that the session ended. If reinitialising fails, error
     * 1 is reported instead.
     */
    final void destroyRecognizer() {
        VoiceRecognizer.shareInstance().destroy();
        if (initRecognizer()) {
            abortRecognition();
        } else if (this.callback != null) {
            this.callback.onError(1);
        }
    }

    /**
     * Returns the controller to its unstarted state. With timeoutController null, every later
     * timeout step is skipped.
     */
    private void reset() {
        this.initialized = false;
        this.recording = false;
        synchronized (this) {
            this.cancelled = false;
        }
        this.mode = 0;
        this.pendingAction = null;
        this.timeoutController = null;
    }

    /**
     * Runs 5 s after recording completes with no result. State 8 goes to the callback, and the
     * error is logged with code 3 only when isNetworkTypeSupported returns false.
     */
    final void reportNoNetwork() {
        if (this.callback != null) {
            this.callback.onStateChanged(8);
        }
        if (!AudioRecgHelper.isNetworkTypeSupported(MapApplication.getContext())) {
            AudioRecgHelper.logVoiceError(getNetType(), 3, this.resolvedHost, null);
        }
    }

    /**
     * Shared ending for cancelled or interrupted sessions. It clears volume and cancelled, drops a
     * pending teardown (message 3), reports state 6 and runs any pending action.
     */
    private void abortRecognition() {
        this.volume = 0;
        synchronized (this) {
            this.cancelled = false;
        }
        if (this.timeoutController != null) {
            this.timeoutController.cancelMessage(3);
        }
        this.callback.onStateChanged(6);
        getPendingAction().runPendingAction();
    }

    @Override
    public void onGetVoiceRecordState(VoiceRecordState state) {
        if (this.callback != null) {
            if (state == VoiceRecordState.Start) {
                this.callback.onStateChanged(1);
            } else if (state == VoiceRecordState.Complete) {
                this.callback.onStateChanged(2);
                if (this.timeoutController != null) {
                    this.timeoutController.cancelMessage(1);
                    this.timeoutController.scheduleMessage(2, 5000);
                }
            } else if (state == VoiceRecordState.Canceling) {
                synchronized (this) {
                    this.cancelled = true;
                }
                this.callback.onStateChanged(5);
            } else {
                abortRecognition();
            }
        }
    }

    @Override
    public void onVolumeChanged(int volume) {
        // cancelled is checked under the same lock used by every write to it. While it is set, no
        // volume is forwarded.
        synchronized (this) {
            if (this.cancelled) {
                return;
            }
        }
        // Only changes are forwarded. For example, readings 3, 3, 5 reach the callback as 3 then
        // 5. volume is reset to 0 on result, error and abort, so a first reading of 0 in the next
        // session is not sent.
        if (volume != this.volume) {
            this.volume = volume;
            if (this.callback != null) {
                this.callback.onVolumeUpdated(volume);
            }
        }
    }

    @Override
    public void onGetResult(VoiceRecognizerResult result) {
        // The result cancels the 5 s wait (message 2). A session cancelled in the meantime ends
        // through abortRecognition and delivers nothing.
        this.volume = 0;
        if (this.timeoutController != null) {
            this.timeoutController.cancelMessage(2);
        }
        this.recording = false;
        synchronized (this) {
            if (this.cancelled) {
                abortRecognition();
                return;
            }
        }
        if (!(this.callback == null || result == null)) {
            // Type 0 carries recognised words; any other type hands the raw httpRes bytes to
            // onAudioData.
            if (result.type == 0) {
                String[] words = extractWords(result);
                // A result whose words are all missing or blank is reported as error 1 rather than
                // as an empty list.
                if (words == null || words.length == 0) {
                    this.callback.onError(1);
                } else {
                    this.callback.onResults(words);
                }
            } else {
                this.callback.onAudioData(result.httpRes);
            }
        }
    }

    @Override
    public void onGetError(int errId) {
        this.volume = 0;
        if (this.timeoutController != null) {
            this.timeoutController.cancelAll();
        }
        this.recording = false;
        synchronized (this) {
            this.cancelled = false;
        }
        if (this.callback != null) {
            if (errId == -201) {
                this.callback.onError(3);
            } else if (errId == -301) {
                this.callback.onError(4);
            } else {
                this.callback.onError(1);
                AudioRecgHelper.logVoiceError(getNetType(), errId, this.resolvedHost, null);
            }
        }
    }

    /**
     * Removes the spaces inside each word and skips null or blank words and duplicates, keeping
     * first-seen order. For example, "a b" then "ab" gives ["ab"]. Returns null rather than an
     * empty array when nothing is left.
     */
    private String[] extractWords(VoiceRecognizerResult result) {
        if (result == null || result.words == null || result.words.isEmpty()) {
            return null;
        }
        ArrayList<String> wordList = new ArrayList();
        for (int i = 0; i < result.words.size(); i++) {
            VoiceRecognizerResult.Word word = result.words.get(i);
            if (!(word == null || StringUtils.isBlank(word.text))) {
                String text = word.text.replace(" ", "");
                if (!containsWord(wordList, text)) {
                    wordList.add(text);
                }
            }
        }
        if (wordList.size() == 0) {
            return null;
        }
        return wordList.toArray(new String[wordList.size()]);
    }

    /**
     * compareTo returning 0 means the strings match character for character, so the check is
     * case-sensitive.
     */
    private boolean containsWord(ArrayList<String> result, String text) {
        Iterator<String> iterator = result.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().compareTo(text) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mode 1 logs as net type 1; every other mode logs as 0.
     */
    private int getNetType() {
        return this.mode == 1 ? 1 : 0;
    }

    /**
     * Looks up the same host that initRecognizer configures for the current mode.
     */
    private String resolveHost() {
        if (this.mode == 1) {
            return NetUtil.getDNSAdrr(ServiceProtocol.AUDIO_RECG_HOST);
        }
        return NetUtil.getDNSAdrr("api.pr.weixin.qq.com");
    }

    /**
     * Produces "&qimei=<id>&userid=<user>" with a leading ampersand. Without an account, the
     * userid value is left empty.
     */
    private static String buildQueryArgs() {
        StringBuilder builder = new StringBuilder();
        builder.append("&qimei=").append(DeviceInfo.getQimei());
        builder.append("&userid=");
        Account account = AccountJceManager.getInstance().getAccount();
        if (account != null) {
            builder.append(account.userId);
        }
        return builder.toString();
    }

    /**
     * Created on first use, so abortRecognition always has an object to call. A fresh one has type
     * -1 and does nothing.
     */
    private PendingAction getPendingAction() {
        if (this.pendingAction == null) {
            this.pendingAction = new PendingAction();
        }
        return this.pendingAction;
    }
}
